/*
 * Zero-argument factory that returns one of ten results chosen by c, which is fixed at
 * construction. The results are state holders, null, an a7_2 built from fifteen t1.c0_2 fields
 * listed twice in the same order, a unit value, a disk cache sized from the total size of its
 * volume, or a value from tf.b_2. Any c outside 0 to 9 returns the unit value.
 */
package androidx.compose.foundation;

import android.os.StatFs;

import androidx.compose.material3.a7_2;

import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment;

import java.io.File;

public final class n1_2 implements kotlin.jvm.functions.Function0 {
    public final int c;

    public n1_2(int i) {
        this.c = i;
    }

    @Override
    public final Object invoke() {
        switch (this.c) {
            case 0:
                return new u1_2(0);
            case 1:
                androidx.compose.runtime.t0_2 ignored = androidx.compose.foundation.text.selection.j0_2.a;
                return null;
            case 2:
                return new a7_2(t1.c0_2.d, t1.c0_2.e, t1.c0_2.f, t1.c0_2.g, t1.c0_2.h, t1.c0_2.i, t1.c0_2.m, t1.c0_2.n, t1.c0_2.o, t1.c0_2.a, t1.c0_2.b, t1.c0_2.c, t1.c0_2.j, t1.c0_2.k, t1.c0_2.l, t1.c0_2.d, t1.c0_2.e, t1.c0_2.f, t1.c0_2.g, t1.c0_2.h, t1.c0_2.i, t1.c0_2.m, t1.c0_2.n, t1.c0_2.o, t1.c0_2.a, t1.c0_2.b, t1.c0_2.c, t1.c0_2.j, t1.c0_2.k, t1.c0_2.l);
            case 3:
                return kotlin.Unit.INSTANCE;
            case 4:
                coil3.disk.a_2.a_3 builder = new coil3.disk.a_2.a_3();
                lm.t_2 directory = lm.h_2.e.g("coil3_disk_cache");
                double maxSizePercent = builder.b;
                long maxSize = 0;
                // A share of 0 or below skips the volume lookup and leaves maxSize at 0.
                if (maxSizePercent > 0.0d) {
                    // Size the cache as a share of the volume, kept within the builder's bounds
                    try {
                        File file = directory.toFile();
                        // mkdir makes sure the path exists before StatFs reads it. Its result is
                        // not checked, so a directory that already exists is fine.
                        file.mkdir();
                        StatFs statFs = new StatFs(file.getAbsolutePath());
                        // Total volume bytes are block count times block size; e.g. a share of
                        // 0.02 on 1,000,000 blocks of 4096 bytes gives 81,920,000 bytes before
                        // tk.h_2.D bounds it by builder.c and builder.d.
                        maxSize = tk.h_2.D((long) (maxSizePercent * (statFs.getBlockCountLong() * statFs.getBlockSizeLong())), builder.c, builder.d);
                    } catch (Exception unused) {
                        // If creating the directory or reading its stats throws, builder.c becomes
                        // the size.
                        maxSize = builder.c;
                    }
                }
                return new coil3.disk.d_2(maxSize, builder.e, builder.a, directory);
            case 5:
                DevicesModemFragment.Companion companion = DevicesModemFragment.Companion;
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(0, null, 2, null);
            case 6:
                return kotlin.Unit.INSTANCE;
            case 7:
                return new androidx.compose.runtime.v1_2(0.0f);
            case 8:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default("", null, 2, null);
            case 9:
                return tf.b_2.b.a.Q();
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
