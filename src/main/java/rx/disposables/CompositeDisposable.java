/*
 * Container that collects Disposables so they can be disposed together, with add, delete, clear
 * and dispose checking the volatile disposed flag first and again under the object lock. clear and
 * dispose detach the current set under the lock and dispose its members outside it. After dispose
 * the container stays disposed, and every later add disposes its argument at once.
 */
package rx.disposables;

import app.disposables.DisposableContainer;
import functions.ObjectHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.c0_2;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public OpenHashSet<Disposable> disposables;
    public volatile boolean disposed;

    /**
     * Disposes every Disposable entry in the set, skipping null slots and other objects, and keeps
     * going after failures, passing each one to c0_2.x and collecting it. After the loop, a single
     * failure is thrown as what ExceptionHelper.a returns for it, and two or more are thrown
     * together as a CompositeException; a null set does nothing.
     */
    public static void disposeAll(OpenHashSet openHashSet) {
        if (openHashSet != null) {
            List list = null;
            for (Object obj : openHashSet.d) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Throwable th) {
                        c0_2.x(th);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(th);
                    }
                }
            }
            if (list != null) {
                if (list.size() != 1) {
                    throw new CompositeException(list);
                }
                throw ExceptionHelper.a((Throwable) list.get(0));
            }
        }
    }

    @Override
    public final boolean add(Disposable disposable) {
        // The flag is checked once without the lock and again inside it, because dispose may run
        // between the two checks on another thread.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet set = this.disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        // power-of-two capacity of 16 with a 0.75 load factor
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        // Worked numbers: numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 =
                        // 16; field a gets 15, c gets 12 and d gets a 16-slot array.
                        set.a = capacity - 1;
                        set.c = (int) (0.75F * capacity);
                        set.d = new Object[capacity];
                        this.disposables = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        // A disposed container does not keep the item: it is disposed at once, and false tells the
        // caller that it was not added.
        disposable.dispose();
        return false;
    }

    /**
     * Unlike dispose, leaves disposed false, so later adds start a new set.
     */
    public final void clear() {
        if (this.disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            set = this.disposables;
            this.disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public final boolean delete(Disposable disposable) {
        // Removal here never disposes the item; remove adds that step.
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                OpenHashSet<Disposable> set = this.disposables;
                if (set != null) {
                    Object[] keys = set.d;
                    int mask = set.a;
                    // open-addressing lookup using golden-ratio hashing and linear probing
                    int hash = disposable.hashCode() * -1640531527;
                    // Example: hashCode 1 gives hash 0x9E3779B9; XOR with its top half leaves low
                    // bits 0xE78E, and masking with 15 starts the search at slot 14.
                    int index = (hash ^ hash >>> 16) & mask;
                    Object current = keys[index];
                    if (current != null) {
                        if (!current.equals(disposable)) {
                            Object next;
                            do {
                                // Probing moves one slot at a time and wraps from the last slot to
                                // 0; reaching an empty slot means the item is absent.
                                index = index + 1 & mask;
                                next = keys[index];
                                if (next == null) {
                                    return false;
                                }
                            } while (!next.equals(disposable));
                            set.b(keys, index, mask);
                        } else {
                            set.b(keys, index, mask);
                        }
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Set before the set is detached, so any add that takes the lock afterwards disposes
            // its argument instead of storing it.
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Disposes the item only when delete found and removed it, so an item that isn't in the
     * container is left untouched.
     */
    @Override
    public final boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
