package androidx.constraintlayout.compose;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraDevice;
import android.text.TextUtils;
import androidx.camera.core.ImageCaptureException;
import app.dispatch4.ManagedResource;
import app.dispatch4.ScrollOffsetHolder;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;
import fd.StateListener;
import h0.StaggeredGridScrollAdapter;
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import kd.HostUtils;
import se.EventHolder;
import xb.FirebaseApp;

// Kinds of m_2 that nothing in the tree constructs, moved here unchanged from m_2.java.
final class m_2UncalledKinds {
    static Object kinds(int kind, Object e) {
        switch (kind) {
                case 0:
                    ((nk.ZeroArgAction) e).invoke();
                    return null;
                case 1:
                    ((ScrollOffsetHolder) e).reset();
                    return null;
                case 2:
                    ((com.google.android.material.timepicker.e_2) e).g();
                    return null;
                case 3:
                    {
                        com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) e;
                        Object lock = com.google.firebase.installations.a_2.m;
                        com.google.firebase.installations.local.a_2 installationEntry;
                        // Read the stored entry while holding both the in-process and the cross-process lock
                        synchronized (lock) {
                            FirebaseApp firebaseApp = installations.a_6;
                            firebaseApp.ensureActive();
                            // A null lock is tolerated, in which case only the in-process monitor
                            // guards the read.
                            androidx.compose.foundation.gestures.u_2 processLock = androidx.compose.foundation.gestures.u_2.a(firebaseApp.context);
                            try {
                                installationEntry = installations.c.c();
                            } finally {
                                if (processLock != null) {
                                    processLock.d();
                                }
                            }
                        }
                        com.google.firebase.installations.local.a_2 updatedEntry;
                        try {
                            if (false) {
                                throw (FirebaseInstallationsException) null;
                            }
                            // Errored or unregistered entries always go through f; any other entry
                            // is refreshed through c only when d.a accepts it, otherwise nothing
                            // is written.
                            if (installationEntry.f() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR
                                    && installationEntry.f() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                                if (!installations.d.a(installationEntry)) {
                                    return null;
                                }
                                updatedEntry = installations.c(installationEntry);
                            } else {
                                updatedEntry = installations.f(installationEntry);
                            }
                        } catch (FirebaseInstallationsException exception) {
                            installations.g(exception);
                            return null;
                        }
                        // The write-back takes the same two locks as the read, so readers never
                        // see a half-written entry.
                        synchronized (lock) {
                            FirebaseApp firebaseApp = installations.a_6;
                            firebaseApp.ensureActive();
                            androidx.compose.foundation.gestures.u_2 processLock = androidx.compose.foundation.gestures.u_2.a(firebaseApp.context);
                            try {
                                installations.c.b(updatedEntry);
                            } finally {
                                if (processLock != null) {
                                    processLock.d();
                                }
                            }
                        }
                        // Notify listeners when the id changed
                        synchronized (installations) {
                            // TextUtils.equals treats two null ids as equal, so a null-to-null
                            // update notifies no one.
                            if (installations.k.size() != 0 && !TextUtils.equals(installationEntry.b, updatedEntry.b)) {
                                for (StateListener listener : (HashSet<StateListener>) installations.k) {
                                    listener.onChanged();
                                }
                            }
                        }
                        // The cached id is only replaced by a registered entry's id.
                        if (updatedEntry.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
                            String str = updatedEntry.b;
                            synchronized (installations) {
                                installations.j = str;
                            }
                        }
                        if (updatedEntry.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
                            installations.g(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
                        } else {
                            PersistedInstallation.RegistrationStatus registrationStatus = updatedEntry.c;
                            // An entry that came back not generated or awaiting migration means
                            // the server rejected the id, so callers get an IOException instead of
                            // the entry.
                            if (registrationStatus != PersistedInstallation.RegistrationStatus.NOT_GENERATED
                                    && registrationStatus != PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
                                installations.h(updatedEntry);
                            } else {
                                installations.g(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                            }
                        }
                        return null;
                    }
                case 4:
                    {
                        StaggeredGridScrollAdapter staggeredGridScrollAdapter = (StaggeredGridScrollAdapter) e;
                        // Callbacks are cleared and the adapter released before failing, so it
                        // ends up released even though this task throws.
                        staggeredGridScrollAdapter.clearCallbacks();
                        staggeredGridScrollAdapter.release();
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                case 5:
                    {
                        HostUtils hostUtils = (HostUtils) e;
                        // Holding the set's monitor keeps code synchronized on it from changing
                        // the values mid-join.
                        synchronized (hostUtils.values) {
                            SharedPreferences.Editor editorEdit = hostUtils.prefs.edit();
                            String str2 = hostUtils.key;
                            StringBuilder sb = new StringBuilder();
                            // Every value is followed by the separator, so "a" and "b" with ","
                            // store "a,b,".
                            for (String value : hostUtils.values) {
                                sb.append(value);
                                sb.append(hostUtils.separator);
                            }
                            // commit writes synchronously, so this thread blocks until the
                            // preferences reach disk.
                            editorEdit.putString(str2, sb.toString()).commit();
                        }
                        return null;
                    }
                case 7:
                    ((ManagedResource) e).close();
                    return null;
                case 8:
                    for (EventHolder.Listener listener : (ArrayList<EventHolder.Listener>) ((EventHolder) e).listeners) {
                        listener.onEvent();
                    }
                    return null;
        }
        return null;
    }
}
