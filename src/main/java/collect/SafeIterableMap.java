/*
 * Keeps key-value entries in a doubly linked list from head to tail, with iterators that stay
 * valid when entries are removed while they run. Each call to iterator() registers the new
 * iterator as a weak-keyed remove listener. remove() notifies every registered listener before it
 * unlinks the entry, so each iterator can move its cursors off that node. Lookup walks the list
 * from head and compares keys with equals. equals, hashCode and toString all go through
 * iterator(), so each of them registers a listener too.
 */
package collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Both ends are null when the map is empty; remove updates them whenever it unlinks an end
     * node.
     */
    public Entry<K, V> head;
    public Entry<K, V> tail;
    /**
     * Weak keys let an iterator that is no longer referenced drop out of this set without being
     * unregistered.
     */
    public final WeakHashMap<RemoveListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    public int size = 0;

    public SafeIterableMap() {
    }

    /**
     * Returns the first entry whose key equals k, or null when none does or the list is empty. The
     * stored key is the receiver of equals.
     */
    public Entry<K, V> find(K k) {
        Entry<K, V> e = head;
        while (e != null) {
            if (e.key.equals(k)) break;
            e = e.next;
        }
        return e;
    }

    /**
     * Listeners are told before the links change, so an iterator can still read the removed node's
     * prev and next to step around it. Example: removing B from A<->B<->C sets A.next to C and
     * C.prev to A, while removing the only entry leaves head and tail null. Returns null both for
     * an absent key and for a stored null value.
     */
    public V remove(K k) {
        Entry<K, V> topInsert = find(k);
        if (topInsert == null) return null;
        size--;
        if (!listeners.isEmpty()) {
            for (RemoveListener<K, V> iter : listeners.keySet()) {
                iter.onEntryRemoved(topInsert);
            }
        }
        Entry<K, V> prev = topInsert.prev;
        if (prev != null) {
            prev.next = topInsert.next;
        } else {
            head = topInsert.next;
        }
        Entry<K, V> next = topInsert.next;
        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }
        topInsert.next = null;
        topInsert.prev = null;
        return topInsert.value;
    }

    /**
     * Entries are compared pairwise in list order from head, so the same pairs in a different
     * order are unequal. The last line is true only when both walks end together.
     */
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
        if (size != safeIterableMap.size) return false;
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = safeIterableMap.iterator();
        while (true) {
            EntryIterator entryIterator1 = (EntryIterator) iterator1;
            if (!entryIterator1.hasNext()) break;
            EntryIterator entryIterator2 = (EntryIterator) iterator2;
            if (!entryIterator2.hasNext()) break;
            Map.Entry next1 = (Map.Entry) entryIterator1.next();
            Object next2 = entryIterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) return false;
        }
        return !((EntryIterator) iterator1).hasNext() && !((EntryIterator) iterator2).hasNext();
    }

    /**
     * Sums the entry hashes, so the result ignores order; an empty map hashes to 0.
     */
    public final int hashCode() {
        Iterator it = iterator();
        int h = 0;
        while (((EntryIterator) it).hasNext()) {
            h += ((Map.Entry) ((EntryIterator) it).next()).hashCode();
        }
        return h;
    }

    /**
     * The iterator covers head through tail as they are now. Registering it as a listener is what
     * keeps it valid across removals.
     */
    public final Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator it = new AscendingIterator(head, tail);
        listeners.put(it, Boolean.FALSE);
        return it;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (((EntryIterator) iterator).hasNext()) {
            sb.append(((Map.Entry) ((EntryIterator) iterator).next()).toString());
            if (((EntryIterator) iterator).hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Key and value are final and setValue always throws; only the next and prev links change, and
     * remove is what rewires them.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> prev;

        public Entry(K k, V v) {
            key = k;
            value = v;
        }

        /**
         * Calls equals on this entry's own key and value, so both must be non-null here.
         */
        public final boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        public final K getKey() {
            return key;
        }

        public final V getValue() {
            return value;
        }

        public final int hashCode() {
            return value.hashCode() ^ key.hashCode();
        }

        public final V setValue(V object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public final String toString() {
            return key + "=" + value;
        }
    }

    /**
     * pending is the node next() returns next, and current is the last node the walk may return.
     * The constructor takes the start node first and the end node second.
     */
    public abstract static class EntryIterator<K, V> extends RemoveListener<K, V> implements Iterator {
        public Entry<K, V> current;
        public Entry<K, V> pending;

        public EntryIterator(Entry<K, V> entry, Entry<K, V> entry2) {
            current = entry2;
            pending = entry;
        }

        /**
         * If the removed node is both the end and the next node, nothing is left and both cursors
         * clear. If it is the end node, the end steps back one node. If it is the pending node,
         * pending moves forward, or clears when it was also the end or no end is left. Example:
         * walking A,B,C with pending B, removing B makes pending C, because B's links are still
         * intact during this call.
         */
        @Override
        public final void onEntryRemoved(Entry<K, V> entry) {
            Entry<K, V> entry2 = current;
            if (entry2 == entry && entry == pending) {
                pending = null;
                current = null;
            }
            if (current == entry) {
                current = prevNode(entry2);
            }
            if (pending == entry) {
                pending = (pending == current || current == null) ? null : nextNode(pending);
            }
        }

        @Override
        public final boolean hasNext() {
            return pending != null;
        }

        /**
         * Once the returned node is the end node, pending becomes null. The walk therefore stops
         * at the end fixed at creation, even if more nodes follow it later.
         */
        @Override
        public final Object next() {
            Entry<K, V> entry = pending;
            pending = (entry == current || current == null) ? null : nextNode(entry);
            return entry;
        }

        public abstract Entry<K, V> nextNode(Entry<K, V> entry);

        public abstract Entry<K, V> prevNode(Entry<K, V> entry);
    }

    public static abstract class RemoveListener<K, V> {
        public abstract void onEntryRemoved(Entry<K, V> entry);
    }

    /**
     * Steps forward through next links; prevNode uses prev, so a removed end node is replaced by
     * the node before it.
     */
    public static final class AscendingIterator<K, V> extends EntryIterator<K, V> {
        @Override
        public final Entry prevNode(Entry entry) {
            return entry.prev;
        }

        @Override
        public final Entry nextNode(Entry entry) {
            return entry.next;
        }

        public AscendingIterator(Entry entry, Entry entry2) {
            super(entry, entry2);
        }
    }

    /**
     * Walks the live list instead of a fixed range. initial means nothing has been returned yet,
     * and hasNext then only asks whether the map has a head.
     */
    public final class ListenerIterator extends RemoveListener<K, V> implements Iterator {
        public Entry<K, V> cursor;
        public boolean initial;

        public ListenerIterator() {
            initial = true;
        }

        /**
         * When the cursor node is removed, the cursor moves back to its predecessor. If it has
         * none, initial is set again, so the next call restarts from the current head.
         */
        @Override
        public final void onEntryRemoved(Entry<K, V> entry) {
            Entry<K, V> entry2 = cursor;
            if (entry == entry2) {
                cursor = entry2.prev;
                initial = cursor == null;
            }
        }

        @Override
        public final boolean hasNext() {
            boolean z = true;
            if (initial) {
                return head != null;
            }
            Entry<K, V> entry = cursor;
            if (entry == null || entry.next == null) {
                z = false;
            }
            return z;
        }

        /**
         * The first call returns head; each later call follows next from the cursor, giving null
         * once the cursor runs off the list.
         */
        @Override
        public final Object next() {
            if (initial) {
                initial = false;
                cursor = head;
            } else {
                Entry<K, V> entry = this.cursor;
                this.cursor = entry != null ? entry.next : null;
            }
            return cursor;
        }
    }

    /**
     * Mirror of AscendingIterator that steps through prev links, so it has to be built with the
     * tail as start and the head as end.
     */
    public static final class DescendingIterator<K, V> extends EntryIterator<K, V> {
        @Override
        public final Entry prevNode(Entry entry) {
            return entry.next;
        }

        @Override
        public final Entry nextNode(Entry entry) {
            return entry.prev;
        }

        public DescendingIterator(Entry entry, Entry entry2) {
            super(entry, entry2);
        }
    }
}
