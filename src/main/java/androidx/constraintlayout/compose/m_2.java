/*
 * Runs one deferred action on a stored target, picked by an integer kind fixed at construction: it
 * finishes a wizard speed test, hands off to a kind-4 routine, or closes a camera device. Any
 * throwable from that action propagates unchanged, checked ones included.
 */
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

public final class m_2 implements Runnable {
    public final int c;
    public final Object e;

    /**
     * Fixes the kind at 4, so run takes the case 4 branch with the adapter as its target.
     */
    public m_2(StaggeredGridScrollAdapter staggeredGridScrollAdapter, ImageCaptureException exception) {
        this.c = 4;
        this.e = staggeredGridScrollAdapter;
    }

    /**
     * The kind i selects run's branch, and obj must match the type that branch casts to, or run
     * throws ClassCastException.
     */
    public m_2(Object obj, int i) {
        this.c = i;
        this.e = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.c) {
                case 6:
                    ((WizardFwaViewModel) this.e).onSpeedTestFinished();
                    return;
                case 4:
                    m_2UncalledKinds.kinds(this.c, this.e);
                    return;
                // Every kind except 6 and 4, such as 0, treats the target as a CameraDevice and
                // closes it.
                default:
                    ((CameraDevice) this.e).close();
                    return;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original object is thrown as-is.
        throw (T) thrown;
    }
}
