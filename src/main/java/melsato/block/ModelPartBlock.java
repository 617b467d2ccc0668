package melsato.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import melsato.SeedglassIncubator;

/**
 * Shared custom block class for the incubator model-part blocks.
 * <p>
 * Each part shares this class; parts differ by model name and shape.
 * Uses {@link VoxelShape#optimize()} for the collision shape and integrates
 * with vanilla's collision system.
 */
public class ModelPartBlock extends Block implements EntityBlock {

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** Registry of all placed multiblock parts → their main block position. */
    public static final Map<BlockPos, BlockPos> BLOCK_TO_MAIN = new HashMap<>();

    /** Prevents recursive cascade-breaking within the same callstack. */
    private static boolean isBreakingStructure = false;

    /** Structure dimensions: a single block, so offset is zero. */
    public static final int STRUCTURE_SIZE = 1;
    public static final double STRUCTURE_CENTER_OFFSET_X = 0;
    public static final double STRUCTURE_CENTER_OFFSET_Y = 0.5; // visual center within the single block
    public static final double STRUCTURE_CENTER_OFFSET_Z = 0;


    private final String modelName;
    private final VoxelShape northShape;
    private final VoxelShape southShape;
    private final VoxelShape eastShape;
    private final VoxelShape westShape;

    public ModelPartBlock(Properties properties, String modelName) {
        // With no shape given, the block is a full cube.
        this(properties, modelName, Shapes.block());
    }

    public ModelPartBlock(Properties properties, String modelName, VoxelShape shape) {
        super(properties);
        this.modelName = modelName;
        // Pre-compute shapes for each horizontal direction so getShape() never
        // needs to allocate.  optimize() collapses adjacent boxes so the hit-box
        // is as compact as possible.
        this.northShape = shape.optimize();
        // All rotations start from the optimized north shape, which is the orientation the shape
        // argument is given in.
        this.southShape = rotateShape(northShape, Direction.SOUTH);
        this.eastShape  = rotateShape(northShape, Direction.EAST);
        this.westShape  = rotateShape(northShape, Direction.WEST);
        this.registerDefaultState(this.defaultBlockState()
                .setValue(FACING, Direction.NORTH));
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces back toward the placer. A player looking north places a south-facing
        // block.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // On server: for the main block, set its mainPos and place the structure
        if (!level.isClientSide()) {
            // Only the main block builds the structure. Parts placed by setBlock never reach
            // setPlacedBy, so placement does not recurse.
            if (SeedglassIncubator.isMainBlock(this)) {
                // Set mainPos on the main block entity
                if (level.getBlockEntity(pos) instanceof SeedglassIncubatorBlockEntity be) {
                    // The main block entity points to itself, so its own fallback lookup resolves
                    // to the main position.
                    be.setMainPos(pos);
                }
                // Place the structure parts around this main block
                placeStructure((ServerLevel) level, pos, state.getValue(FACING));
            }
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every part gets a block entity, but the menu, storage and ticking all go through the
        // main block's entity.
        return new SeedglassIncubatorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
            BlockEntityType<T> type) {
        // Only the main block ticks, and only on the server. Parts return null and cost no tick.
        if (!level.isClientSide() && type == SeedglassIncubator.INCUBATOR_BLOCK_ENTITY_TYPE
                && SeedglassIncubator.isMainBlock(state.getBlock())) {
            // Only the main block ticks
            return (tickerLevel, tickerPos, tickerState, blockEntity) -> {
                if (blockEntity instanceof SeedglassIncubatorBlockEntity incubator) {
                    SeedglassIncubatorBlockEntity.serverTick(tickerLevel, tickerPos, tickerState, incubator);
                }
            };
        }
        return null;
    }

    // ─── Item-on-block interaction ────────────────────────────────────────────────

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState state,
            Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        // Open the GUI on the server side
        if (!level.isClientSide()) {
            // Clicks on any part are routed to the main block's entity.
            BlockPos mainPos = resolveMainBlockPos(level, pos);
            if (mainPos == null) {
                return InteractionResult.PASS;
            }

            SeedglassIncubatorBlockEntity entity = getIncubatorBlockEntity(level, mainPos);
            if (entity == null) {
                return InteractionResult.PASS;
            }

            player.openMenu(entity);
        }

        // The client reports success without checking; the server decides whether a menu opens.
        return InteractionResult.SUCCESS;
    }

    // ─── Plain right-click interaction (no item held) ────────────────────────────

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level,
            BlockPos pos, Player player, BlockHitResult hit) {
        // Sneaking removes the seed; otherwise open the GUI
        if (!level.isClientSide()) {
            BlockPos mainPos = resolveMainBlockPos(level, pos);
            if (mainPos == null) {
                return InteractionResult.PASS;
            }

            SeedglassIncubatorBlockEntity entity = getIncubatorBlockEntity(level, mainPos);
            if (entity == null) {
                return InteractionResult.PASS;
            }

            ItemStack currentSeed = entity.getSeed();
            // A null or empty seed falls through to opening the menu, even while sneaking.
            if (player.isShiftKeyDown() && currentSeed != null && !currentSeed.isEmpty()) {
                ItemStack removedSeed = entity.removeSeed();
                // Whatever does not fit in the inventory is dropped at the player.
                if (!removedSeed.isEmpty() && !player.getInventory().add(removedSeed)) {
                    player.drop(removedSeed, false);
                }
                player.sendSystemMessage(Component.literal("Seed removed from crop infuser."));
                level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
                return InteractionResult.SUCCESS;
            }

            player.openMenu(entity);
        }

        return InteractionResult.SUCCESS;
    }

    // ─── Tick-based growth ────────────────────────────────────────────────────────

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Growth is driven by the BlockEntity ticker, not by random ticks.
        // This method intentionally does nothing.
    }

    // ─── Seed validation ──────────────────────────────────────────────────────────

    /**
     * Checks if an item is a valid crop seed that can be infused.
     * Allows vanilla seeds and any item that maps to a CropBlock via its BlockItem.
     *
     * @param stack the item stack to validate
     * @return true if the item can be infused as a seed
     */
    public static boolean isValidSeed(ItemStack stack) {
        // An empty stack is never a valid seed.
        if (stack.isEmpty()) {
            return false;
        }
        Item item = stack.getItem();

        // Explicit vanilla seeds/items
        if (item == Items.WHEAT_SEEDS || item == Items.BEETROOT_SEEDS
                || item == Items.MELON_SEEDS || item == Items.PUMPKIN_SEEDS
                || item == Items.TORCHFLOWER_SEEDS || item == Items.PITCHER_POD
                || item == Items.CARROT || item == Items.POTATO) {
            return true;
        }

        // Modded or vanilla BlockItem pointing to a CropBlock
        if (item instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            return block instanceof CropBlock;
        }

        return false;
    }

    // ─── Crop drop computation ────────────────────────────────────────────────

    /**
     * Computes the drops from a single harvest of the given seed type.
     * The seed item is consumed (subtracted) from the drop list as if
     * a real plant was being harvested and replanted automatically.
     * Extra drops beyond one seed count are kept as products.
     *
     * @param seed  the seed in the incubator
     * @param level the server level
     * @param pos   the incubator position
     * @return list of product item stacks from this harvest
     */
    private List<ItemStack> computeCropDrops(ItemStack seed, ServerLevel level, BlockPos pos) {
        List<ItemStack> result = new ArrayList<>();
        Item seedItem = seed.getItem();

        // Try to get the CropBlock for this seed
        CropBlock crop = getCropBlockForSeed(seedItem);
        if (crop != null) {
            BlockState mature = crop.getStateForAge(crop.getMaxAge());
            // The drops come from the crop's mature state with no block entity passed. The loot is
            // rolled at the incubator position.
            List<ItemStack> drops = Block.getDrops(mature, level, pos, null);

            boolean consumedSeed = false;
            for (ItemStack drop : drops) {
                // Only the first stack of the seed item loses one item, standing in for the
                // replant. Later seed stacks are kept whole. Example: 1 wheat and 3 seeds become 1
                // wheat and 2 seeds. A seed stack of exactly 1 is dropped entirely.
                if (!consumedSeed && drop.getItem() == seedItem) {
                    // Skip one seed item (it was consumed replanting)
                    consumedSeed = true;
                    if (drop.getCount() > 1) {
                        drop.shrink(1);
                        result.add(drop.copy());
                    }
                } else {
                    result.add(drop.copy());
                }
            }
            // An empty result, such as a crop whose only drop was one seed, falls back to the
            // default product, so a harvest never yields nothing.
            if (result.isEmpty()) {
                result.add(getDefaultProduct(seedItem));
            }
            return result;
        }

        // Special-case: non-crop seeds
        result.add(getDefaultProduct(seedItem));
        return result;
    }

    /**
     * Performs harvest cycles: runs N rolls for computing drops,
     * adds products to the incubator's internal storage, and plays effects.
     */
    public void harvestIntoIncubator(ServerLevel level, BlockPos pos, ItemStack seed, 
                                      SeedglassIncubatorBlockEntity be) {
        int cycles = be.getHarvestCycles();
        int luckyTier = be.getLuckySproutTier();

        // Every cycle rerolls the loot, so products scale with cycles times drops per harvest.
        for (int i = 0; i < cycles; i++) {
            List<ItemStack> drops = computeCropDrops(seed, level, pos);
            for (ItemStack drop : drops) {
                // Lucky Sprout: apply bonus based on tier
                if (luckyTier > 0 && drop.getMaxStackSize() > 1) {
                    int bonusRolls = 0;
                    for (int tier = 0; tier < luckyTier; tier++) {
                        // 35% chance per Lucky Sprout level to add 1 bonus item
                        if (level.getRandom().nextFloat() < 0.35f) bonusRolls++;
                    }
                    if (bonusRolls > 0) {
                        drop.grow(bonusRolls);
                    }
                }
                be.addProduct(drop);
            }
        }

        // Farming-like particle effects above the incubator center
        double cx = pos.getX() + 0.5 + STRUCTURE_CENTER_OFFSET_X;
        // Y is offset by 0.5 and X/Z by 0.5 plus zero, which puts the particles at the block's
        // center.
        double cy = pos.getY() + STRUCTURE_CENTER_OFFSET_Y;
        double cz = pos.getZ() + 0.5 + STRUCTURE_CENTER_OFFSET_Z;
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                cx, cy, cz,
                8, 0.25, 0.2, 0.25, 0.0);
        level.playSound(null, pos, SoundEvents.CROP_BREAK, SoundSource.BLOCKS, 0.8F, 1.2F);
    }

    @Nullable
    private CropBlock getCropBlockForSeed(Item seedItem) {
        // Direct BlockItem mapping
        if (seedItem instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            if (block instanceof CropBlock cropBlock) {
                return cropBlock;
            }
        }
        // Explicit vanilla fallbacks
        if (seedItem == Items.WHEAT_SEEDS) return (CropBlock) Blocks.WHEAT;
        if (seedItem == Items.BEETROOT_SEEDS) return (CropBlock) Blocks.BEETROOTS;
        if (seedItem == Items.MELON_SEEDS) return null; // special
        if (seedItem == Items.PUMPKIN_SEEDS) return null; // special
        return null;
    }

    private ItemStack getDefaultProduct(Item seedItem) {
        if (seedItem == Items.MELON_SEEDS) return new ItemStack(Items.MELON_SLICE, 3);
        if (seedItem == Items.PUMPKIN_SEEDS) return new ItemStack(Items.PUMPKIN, 1);
        if (seedItem == Items.TORCHFLOWER_SEEDS) return new ItemStack(Items.TORCHFLOWER, 1);
        if (seedItem == Items.PITCHER_POD) return new ItemStack(Items.PITCHER_PLANT, 1);
        // Any seed without a specific mapping and without usable crop drops yields one bone meal.
        return new ItemStack(Items.BONE_MEAL, 1); // fallback
    }

    // ─── Structure placement logic ───────────────────────────────────────────────

    /**
     * Places all model-part blocks around the main block position,
     * rotated to match the placer's facing direction.
     */
    private void placeStructure(ServerLevel level, BlockPos mainPos, Direction facing) {
        // Register main block in the block→main map
        BLOCK_TO_MAIN.put(mainPos.immutable(), mainPos.immutable());

        // The main block is matched by identity and skipped, since the player's placement already
        // put it there.
        for (SeedglassIncubator.BlockPlacement placement : SeedglassIncubator.getStructurePlacements()) {
            Block partBlock = placement.block();

            // Skip the main block itself (already placed by vanilla)
            if (partBlock == SeedglassIncubator.MAIN_BLOCK) {
                continue;
            }

            // Rotate the offset according to facing
            int[] rotatedOffset = rotateOffset(placement.offsetX(), placement.offsetZ(), facing);
            BlockPos partPos = mainPos.offset(rotatedOffset[0], placement.offsetY(), rotatedOffset[1]);

            // Only place if the block is replaceable (air, water, etc.)
            if (level.getBlockState(partPos).canBeReplaced()) {
                // Parts take the main block's facing so their shapes and offsets rotate together.
                // Occupied positions are skipped and never registered, so a partial structure only
                // cascades over the parts that were actually placed.
                BlockState partState = partBlock.defaultBlockState()
                        .setValue(ModelPartBlock.FACING, facing);
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.setBlock(partPos, partState, Block.UPDATE_ALL);

                // Register mapping and assign mainPos
                BLOCK_TO_MAIN.put(partPos.immutable(), mainPos.immutable());
                // Storing mainPos on the part's block entity lets resolveMainBlockPos find the
                // owner when the map has no entry.
                if (level.getBlockEntity(partPos) instanceof SeedglassIncubatorBlockEntity partBe) {
                    partBe.setMainPos(mainPos);
                }
            }
        }

    }

    /**
     * Rotates a horizontal offset (dx, dz) so that NORTH-oriented offsets
     * map correctly to the given facing direction.
     *
     * @param dx   horizontal x offset (east-positive)
     * @param dz   horizontal z offset (south-positive)
     * @param facing the target facing direction
     * @return new offset array of { rotatedDx, rotatedDz }
     */
    public static int[] rotateOffset(int dx, int dz, Direction facing) {
        switch (facing) {
            case NORTH:
                return new int[] { dx, dz };
            case SOUTH:
                return new int[] { -dx, -dz };
            case EAST:
                // The offsets are authored for NORTH. Example: (0, -1), one block north of the
                // main block, becomes (1, 0) for EAST, (0, 1) for SOUTH and (-1, 0) for WEST.
                // Vertical facings leave the offset unchanged.
                return new int[] { -dz, dx };
            case WEST:
                return new int[] { dz, -dx };
            default:
                return new int[] { dx, dz };
        }
    }

    /** Looks up the main block position for a given part position. */
    public static BlockPos getMainBlockPos(BlockPos partPos) {
        return BLOCK_TO_MAIN.get(partPos);
    }

    /**
     * Resolves the owning incubator main block position from any part or main block position.
     */
    private static BlockPos resolveMainBlockPos(Level level, BlockPos pos) {
        // The map is checked first, then the block entity at pos. Null means no owner could be
        // found, and callers treat that as a pass.
        BlockPos mapped = getMainBlockPos(pos);
        if (mapped != null) {
            return mapped;
        }

        if (level.getBlockEntity(pos) instanceof SeedglassIncubatorBlockEntity be) {
            return be.getMainPos();
        }

        return null;
    }

    private static SeedglassIncubatorBlockEntity getIncubatorBlockEntity(Level level, BlockPos mainPos) {
        if (level.getBlockEntity(mainPos) instanceof SeedglassIncubatorBlockEntity be) {
            return be;
        }
        return null;
    }

    // ─── Cascade-break logic ──────────────────────────────────────────────────────

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Blocks removed by cascadeBreak go through destroyBlock, so this is not re-entered for
        // them. The flag also skips the drops and cascade while a structure break is already in
        // progress.
        if (!level.isClientSide() && !isBreakingStructure) {
            Item droppedInfuserItem = SeedglassIncubator.getInfuserItemForBlock(state.getBlock());
            // Creative-mode breaking drops no infuser item. A null mapping drops nothing either.
            if (!player.getAbilities().instabuild && droppedInfuserItem != null) {
                Block.popResource(level, pos, new ItemStack(droppedInfuserItem));
            }

            // Resolve the owner and drop its contents before cascadeBreak runs, because the
            // cascade destroys the main block together with its block entity and clears the
            // BLOCK_TO_MAIN entries this lookup relies on. Contents and the infuser item drop at
            // the broken position, not at the main block.
            BlockPos mainPos = resolveMainBlockPos(level, pos);
            if (mainPos != null) {
                SeedglassIncubatorBlockEntity be = getIncubatorBlockEntity(level, mainPos);
                if (be != null) {
                    be.dropContents(level, pos);
                }
                SeedglassIncubator.clearIncubatorState(mainPos);
            }
            cascadeBreak(level, pos);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    /**
     * When {@code brokenPos} is destroyed, removes the entire structure
     * tied to its {@code mainPos}. Uses {@link #isBreakingStructure} to
     * prevent recursive callback storms.
     * <p>
     * Supports breaking from ANY structure part or the main block:
     * resolves the main position → finds all parts of the structure
     * via BLOCK_TO_MAIN (or the structure layout as fallback) → removes them all.
     */
    protected void cascadeBreak(Level level, BlockPos brokenPos) {
        // Determine which structure was broken
        BlockPos mainPos = resolveMainBlockPos(level, brokenPos);

        if (mainPos == null) return;

        // The finally block resets the flag even if a removal throws, so later breaks still
        // cascade.
        isBreakingStructure = true;
        try {
            // Collect all positions belonging to this structure
            // (everything that has brokenPos's mainPos in BLOCK_TO_MAIN)
            List<BlockPos> toRemove = new ArrayList<>();
            // This is a linear scan over every registered position of every structure.
            for (var entry : BLOCK_TO_MAIN.entrySet()) {
                if (entry.getValue().equals(mainPos)) {
                    toRemove.add(entry.getKey());
                }
            }

            // With no registered entries, this falls back to the layout rotated by the main
            // block's facing, or NORTH if the main block no longer has that property. This list
            // includes the main position itself.
            if (toRemove.isEmpty()) {
                BlockState mainState = level.getBlockState(mainPos);
                Direction facing = mainState.hasProperty(ModelPartBlock.FACING)
                        ? mainState.getValue(ModelPartBlock.FACING)
                        : Direction.NORTH;

                for (SeedglassIncubator.BlockPlacement placement : SeedglassIncubator.getStructurePlacements()) {
                    int[] rotated = rotateOffset(placement.offsetX(), placement.offsetZ(), facing);
                    toRemove.add(mainPos.offset(rotated[0], placement.offsetY(), rotated[1]));
                }
            }

            // Remove all collected positions (except brokenPos which is already being removed)
            for (BlockPos pos : toRemove) {
                // The broken position's own entry is removed here as well.
                BLOCK_TO_MAIN.remove(pos);   // remove from map (safety)
                if (!pos.equals(brokenPos)) {
                    BlockState state = level.getBlockState(pos);
                    // Only ModelPartBlock instances are destroyed, so foreign blocks sitting at
                    // layout positions survive. Destroyed parts drop nothing.
                    if (state.getBlock() instanceof ModelPartBlock) {
                        level.destroyBlock(pos, false);
                    }
                }
            }

        } finally {
            isBreakingStructure = false;
        }
    }

    /** Returns the pre-computed (and optimized) shape for the given horizontal direction. */
    private VoxelShape getShapeForFacing(Direction facing) {
        return switch (facing) {
            case SOUTH -> southShape;
            case EAST  -> eastShape;
            case WEST  -> westShape;
            default    -> northShape;
        };
    }

    /**
     * Rotates a VoxelShape from its default NORTH-oriented form to another
     * horizontal direction.  Uses {@link VoxelShape#optimize()} to merge
     * adjacent boxes so the collision/hit-box is as tight as possible.
     */
    private static VoxelShape rotateShape(VoxelShape shape, Direction facing) {
        // NORTH is the authored orientation, so it and an empty shape come back unchanged.
        if (facing == Direction.NORTH || shape.isEmpty()) {
            return shape;
        }
        // A one-element array serves as the accumulator because the lambda can only capture
        // effectively final locals.
        VoxelShape[] result = new VoxelShape[]{ Shapes.empty() };
        shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
            double nMinX, nMaxX, nMinZ, nMaxZ;
            switch (facing) {
                case SOUTH -> {
                    // Rotate 180 deg: mirror X and Z around block center
                    nMinX = 1 - maxX; nMaxX = 1 - minX;
                    nMinZ = 1 - maxZ; nMaxZ = 1 - minZ;
                }
                case EAST -> {
                    // Rotate 90 deg clockwise: (x,z) → (1-z, x)
                    nMinX = 1 - maxZ; nMaxX = 1 - minZ;
                    nMinZ = minX;     nMaxZ = maxX;
                }
                case WEST -> {
                    // Rotate 270 deg clockwise: (x,z) → (z, 1-x)
                    nMinX = minZ;     nMaxX = maxZ;
                    nMinZ = 1 - maxX; nMaxZ = 1 - minX;
                }
                default -> {
                    nMinX = minX; nMaxX = maxX;
                    nMinZ = minZ; nMaxZ = maxZ;
                }
            }
            result[0] = Shapes.or(result[0],
                    Shapes.box(nMinX, minY, nMinZ, nMaxX, maxY, nMaxZ));
        });
        return result[0].optimize();
    }

    @Override
    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
        // Clears this position's map entry when the block is destroyed.
        BLOCK_TO_MAIN.remove(pos);
        super.destroy(level, pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
        // The outline and collision share one precomputed shape per facing, so nothing is
        // allocated per call.
        return getShapeForFacing(state.getValue(FACING));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                           CollisionContext context) {
        return getShapeForFacing(state.getValue(FACING));
    }
}
