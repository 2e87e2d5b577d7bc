package app.theme

import androidx.compose.ui.unit.TextUnit as n_2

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
) {
    // The sizes by step, as the text styles read them.
    val sizeXxs: n_2 get() = _10sp
    val sizeXs: n_2 get() = _12sp
    val sizeS: n_2 get() = _14sp
    val sizeM: n_2 get() = _16sp
    val sizeL: n_2 get() = _18sp
    val sizeXl: n_2 get() = _20sp
    val sizeXxl: n_2 get() = _24sp
    val sizeXxxl: n_2 get() = _28sp
    val sizeXxxxl: n_2 get() = _32sp

    // The sizes by role, as the wizard screens read them.
    val bodySize: n_2 get() = _14sp
    val linkSize: n_2 get() = _14sp
    val captionLineHeight: n_2 get() = _16sp
}
