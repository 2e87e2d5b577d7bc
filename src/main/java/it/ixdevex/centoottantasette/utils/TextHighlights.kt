package it.ixdevex.centoottantasette.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import it.ixdevex.centoottantasette.R

fun String.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString)
}

/**
 * startIndex must lie in 0..length; the color runs to the end of the string.
 */
fun String.changeColorFromSpecificStart(
    startIndex: Int,
    color: Color
): AnnotatedString = buildAnnotatedString {
    append(this@changeColorFromSpecificStart)
    addStyle(
        style = SpanStyle(color = color),
        start = startIndex,
        end = this@changeColorFromSpecificStart.length
    )
}

/**
 * The range startIndex..length makes highlightsRange end at length, so "Hello" with 2 styles
 * "llo".
 */
fun String.highlightsFromSpecificStart(
    startIndex: Int,
    color: Color = Color.Unspecified,
    fontFamily: Font = Font(R.font.timsans_bold)
) =  highlightsRange(
    range = startIndex..this.length,
    color = color,
    fontFamily = fontFamily
)

/**
 * range.last is used as an exclusive end, so 1..3 styles indices 1 and 2 only.
 */
fun String.highlightsRange(
    range: IntRange,
    color: Color = Color.Unspecified,
    fontFamily: Font = Font(R.font.timsans_bold)
) = buildAnnotatedString {
    append(this@highlightsRange)
    addStyle(
        style = SpanStyle(
            color = color,
            fontFamily = FontFamily(fontFamily)
        ),
        start = range.first,
        end = range.last
    )
}

/**
 * Only the font changes here; no color is applied.
 */
fun String.highlightWord(
    boldWord: String,
    fontFamily: Font = Font(R.font.timsans_bold)
) = highlightWords(
    words = listOf(boldWord),
    fontFamily = fontFamily
)

// Only the first occurrence of each word is styled
fun String.highlightWords(
    words: List<String>,
    fontFamily: Font = Font(R.font.timsans_bold)
) = buildAnnotatedString {
    append(this@highlightWords)
    // The search is case-sensitive; an empty word matches at 0 and adds a zero-length style.
    for (word in words) {
        val index = this@highlightWords.indexOf(word)
        if (index > -1) {
            addStyle(
                style = SpanStyle(
                    fontFamily = FontFamily(fontFamily)
                ),
                start = index,
                end = index + word.length
            )
        }
    }
}

/** [text] with [word] in the bold face (the wizard screens' call form of highlightWord). */
fun highlight(text: String, word: String) = text.highlightWord(word)

fun highlightWithFont(text: String, word: String, fontFamily: Font) = text.highlightWord(word, fontFamily)

fun highlightAllWithFont(text: String, words: List<String>, fontFamily: Font) = text.highlightWords(words, fontFamily)

fun highlightWordDefault(text: String, word: String) = text.highlightWord(word)

fun highlightWordsDefault(text: String, words: List<String>) = text.highlightWords(words)

/** [text] with the characters of [range] in the bold face (the FWA wizard's call form of highlightsRange). */
fun highlightText(text: String, range: IntRange) = text.highlightsRange(range)

/** [text] from [startIndex] on in the bold face and [color] (the FWA signal dialog's call form). */
fun highlightFrom(text: String, startIndex: Int, color: Color) = text.highlightsFromSpecificStart(startIndex, color)

/** [text] from [startIndex] on in the bold face (the FWA signal dialog's call form). */
fun styleFrom(startIndex: Int, text: String) = text.highlightsFromSpecificStart(startIndex)
