/*
 * Receives installation entries and errors, with each method returning whether the listener
 * handled the event.
 */
package app.installations;

import com.google.firebase.installations.local.a_2;

public interface InstallationStateListener {
    boolean onError(Exception exception);

    boolean onInstallationEntry(a_2 persistedInstallationEntry);
}
