/*
 * Completes a pending TokenResult task from an installation entry whose f() is REGISTERED and
 * whose token the validator does not consider expired. On error it fails the task instead.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.a_2;

public final class TokenResultListener implements InstallationStateListener {
    public final TokenValidator validator;
    public final TaskCompletionSource<TokenResult> taskSource;

    public TokenResultListener(TokenValidator validator, TaskCompletionSource<TokenResult> taskSource) {
        this.validator = validator;
        this.taskSource = taskSource;
    }

    public final boolean onInstallationEntry(a_2 persistedInstallationEntry) {
        // Any other status, or an expired token, returns false and leaves the task uncompleted.
        if (persistedInstallationEntry.f() != PersistedInstallation.RegistrationStatus.REGISTERED || this.validator.isTokenExpired(persistedInstallationEntry)) {
            return false;
        }
        // isTokenExpired already treats a null or empty d as expired, so d is non-empty by the
        // time control reaches here.
        String token = persistedInstallationEntry.d;
        if (token == null) {
            throw new NullPointerException("Null token");
        }
        AuthTokenResult result = new AuthTokenResult(token, persistedInstallationEntry.f, persistedInstallationEntry.g);
        // Unlike trySetResult, setResult throws if the task is already complete, so this path
        // expects to be the only one completing it.
        this.taskSource.setResult(result);
        return true;
    }

    public final boolean onError(Exception exception) {
        // trySetException ignores a task that has already completed, and returning true marks the
        // error as handled.
        this.taskSource.trySetException(exception);
        return true;
    }
}
