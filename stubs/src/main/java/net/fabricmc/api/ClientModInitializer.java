// Stand-in for Fabric Loader (not Fabric's code): the mod's client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
