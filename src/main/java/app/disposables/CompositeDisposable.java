/*
 * Groups disposables so they can all be disposed at once; after that, any further add disposes the
 * incoming item immediately instead of storing it. Each mutating method checks the volatile
 * disposed flag first without locking, then again inside a lock on this, which keeps add, delete
 * and dispose consistent under concurrency. dispose detaches the list while holding the lock and
 * disposes the entries after releasing it.
 */
package app.disposables;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlinx.coroutines.c0_2;

import rx.disposables.Disposable;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily on the first add and cleared to null on dispose. It is only read or changed
     * under the lock; dispose iterates the list only after detaching it.
     */
    public LinkedList disposables;
    public volatile boolean disposed;

    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed. The caller's item is disposed here
        // so it cannot outlive the container, and false shows it was not stored.
        disposable.dispose();
        return false;
    }

    public final boolean delete(Disposable disposable) {
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                LinkedList<Disposable> linkedList = this.disposables;
                if (linkedList != null && linkedList.remove(disposable)) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public final void dispose() {
        if (this.disposed) {
            return;
        }
        List list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            this.disposables = null;
        }
        if (list == null) {
            return;
        }
        // Dispose outside the lock and collect any failures
        ArrayList arrayList = null;
        for (Object next : list) {
            try {
                ((Disposable) next).dispose();
            } catch (Throwable th) {
                c0_2.x(th);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(th);
            }
        }
        // Every entry has been attempted before anything is thrown. A single failure is rethrown
        // through ExceptionHelper.wrapOrThrow, while two or more are wrapped together in one
        // CompositeException.
        if (arrayList != null) {
            if (arrayList.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
            }
            throw new CompositeException((List<Throwable>) arrayList);
        }
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Unlike delete, this also disposes the item, but only when it was present and actually
     * removed.
     */
    public final boolean remove(Disposable disposable) {
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }
}
