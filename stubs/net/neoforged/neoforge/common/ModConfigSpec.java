// Stand-in for NeoForge's ModConfigSpec: a list of commented sections and boolean keys kept in a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ModConfigSpec {

    /** Section path -> comment (null when the section has none), in push order. */
    private final Map<List<String>, String> sections;
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(Map<List<String>, String> sections, List<ConfigValue<?>> values) {
        this.sections = sections;
        this.values = values;
        for (ConfigValue<?> value : values) value.spec = this;
    }

    /**
     * Host hook: binds the spec to a TOML file. A missing file is created with every section, key,
     * default value and comment; an existing one is read, and keys that are missing or hold a value
     * of the wrong type get their default and the file is written back. Later save() calls write here.
     */
    public synchronized void load(Path path) {
        boolean existed = Files.exists(path);
        if (!existed) {
            try {
                Path parent = path.toAbsolutePath().getParent();
                if (parent != null) Files.createDirectories(parent);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot create the folder of config " + path, e);
            }
        }

        CommentedFileConfig config = CommentedFileConfig.builder(path, TomlFormat.instance())
                .charset(StandardCharsets.UTF_8)
                .preserveInsertionOrder()
                .sync()
                .build();
        if (existed) config.load();

        boolean corrected = !existed;
        for (Map.Entry<List<String>, String> section : sections.entrySet()) {
            List<String> sectionPath = section.getKey();
            if (!(config.get(sectionPath) instanceof CommentedConfig)) {
                config.set(sectionPath, config.createSubConfig());
                corrected = true;
            }
            corrected |= putComment(config, sectionPath, section.getValue());
        }
        for (ConfigValue<?> value : values) {
            Object stored = config.get(value.path);
            if (value.accepts(stored)) {
                value.take(stored);
            } else {
                config.set(value.path, value.defaultValue);
                value.take(value.defaultValue);
                corrected = true;
            }
            corrected |= putComment(config, value.path, value.comment);
        }

        CommentedFileConfig old = file;
        file = config;
        if (old != null) old.close();
        if (corrected) config.save();
    }

    /** Sets the comment of an entry; true when it differed from what the file had. */
    private static boolean putComment(CommentedConfig config, List<String> path, String comment) {
        String current = config.getComment(path);
        if (comment == null ? current == null : comment.equals(current)) return false;
        if (comment == null) config.removeComment(path);
        else config.setComment(path, comment);
        return true;
    }

    private synchronized void write(List<String> path, Object value) {
        if (file != null) file.set(path, value);
    }

    private synchronized void save() {
        if (file != null) file.save();
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Class<T> type;
        private ModConfigSpec spec;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Class<T> type) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.type = type;
            this.value = defaultValue;
        }

        private boolean accepts(Object stored) {
            return type.isInstance(stored);
        }

        private void take(Object stored) {
            value = type.cast(stored);
        }

        /** The value read from the file, or the default before the file is loaded. */
        public T get() {
            return value;
        }

        /** Changes the value in memory; save() writes it to the file. */
        public void set(T newValue) {
            value = newValue;
            if (spec != null) spec.write(path, newValue);
        }

        /** Writes the whole config file back (nothing to write before the file is loaded). */
        public void save() {
            if (spec != null) spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, Boolean.class);
        }
    }

    public static class Builder {
        private final Map<List<String>, String> sections = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        /** Comment for the next push or define. */
        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        /** Opens a section; the keys defined until the matching pop go into it. */
        public Builder push(String name) {
            currentPath.add(name);
            sections.put(List.copyOf(currentPath), takeComment());
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalStateException("pop() without a matching push()");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            for (ConfigValue<?> value : values) {
                if (value.path.equals(path)) throw new IllegalStateException("Config key defined twice: " + String.join(".", path));
            }
            BooleanValue value = new BooleanValue(List.copyOf(path), defaultValue, takeComment());
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config section not closed with pop(): " + String.join(".", currentPath));
            }
            return new ModConfigSpec(new LinkedHashMap<>(sections), List.copyOf(values));
        }

        private String takeComment() {
            String comment = pendingComment;
            pendingComment = null;
            return comment;
        }
    }
}
