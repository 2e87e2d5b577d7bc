/*
 * Adds a HashMap from key to entry so lookups skip the parent's linear list scan. remove keeps the
 * list and the index in step.
 */
package collect;

import java.util.HashMap;

public final class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    public final HashMap<K, Entry<K, V>> index = new HashMap<>();

    public FastSafeIterableMap() {
    }

    @Override
    public final Entry<K, V> find(K key) {
        return index.get(key);
    }

    @Override
    public final V remove(K key) {
        V v = super.remove(key);
        index.remove(key);
        return v;
    }
}
