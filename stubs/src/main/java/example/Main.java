// The example, and the stand-in for Fabric Loader's part (not Fabric's code): loads the mods on the
// classpath as Fabric does, then shows what they registered.
package example;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Main {
    private static boolean loaded;

    /** Once a run: for each fabric.mod.json, creates its main entrypoints and calls them, then its client ones. */
    public static synchronized void loadMods() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        for (String side : new String[]{"main", "client"}) {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod;
                try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                    if (side.equals("main")) {
                        ((ModInitializer) instance).onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        System.out.println("blocks: " + BuiltInRegistries.BLOCK.keySet());
        System.out.println("items: " + BuiltInRegistries.ITEM.keySet());
        System.out.println("menu types: " + BuiltInRegistries.MENU.keySet());
        System.out.println("block entity types: " + BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet());
        System.out.println("creative tabs: " + BuiltInRegistries.CREATIVE_MODE_TAB.keySet());
    }
}
