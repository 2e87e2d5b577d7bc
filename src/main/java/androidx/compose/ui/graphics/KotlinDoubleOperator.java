package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

/**
 * Wraps a one-argument function as a DoubleUnaryOperator.
 */
public final class KotlinDoubleOperator implements DoubleUnaryOperator {
    public final kotlin.jvm.functions.Function1 function;
    public KotlinDoubleOperator(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }
    @Override
    public final double applyAsDouble(double operand) {
        // The result must be a non-null Number, or the cast or unboxing throws.
        return ((Number) this.function.invoke(Double.valueOf(operand))).doubleValue();
    }
}
