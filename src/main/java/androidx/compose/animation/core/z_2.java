/*
 * Bundles unrelated single-method callbacks and string helpers into one class with no fields,
 * serving several interfaces at once. The static helpers build a zzbc from an int, or concatenate
 * numbers and strings through a StringBuilder. The instance methods turn a database cursor into a
 * list of built records, return their argument unchanged or a new sorted map, log the outcome of
 * an asynchronous report task and delete the report's file, and give a camera surface request a
 * surface backed by a detached texture. Each method works only on its arguments.
 */
package androidx.compose.animation.core;

import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

public final class z_2 implements y_2, androidx.compose.ui.graphics.colorspace.k_2, androidx.compose.runtime.w2_2, com.google.gson.internal.c_2, ia.k_2.a_2, Continuation, b0.p0_2.c_2 {
    public static zzbc c(int i) {
        zzay builder = new zzay();
        builder.zza(i);
        return builder.zzb();
    }

    /**
     * Appends to the caller's builder and returns its whole content, so earlier text in sb stays
     * in front; e.g. sb holding "a", i=5 and str="b" gives "a5b".
     */
    public static String e(int i, String str, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String f(long j, String str) {
        return new StringBuilder(str).append(j).toString();
    }

    /**
     * Returns the builder, not a string, so callers can keep appending; e.g. "w=", 3, ", h=", 4
     * and ")" build "w=3, h=4)".
     */
    public static StringBuilder g(int i, int i2, String str, String str2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public Object apply_2(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        // Column 1 is read as a string, column 2 as an int mapped through la.a_2.b, and column 3
        // as Base64 text. An empty cursor gives an empty list.
        while (cursor.moveToNext()) {
            ba.j_2.a_2 builder = ba.s_2.a();
            builder.b(cursor.getString(1));
            builder.c = la.a_2.b(cursor.getInt(2));
            String string = cursor.getString(3);
            // A null in column 3 leaves the byte field null instead of being decoded.
            builder.b = string == null ? null : Base64.decode(string, 0);
            arrayList.add(builder.a());
        }
        return arrayList;
    }

    @Override
    public float b(float f) {
        return f;
    }

    @Override
    public double h(double d) {
        return d;
    }

    @Override
    public Object i() {
        return new TreeMap();
    }

    @Override
    public Object then(Task task) {
        // A successful task returns true even when the file cannot be deleted. Only a failed task
        // returns false, after its exception is logged.
        if (task.isSuccessful()) {
            kc.t_2 report = (kc.t_2) task.getResult();
            String str = "Crashlytics report successfully enqueued to DataTransport: " + report.c();
            hc.f_2 logger = hc.f_2.a;
            logger.b(str);
            File file = report.b();
            // The report file is deleted only after the report was enqueued, so a failed enqueue
            // leaves it on disk.
            if (file.delete()) {
                logger.b("Deleted report file: " + file.getPath());
                return Boolean.TRUE;
            }
            logger.d("Crashlytics could not delete report file: " + file.getPath(), null);
            return Boolean.TRUE;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return Boolean.FALSE;
    }

    @Override
    public void d(SurfaceRequest surfaceRequest) {
        // The texture is created with name 0 and then detached from the GL context. Its buffer
        // size matches the width and height in surfaceRequest.b.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The surface and its texture both go to the l0.c_2 object passed alongside the surface.
        surfaceRequest.a(surface, rb.d_2.d(), new l0.c_2(surface, surfaceTexture));
    }
}
