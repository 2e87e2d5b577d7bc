package app.modem3

class EitherMapperAdapter(
    private val function: kotlin.Function1<Any?, Any>,
) : df.h_2<Any, Any>, df.e_2<Any> {

    /**
     * apply_2 and accept run the same function; accept drops its result.
     */
    override fun apply_2(o: Any): Any = (function as androidx.compose.animation.core.i2_2).invoke(o)

    override fun accept(o: Any) {
        (function as androidx.compose.animation.core.i2_2).invoke(o)
    }
}
