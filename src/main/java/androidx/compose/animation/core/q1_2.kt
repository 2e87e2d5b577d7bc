package androidx.compose.animation.core

import functional.Either

// One-argument lambdas of the app, selected by [c]; only the kinds that callers build are here.
class q1_2(@JvmField val c: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (c) {
        // ModemRepository2.getCompanyInfo: the company's lines; a refused request fails the Single.
        25 -> when (val result = value as Either<*, *>) {
            is Either.Success<*> -> result.value
            is Either.Failure<*> -> throw result.value as Throwable
        }
        else -> throw IllegalArgumentException("q1_2 kind $c")
    }
}
