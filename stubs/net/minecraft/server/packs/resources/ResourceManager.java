// Stand-in for Minecraft's resource manager: the JSON files under data/<namespace>/<folder>/ of the
// classpath folders, as the data packs would provide them: first the vanilla pack (the stand-in's
// own vanilla/data/), then the mods' data/.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private static final List<String> PACKS = List.of("vanilla/data", "data");

    private ResourceManager() {
    }

    /** Each id (namespace:path without ".json") with its files, one per pack and folder that has it. */
    public static Map<ResourceLocation, List<JsonElement>> listResources(String folder) {
        // Ids come back without the folder and ".json", with each pack's parsed JSON; the game's
        // listResources keeps the full file path as the id and returns unparsed resources.
        Map<ResourceLocation, List<JsonElement>> out = new TreeMap<>();
        try {
            for (String pack : PACKS) {
                Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(pack);
                while (roots.hasMoreElements()) {
                    // Path.of works only for directory roots, so a pack inside a jar throws here,
                    // though the game reads such packs.
                    readFolder(Path.of(roots.nextElement().toURI()), folder, out);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void readFolder(Path data, String folder, Map<ResourceLocation, List<JsonElement>> out) throws IOException {
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path base = ns.resolve(folder);
                if (!Files.isDirectory(base)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        String path = base.relativize(file).toString().replace('\\', '/');
                        try (InputStream in = Files.newInputStream(file)) {
                            add(out, ns.getFileName().toString(), path, in);
                        }
                    }
                }
            }
        }
    }

    private static void add(Map<ResourceLocation, List<JsonElement>> out, String namespace, String path, InputStream in) {
        JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path.substring(0, path.length() - ".json".length()));
        out.computeIfAbsent(id, k -> new ArrayList<>()).add(json);
    }
}
