// Local stand-in for MMKV (com.tencent:mmkv), whose native library can't load on the JVM: a
// key-value store that keeps its typed values in memory and writes them all to one file
// (<files dir>/mmkv/mmkv.default) after every change, reading that file back at start.
package com.tencent.mmkv;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every value in an in-memory map, filled from the store file once when the instance is
 * built, and on each change rewrites the whole file through a temporary copy renamed over it,
 * unlike MMKV, which works on a memory-mapped file and appends its changes. Only the default
 * store, mmkv.default under the folder that initialize sets, can be opened here, with one cached
 * instance per path; there are no named or multi-process stores.
 */
public class MMKV {
    private static final String TAG = "MMKV";
    private static final byte T_STRING = 1, T_INT = 2, T_BOOL = 3, T_FLOAT = 4, T_LONG = 5,
            T_DOUBLE = 6, T_BYTES = 7, T_SET = 8;

    private static String rootDir;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the root folder to <files dir>/mmkv and returns it. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("MMKV: can't create " + dir);
        }
        synchronized (INSTANCES) {
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    /** The default instance; throws if initialize was not called, as MMKV does. */
    public static MMKV defaultMMKV() {
        synchronized (INSTANCES) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File f = new File(rootDir, "mmkv.default");
            MMKV kv = INSTANCES.get(f.getPath());
            if (kv == null) {
                kv = new MMKV(f);
                INSTANCES.put(f.getPath(), kv);
            }
            return kv;
        }
    }

    /** The shrunk name under which the app's code calls defaultMMKV. */
    public static MMKV h() {
        return defaultMMKV();
    }

    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value == null ? null : value.clone()); }
    public boolean encode(String key, Set<String> value) {
        return put(key, value == null ? null : new LinkedHashSet<>(value));
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public synchronized double decodeDouble(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public void removeValueForKey(String key) {
        synchronized (this) {
            if (values.remove(key) == null) return;
        }
        save();
    }

    private boolean put(String key, Object value) {
        if (key == null || key.isEmpty()) return false;
        synchronized (this) {
            if (value == null) values.remove(key); else values.put(key, value);
        }
        return save();
    }

    private synchronized void load() {
        if (!file.isFile()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                byte type = in.readByte();
                String key = in.readUTF();
                Object v;
                switch (type) {
                    case T_STRING: v = readLongString(in); break;
                    case T_INT: v = in.readInt(); break;
                    case T_BOOL: v = in.readBoolean(); break;
                    case T_FLOAT: v = in.readFloat(); break;
                    case T_LONG: v = in.readLong(); break;
                    case T_DOUBLE: v = in.readDouble(); break;
                    case T_BYTES: { byte[] b = new byte[in.readInt()]; in.readFully(b); v = b; break; }
                    case T_SET: {
                        int m = in.readInt();
                        Set<String> set = new LinkedHashSet<>();
                        for (int j = 0; j < m; j++) set.add(readLongString(in));
                        v = set;
                        break;
                    }
                    default: throw new IOException("bad type " + type);
                }
                values.put(key, v);
            }
        } catch (IOException e) {
            Log.w(TAG, "can't read " + file + ", starting empty", e);
            values.clear();
        }
    }

    /** Writes every value to a temporary file and renames it over the store. */
    private synchronized boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                byte type = v instanceof String ? T_STRING : v instanceof Integer ? T_INT
                        : v instanceof Boolean ? T_BOOL : v instanceof Float ? T_FLOAT
                        : v instanceof Long ? T_LONG : v instanceof Double ? T_DOUBLE
                        : v instanceof byte[] ? T_BYTES : T_SET;
                out.writeByte(type);
                out.writeUTF(e.getKey());
                switch (type) {
                    case T_STRING: writeLongString(out, (String) v); break;
                    case T_INT: out.writeInt((Integer) v); break;
                    case T_BOOL: out.writeBoolean((Boolean) v); break;
                    case T_FLOAT: out.writeFloat((Float) v); break;
                    case T_LONG: out.writeLong((Long) v); break;
                    case T_DOUBLE: out.writeDouble((Double) v); break;
                    case T_BYTES: out.writeInt(((byte[]) v).length); out.write((byte[]) v); break;
                    default: {
                        @SuppressWarnings("unchecked") Set<String> set = (Set<String>) v;
                        out.writeInt(set.size());
                        for (String s : set) writeLongString(out, s);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "can't write " + tmp, e);
            return false;
        }
        return tmp.renameTo(file);
    }

    private static void writeLongString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readLongString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}
