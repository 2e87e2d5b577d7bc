/*
 * Holds one tier of text sizes: nineteen fields named after their compact sp value, plus step and
 * role aliases that are getters over those fields, so every alias follows whichever tier the
 * instance carries.
 */
package app.theme

import androidx.compose.ui.unit.TextUnit

data class FontSize(
    val zero: TextUnit,
    val _4sp: TextUnit,
    val _6sp: TextUnit,
    val _8sp: TextUnit,
    val _10sp: TextUnit,
    val _12sp: TextUnit,
    val _13sp: TextUnit,
    val _14sp: TextUnit,
    val _16sp: TextUnit,
    val _18sp: TextUnit,
    val _20sp: TextUnit,
    val _22sp: TextUnit,
    val _24sp: TextUnit,
    val _28sp: TextUnit,
    val _30sp: TextUnit,
    val _32sp: TextUnit,
    val _48sp: TextUnit,
    val _64sp: TextUnit,
    val _128sp: TextUnit
) {
    // The sizes by step, as the text styles read them.
    val sizeXxs: TextUnit get() = _10sp
    val sizeXs: TextUnit get() = _12sp
    /**
     * In the expanded tier sizeS reads 17.5sp, because _14sp there holds 17.5sp.
     */
    val sizeS: TextUnit get() = _14sp
    val sizeM: TextUnit get() = _16sp
    val sizeL: TextUnit get() = _18sp
    val sizeXl: TextUnit get() = _20sp
    val sizeXxl: TextUnit get() = _24sp
    val sizeXxxl: TextUnit get() = _28sp
    val sizeXxxxl: TextUnit get() = _32sp

    // The sizes by role, as the wizard screens read them.
    val bodySize: TextUnit get() = _14sp
    /**
     * bodySize and linkSize both read _14sp, so they always equal sizeS, and changing that one
     * field moves all three.
     */
    val linkSize: TextUnit get() = _14sp
    val captionLineHeight: TextUnit get() = _16sp
}
