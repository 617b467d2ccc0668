// Stand-in for Minecraft's client (not the game's code): the en_us texts of the loaded namespaces.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public final class Language {
    private static final Map<String, String> STORAGE = new HashMap<>();

    /** Reads assets/<namespace>/lang/en_us.json from the classpath, when the namespace has one. */
    public static void load(String namespace) throws IOException {
        // Only en_us is read here, while Minecraft also loads the selected language.
        try (InputStream stream = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (stream != null) {
                JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> STORAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
    }

    public static String getOrDefault(String key) {
        return STORAGE.getOrDefault(key, key);
    }
}
