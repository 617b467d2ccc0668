/*
 * Client startup links the incubator menu type to SeedglassIncubatorScreen, so opening that menu
 * shows this screen.
 */
package melsato;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public class SeedglassIncubatorClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        MenuScreens.register(SeedglassIncubator.INCUBATOR_MENU_TYPE, SeedglassIncubatorScreen::new);
    }
}
