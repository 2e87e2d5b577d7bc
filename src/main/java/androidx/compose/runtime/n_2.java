/*
 * Applies a set of changes from m1_2 through composer.f0 while the composer temporarily uses the
 * given change buffer and y2_2. Afterwards it puts every swapped field back. The restores sit in
 * finally and catch blocks, so the composer's fields return to their old values even when f0
 * throws.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import recording.ChangeBuffer;
import recording.ChangeWriter;

public final class n_2 implements Function0 {
    public final q_2 c;
    public final ChangeBuffer e;
    public final y2_2 k;
    public final m1_2 v;

    public n_2(q_2 composer, ChangeBuffer snapshot, y2_2 newSlots, m1_2 changes) {
        this.c = composer;
        this.e = snapshot;
        this.k = newSlots;
        this.v = changes;
    }

    @Override
    public final Object invoke() {
        ChangeBuffer snapshot = this.e;
        y2_2 newSlots = this.k;
        m1_2 changes = this.v;
        q_2 composer = this.c;

        // Temporarily swap in the given buffer and reader while the changes are applied.
        ChangeWriter registry = composer.M;
        ChangeBuffer old = registry.buffer;
        try {
            registry.buffer = snapshot;
            y2_2 old2 = composer.G;
            int[] old3 = composer.o;
            androidx.collection.w_2<androidx.compose.runtime.CompositionLocalMap> old4 = composer.v;
            // o and v are cleared rather than replaced, so f0 runs without the composer's earlier
            // values for them.
            composer.o = null;
            composer.v = null;
            try {
                composer.G = newSlots;
                boolean oldEnabled = registry.enabled;
                try {
                    // The registry is disabled while f0 runs, and the catch restores the flag
                    // before it rethrows.
                    registry.enabled = false;
                    composer.f0(changes.a, changes.g, changes.b);
                    registry.enabled = oldEnabled;
                } catch (Throwable failure) {
                    registry.enabled = oldEnabled;
                    throw failure;
                }
            } finally {
                composer.G = old2;
                composer.o = old3;
                composer.v = old4;
            }
            return Unit.INSTANCE;
        } finally {
            // The buffer is restored last, after G, o and v, because its try block encloses
            // theirs.
            registry.buffer = old;
        }
    }
}
