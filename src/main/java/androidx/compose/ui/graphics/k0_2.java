package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

/**
 * Same adapter as j0_2: a one-argument function used as a DoubleUnaryOperator.
 */
public final class k0_2 implements DoubleUnaryOperator {
    public final kotlin.jvm.functions.Function1 a;
    public k0_2(kotlin.jvm.functions.Function1 function) {
        this.a = function;
    }
    @Override
    public final double applyAsDouble(double operand) {
        // A non-Number or null result from the function throws here.
        return ((Number) this.a.invoke(Double.valueOf(operand))).doubleValue();
    }
}
