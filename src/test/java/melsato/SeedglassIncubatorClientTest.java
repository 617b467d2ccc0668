/*
 * Checks what the client shows for the incubator: the screen registered for its menu type, the
 * creative tab, item tooltips, shift-click moves in the menu and the panel the screen paints. The
 * mod loads once before any test runs. JUnit then makes a new instance for each test, so the
 * player, incubator and menu fields start fresh every time and can already use the mod's
 * registered types.
 */
package melsato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.Main;
import melsato.block.SeedglassIncubatorBlockEntity;
import melsato.block.SeedglassIncubatorMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

class SeedglassIncubatorClientTest {

    private final Player player = new Player(new ServerLevel(0));
    private final Inventory inventory = player.getInventory();
    private final SeedglassIncubatorBlockEntity incubator = SeedglassIncubator.INCUBATOR_BLOCK_ENTITY_TYPE.create(
            new BlockPos(0, 0, 0), SeedglassIncubator.MAIN_BLOCK.defaultBlockState());
    private final SeedglassIncubatorMenu menu = (SeedglassIncubatorMenu) incubator.createMenu(1, inventory, player);

    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMods();
    }

    @Test
    void theClientOpensTheScreenForAnIncubatorMenu() {
        assertEquals("Seedglass Incubator", incubator.getDisplayName().getString());
        // create looks up the constructor registered for this type and builds a new menu from the
        // id and inventory. This passes only if the mod's client setup registered
        // SeedglassIncubatorScreen for the incubator menu type.
        assertInstanceOf(SeedglassIncubatorScreen.class, MenuScreens.create(
                SeedglassIncubator.INCUBATOR_MENU_TYPE, 1, inventory, incubator.getDisplayName()));
    }

    @Test
    void theCreativeTabListsTheInfusersThenTheUpgrades() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(SeedglassIncubator.id("seedglass_incubator"));
        // The tab must hold exactly the main items in their own order, then the speed, yield and
        // fortune upgrades, and nothing else.
        List<Item> expected = new ArrayList<>(SeedglassIncubator.MAIN_ITEMS);
        expected.addAll(List.of(SeedglassIncubator.SPEED_UPGRADE_ITEM, SeedglassIncubator.YIELD_UPGRADE_ITEM,
                SeedglassIncubator.FORTUNE_UPGRADE_ITEM));

        assertEquals(expected, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("Oak Crop Infuser", tab.getIconItem().getItem().getName().getString());
        assertEquals("Seedglass Incubator", tab.getDisplayName().getString());
    }

    @Test
    void tooltipsShowTheNameThenTheGreyDescription() {
        // Every item in the registry must give exactly a name line and one description line, and
        // neither line may show the mod id.
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            List<Component> lines = new ItemStack(BuiltInRegistries.ITEM.getValue(id))
                    .getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
            assertEquals(2, lines.size());
            for (Component line : lines) {
                assertFalse(line.getString().contains(SeedglassIncubator.MOD_ID), line.getString());
            }
            assertEquals(ChatFormatting.GRAY, lines.get(1).getStyle());
        }
        assertEquals("Dark Oak Crop Infuser", BuiltInRegistries.ITEM.getValue(
                SeedglassIncubator.id("dark_oak_crop_infuser")).getName().getString());
    }

    @Test
    void shiftClickMovesSeedsAndUpgradesFromTheInventoryIntoTheirSlots() {
        // The last nine menu slots are taken to be the hotbar, so hotbar + n is the menu slot of
        // inventory slot n.
        int hotbar = menu.slots.size() - 9;
        inventory.setItem(0, new ItemStack(Items.WHEAT_SEEDS, 5));
        inventory.setItem(1, new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM, 3));
        inventory.setItem(2, new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM, 3));
        inventory.setItem(3, new ItemStack(Items.WHEAT));
        // The seed slot takes 1 of the 5 seeds. The upgrade slot caps at 4, so all 3 from slot 1
        // move, then only 1 of the 3 in slot 2. The wheat fits neither slot and stays where it is.
        for (int slot = 0; slot < 4; slot++) {
            menu.quickMoveStack(player, hotbar + slot);
        }

        assertEquals("1 minecraft:wheat_seeds", incubator.getSeed().toString());
        assertEquals("4 minecraft:wheat_seeds", inventory.getItem(0).toString());
        assertEquals("4 seedglass-incubator-oym2b5ye:growth_accelerator_upgrade", incubator.getUpgrade().toString());
        assertEquals(2, inventory.getItem(2).getCount());
        assertEquals(1, inventory.getItem(3).getCount());
    }

    @Test
    void shiftClickMovesProductsIntoTheInventory() {
        inventory.setItem(8, new ItemStack(Items.WHEAT, 60));
        incubator.addProduct(new ItemStack(Items.WHEAT, 10));
        // Slot 8 is topped up from 60 to 64 first. The other 6 go to slot 7 rather than slot 0 or
        // the main inventory, so empty slots are searched from the end of the menu back.
        menu.quickMoveStack(player, SeedglassIncubatorBlockEntity.FIRST_PRODUCT_SLOT);

        assertTrue(incubator.isEmpty());
        assertEquals(64, inventory.getItem(8).getCount());
        assertEquals("6 minecraft:wheat", inventory.getItem(7).toString());
    }

    @Test
    void theScreenDrawsThePanelSlotFramesAndLabels() {
        SeedglassIncubatorScreen screen = new SeedglassIncubatorScreen(menu, inventory, incubator.getDisplayName());
        // The 8 added to each coordinate below is where init must put the panel: (264 −
        // imageWidth) / 2 and (186 − imageHeight) / 2 must both come to 8.
        BufferedImage image = new BufferedImage(264, 186, BufferedImage.TYPE_INT_ARGB);
        screen.init(image.getWidth(), image.getHeight());
        screen.extractRenderState(new GuiGraphicsExtractor(image), 0, 0, 0);

        assertEquals(0xFFC9BFAE, image.getRGB(8 + 5, 8 + 165));
        for (Slot slot : menu.slots) {
            // The pixel one up and one left of each slot must be in the frame colour, so every
            // slot, inventory slots included, needs a frame drawn around it.
            assertEquals(0xFF37312B, image.getRGB(8 + slot.x - 1, 8 + slot.y - 1), slot.x + "," + slot.y);
        }
        // 0xFF404040 is the colour the base screen draws labels in. The screen must therefore set
        // the title near (8, 6) and the inventory label near (44, 76), in panel coordinates.
        assertTrue(textPixels(image, 8 + 8, 8 + 6) > 20);
        assertTrue(textPixels(image, 8 + 44, 8 + 76) > 20);
    }

    /** Pixels in the label colour in the 30 × 9 area from (x, y). */
    private static int textPixels(BufferedImage image, int x, int y) {
        int count = 0;
        for (int px = x; px < x + 30; px++) {
            for (int py = y; py < y + 9; py++) {
                count += image.getRGB(px, py) == 0xFF404040 ? 1 : 0;
            }
        }
        return count;
    }
}
