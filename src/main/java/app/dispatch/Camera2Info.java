/*
 * Looks up the Camera2Info stored on a camera's q_2 implementation. A b0_2 camera yields null. A
 * d_2 wrapper whose field c is non-null gets a fresh Camera2Info that shares the same camera2Impl
 * but has an empty override list. Every other camera gets the stored instance itself.
 */
package app.dispatch;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Pair;

import androidx.camera.core.impl.a0_2;

import app.dispatch4.m_2;

import java.util.Collections;
import java.util.List;

import v.b0_2;
import v.q_2;

public final class Camera2Info {
    public q_2 camera2Impl;
    public List<Pair<CameraCharacteristics.Key, Object>> overrideCharacteristics;

    public static Camera2Info fromCameraInfo(m_2 camera) {
        if (camera instanceof b0_2) {
            return null;
        }
        // The casts here throw ClassCastException if the camera is not an a0_2 or its
        // implementation is not a q_2. The q_2 case is the one the o2.c_2.j call is given a flag
        // for.
        a0_2 implementation = ((a0_2) camera).getImplementation();
        o2.c_2.j("CameraInfo doesn't contain Camera2 implementation.", implementation instanceof q_2);
        Camera2Info info = ((q_2) implementation).c;
        if (camera instanceof androidx.camera.core.impl.d_2) {
            androidx.camera.core.impl.d_2 cameraInfoWrapper = (androidx.camera.core.impl.d_2) camera;
            if (cameraInfoWrapper.c != null) {
                q_2 impl = info.camera2Impl;
                List<Pair<CameraCharacteristics.Key, Object>> list = Collections.EMPTY_LIST;
                // A new object is built rather than the stored one being edited, so the shared
                // instance keeps its own override list.
                Camera2Info copy = new Camera2Info();
                copy.camera2Impl = impl;
                copy.overrideCharacteristics = list;
                return copy;
            }
            return info;
        }
        return info;
    }
}
