// Stand-in for Minecraft's language table: loads every assets/<namespace>/lang/en_us.json that
// the classpath holds for the namespaces it is asked about.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    private Language() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                load(roots.nextElement());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(URL assets) throws IOException {
        // Only directory roots are read, so a lang file packed inside a jar is skipped; the game's
        // language table also loads those.
        if (!"file".equals(assets.getProtocol())) {
            return;
        }
        java.io.File[] namespaces = new java.io.File(java.net.URI.create(assets.toString())).listFiles();
        if (namespaces == null) {
            return;
        }
        for (java.io.File ns : namespaces) {
            java.io.File lang = new java.io.File(ns, "lang/en_us.json");
            if (!lang.isFile()) {
                continue;
            }
            try (InputStream in = new java.io.FileInputStream(lang)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    table.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
