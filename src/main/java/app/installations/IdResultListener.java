/*
 * Completes a pending String task from a persisted installation entry. This happens when the
 * entry's f() is UNREGISTERED, REGISTERED or REGISTER_ERROR, and the listener then returns true;
 * any other value returns false. Errors are not consumed.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.a_2;

public final class IdResultListener implements InstallationStateListener {
    public final TaskCompletionSource<String> taskSource;

    public IdResultListener(TaskCompletionSource<String> taskSource) {
        this.taskSource = taskSource;
    }

    public final boolean onInstallationEntry(a_2 persistedInstallationEntry) {
        if (persistedInstallationEntry.f() != PersistedInstallation.RegistrationStatus.UNREGISTERED && persistedInstallationEntry.f() != PersistedInstallation.RegistrationStatus.REGISTERED && persistedInstallationEntry.f() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
            return false;
        }
        // trySetResult does not throw if the task has already completed, so repeated matching
        // entries are harmless.
        this.taskSource.trySetResult(persistedInstallationEntry.b);
        return true;
    }

    /**
     * Returns false on every error and leaves the task untouched.
     */
    public final boolean onError(Exception exception) {
        return false;
    }
}
