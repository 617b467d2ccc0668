// Stand-in for Minecraft (not the game's code): a text, literal or looked up by its translation key.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** The one formatting that this stand-in keeps. */
    public ChatFormatting getStyle() {
        return style;
    }

    public String getString() {
        return translatable ? Language.getOrDefault(text) : text;
    }
}
