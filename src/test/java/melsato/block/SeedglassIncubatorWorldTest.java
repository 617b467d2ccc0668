/*
 * Drives the incubator through a level: placing it, using it with and without sneaking, ticking
 * its growth, adding products, hopper access through faces, saving and loading, breaking it, and
 * turning its shape with the facing. Each test gets a fresh level, player and game mode. The
 * helpers place an oak infuser from slot 0, tick every block entity a given number of times, and
 * gather the filled product slots. Many checks compare toString output, so counts, ids and slot
 * order must all match.
 */
package melsato.block;

import static melsato.block.SeedglassIncubatorBlockEntity.FIRST_PRODUCT_SLOT;
import static melsato.block.SeedglassIncubatorBlockEntity.SEED_SLOT;
import static melsato.block.SeedglassIncubatorBlockEntity.UPGRADE_SLOT;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.Main;
import melsato.SeedglassIncubator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

class SeedglassIncubatorWorldTest {

    private static final BlockPos POS = new BlockPos(0, 0, 0);
    /**
     * place reads the block entity back from hit.blockPos(), so a placement made with this hit
     * must land on POS itself. Later uses of the same hit act on the block that is already there.
     */
    private static final BlockHitResult HIT = new BlockHitResult(POS, Direction.UP);

    private final ServerLevel level = new ServerLevel(0);
    private final Player player = new Player(level);
    private final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(level, player);

    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMods();
    }

    /** The player places an oak infuser at the position it aims at. */
    private SeedglassIncubatorBlockEntity place(BlockHitResult hit) {
        // Slot 0 is the held slot here, and this overwrites whatever a test put there before.
        player.getInventory().setItem(0, new ItemStack(SeedglassIncubator.MAIN_ITEM));
        gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
        return (SeedglassIncubatorBlockEntity) level.getBlockEntity(hit.blockPos());
    }

    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            // Each pass ticks every block entity once, so the growth count rises by one per pass.
            level.tickBlockEntities();
        }
    }

    private static List<ItemStack> products(SeedglassIncubatorBlockEntity incubator) {
        List<ItemStack> products = new ArrayList<>();
        // The DOWN face exposes the 27 product slots, so this collects the non-empty product
        // stacks in slot order and leaves out the seed and upgrade slots.
        for (int slot : incubator.getSlotsForFace(Direction.DOWN)) {
            if (!incubator.getItem(slot).isEmpty()) {
                products.add(incubator.getItem(slot));
            }
        }
        return products;
    }

    @Test
    void placingAnInfuserFacesThePlayer() {
        BlockPos pos = new BlockPos(4, 0, 0);
        // By Direction.fromYRot, 90 degrees is west (floor(90 / 90 + 0.5) = 1). An infuser facing
        // EAST is therefore turned toward the player.
        player.setYRot(90);
        SeedglassIncubatorBlockEntity incubator = place(new BlockHitResult(pos, Direction.UP));

        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(ModelPartBlock.FACING));
        assertEquals(pos, incubator.getMainPos());
        assertEquals(pos, ModelPartBlock.getMainBlockPos(pos));
    }

    @Test
    void rightClickOpensTheMenuAndSneakingTakesTheSeedBack() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        player.getInventory().setItem(0, new ItemStack(Items.WHEAT_SEEDS));
        // With seeds in hand and an empty seed slot, right-clicking still opens the menu instead
        // of inserting the seeds.
        assertEquals(InteractionResult.SUCCESS, gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND, HIT));
        assertInstanceOf(SeedglassIncubatorMenu.class, player.containerMenu);

        // split(1) takes the only seed in the hand, leaving the hand empty for the uses that
        // follow.
        assertTrue(incubator.insertSeed(player.getMainHandItem().split(1)));
        // Cleared so the next assertion shows that a second use opens a menu again.
        player.containerMenu = null;
        gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND, HIT);
        assertNotNull(player.containerMenu);

        player.setShiftKeyDown(true);
        // Sneaking with an empty hand returns the seed to the hand, sends one chat message and
        // plays exactly one sound.
        gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND, HIT);
        assertEquals("1 minecraft:wheat_seeds", player.getMainHandItem().toString());
        assertTrue(incubator.getSeed().isEmpty());
        assertEquals("Seed removed from crop infuser.", player.messages.get(0).getString());
        assertEquals(List.of(SoundEvents.ITEM_FRAME_REMOVE_ITEM), level.sounds);
    }

    @Test
    void aSeedTakenBackIntoAFullInventoryIsDropped() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        incubator.insertSeed(new ItemStack(Items.WHEAT_SEEDS));
        // All 36 inventory slots hold full wheat stacks, so the seed has nowhere to go but the
        // ground.
        for (int slot = 0; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Items.WHEAT, 64));
        }
        player.setShiftKeyDown(true);

        level.getBlockState(POS).useWithoutItem(level, player, HIT);
        assertEquals("[1 minecraft:wheat_seeds]", level.droppedItems.toString());

        // Only what the inventory cannot take is dropped.
        incubator.setItem(SEED_SLOT, new ItemStack(Items.WHEAT_SEEDS, 3));
        player.getInventory().setItem(0, new ItemStack(Items.WHEAT_SEEDS, 62));
        level.getBlockState(POS).useWithoutItem(level, player, HIT);
        assertEquals("64 minecraft:wheat_seeds", player.getInventory().getItem(0).toString());
        assertEquals("[1 minecraft:wheat_seeds, 1 minecraft:wheat_seeds]", level.droppedItems.toString());
    }

    @Test
    void growingHarvestsAfter600Ticks() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        incubator.insertSeed(new ItemStack(Items.WHEAT_SEEDS));
        tick(599);
        assertEquals(List.of(), products(incubator));

        tick(1);
        // The 600th tick yields one wheat and puts one seed back among the products, with a single
        // particle burst and a single sound.
        assertEquals("[1 minecraft:wheat, 1 minecraft:wheat_seeds]", products(incubator).toString());
        assertEquals(List.of(ParticleTypes.HAPPY_VILLAGER), level.particles);
        assertEquals(List.of(SoundEvents.CROP_BREAK), level.sounds);
    }

    @Test
    void upgradesShortenTheGrowthAndAddToTheHarvest() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        incubator.setItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM));
        // One speed upgrade gives 480 ticks and four give 120; both values fit 600 less 120 per
        // upgrade.
        assertEquals(480, incubator.getGrowthTicksRequired());
        incubator.setItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM, 4));
        assertEquals(120, incubator.getGrowthTicksRequired());

        // setItem replaces the speed upgrade. The returned carrot and the harvested carrots are
        // the same item, so they merge into one stack of 6.
        incubator.setItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.YIELD_UPGRADE_ITEM, 2));
        incubator.insertSeed(new ItemStack(Items.CARROT));
        tick(600);
        assertEquals("[6 minecraft:carrot]", products(incubator).toString());

        incubator.clearContent();
        incubator.setItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.FORTUNE_UPGRADE_ITEM, 4));
        incubator.insertSeed(new ItemStack(Items.CARROT));
        // This runs 20 cycles of 600 ticks, and fortune is random. The bounds allow 2 carrots per
        // harvest plus at most 4 more, and require at least one extra carrot over the whole run.
        tick(600 * 20);
        int carrots = products(incubator).stream().mapToInt(ItemStack::getCount).sum();
        assertTrue(carrots > 40 && carrots <= 40 + 20 * 4, "carrots: " + carrots);
    }

    @Test
    void productsTopUpStacksThenFillSlotsAndTheRestIsDropped() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        incubator.addProduct(new ItemStack(Items.WHEAT, 60));
        incubator.addProduct(new ItemStack(Items.WHEAT, 10));
        // The 10 wheat top up the 60-stack to 64 before the remaining 6 start the next slot.
        assertEquals("[64 minecraft:wheat, 6 minecraft:wheat]", products(incubator).toString());

        // Of the 1728 added wheat, 58 top up the 6-stack and the 25 empty slots take 1600. The 70
        // left over are dropped as one stack.
        incubator.addProduct(new ItemStack(Items.WHEAT, 27 * 64));
        assertEquals(27, products(incubator).size());
        assertEquals("[70 minecraft:wheat]", level.droppedItems.toString());
    }

    @Test
    void seedsAreCropBlockItemsOrListedSeeds() {
        Item moddedSeeds = new BlockItem(Blocks.WHEAT, new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, SeedglassIncubator.id("modded_seeds"))));
        // A block item of a crop block counts as a seed even under a mod id, and melon seeds pass
        // as a listed seed. The harvest item, the infuser's own item and the empty stack are all
        // refused.
        assertTrue(ModelPartBlock.isValidSeed(new ItemStack(moddedSeeds)));
        assertTrue(ModelPartBlock.isValidSeed(new ItemStack(Items.MELON_SEEDS)));
        assertFalse(ModelPartBlock.isValidSeed(new ItemStack(Items.WHEAT)));
        assertFalse(ModelPartBlock.isValidSeed(new ItemStack(SeedglassIncubator.MAIN_ITEM)));
        assertFalse(ModelPartBlock.isValidSeed(ItemStack.EMPTY));
    }

    @Test
    void aNonCropSeedGivesItsFixedProduct() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        incubator.insertSeed(new ItemStack(Items.MELON_SEEDS));
        tick(600);
        // Melon seeds give a fixed 3 slices and, unlike wheat seeds, put no seed back among the
        // products.
        assertEquals("[3 minecraft:melon_slice]", products(incubator).toString());
    }

    @Test
    void theSeedAndUpgradeSlotsRefuseWhatTheyMust() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        ItemStack speed = new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM);
        assertFalse(incubator.canPlaceItem(SEED_SLOT, speed));
        incubator.setItem(SEED_SLOT, new ItemStack(Items.WHEAT_SEEDS));
        // Once the seed slot holds a seed it refuses more, even seeds of the same kind.
        assertFalse(incubator.canPlaceItem(SEED_SLOT, new ItemStack(Items.WHEAT_SEEDS)));

        assertFalse(incubator.canPlaceItem(UPGRADE_SLOT, new ItemStack(Items.WHEAT_SEEDS)));
        incubator.setItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM, 3));
        // The upgrade slot takes more of the kind it already holds, up to 4, and never mixes
        // kinds.
        assertTrue(incubator.canPlaceItem(UPGRADE_SLOT, speed));
        assertFalse(incubator.canPlaceItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.YIELD_UPGRADE_ITEM)));
        incubator.setItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM, 4));
        assertFalse(incubator.canPlaceItem(UPGRADE_SLOT, speed));

        assertFalse(incubator.canPlaceItem(FIRST_PRODUCT_SLOT, new ItemStack(Items.WHEAT)));
    }

    @Test
    void hoppersPutInFromAboveAndTakeProductsFromBelow() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        ItemStack seeds = new ItemStack(Items.WHEAT_SEEDS);
        // Hoppers see the seed and upgrade slots from above and may insert a seed that way, but
        // not from below.
        assertArrayEquals(new int[]{SEED_SLOT, UPGRADE_SLOT}, incubator.getSlotsForFace(Direction.UP));
        assertTrue(incubator.canPlaceItemThroughFace(SEED_SLOT, seeds, Direction.UP));
        assertFalse(incubator.canPlaceItemThroughFace(SEED_SLOT, seeds, Direction.DOWN));

        assertEquals(27, incubator.getSlotsForFace(Direction.DOWN).length);
        // From below, the product slots can be emptied but the seed slot cannot.
        assertTrue(incubator.canTakeItemThroughFace(FIRST_PRODUCT_SLOT, new ItemStack(Items.WHEAT), Direction.DOWN));
        assertFalse(incubator.canTakeItemThroughFace(SEED_SLOT, seeds, Direction.DOWN));
    }

    @Test
    void savingAndLoadingKeepsItemsMainPosAndGrowth() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        incubator.insertSeed(new ItemStack(Items.WHEAT_SEEDS));
        incubator.setItem(UPGRADE_SLOT, new ItemStack(SeedglassIncubator.SPEED_UPGRADE_ITEM, 2));
        incubator.addProduct(new ItemStack(Items.WHEAT, 5));
        // Seven ticks is far below any growth time seen above, so no harvest is added to the 5
        // wheat.
        tick(7);

        ValueOutput output = new ValueOutput();
        incubator.saveWithoutMetadata(output);
        SeedglassIncubatorBlockEntity loaded = SeedglassIncubator.INCUBATOR_BLOCK_ENTITY_TYPE.create(
                new BlockPos(9, 9, 9), level.getBlockState(POS));
        loaded.loadWithComponents(new ValueInput(output));

        assertEquals("1 minecraft:wheat_seeds", loaded.getSeed().toString());
        assertEquals("2 seedglass-incubator-oym2b5ye:growth_accelerator_upgrade", loaded.getUpgrade().toString());
        assertEquals("[5 minecraft:wheat]", products(loaded).toString());
        assertEquals(POS, loaded.getMainPos());
        assertEquals(7, loaded.getGrowthTicks());
    }

    @Test
    void breakingDropsTheInfuserThenTheContentsExceptInCreative() {
        SeedglassIncubatorBlockEntity incubator = place(HIT);
        incubator.insertSeed(new ItemStack(Items.WHEAT_SEEDS));
        gameMode.destroyBlock(POS);
        // In survival the infuser item drops first, then the seed. The main position is then
        // forgotten and the block entity is left empty.
        assertEquals("[1 seedglass-incubator-oym2b5ye:oak_crop_infuser, 1 minecraft:wheat_seeds]", level.droppedItems.toString());
        assertNull(ModelPartBlock.getMainBlockPos(POS));
        assertTrue(incubator.isEmpty());

        level.droppedItems.clear();
        // instabuild is creative mode. The newly placed infuser holds nothing, so the empty list
        // shows that the infuser item itself is not dropped.
        player.getAbilities().instabuild = true;
        place(HIT);
        gameMode.destroyBlock(POS);
        assertEquals(List.of(), level.droppedItems);
    }

    @Test
    void theShapeTurnsWithTheFacing() {
        // With (x, z) = (1, 2), north leaves the offset unchanged, south negates both parts, east
        // gives (−z, x) and west gives (z, −x).
        assertArrayEquals(new int[]{1, 2}, ModelPartBlock.rotateOffset(1, 2, Direction.NORTH));
        assertArrayEquals(new int[]{-1, -2}, ModelPartBlock.rotateOffset(1, 2, Direction.SOUTH));
        assertArrayEquals(new int[]{-2, 1}, ModelPartBlock.rotateOffset(1, 2, Direction.EAST));
        assertArrayEquals(new int[]{2, -1}, ModelPartBlock.rotateOffset(1, 2, Direction.WEST));

        BlockState state = SeedglassIncubator.MAIN_BLOCK.defaultBlockState();
        // The upper box spans z 0.125–0.625 when facing north and 1 minus that, 0.375–0.875, when
        // facing south. Facing east swaps the axes, so that span moves onto x.
        assertEquals(new AABB(0.125, 0.25, 0.375, 0.875, 0.875, 0.875),
                state.setValue(ModelPartBlock.FACING, Direction.SOUTH).getShape(level, POS).toAabbs().get(1));
        assertEquals(new AABB(0.375, 0.25, 0.125, 0.875, 0.875, 0.875),
                state.setValue(ModelPartBlock.FACING, Direction.EAST).getShape(level, POS).toAabbs().get(1));
        // The collision shape turns the same way: the base comes first, and facing west the upper
        // box sits toward low x.
        assertEquals(List.of(new AABB(0, 0, 0, 1, 0.25, 1), new AABB(0.125, 0.25, 0.125, 0.625, 0.875, 0.875)),
                state.setValue(ModelPartBlock.FACING, Direction.WEST).getCollisionShape(level, POS).toAabbs());
    }
}
