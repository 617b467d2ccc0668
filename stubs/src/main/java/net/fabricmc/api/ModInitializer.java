// Stand-in for Fabric Loader (not Fabric's code): the mod's main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
