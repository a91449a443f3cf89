// Stand-in for MMKV (com.tencent.mmkv), a key-value store that needs its native library.
// Plain-Java store: one file per id under <filesDir>/mmkv/<id>.properties, rewritten on each change.
// The crypt key and the process mode are accepted and not used.
// It is also a SharedPreferences and its own Editor, as callers use it that way. The one-letter
// members (c, e, g, h) are the names the code calls for decodeLong/decodeString/encode.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    private static File rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        synchronized (instances) {
            File dir = new File(context.getFilesDir(), "mmkv");
            dir.mkdirs();
            if (rootDir == null || !rootDir.equals(dir)) {
                rootDir = dir;
                instances.clear();
            }
            return dir.getAbsolutePath();
        }
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID + ".properties"));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    // ---- MMKV API ----

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        int count = 0;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object v = entry.getValue();
            if (entry.getKey() == null || v == null) {
                continue;
            }
            if (v instanceof Set) {
                v = new LinkedHashSet<>(castSet(v));
            }
            // A value of any type other than String, Integer, Long, Float, Boolean or a set is
            // kept as is in memory, but encodeValue writes it with the string tag. A Double from
            // the preferences therefore reads back as a String after a reload, while MMKV itself
            // imports a Double as a double.
            values.put(entry.getKey(), v);
            count++;
        }
        save();
        return count;
    }

    // ---- one-letter names the code calls ----

    /** decodeLong */
    public long c(String key, long defaultValue) {
        return decodeLong(key, defaultValue);
    }

    /** decodeString */
    public String e(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    /** encode(long) */
    public boolean g(String key, long value) {
        return encode(key, value);
    }

    /** encode(String) */
    public boolean h(String key, String value) {
        return encode(key, value);
    }

    // ---- SharedPreferences ----

    @Override
    public synchronized Map<String, ?> getAll() {
        // Returns a copy of every stored entry, whereas MMKV's own getAll throws
        // UnsupportedOperationException and points callers to allKeys, because its stored values
        // carry no type.
        return new HashMap<>(values);
    }

    @Override
    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    @Override
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = values.get(key);
        return v instanceof Set ? new LinkedHashSet<>(castSet(v)) : defValues;
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implemented in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implemented in MMKV");
    }

    // ---- SharedPreferences.Editor (each change is written at once) ----

    @Override
    public Editor putString(String key, String value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        put(key, values == null ? null : new LinkedHashSet<>(values));
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor remove(String key) {
        put(key, null);
        return this;
    }

    @Override
    public synchronized Editor clear() {
        values.clear();
        save();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }

    // ---- storage ----

    private synchronized boolean put(String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> castSet(Object v) {
        return (Set<String>) v;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            return;
        }
        for (String key : props.stringPropertyNames()) {
            Object v = decodeValue(props.getProperty(key));
            if (v != null) {
                values.put(key, v);
            }
        }
    }

    private boolean save() {
        Properties props = new Properties();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            props.setProperty(entry.getKey(), encodeValue(entry.getValue()));
        }
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            props.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }

    // A value is stored as a type letter, ':' and its text. A string set is stored as its entries,
    // each written as length ':' text.
    private static String encodeValue(Object v) {
        if (v instanceof String) {
            return "s:" + v;
        } else if (v instanceof Integer) {
            return "i:" + v;
        } else if (v instanceof Long) {
            return "l:" + v;
        } else if (v instanceof Float) {
            return "f:" + v;
        } else if (v instanceof Boolean) {
            return "b:" + v;
        } else if (v instanceof Set) {
            StringBuilder sb = new StringBuilder("S:");
            for (String s : castSet(v)) {
                sb.append(s.length()).append(':').append(s);
            }
            return sb.toString();
        }
        return "s:" + v;
    }

    private static Object decodeValue(String text) {
        if (text.length() < 2 || text.charAt(1) != ':') {
            return null;
        }
        String body = text.substring(2);
        try {
            switch (text.charAt(0)) {
                case 's':
                    return body;
                case 'i':
                    return Integer.parseInt(body);
                case 'l':
                    return Long.parseLong(body);
                case 'f':
                    return Float.parseFloat(body);
                case 'b':
                    return Boolean.parseBoolean(body);
                case 'S': {
                    Set<String> set = new LinkedHashSet<>();
                    int i = 0;
                    while (i < body.length()) {
                        int colon = body.indexOf(':', i);
                        int len = Integer.parseInt(body.substring(i, colon));
                        set.add(body.substring(colon + 1, colon + 1 + len));
                        i = colon + 1 + len;
                    }
                    return set;
                }
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
