/*
 * Exposes asynchronous lookups of an auth token and an installation id as tasks.
 */
package app.installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsApi {
    Task getAuthTokenTask();

    Task<String> getId();
}
