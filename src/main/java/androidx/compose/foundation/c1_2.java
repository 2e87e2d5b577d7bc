/*
 * Groups stateless callbacks for several interfaces: a consumer that drops the error it gets, a
 * serializer that turns a report into UTF-8 bytes, a capture result check, a text transform that
 * pairs the text with a fixed offset mapping, and a factory for insertion-ordered maps. Two static
 * helpers add zzlm.zzz(i) to two ints, and append a converted long and a suffix to a builder.
 */
package androidx.compose.foundation;

import android.hardware.camera2.TotalCaptureResult;

import com.google.android.gms.internal.measurement.zzlm;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;

public final class c1_2 implements androidx.compose.ui.text.input.j0_2, com.google.gson.internal.c_2, y9.e_2, v.u_2.f_2.a_2, io.reactivex.functions.Consumer {
    public static int c(int i, int i2, int i3) {
        return zzlm.zzz(i) + i2 + i3;
    }

    public static void d(long j, String str, StringBuilder sb) {
        sb.append((Object) androidx.compose.ui.graphics.g0_2.i(j));
        sb.append(str);
    }

    @Override
    public void accept(Object obj) {
        // The throwable is cast and then dropped, so errors reaching this consumer are neither
        // logged nor rethrown.
        Throwable error = (Throwable) obj;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
    }

    @Override
    public Object apply_2(Object obj) {
        nc.f0_2 report = (nc.f0_2) obj;
        rc.a_2.b.getClass();
        // oc.a_2.a turns the report into a string, which is then encoded as UTF-8 bytes.
        return oc.a_2.a.d(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public boolean a(TotalCaptureResult totalCaptureResult) {
        // Delegates the capture check to v.u_2.b with the flag false.
        return v.u_2.b(totalCaptureResult, false);
    }

    @Override
    public androidx.compose.ui.text.input.i0_2 b(androidx.compose.ui.text.AnnotatedString text) {
        return new androidx.compose.ui.text.input.i0_2(text, androidx.compose.ui.text.input.u_2.a_2.a);
    }

    @Override
    public Object i() {
        return new LinkedHashMap();
    }
}
