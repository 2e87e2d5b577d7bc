/*
 * Builds the content of one video card inside a ConstraintLayout scope: a rounded thumbnail loaded
 * from imageUrl, the title placed relative to it and the date, and the publish date in the
 * device's long date format. Each composition writes contentTracker, which the measure policy
 * reads, so recomposed content is also remeasured. The scope is reset and its refs are recreated
 * on every pass. When the helpers hash changes, onHelpersChanged is scheduled to run after
 * composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.ixdevex.centoottantasette.ui.more.video.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import it.ixdevex.centoottantasette.R
import java.text.SimpleDateFormat
import theme.LocalDimensions
import theme.LocalTimTextStyles
import app.helpers.orNow

internal class VideoItemContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val imageUrl: String,
    private val title: String,
    private val context: Context,
    private val simpleDateFormat: SimpleDateFormat,
    private val date: String
) {
    /** This content as a composable lambda, the form the card's layout takes. */
    val content: @Composable () -> Unit get() = { invoke() }

    @SuppressLint("ComposableNaming")
    @Composable
    operator fun invoke() {
        // Writing during composition invalidates the measure pass that reads this state.
        contentTracker.value = Unit
        // The hash is captured before reset so the helpers recorded by this pass can be compared
        // with the previous one at the end.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears what the previous composition recorded so the refs and constraints below are
        // built fresh.
        scope.reset()
        with(scope) {
            val (imgRef, titleRef, dateRef) = createRefs()
            val dimensions = LocalDimensions.current
            // Size and corner radius come from the theme dimensions; the placement block is
            // remembered once because it depends on no ref.
            val thumbnailModifier = Modifier
                .clip(RoundedCornerShape(dimensions.thumbnailCornerRadius))
                .width(dimensions.thumbnailWidth)
                .height(dimensions.thumbnailHeight)
                .constrainAs(imgRef, remember { VideoItemBaseConstraints })


            // The placeholder drawable is shown while the image loads and also replaces it when
            // loading fails.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                error = painterResource(id = R.drawable.video_pl_holder),
                placeholder = painterResource(id = R.drawable.video_pl_holder),
                modifier = thumbnailModifier
            )

            // The title is constrained against the thumbnail and date refs, so its block is
            // rebuilt only when either ref changes.
            val constrainBlock = remember(imgRef, dateRef) {
                VideoItemLinkedConstraints(
                    imgRef,
                    dateRef
                )
            }
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = dimensions.titleStartPadding, bottom = dimensions.titleBottomPadding)
                    .constrainAs(titleRef, constrainBlock),
                style = LocalTimTextStyles.current.timSans.title
            )

            // The date's constraints reference no other ref, so they are remembered without keys.
            val constrainBlock1 = remember {
                VideoItemEndConstraints
            }
            Text(
                text = runCatching {
                    DateFormat.getLongDateFormat(context).format(
                        simpleDateFormat
                            .parse(date).orNow()
                    )
                }
                    .getOrDefault(""),
                style = LocalTimTextStyles.current.timSansLight.subtitle,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .constrainAs(dateRef, constrainBlock1)
            )
        }

        // Constraint helpers changed: request a new measure pass after composition
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs after the composition is applied, so the callback never fires in the
            // middle of composing.
            SideEffect(onHelpersChanged)
        }
    }
}
