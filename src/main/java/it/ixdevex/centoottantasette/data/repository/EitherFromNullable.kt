package it.ixdevex.centoottantasette.data.repository

import arrow.core.Either

/** Right of [value], or Left(Unit) when it is null (ReadTestVeloxLast calls it; arrow-core 0.10.5 lacks it). */
fun <A> Either.Companion.fromNullable(value: A?): Either<Unit, A> =
    if (value == null) Either.left(Unit) else Either.right(value)
