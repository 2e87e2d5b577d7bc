/*
 * Declares adding, deleting and removing a disposable, each reporting success as a boolean.
 */
package app.disposables;

import rx.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
