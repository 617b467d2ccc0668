/*
 * Sets up the mod at startup and holds its shared state. It registers the incubator menu type and
 * reads a structure description from a bundled JSON resource into model blocks. When the
 * structure's first block loads, it also adds the wood-variant infuser blocks with their items. It
 * then registers three upgrade items, a creative tab listing the infusers and upgrades, and one
 * block entity type covering every model block. The registration steps share the static fields and
 * lists declared here, so each step reads what earlier ones filled in. Three static maps keyed by
 * block position hold each incubator's seed, product and growth state.
 */
package melsato;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import melsato.block.ModelPartBlock;
import melsato.block.SeedglassIncubatorBlockEntity;
import melsato.block.SeedglassIncubatorMenu;

public class SeedglassIncubator implements ModInitializer {

    public static final String MOD_ID = "seedglass-incubator-oym2b5ye";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static final Gson GSON = new Gson();
    public static final Map<String, Block> MODEL_BLOCKS = new HashMap<>();
    public static final List<Block> MAIN_BLOCKS = new ArrayList<>();
    public static final List<Item> MAIN_ITEMS = new ArrayList<>();
    public static final Map<Block, Item> MAIN_ITEMS_BY_BLOCK = new HashMap<>();
    public static final List<BlockPlacement> STRUCTURE_PLACEMENTS = new ArrayList<>();
    public static Block MAIN_BLOCK;
    public static Item MAIN_ITEM;
    public static Item SPEED_UPGRADE_ITEM;
    public static Item YIELD_UPGRADE_ITEM;
    public static Item FORTUNE_UPGRADE_ITEM;
    public static BlockEntityType<SeedglassIncubatorBlockEntity> INCUBATOR_BLOCK_ENTITY_TYPE;
    public static MenuType<SeedglassIncubatorMenu> INCUBATOR_MENU_TYPE;
    public static ResourceKey<CreativeModeTab> SEEDGLASS_CREATIVE_TAB;

    /**
     * The order matters: loadStructure fills MODEL_BLOCKS before registerBlockEntityType checks
     * it, and registerBlockEntityType skips registration if MODEL_BLOCKS is still empty. The
     * upgrade items are registered before the tab, so the tab's icon fallback has an item to use.
     */
    @Override
    public void onInitialize() {
        registerMenuType();
        loadStructure();
        registerUpgradeItems();
        registerCreativeModeTab();
        registerBlockEntityType();
    }

    /**
     * Every registration below uses this; for example, id("oak_crop_infuser") gives an identifier
     * with MOD_ID as namespace and oak_crop_infuser as path.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Compares by identity against the three registered upgrade items, so a stack of any other
     * item, including an empty stack, gives false.
     */
    public static boolean isUpgradeItem(ItemStack stack) {
        Item item = stack.getItem();

        return item == SPEED_UPGRADE_ITEM
                || item == YIELD_UPGRADE_ITEM
                || item == FORTUNE_UPGRADE_ITEM;
    }

    private void registerUpgradeItems() {
        SPEED_UPGRADE_ITEM = registerUpgradeItem("growth_accelerator_upgrade");
        YIELD_UPGRADE_ITEM = registerUpgradeItem("bountiful_harvest_upgrade");
        FORTUNE_UPGRADE_ITEM = registerUpgradeItem("lucky_sprout_upgrade");
    }

    /**
     * Each upgrade stacks to 4, and its extra tooltip line uses the key
     * item.<MOD_ID>.<name>.description.
     */
    private Item registerUpgradeItem(String name) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id(name));

        return Registry.register(BuiltInRegistries.ITEM, itemKey, new DescribedItem(
                new Item.Properties()
                        .setId(itemKey)
                        .stacksTo(4),
                "item." + MOD_ID + "." + name + ".description"
        ));
    }

    /**
     * The icon and contents are suppliers run later, so they see the fields as filled in by then.
     * If no infuser item was made, for example because the structure file is missing, the icon
     * falls back to the speed upgrade.
     */
    private void registerCreativeModeTab() {
        SEEDGLASS_CREATIVE_TAB = ResourceKey.create(
                Registries.CREATIVE_MODE_TAB,
                id("seedglass_incubator")
        );

        Registry.register(
                BuiltInRegistries.CREATIVE_MODE_TAB,
                SEEDGLASS_CREATIVE_TAB,
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                        .title(Component.translatable("itemGroup." + MOD_ID + ".seedglass_incubator"))
                        .icon(() -> MAIN_ITEM == null ? new ItemStack(SPEED_UPGRADE_ITEM) : new ItemStack(MAIN_ITEM))
                        .displayItems((parameters, output) -> {
                            // Infusers come first, in the order registerInfuserItem added them,
                            // which follows WOOD_INFUSER_VARIANTS; the three upgrades follow them.
                            for (Item infuserItem : MAIN_ITEMS) {
                                output.accept(infuserItem);
                            }

                            output.accept(SPEED_UPGRADE_ITEM);
                            output.accept(YIELD_UPGRADE_ITEM);
                            output.accept(FORTUNE_UPGRADE_ITEM);
                        })
                        .build()
        );
    }

    /**
     * Registered first, so INCUBATOR_MENU_TYPE is set when the client initializer pairs it with
     * SeedglassIncubatorScreen.
     */
    private void registerMenuType() {
        INCUBATOR_MENU_TYPE = Registry.register(
                BuiltInRegistries.MENU,
                id("seedglass_incubator"),
                new MenuType<>(SeedglassIncubatorMenu::new, FeatureFlags.DEFAULT_FLAGS)
        );
    }

    /**
     * True for the structure's main block and for every wood variant, since both paths add to
     * MAIN_BLOCKS.
     */
    public static boolean isMainBlock(Block block) {
        return MAIN_BLOCKS.contains(block);
    }

    /**
     * Each wood variant maps to its own item. The structure's main block gets no item of its own,
     * so it, like any unknown block, gets MAIN_ITEM. After a normal load that is the oak variant's
     * item; it is null if loading failed before any variant was made.
     */
    public static Item getInfuserItemForBlock(Block block) {
        return MAIN_ITEMS_BY_BLOCK.getOrDefault(block, MAIN_ITEM);
    }

    /**
     * Drops all three pieces of per-position state for one incubator; a position with no entries
     * is left unchanged.
     */
    public static void clearIncubatorState(BlockPos mainPos) {
        INCUBATOR_SEEDS.remove(mainPos);
        INCUBATOR_PRODUCTS.remove(mainPos);
        INCUBATOR_GROWTH.remove(mainPos);
    }

    /**
     * Returns the live list rather than a copy, with placements in the order they appear in the
     * file.
     */
    public static List<BlockPlacement> getStructurePlacements() {
        return STRUCTURE_PLACEMENTS;
    }

    /**
     * A missing resource only logs a warning and leaves every list empty, which later makes
     * registerBlockEntityType skip. Any parse or registration failure is caught at the end, and
     * blocks registered before it stay registered.
     */
    private void loadStructure() {
        String structurePath = "/assets/" + MOD_ID + "/melsato_structure.json";

        try (InputStream stream = getClass().getResourceAsStream(structurePath)) {
            if (stream == null) {
                LOGGER.warn("Structure file not found at {}", structurePath);
                return;
            }

            JsonObject structureInfo = GSON.fromJson(new InputStreamReader(stream), JsonObject.class);
            // Every block in the file shares this model name; it defaults to "melsato" when the
            // key is absent.
            String modelName = structureInfo.has("model_name") ? structureInfo.get("model_name").getAsString() : "melsato";
            JsonArray blocks = structureInfo.getAsJsonArray("blocks");
            String firstBlockName = null;

            for (int i = 0; i < blocks.size(); i++) {
                JsonObject blockInfo = blocks.get(i).getAsJsonObject();
                JsonArray offset = blockInfo.getAsJsonArray("offset");
                String blockId = blockInfo.get("block_id").getAsString();
                int offsetX = offset.get(0).getAsInt();
                int offsetY = offset.get(1).getAsInt();
                int offsetZ = offset.get(2).getAsInt();
                // Strips a namespace prefix, so "minecraft:stone" becomes "stone". That bare name
                // becomes the registry path under this mod's namespace.
                String blockName = blockId.contains(":") ? blockId.split(":")[1] : blockId;

                if (firstBlockName == null) {
                    firstBlockName = blockName;
                }

                // The shape is chosen in this order: shape_boxes, then a single bounds box, then a
                // full cube. A shape_boxes array that is present but empty leaves hasCustomShape
                // false, so bounds is tried next.
                VoxelShape shape = Shapes.empty();
                boolean hasCustomShape = false;

                if (blockInfo.has("shape_boxes")) {
                    for (JsonElement shapeBoxElement : blockInfo.getAsJsonArray("shape_boxes")) {
                        JsonObject shapeBox = shapeBoxElement.getAsJsonObject();
                        double minX = shapeBox.get("minX").getAsDouble();
                        double minY = shapeBox.get("minY").getAsDouble();
                        double minZ = shapeBox.get("minZ").getAsDouble();
                        double maxX = shapeBox.get("maxX").getAsDouble();
                        double maxY = shapeBox.get("maxY").getAsDouble();
                        double maxZ = shapeBox.get("maxZ").getAsDouble();

                        // Box coordinates are in sixteenths of a block. A box of 0..16, 0..8,
                        // 0..16 becomes 0..1, 0..0.5, 0..1, the lower half of the block.
                        shape = Shapes.or(shape, Shapes.box(
                                minX / 16.0,
                                minY / 16.0,
                                minZ / 16.0,
                                maxX / 16.0,
                                maxY / 16.0,
                                maxZ / 16.0
                        ));
                        hasCustomShape = true;
                    }
                }

                if (!hasCustomShape && blockInfo.has("bounds")) {
                    JsonObject bounds = blockInfo.getAsJsonObject("bounds");
                    double minX = bounds.get("minX").getAsDouble();
                    double minY = bounds.get("minY").getAsDouble();
                    double minZ = bounds.get("minZ").getAsDouble();
                    double maxX = bounds.get("maxX").getAsDouble();
                    double maxY = bounds.get("maxY").getAsDouble();
                    double maxZ = bounds.get("maxZ").getAsDouble();

                    shape = Shapes.box(
                            minX / 16.0,
                            minY / 16.0,
                            minZ / 16.0,
                            maxX / 16.0,
                            maxY / 16.0,
                            maxZ / 16.0
                    );
                    hasCustomShape = true;
                }

                if (!hasCustomShape) {
                    shape = Shapes.block();
                } else {
                    // optimize merges the combined boxes into a simpler shape; the full cube from
                    // Shapes.block needs no merging.
                    shape = shape.optimize();
                }

                Block block = registerInfuserModelBlock(blockName, modelName, shape);

                STRUCTURE_PLACEMENTS.add(new BlockPlacement(offsetX, offsetY, offsetZ, block));

                // The first block of the structure acts as the main block and shares its shape with the wood variants
                if (blockName.equals(firstBlockName)) {
                    // Runs for the first entry and for any later entry with the same name. The
                    // entry becomes the main block, and every wood variant is registered with the
                    // same model name and collision shape.
                    MAIN_BLOCK = block;
                    MAIN_BLOCKS.add(block);

                    registerWoodInfuserVariants(modelName, shape);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load multiblock structure", e);
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so the variants are registered and listed in the tab
     * in this order. Each key becomes a block name such as "dark_oak_crop_infuser".
     */
    public static final Map<String, String> WOOD_INFUSER_VARIANTS = createWoodInfuserVariants();

    private static Map<String, String> createWoodInfuserVariants() {
        Map<String, String> variants = new LinkedHashMap<>();
        variants.put("oak", "Oak");
        variants.put("spruce", "Spruce");
        variants.put("birch", "Birch");
        variants.put("jungle", "Jungle");
        variants.put("acacia", "Acacia");
        variants.put("dark_oak", "Dark Oak");
        variants.put("mangrove", "Mangrove");
        variants.put("cherry", "Cherry");
        variants.put("pale_oak", "Pale Oak");
        variants.put("bamboo", "Bamboo");
        variants.put("crimson", "Crimson");
        variants.put("warped", "Warped");
        return variants;
    }

    /**
     * Hardness is 1.5, and noOcclusion keeps neighbouring faces drawn around partial shapes. Since
     * MODEL_BLOCKS is keyed by name, the block entity type later covers every block made here.
     */
    private Block registerInfuserModelBlock(String blockName, String modelName, VoxelShape shape) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, id(blockName));
        Block block = new ModelPartBlock(
                BlockBehaviour.Properties.of()
                        .setId(blockKey)
                        .strength(1.5f)
                        .noOcclusion(),
                modelName,
                shape
        );

        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        MODEL_BLOCKS.put(blockName, block);
        return block;
    }

    /**
     * Adds the infuser to MAIN_BLOCKS, MAIN_ITEMS and MAIN_ITEMS_BY_BLOCK, and
     * useBlockDescriptionPrefix makes the item take the block's translation key for its name. Only
     * a true defaultInfuser overwrites MAIN_BLOCK and MAIN_ITEM. The wood variants pass false, so
     * MAIN_BLOCK stays the structure's first block.
     */
    private Item registerInfuserItem(String blockName, Block block, boolean defaultInfuser) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id(blockName));
        Item item = Registry.register(
                BuiltInRegistries.ITEM,
                itemKey,
                new DescribedBlockItem(
                block,
                new Item.Properties()
                        .setId(itemKey)
                        .stacksTo(16)
                        .useBlockDescriptionPrefix(),
                "item." + MOD_ID + "." + blockName + ".description"
                )
        );
        MAIN_BLOCKS.add(block);
        MAIN_ITEMS.add(item);
        MAIN_ITEMS_BY_BLOCK.put(block, item);

        if (defaultInfuser) {
            MAIN_BLOCK = block;
            MAIN_ITEM = item;
        }

        return item;
    }

    private void registerWoodInfuserVariants(String modelName, VoxelShape shape) {
        for (String woodType : WOOD_INFUSER_VARIANTS.keySet()) {
            String blockName = woodType + "_crop_infuser";
            Block block = registerInfuserModelBlock(blockName, modelName, shape);
            Item item = registerInfuserItem(blockName, block, false);

            // The first variant, oak in this map's order, becomes MAIN_ITEM, and later variants
            // leave it unchanged.
            if (MAIN_ITEM == null) {
                MAIN_ITEM = item;
            }
        }
    }

    /**
     * One block entity type serves every model block, structure parts and wood variants alike,
     * since all of them pass through registerInfuserModelBlock.
     */
    private void registerBlockEntityType() {
        if (MODEL_BLOCKS.isEmpty()) {
            LOGGER.warn("Skipping incubator block entity registration because no model blocks were loaded");
            return;
        }

        ResourceKey<BlockEntityType<?>> typeKey = ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, id("seedglass_incubator"));
        INCUBATOR_BLOCK_ENTITY_TYPE = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                typeKey,
                FabricBlockEntityTypeBuilder.create(
                        SeedglassIncubatorBlockEntity::new,
                        MODEL_BLOCKS.values().toArray(Block[]::new)
                ).build()
        );
    }

    /**
     * Adds one grey translated line after the base tooltip, using a key fixed at construction.
     */
    private static class DescribedItem extends Item {

        private final String descriptionKey;

        DescribedItem(Properties properties, String descriptionKey) {
            super(properties);
            this.descriptionKey = descriptionKey;
        }

        @Override
        public void appendHoverText(
                ItemStack itemStack,
                TooltipContext tooltipContext,
                TooltipDisplay tooltipDisplay,
                Consumer<Component> tooltipAdder,
                TooltipFlag tooltipFlag
        ) {
            super.appendHoverText(
                    itemStack,
                    tooltipContext,
                    tooltipDisplay,
                    tooltipAdder,
                    tooltipFlag
            );
            tooltipAdder.accept(Component.translatable(descriptionKey).withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * Same grey description line as DescribedItem, for the placeable infuser items.
     */
    private static class DescribedBlockItem extends BlockItem {

        private final String descriptionKey;

        DescribedBlockItem(Block block, Properties properties, String descriptionKey) {
            super(block, properties);
            this.descriptionKey = descriptionKey;
        }

        @Override
        public void appendHoverText(
                ItemStack itemStack,
                TooltipContext tooltipContext,
                TooltipDisplay tooltipDisplay,
                Consumer<Component> tooltipAdder,
                TooltipFlag tooltipFlag
        ) {
            super.appendHoverText(
                    itemStack,
                    tooltipContext,
                    tooltipDisplay,
                    tooltipAdder,
                    tooltipFlag
            );
            tooltipAdder.accept(Component.translatable(descriptionKey).withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * One structure entry: the three values of its offset array as read from the file, paired with
     * the block registered for it.
     */
    public record BlockPlacement(int offsetX, int offsetY, int offsetZ, Block block) {
    }

    /**
     * Shared incubator state, keyed only by block position; clearIncubatorState removes all three
     * entries for a position together.
     */
    public static final Map<BlockPos, ItemStack> INCUBATOR_SEEDS = new HashMap<>();
    public static final Map<BlockPos, List<ItemStack>> INCUBATOR_PRODUCTS = new HashMap<>();
    public static final Map<BlockPos, Integer> INCUBATOR_GROWTH = new HashMap<>();
    /**
     * 600 ticks is 30 seconds at the game's normal 20 ticks per second.
     */
    public static final int GROWTH_TICKS = 600;
}
