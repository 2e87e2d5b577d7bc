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
        multipleFaultsChecker.enabledSubject.onNext(Boolean.FALSE);
        new AssistanceManager$doMultipleFaults$1$5$1(multipleFaultsChecker.faultCache);
    }
}
