// Stand-in for Minecraft (not the game's code): a namespaced id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Nothing is validated here, unlike Minecraft, which throws on invalid characters.
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
