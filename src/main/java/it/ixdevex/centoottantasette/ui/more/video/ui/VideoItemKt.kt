/*
 * Composes a clickable, full-width video card with a white container, a themed border and content
 * supplied by VideoItemCardContent. VideoItem tracks which parameters changed, skips its body when
 * none did, and registers a restart lambda holding its arguments. The private card helper runs the
 * material Card with this composer and fills in a default shape and elevation.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package it.ixdevex.centoottantasette.ui.more.video.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import composables.ComposableLambdas
import app.theme.AppColors
import app.theme.ColorTheme
import app.theme.Dimensions
import app.theme.SpacingTokens
import java.text.SimpleDateFormat
import java.util.Locale

fun VideoItem(
    modifier: Modifier,
    imageUrl: String,
    title: String,
    date: String,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(736513197)
    // Change flags for each parameter
    val dirty: Int = changed or 6 or
        (if (restartComposer.changed(imageUrl)) 32 else 16) or
        (if (restartComposer.changed(title)) 256 else 128) or
        (if (restartComposer.changed(date)) 2048 else 1024) or
        (if (restartComposer.changedInstance(onClick)) 16384 else 8192)
    // The restart lambda below gets Modifier when the body ran, and the passed modifier when the
    // body was skipped.
    val usedModifier: Modifier
    // Mask 9363 keeps bit 0 and the low bit of each slot. With nothing changed, 2 from the 6 plus
    // 16, 128, 1024 and 8192 gives 9362, and the body may skip. A changed title puts 256 in place
    // of 128, which gives 9234 and forces a run.
    if (restartComposer.shouldExecute((dirty and 9363) != 9362, dirty and 1)) {
        // A new formatter using Locale.ROOT is made on each run and handed to the card content,
        // together with the raw date string.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        val context = restartComposer.consume(LocalContext) as Context

        val defaultModifier = Modifier

        val cardModifier = defaultModifier.fillMaxWidth(1.0f).clickable(onClick = onClick)
        val defaultColors = (@Composable { CardDefaults.cardColors() } as Function2<Composer, Int, CardColors>).invoke(restartComposer, 0)
        // Only the container colour is replaced with white; the content and disabled colours keep
        // their defaults.
        val cardColors = defaultColors.copy(Color.White, defaultColors.contentColor, defaultColors.disabledContainerColor, defaultColors.disabledContentColor)

        val borderWidth = (restartComposer.consume(SpacingTokens.LocalSpacing) as Dimensions).borderWidth
        val appColors = restartComposer.consume(ColorTheme.LocalAppColors) as AppColors
        // A null shape and elevation make the helper use the card defaults; 196608 and 10 are not
        // read by it.
        card(
            cardModifier,
            null,
            cardColors,
            null,
            BorderStroke(borderWidth, appColors.palette.border),

            ComposableLambdas.remember(
                568526331,
                VideoItemCardContent(
                    imageUrl, title, context, simpleDateFormat, date
                ),

                restartComposer),
            restartComposer,
            196608,
            10)
        usedModifier = defaultModifier
    } else {
        restartComposer.skipToGroupEnd()
        usedModifier = modifier
    }

    // endRestartGroup returns null when nothing in the group can be invalidated, and then no
    // restart lambda is registered; otherwise the lambda receives the original changed value.
    val updateScope = restartComposer.endRestartGroup()
    if (updateScope != null) {
        updateScope.updateScope(VideoContentLambda(
            usedModifier,
            imageUrl,
            title,
            date,
            onClick,

            changed, 0) as (Composer, Int) -> Unit)
    }
}

/**
 * Card(modifier, shape, colors, elevation, border, content) called in the Composer's form, as the
 * compiled VideoItem does; a null shape or elevation takes the card's default.
 */
@Suppress("UNCHECKED_CAST")
private fun card(
    modifier: Modifier,
    shape: androidx.compose.ui.graphics.Shape?,
    colors: CardColors,
    elevation: androidx.compose.material3.CardElevation?,
    border: BorderStroke?,
    content: Any,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    (@Composable {
        Card(
            modifier,
            shape ?: CardDefaults.shape,
            colors,
            elevation ?: CardDefaults.cardElevation(),
            border,
            // Called, not cast: a cast to a receiver function type checks arity 3, and a ComposableLambda counts as 2.
            { (content as androidx.compose.runtime.internal.ComposableLambda).invoke(this, androidx.compose.runtime.currentComposer, 0) },
        )
    } as Function2<Composer, Int, Any?>).invoke(composer, 0)
}
