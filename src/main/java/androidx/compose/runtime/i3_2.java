/*
 * Static helpers that keep values across recompositions in a Composer's remembered slots. The
 * state-producing helpers create a mutable state once, keep a producer wrapper that is rebuilt
 * when its inputs change, and pass both to v0_2. The Composer returns remembered slots by
 * position, so each helper has to read them in the same order on every composition. The other
 * helpers build states with a fixed policy, derived-state objects, a flow over a block, a
 * per-thread shared collection, and a regrouping of flag bits.
 */
package androidx.compose.runtime;

import androidx.camera.core.SurfaceRequest;

import concurrent.ThreadLocalValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;

public final class i3_2 {
    /**
     * Reads three slots in order: collector wrapper, state, producer wrapper. The state takes
     * initial only on the first composition, and a different initial on a later call is ignored.
     */
    public static final androidx.compose.runtime.MutableState a(kotlinx.coroutines.flow.c_2 flow, Object initial, kotlin.coroutines.d_2 context, Composer composer, int changed, int defaults) {
        // Bit 2 of defaults marks an omitted context, which then falls back to
        // EmptyCoroutineContext.
        if ((defaults & 2) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // The non-short-circuit | makes both changed calls run every time, so the composer records
        // both inputs whatever the first one reports.
        boolean changedInput = (composer.changed(context) | composer.changed(flow));
        Object value = composer.rememberedValue();
        if (changedInput || value == Composer.Companion.Empty) {
            Object newCollector = new SnapshotStateKt__SnapshotFlowKt$collectAsState$1$1(context, flow, null);
            composer.updateRememberedValue(newCollector);
            value = newCollector;
        }
        Function2 collector = (Function2) value;
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.Empty) {
            state = f(initial);
            composer.updateRememberedValue(state);
        }
        androidx.compose.runtime.MutableState result = (androidx.compose.runtime.MutableState) state;
        boolean changedCollector = (composer.changed(collector));
        Object value3 = composer.rememberedValue();
        // A rebuilt collector is a new object, so changed reports it and the producer wrapper is
        // rebuilt as well.
        if (changedCollector || value3 == Composer.Companion.Empty) {
            Object newProducer = new SnapshotStateKt__ProduceStateKt$produceState$3$1(collector, result, null);
            composer.updateRememberedValue(newProducer);
            value3 = newProducer;
        }
        v0_2.e(flow, context, (Function2) value3, composer);
        return result;
    }

    /**
     * Returns this thread's collection from j3_2.b. The first call on a thread creates an empty
     * one, and later calls on that thread return the same instance.
     */
    public static final androidx.compose.runtime.collection.c_2 c() {
        ThreadLocalValue sharedCollectionThreadLocal = j3_2.b;
        androidx.compose.runtime.collection.c_2 result = (androidx.compose.runtime.collection.c_2) sharedCollectionThreadLocal.get();
        if (result == null) {
            result = new androidx.compose.runtime.collection.c_2<>(new p0_2[0]);
            sharedCollectionThreadLocal.set(result);
        }
        return result;
    }

    public static final n0_2 d(h3_2 policy, Function0 calculation) {
        ThreadLocalValue calculationLevel = j3_2.a;
        return new n0_2<>(policy, calculation);
    }

    public static final n0_2 e(Function0 calculation) {
        ThreadLocalValue calculationLevel = j3_2.a;
        return new n0_2<>(null, calculation);
    }

    /**
     * Every state built here gets the policy u_2.c, including the result states of the helpers
     * below.
     */
    public static y1_2 f(Object object) {
        u_2 policy = u_2.c;
        return new y1_2<>(object, policy);
    }

    /**
     * Same as h, except that the state starts as null and surfaceRequest is passed to v0_2 as the
     * key.
     */
    public static final androidx.compose.runtime.MutableState g(SurfaceRequest surfaceRequest, Function2 producer, Composer composer, int changed) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.Empty) {
            state = f((Object) null);
            composer.updateRememberedValue(state);
        }
        androidx.compose.runtime.MutableState result = (androidx.compose.runtime.MutableState) state;
        boolean changedProducer = (composer.changed(producer));
        Object value = composer.rememberedValue();
        if (changedProducer || value == Composer.Companion.Empty) {
            Object newProducer = new SnapshotStateKt__ProduceStateKt$produceState$2$1(producer, result, null);
            composer.updateRememberedValue(newProducer);
            value = newProducer;
        }

        v0_2.d(composer, surfaceRequest, (Function2) value);
        return result;
    }

    /**
     * The key passed on is the constant Unit, and the wrapper is rebuilt only when producer
     * changes.
     */
    public static final androidx.compose.runtime.MutableState h(Composer composer, Object initialValue, Function2 producer) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.Empty) {
            state = f(initialValue);
            composer.updateRememberedValue(state);
        }
        androidx.compose.runtime.MutableState result = (androidx.compose.runtime.MutableState) state;
        Unit producerKey = Unit.INSTANCE;
        boolean changedProducer = (composer.changed(producer));
        Object value = composer.rememberedValue();
        if (changedProducer || value == Composer.Companion.Empty) {
            Object newProducer = new SnapshotStateKt__ProduceStateKt$produceState$1$1(producer, result, null);
            composer.updateRememberedValue(newProducer);
            value = newProducer;
        }

        v0_2.d(composer, producerKey, (Function2) value);
        return result;
    }

    public static final androidx.compose.runtime.MutableState i(Object initialValue, Object[] keys, Function2 producer, Composer composer) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.Empty) {
            state = f(initialValue);
            composer.updateRememberedValue(state);
        }
        androidx.compose.runtime.MutableState result = (androidx.compose.runtime.MutableState) state;
        // The keys are copied into a fresh array, so later writes to the caller's array do not
        // reach v0_2.
        Object[] truth2 = Arrays.copyOf(keys, keys.length);
        boolean changedProducer = (composer.changed(producer));
        Object value = composer.rememberedValue();
        if (changedProducer || value == Composer.Companion.Empty) {
            Object newProducer = new SnapshotStateKt__ProduceStateKt$produceState$5$1(producer, result, null);
            composer.updateRememberedValue(newProducer);
            value = newProducer;
        }
        v0_2.f(truth2, (Function2) value, composer);
        return result;
    }

    /**
     * The state is created once and then overwritten with newValue on every call, so it always
     * holds the latest composition's value.
     */
    public static final androidx.compose.runtime.MutableState j(Object newValue, Composer composer) {
        Object current = composer.rememberedValue();
        if (current == Composer.Companion.Empty) {
            current = f(newValue);
            composer.updateRememberedValue(current);
        }
        androidx.compose.runtime.MutableState ref = (androidx.compose.runtime.MutableState) current;
        ref.setValue(newValue);
        return ref;
    }

    public static final kotlinx.coroutines.flow.r_2 k(Function0 block) {
        SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1 producer = new SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1(block, null);
        return new kotlinx.coroutines.flow.r_2<>(producer);
    }

    // Recombines the bits of each packed 3-bit group in the flags.
    public static final int l(int flags) {
        // Mask 0x12492492 holds each group's middle bits and 0x24924924 its top bits. Mask
        // 0xc9249249 holds the bottom bits plus bit 31, which passes through unchanged.
        int lowBits = 0x12492492 & flags;
        int highBits = 0x24924924 & flags;
        // In each group the bottom bit is kept, the middle bit becomes middle OR top, and the top
        // bit becomes middle AND top. For example, 0b100 becomes 0b010, 0b110 stays 0b110 and
        // 0b010 stays 0b010.
        return flags & 0xc9249249 | (highBits >> 1 | lowBits) | lowBits << 1 & highBits;
    }

    /**
     * Uses the flow's current value as the initial state, with an empty context.
     */
    public static final androidx.compose.runtime.MutableState b(kotlinx.coroutines.flow.x_2 flow, Composer composer) {
        EmptyCoroutineContext EMPTY = EmptyCoroutineContext.INSTANCE;
        return i3_2.a(flow, flow.getValue(), EMPTY, composer, 0, 0);
    }
}
