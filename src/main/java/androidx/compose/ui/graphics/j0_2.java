package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

/**
 * Wraps a one-argument function as a DoubleUnaryOperator.
 */
public final class j0_2 implements DoubleUnaryOperator {
    public final kotlin.jvm.functions.Function1 a;
    public j0_2(kotlin.jvm.functions.Function1 function) {
        this.a = function;
    }
    @Override
    public final double applyAsDouble(double operand) {
        // The result must be a non-null Number, or the cast or unboxing throws.
        return ((Number) this.a.invoke(Double.valueOf(operand))).doubleValue();
    }
}
