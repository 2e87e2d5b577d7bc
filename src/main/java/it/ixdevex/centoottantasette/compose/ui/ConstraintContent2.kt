/*
 * Composes the text variant of the card inside a ConstraintLayout scope: a fixed banner, an image
 * from a drawable id, and a column showing title and description as plain strings rather than
 * resource ids. Each run resets the scope, creates three references and binds each child to a
 * TextCard constraint object, with the image and the column constrained against each other's
 * references. The write to the content tracker feeds the measure policy's state reads, and the
 * helper hash taken before the children is compared afterwards to decide whether onHelpersChanged
 * is scheduled.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.LocalSpacing
import app.theme.LocalTextStyles
import it.ixdevex.centoottantasette.R

class ConstraintContent2(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val image: Int,
    private val title: String,
    private val description: String
) : Function2<Composer, Int, Unit> {


    /**
     * With p2 = 2 and a skipping composer, 2 and 3 equals 2, so nothing is recomposed; any other
     * low bits, such as 1, force the body to run.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Composer, p2: Int) {
        // Skips recomposition when the parameters are unchanged.
        if ((p2 and 3) != 2 || !p1.skipping) {
            contentTracker.value = Unit
            val applied = scope.helpersHashCode
            // Clears the references and constraint tasks from the previous pass so createRefs
            // starts over instead of adding to them.
            scope.reset()
            p1.startReplaceGroup(1135000793)
            val (itemRef1, itemRef2, itemRef3) = scope.createRefs()

            with(scope) {
                Image(
                    painter = painterResource(R.drawable.ic_home_wizard_help_banner),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(itemRef1, remember { TextCardBannerConstraints.INSTANCE })
                        .padding(end = LocalSpacing.current.endSpacing)
                )
                Image(
                    painter = painterResource(image),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        itemRef2,
                        remember(itemRef3) { TextCardImageConstraints(itemRef3) }
                    )
                )
                Column(
                    modifier = Modifier
                        .constrainAs(
                            itemRef3,
                            remember(itemRef2) { TextCardTextConstraints(itemRef2) }
                        )
                        .padding(horizontal = LocalSpacing.current.horizontalSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        style = LocalTextStyles.current.bold.linkStyle()
                    )
                    Text(
                        text = description,
                        style = LocalTextStyles.current.regular.labelSmallStyle()
                    )
                }
            }
            // Must pair with startReplaceGroup above; an unbalanced group breaks the composer's
            // slot table.
            p1.endReplaceGroup()
            if (applied != this.scope.helpersHashCode) p1.recordSideEffect(this.onHelpersChanged)
        } else {
            p1.skipToGroupEnd()
        }
    }

}
