/*
 * Implements an immutable map whose keys and values alternate in one array, with an optional hash
 * table of key positions for lookups. The key, value and entry views are built over that same
 * array by offset, and get probes the table linearly. The table's element type is byte, short or
 * int, each with its own empty-slot marker.
 */
package ads.util;

import java.util.Map;
import java.util.Objects;

public final class HashedImmutableMap<K, V> extends FixedMap<K, V> {
    /**
     * The empty map has no table and size 0, so get returns null for every key.
     */
    public static final FixedMap<Object, Object> EMPTY = new HashedImmutableMap<>(null, new Object[0], 0);
    /**
     * Keys sit at even positions with their values right after, so a key at index i has its value
     * at i ^ 1. size counts pairs, not array slots.
     */
    public final transient Object[] entries;
    /**
     * Holds a byte[], short[] or int[] of key positions, or null, and get uses it only when size
     * is not 1.
     */
    public final transient Object table;
    public final transient int size;

    public HashedImmutableMap(Object table, Object[] entries, int size) {
        this.table = table;
        this.entries = entries;
        this.size = size;
    }

    public static IllegalArgumentException duplicateKeyException(
            Object key, Object value, Object[] entries, int index) {
        String keyStr = String.valueOf(key);
        String valueStr = String.valueOf(value);
        String otherKeyStr = String.valueOf(entries[index]);
        // index is the conflicting key's even position, so index ^ 1 is its value.
        String otherValueStr = String.valueOf(entries[index ^ 1]);
        // 39 is the length of the fixed text: 32 for the prefix, 1 for each equals sign and 5 for
        // " and ".
        return new IllegalArgumentException(
                new StringBuilder(
                                keyStr.length()
                                        + 39
                                        + valueStr.length()
                                        + otherKeyStr.length()
                                        + otherValueStr.length())
                        .append("Multiple entries with same key: ")
                        .append(keyStr)
                        .append("=")
                        .append(valueStr)
                        .append(" and ")
                        .append(otherKeyStr)
                        .append("=")
                        .append(otherValueStr)
                        .toString());
    }

    @Override
    public final FixedSet<Map.Entry<K, V>> createEntrySet() {
        return new EntrySetView<>(this, this.entries, this.size);
    }

    @Override
    public final FixedSet<K> createKeySet() {
        // Offset 0 picks the keys out of the alternating array, and offset 1 picks the values.
        return new KeySetView<>(this, new AlternatingArrayList(this.entries, 0, this.size));
    }

    @Override
    public final FixedCollection<V> createValues() {
        return (FixedCollection<V>) new AlternatingArrayList(this.entries, 1, this.size);
    }

    @Override
    public final V get(Object key) {
        Object table = this.table;
        Object[] entries = this.entries;
        int size = this.size;
        V value = null;
        // A null key is never looked up and yields null.
        if (key != null) {
            // A single entry is compared directly, without any table.
            if (size == 1) {
                Object firstKey = entries[0];
                Objects.requireNonNull(firstKey);
                if (firstKey.equals(key)) {
                    Object firstValue = entries[1];
                    Objects.requireNonNull(firstValue);
                    value = (V) firstValue;
                }
            } else if (table != null) {
                // Open-addressing probe; the table width depends on the number of entries.
                if (table instanceof byte[]) {
                    byte[] byteTable = (byte[]) table;
                    // Masking with length - 1 wraps slots only when the table length is a power of
                    // two. Example: with length 8, a smeared hash of 13 gives slot 5. If
                    // byteTable[5] is 2 and entries[2] equals the key, the value is entries[3];
                    // otherwise the probe moves on to slot 6.
                    int mask = byteTable.length - 1;
                    int hash = HashSmearing.smear(key.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        // The byte is read unsigned, so 255 marks an empty slot and ends the
                        // search with no match. The loop ends only when it reaches an empty slot
                        // or finds the key.
                        int index = byteTable[slot] & 255;
                        if (index == 255) {
                            break;
                        }
                        if (key.equals(entries[index])) {
                            value = (V) entries[index ^ 1];
                            break;
                        }
                        hash = slot + 1;
                    }
                } else if (table instanceof short[]) {
                    short[] shortTable = (short[]) table;
                    int mask = shortTable.length - 1;
                    int hash = HashSmearing.smear(key.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        // Casting to char reads the short unsigned, which makes 65535 the empty
                        // marker.
                        int index = (char) shortTable[slot];
                        if (index == 65535) {
                            break;
                        }
                        if (key.equals(entries[index])) {
                            value = (V) entries[index ^ 1];
                            break;
                        }
                        hash = slot + 1;
                    }
                } else {
                    int[] intTable = (int[]) table;
                    int mask = intTable.length - 1;
                    int hash = HashSmearing.smear(key.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        // Int tables mark empty slots with -1.
                        int index = intTable[slot];
                        if (index == -1) {
                            break;
                        }
                        if (key.equals(entries[index])) {
                            value = (V) entries[index ^ 1];
                            break;
                        }
                        hash = slot + 1;
                    }
                }
            }
        } 
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
