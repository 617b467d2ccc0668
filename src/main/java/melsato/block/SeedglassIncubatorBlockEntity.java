/*
 * Holds the inventory and growth progress of a multi-block seed incubator. Each part keeps a main
 * position, and inventory calls made on a secondary part are forwarded to the block entity stored
 * there. Only the part whose block is the main block advances growth, and only while the seed slot
 * is filled. When the count reaches the requirement set by the upgrade slot, it resets and the
 * ModelPartBlock harvests into addProduct, which fills the 27 product slots. Hoppers can reach the
 * seed and upgrade slots through the side and top faces, and the product slots only through the
 * bottom face.
 */
package melsato.block;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import melsato.SeedglassIncubator;

public class SeedglassIncubatorBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * Slot 0 is the seed, slot 1 is the upgrade, and slots 2 to 28 are the 27 product slots.
     */
    public static final int CONTAINER_SIZE = 29;
    public static final int SEED_SLOT = 0;
    public static final int UPGRADE_SLOT = 1;
    public static final int FIRST_PRODUCT_SLOT = 2;

    /**
     * Exposed on every face except the bottom.
     */
    private static final int[] INSERT_SLOTS = new int[]{SEED_SLOT, UPGRADE_SLOT};
    /**
     * Fills to slots 2 through 28; both constants it reads are compile-time values, so they are
     * set before this initializer runs.
     */
    private static final int[] EXTRACT_SLOTS = createExtractSlots();
    private static final Component TITLE = Component.translatable(
            "container.seedglass-incubator-oym2b5ye.seedglass_incubator");

    private final NonNullList<ItemStack> items = NonNullList.withSize(CONTAINER_SIZE, ItemStack.EMPTY);
    /**
     * Equals this entity's own position unless setMainPos or loaded data points it at another
     * part.
     */
    private BlockPos mainPos;
    /**
     * Only the main part's value matters, since every reader forwards to the main part and only
     * the main part ticks.
     */
    private int growthTicks;

    public SeedglassIncubatorBlockEntity(BlockPos pos, BlockState state) {
        super(SeedglassIncubator.INCUBATOR_BLOCK_ENTITY_TYPE, pos, state);
        // A new entity starts as its own main, so getMainInventory returns this until setMainPos
        // links it elsewhere.
        this.mainPos = pos.immutable();
    }

    private static int[] createExtractSlots() {
        // 29 - 2 = 27 entries.
        int[] slots = new int[CONTAINER_SIZE - FIRST_PRODUCT_SLOT];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = FIRST_PRODUCT_SLOT + i;
        }
        return slots;
    }

    public static void serverTick(
            Level level,
            BlockPos pos,
            BlockState state,
            SeedglassIncubatorBlockEntity blockEntity
    ) {
        // Secondary parts return here, so growth is counted once per structure rather than once
        // per block.
        if (level.isClientSide() || !SeedglassIncubator.isMainBlock(state.getBlock())) {
            return;
        }

        // Reads this entity's own list without forwarding; the main part is the only one that
        // reaches this line.
        ItemStack seed = blockEntity.getRawItem(SEED_SLOT);
        if (seed.isEmpty()) {
            // Marks the entity changed only when the counter really changes, so an idle incubator
            // is not marked dirty on every tick.
            if (blockEntity.growthTicks != 0) {
                blockEntity.growthTicks = 0;
                blockEntity.setChanged();
            }
            return;
        }

        blockEntity.growthTicks++;
        // For example, two speed upgrades lower the requirement by 240 ticks from GROWTH_TICKS,
        // but never below 100.
        if (blockEntity.growthTicks >= blockEntity.getGrowthTicksRequired()) {
            // Reset happens before the harvest, so a new cycle starts even if the block or level
            // check below fails and nothing is harvested.
            blockEntity.growthTicks = 0;
            if (state.getBlock() instanceof ModelPartBlock modelPartBlock && level instanceof ServerLevel serverLevel) {
                // Passes the live seed stack and this entity, so the harvest can add its results
                // through addProduct.
                modelPartBlock.harvestIntoIncubator(serverLevel, pos, seed, blockEntity);
            }
        }
        // Runs on every tick that has a seed, so the growth progress is saved with the chunk.
        blockEntity.setChanged();
    }

    public void setMainPos(BlockPos mainPos) {
        this.mainPos = mainPos.immutable();
        this.setChanged();
    }

    public BlockPos getMainPos() {
        // Falls back to the entity's own position if mainPos is ever null.
        return this.mainPos == null ? this.worldPosition : this.mainPos;
    }

    public int getGrowthTicks() {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        // Callers on a secondary part see the main part's progress.
        return main == this ? this.growthTicks : main.getGrowthTicks();
    }

    public ItemStack getSeed() {
        return this.getItem(SEED_SLOT);
    }

    public ItemStack getUpgrade() {
        return this.getItem(UPGRADE_SLOT);
    }

    public int getGrowthTicksRequired() {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.getGrowthTicksRequired();
        }

        ItemStack upgrade = this.items.get(UPGRADE_SLOT);
        if (upgrade.getItem() == SeedglassIncubator.SPEED_UPGRADE_ITEM) {
            // Each speed upgrade saves 120 ticks; four upgrades save 480, and the result is
            // floored at 100.
            return Math.max(100, SeedglassIncubator.GROWTH_TICKS - upgrade.getCount() * 120);
        }
        return SeedglassIncubator.GROWTH_TICKS;
    }

    public int getHarvestCycles() {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.getHarvestCycles();
        }

        ItemStack upgrade = this.items.get(UPGRADE_SLOT);
        if (upgrade.getItem() == SeedglassIncubator.YIELD_UPGRADE_ITEM) {
            // Yield upgrades add one cycle each, so 3 of them give 4 cycles, and an empty or
            // different upgrade gives 1.
            return 1 + upgrade.getCount();
        }
        return 1;
    }

    public int getLuckySproutTier() {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.getLuckySproutTier();
        }

        ItemStack upgrade = this.items.get(UPGRADE_SLOT);
        // Only one upgrade kind fits in the single slot, so the speed, yield and fortune effects
        // never apply together.
        if (upgrade.getItem() == SeedglassIncubator.FORTUNE_UPGRADE_ITEM) {
            return upgrade.getCount();
        }
        return 0;
    }

    public boolean insertSeed(ItemStack stack) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.insertSeed(stack);
        }

        // An occupied seed slot is never replaced; the caller gets false and keeps its stack.
        if (!ModelPartBlock.isValidSeed(stack) || !this.items.get(SEED_SLOT).isEmpty()) {
            return false;
        }

        // Stores a copy of one item; this method does not shrink the caller's stack.
        ItemStack seed = stack.copy();
        seed.setCount(1);
        this.items.set(SEED_SLOT, seed);
        this.growthTicks = 0;
        this.setChanged();
        return true;
    }

    public ItemStack removeSeed() {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.removeSeed();
        }

        ItemStack seed = this.items.get(SEED_SLOT);
        if (seed.isEmpty()) {
            return ItemStack.EMPTY;
        }

        this.items.set(SEED_SLOT, ItemStack.EMPTY);
        // Taking the seed out discards all growth progress.
        this.growthTicks = 0;
        this.setChanged();
        // Returns the stored stack itself, after its slot has been cleared.
        return seed;
    }

    public void addProduct(ItemStack stack) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            main.addProduct(stack);
            return;
        }

        if (stack.isEmpty()) {
            return;
        }

        // First top up matching stacks, then fill empty slots; overflow is dropped into the world.
        ItemStack remaining = stack.copy();
        for (int slot = FIRST_PRODUCT_SLOT; slot < CONTAINER_SIZE && !remaining.isEmpty(); slot++) {
            ItemStack existing = this.items.get(slot);
            if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(existing, remaining)) {
                continue;
            }

            // Space is limited by the smaller of the item's and this container's stack limit; for
            // example, 60 of a 64 limit leaves 4.
            int space = Math.min(existing.getMaxStackSize(), this.getMaxStackSize(existing)) - existing.getCount();
            if (space <= 0) {
                continue;
            }

            int moved = Math.min(space, remaining.getCount());
            existing.grow(moved);
            remaining.shrink(moved);
        }

        // Empty slots are filled in slot order, with up to one full item stack each; for example,
        // 150 items with a limit of 64 land as 64, 64 and 22.
        for (int slot = FIRST_PRODUCT_SLOT; slot < CONTAINER_SIZE && !remaining.isEmpty(); slot++) {
            if (this.items.get(slot).isEmpty()) {
                ItemStack inserted = remaining.copy();
                inserted.setCount(Math.min(inserted.getMaxStackSize(), remaining.getCount()));
                this.items.set(slot, inserted);
                remaining.shrink(inserted.getCount());
            }
        }

        // The leftover drops at this main part's position, and only when the entity has a level.
        if (!remaining.isEmpty() && this.level != null) {
            Block.popResource(this.level, this.worldPosition, remaining);
        }
        this.setChanged();
    }

    public void dropContents(Level level, BlockPos dropPos) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            main.dropContents(level, dropPos);
            return;
        }

        for (int slot = 0; slot < CONTAINER_SIZE; slot++) {
            ItemStack stack = this.items.get(slot);
            if (!stack.isEmpty()) {
                // Each stack is dropped as a copy, and its slot is emptied, so a second call drops
                // nothing.
                Block.popResource(level, dropPos, stack.copy());
                this.items.set(slot, ItemStack.EMPTY);
            }
        }
        this.growthTicks = 0;
        this.setChanged();
    }

    // Secondary parts of the multi-block share the inventory of the block entity at mainPos.
    private SeedglassIncubatorBlockEntity getMainInventory() {
        // With no level yet, no other part can be looked up, so the entity uses its own inventory.
        if (this.level == null) {
            return this;
        }

        BlockPos targetPos = this.getMainPos();
        if (targetPos.equals(this.worldPosition)) {
            return this;
        }

        // If the main position no longer holds an incubator entity, this part falls back to its
        // own separate inventory.
        BlockEntity blockEntity = this.level.getBlockEntity(targetPos);
        if (blockEntity instanceof SeedglassIncubatorBlockEntity incubator) {
            return incubator;
        }
        return this;
    }

    private ItemStack getRawItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
        // Writes getMainPos, which is never null, so the stored value always decodes.
        output.store("main_pos", BlockPos.CODEC, this.getMainPos());
        output.putInt("growth_ticks", this.growthTicks);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        ContainerHelper.loadAllItems(input, this.items);
        // Without a saved main_pos the entity becomes its own main.
        this.mainPos = input.read("main_pos", BlockPos.CODEC).orElse(this.worldPosition).immutable();
        this.growthTicks = input.getInt("growth_ticks").orElse(0);
    }

    @Override
    public Component getDisplayName() {
        return TITLE;
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new SeedglassIncubatorMenu(containerId, inventory, this);
    }

    @Override
    public int getContainerSize() {
        return CONTAINER_SIZE;
    }

    @Override
    public boolean isEmpty() {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.isEmpty();
        }

        return this.items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        return main == this ? this.items.get(slot) : main.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.removeItem(slot, amount);
        }

        ItemStack removed = ContainerHelper.removeItem(this.items, slot, amount);
        if (!removed.isEmpty()) {
            // Growth resets only when the seed slot ends up empty, so taking part of a larger seed
            // stack keeps the progress.
            if (slot == SEED_SLOT && this.items.get(SEED_SLOT).isEmpty()) {
                this.growthTicks = 0;
            }
            this.setChanged();
        }
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.removeItemNoUpdate(slot);
        }

        // Unlike removeItem, this path does not call setChanged.
        ItemStack removed = ContainerHelper.takeItem(this.items, slot);
        // Resets whenever the seed slot is targeted, even if it was already empty.
        if (slot == SEED_SLOT) {
            this.growthTicks = 0;
        }
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            main.setItem(slot, stack);
            return;
        }

        // The upgrade slot holds at most four upgrades.
        if (slot == UPGRADE_SLOT && stack.getCount() > 4) {
            // copyWithCount makes a new stack, so the caller's stack keeps its count; for example,
            // 6 becomes 4 here.
            stack = stack.copyWithCount(4);
        }

        this.items.set(slot, stack);
        if (slot == SEED_SLOT) {
            // Any write to the seed slot restarts growth, even writing back the same seed.
            this.growthTicks = 0;
        }
        this.setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // Distance is measured to the centre of the main block, not this part; 64 is 8 blocks
        // squared.
        BlockPos targetPos = this.getMainPos();
        return this.level != null
                && this.level.getBlockEntity(targetPos) instanceof SeedglassIncubatorBlockEntity
                && player.distanceToSqr(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5) <= 64;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            return main.canPlaceItem(slot, stack);
        }

        if (slot == SEED_SLOT) {
            return this.items.get(SEED_SLOT).isEmpty() && ModelPartBlock.isValidSeed(stack);
        }
        if (slot == UPGRADE_SLOT) {
            ItemStack existing = this.items.get(UPGRADE_SLOT);
            return SeedglassIncubator.isUpgradeItem(stack)
                    && (existing.isEmpty() || ItemStack.isSameItemSameComponents(existing, stack))
                    && existing.getCount() < 4;
        }
        // Product slots reject every insertion, so they fill only through addProduct.
        return false;
    }

    @Override
    public void clearContent() {
        SeedglassIncubatorBlockEntity main = this.getMainInventory();
        if (main != this) {
            main.clearContent();
            return;
        }

        for (int slot = 0; slot < CONTAINER_SIZE; slot++) {
            this.items.set(slot, ItemStack.EMPTY);
        }
        this.growthTicks = 0;
        this.setChanged();
    }

    @Override
    public int[] getSlotsForFace(Direction direction) {
        // The bottom face gives access to the product slots; all other faces give access to the
        // seed and upgrade slots.
        return direction == Direction.DOWN ? EXTRACT_SLOTS : INSERT_SLOTS;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction direction) {
        return direction != Direction.DOWN && this.canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction direction) {
        // The direction is not checked, but the side and top faces expose only slots 0 and 1,
        // which are not extract slots, so extraction works only through the bottom face.
        return Arrays.stream(EXTRACT_SLOTS).anyMatch(extractSlot -> extractSlot == slot);
    }
}
