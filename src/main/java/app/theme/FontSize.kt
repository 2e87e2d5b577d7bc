package app.theme

import g3.n_2

/**
 * Names give the compact size; the expanded set holds 1.25 times each, e.g. _12sp is 15sp.
 */
data class FontSize(
    val zero: n_2,
    val _4sp: n_2,
    val _6sp: n_2,
    val _8sp: n_2,
    val _10sp: n_2,
    val _12sp: n_2,
    val _13sp: n_2,
    val _14sp: n_2,
    val _16sp: n_2,
    val _18sp: n_2,
    val _20sp: n_2,
    val _22sp: n_2,
    val _24sp: n_2,
    val _28sp: n_2,
    val _30sp: n_2,
    val _32sp: n_2,
    val _48sp: n_2,
    val _64sp: n_2,
    val _128sp: n_2
)
