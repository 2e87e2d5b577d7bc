package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

/**
 * Same adapter as KotlinDoubleOperator: a one-argument function used as a DoubleUnaryOperator.
 */
public final class KotlinDoubleOperatorTwin implements DoubleUnaryOperator {
    public final kotlin.jvm.functions.Function1 function;
    public KotlinDoubleOperatorTwin(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }
    @Override
    public final double applyAsDouble(double operand) {
        // A non-Number or null result from the function throws here.
        return ((Number) this.function.invoke(Double.valueOf(operand))).doubleValue();
    }
}
