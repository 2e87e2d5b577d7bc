/*
 * Runs as an RxJava Action that first emits Boolean.FALSE through the subject returned by the
 * checker's getEnabledSubject, then builds the nested holder over the checker's fault cache. The
 * checker is set once by the constructor and read on every run, and the holder keeps only the
 * cache reference passed to it.
 */
package it.ixdevex.centoottantasette.data.assistance;

import io.reactivex.functions.Action;
import app.faults.MultipleFaultsChecker;

public final class MultipleFaultsNotifier implements Action {
    public final MultipleFaultsChecker state;

    public MultipleFaultsNotifier(MultipleFaultsChecker multipleFaultsChecker) {
        this.state = multipleFaultsChecker;
    }

    @Override
    public final void run() {
        MultipleFaultsChecker multipleFaultsChecker = this.state;
        // This emission comes before the holder is built, so subscribers get the false value ahead
        // of anything done with the cache.
        multipleFaultsChecker.getEnabledSubject().onNext(Boolean.FALSE);
        new AssistanceManager$doMultipleFaults$1$5$1(multipleFaultsChecker.getFaultCache());
    }

    /**
     * The lambda of the checker's doMultipleFaults (named after AssistanceManager) that run() builds
     * over the fault cache; nothing invokes it.
     */
    static final class AssistanceManager$doMultipleFaults$1$5$1 {
        /**
         * Same CompositeDisposable reference that run() took from the checker; the constructor
         * only assigns it.
         */
        final io.reactivex.disposables.CompositeDisposable faultCache;

        AssistanceManager$doMultipleFaults$1$5$1(io.reactivex.disposables.CompositeDisposable faultCache) {
            this.faultCache = faultCache;
        }
    }
}
