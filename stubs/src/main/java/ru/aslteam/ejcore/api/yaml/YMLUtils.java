// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.yaml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file read through snakeyaml, addressed by dotted paths ("display.lore"). Every set is
 * written to the file at once; a section shares its file's data.
 */
public class YMLUtils {
    private final File file;
    private Map<String, Object> root;
    private Map<String, Object> section;

    public YMLUtils(File file) {
        this.file = file;
        load();
    }

    private YMLUtils(File file, Map<String, Object> root, Map<String, Object> section) {
        this.file = file;
        this.root = root;
        this.section = section;
    }

    /** Reads the file again; a missing or empty file reads as no keys. */
    @SuppressWarnings("unchecked")
    public void load() {
        Object data = null;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                data = new Yaml().load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        root = section = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
    }

    protected void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object node = section;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** The keys of this level; only the top level is served, whatever deep asks. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : section.keySet()) keys.add(String.valueOf(key));
        return keys;
    }

    @SuppressWarnings("unchecked")
    public YMLUtils getSection(String path) {
        Object node = get(path);
        return node instanceof Map ? new YMLUtils(file, root, (Map<String, Object>) node) : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** The value as text, or null when the path is missing. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    /** A missing value gives the default, which save also writes into the file. */
    private Object get(String path, Object def, boolean save) {
        Object value = get(path);
        if (value != null) return value;
        if (save) set(path, def);
        return def;
    }

    public String getString(String path, String def, boolean save) {
        return String.valueOf(get(path, def, save));
    }

    public boolean getBoolean(String path, boolean def, boolean save) {
        return Boolean.parseBoolean(String.valueOf(get(path, def, save)));
    }

    public double getDouble(String path, double def, boolean save) {
        return Double.parseDouble(String.valueOf(get(path, def, save)));
    }

    /** The lines of a list, empty when the path is missing. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object values = get(path);
        if (values instanceof List) {
            for (Object value : (List<?>) values) list.add(String.valueOf(value));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = section;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new LinkedHashMap<String, Object>());
            node = (Map<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], value);
        save();
    }
}
