// The example, and the stand-in for Fabric Loader's part (not Fabric's code): loads the mods on the
// classpath as Fabric does, shows what they registered, then plays a short scene in a stand-in level.
package example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

public final class Main {
    private static boolean loaded;

    /**
     * Once a run: for each fabric.mod.json, creates its main entrypoints and calls them, then its client
     * ones; then the client reads the en_us texts of minecraft and of each mod.
     */
    public static synchronized void loadMods() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        Language.load("minecraft");
        for (String side : new String[]{"main", "client"}) {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod;
                try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                // Fabric also accepts entrypoints written as objects with a value, and mods with
                // no entrypoints block or no array for this side; here each entry must be a plain
                // class-name string, and a missing block or side array stops loading with an
                // exception.
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    // Only the no-argument constructor is used; Fabric's default adapter also
                    // accepts a static field or method written as Class::member.
                    Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                    if (side.equals("main")) {
                        ((ModInitializer) instance).onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
                if (side.equals("client")) {
                    Language.load(mod.get("id").getAsString());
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

        ServerLevel level = new ServerLevel(0);
        Player player = new Player(level);
        ServerPlayerGameMode gameMode = new ServerPlayerGameMode(level, player);
        Inventory inventory = player.getInventory();
        BlockHitResult hit = new BlockHitResult(new BlockPos(0, 0, 0), Direction.UP);
        for (Identifier id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            System.out.println("creative tab \"" + tab.getDisplayName().getString() + "\", icon "
                    + tab.getIconItem().getItem().getName().getString() + ", items:");
            List<ItemStack> items = tab.getDisplayItems();
            for (ItemStack stack : items) {
                System.out.println("  " + stack.getItem().getName().getString());
            }
            for (ItemStack stack : List.of(items.get(0), items.get(items.size() - 1))) {
                System.out.println("tooltip: " + stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)
                        .stream().map(Component::getString).toList());
            }
            inventory.setItem(0, items.get(0));
        }
        System.out.println("place " + player.getMainHandItem() + " at " + hit.blockPos() + ": "
                + gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND, hit)
                + ", facing " + level.getBlockState(hit.blockPos()).getValue(BlockStateProperties.HORIZONTAL_FACING));

        inventory.setItem(0, new ItemStack(Items.WHEAT_SEEDS));
        System.out.println("right-click holding " + player.getMainHandItem() + ": "
                + gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND, hit)
                + ", open menu: " + player.containerMenu.getClass().getSimpleName());

        AbstractContainerMenu menu = player.containerMenu;
        Component title = ((MenuProvider) level.getBlockEntity(hit.blockPos())).getDisplayName();
        AbstractContainerScreen<?> screen = MenuScreens.create(menu.getType(), menu.containerId, inventory, title);
        BufferedImage image = new BufferedImage(264, 186, BufferedImage.TYPE_INT_ARGB);
        screen.init(image.getWidth(), image.getHeight());
        screen.extractRenderState(new GuiGraphicsExtractor(image), 0, 0, 0);
        File png = new File("target", "seedglass_incubator_screen.png");
        ImageIO.write(image, "png", png);
        System.out.println("the client opens " + screen.getClass().getSimpleName() + " \"" + title.getString()
                + "\", drawn to " + png.getAbsolutePath());

        menu.quickMoveStack(player, menu.slots.size() - 9);
        System.out.println("shift-click the seeds from the hotbar: seed slot holds " + menu.slots.get(0).getItem());

        for (int tick = 0; tick < 600; tick++) {
            level.tickBlockEntities();
        }
        System.out.println("after 600 ticks, product slots: " + menu.slots.subList(2, 29).stream()
                .map(Slot::getItem).filter(stack -> !stack.isEmpty()).toList());

        player.setShiftKeyDown(true);
        System.out.println("sneak and right-click with an empty hand: "
                + gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND, hit) + ", \""
                + player.messages.get(0).getString() + "\", hotbar holds " + player.getMainHandItem());

        gameMode.destroyBlock(hit.blockPos());
        System.out.println("break it: air again " + (level.getBlockState(hit.blockPos()).getBlock() == Blocks.AIR)
                + ", items in the world: " + level.droppedItems);
    }
}
