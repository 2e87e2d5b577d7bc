package androidx.compose.ui.graphics.colorspace;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * App code that R8 merged into this library package: hands an Rx callback on to the Kotlin
 * function it wraps ({@code kind} names the call site). A one-argument function receives the
 * item; a no-argument one (an action) is only run.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class RxMapperConsumerAdapter implements Function, Consumer {
    public final Object function;
    public final int kind;

    public RxMapperConsumerAdapter(Object function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Object apply(Object t) {
        return call(t);
    }

    @Override
    public void accept(Object t) {
        call(t);
    }

    private Object call(Object t) {
        if (function instanceof Function1) {
            return ((Function1<Object, Object>) function).invoke(t);
        }
        return ((Function0<Object>) function).invoke();
    }
}
