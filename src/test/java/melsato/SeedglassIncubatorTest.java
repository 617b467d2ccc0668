/*
 * Checks that loading the mod fills the game registries: the structure block and its two-box
 * shape, a block and matching block item for each wood variant, the three upgrade items, the menu
 * type, the creative tab, and the block entity type with the model blocks it accepts. It is a
 * single test, run after the mod has loaded once.
 */
package melsato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.Main;
import melsato.block.ModelPartBlock;
import melsato.block.SeedglassIncubatorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

class SeedglassIncubatorTest {

    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMods();
    }

    @Test
    void loadingTheModRegistersItsContent() {
        Block structureBlock = BuiltInRegistries.BLOCK.getValue(SeedglassIncubator.id("seedglass_incubator"));
        assertInstanceOf(ModelPartBlock.class, structureBlock);
        // The shape is a full-width base a quarter block high, with an upper box pulled toward low
        // z. getShape gets a null level here, so the shape must not depend on one.
        assertEquals(List.of(new AABB(0, 0, 0, 1, 0.25, 1), new AABB(0.125, 0.25, 0.125, 0.875, 0.875, 0.625)),
                structureBlock.defaultBlockState().getShape(null, new BlockPos(0, 0, 0)).toAabbs());

        for (String wood : SeedglassIncubator.WOOD_INFUSER_VARIANTS.keySet()) {
            Block infuser = BuiltInRegistries.BLOCK.getValue(SeedglassIncubator.id(wood + "_crop_infuser"));
            // The block and the item share the id wood + "_crop_infuser", and the item must place
            // that very block.
            BlockItem item = (BlockItem) BuiltInRegistries.ITEM.getValue(SeedglassIncubator.id(wood + "_crop_infuser"));
            assertSame(infuser, item.getBlock());
        }
        assertEquals(12, SeedglassIncubator.MAIN_ITEMS.size());

        for (String upgrade : List.of("growth_accelerator_upgrade", "bountiful_harvest_upgrade", "lucky_sprout_upgrade")) {
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(SeedglassIncubator.id(upgrade)));
            assertTrue(SeedglassIncubator.isUpgradeItem(stack));
            // Each upgrade stacks only to 4, which is the same cap the upgrade slot keeps in the
            // world tests.
            assertEquals(4, stack.getMaxStackSize());
        }

        assertSame(SeedglassIncubator.INCUBATOR_MENU_TYPE, BuiltInRegistries.MENU.getValue(SeedglassIncubator.id("seedglass_incubator")));
        Player player = new Player(new ServerLevel(0));
        // The menu type must be able to build a menu from just an id and an inventory, with no
        // block entity, as MenuScreens.create does.
        assertInstanceOf(SeedglassIncubatorMenu.class, SeedglassIncubator.INCUBATOR_MENU_TYPE.create(1, player.getInventory()));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(SeedglassIncubator.id("seedglass_incubator")));

        assertSame(SeedglassIncubator.INCUBATOR_BLOCK_ENTITY_TYPE,
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(SeedglassIncubator.id("seedglass_incubator")));
        assertEquals(13, SeedglassIncubator.MODEL_BLOCKS.size());
        // Each of the 13 model blocks must be accepted by the block entity type.
        for (Block block : SeedglassIncubator.MODEL_BLOCKS.values()) {
            assertTrue(SeedglassIncubator.INCUBATOR_BLOCK_ENTITY_TYPE.isValid(block.defaultBlockState()));
        }
    }
}
