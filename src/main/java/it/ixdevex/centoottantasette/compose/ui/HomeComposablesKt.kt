/*
 * Builds reusable card-style Compose elements: three card variants that lay out an optional icon,
 * a title and a subtitle with ConstraintLayout, a clickable banner image loaded asynchronously, a
 * row pairing an icon with stacked texts, and a block that expands its description when tapped.
 * Every element takes spacing and text styles from the LocalAppDimensions and LocalAppTypography
 * composition locals. Every element except the expandable block passes taps straight to the
 * caller's onClick and keeps no state of its own. The expandable block keeps a single remembered
 * flag that its own click handler flips.
 */
@file:JvmName("HomeComposablesKt")

package it.ixdevex.centoottantasette.compose.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import it.ixdevex.centoottantasette.R
import modifiers.cardBackground
import modifiers.roundedBackground
import theme.LocalAppDimensions
import theme.LocalAppTypography

/**
 * Places the icon at the top-start corner, the title to its right and the subtitle under the
 * title. The default styles are read from LocalAppTypography each time the function is called
 * without them.
 */
@Composable
fun InfoCard(
    modifier: Modifier,
    title: AnnotatedString,
    titleStyle: TextStyle = LocalAppTypography.current.title.medium(),
    subtitle: AnnotatedString,
    subtitleStyle: TextStyle = LocalAppTypography.current.body.regular(),
    @DrawableRes iconRes: Int = R.drawable.ic_default_status_info,
    showIcon: Boolean = true,
    onClick: () -> Unit
) {
    // Serves as the title's start margin both after the icon and, when the icon is hidden, from
    // the parent's start. A card without an icon therefore still indents its text by spacingSmall
    // on top of the padding.
    val spacing = LocalAppDimensions.current.spacingSmall
    // clickable comes before padding, so taps anywhere on the card background count, padding
    // included. Only the content is inset.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .cardBackground()
            .clickable(onClick = onClick)
            .padding(
                horizontal = LocalAppDimensions.current.spacingLarge,
                vertical = LocalAppDimensions.current.spacingMedium
            )
    ) {
        // All three refs are created even when showIcon is false. In that case the title links to
        // parent.start, so nothing references iconRef.
        val (iconRef, titleRef, subtitleRef) = createRefs()
        if (showIcon) {
            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                tint = Color.Unspecified
            )
        }
        Text(
            text = title,
            style = titleStyle,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                // With an icon, the title starts at iconRef.end plus spacing. Without one, it
                // starts at parent.start plus the same spacing.
                start.linkTo(if (showIcon) iconRef.end else parent.start, margin = spacing)
                end.linkTo(parent.end)
                // fillToConstraints stretches the width to exactly the span between the start and
                // end links. Long titles then wrap inside the card instead of measuring wider than
                // it.
                width = Dimension.fillToConstraints
            }
        )
        Text(
            text = subtitle,
            style = subtitleStyle,
            modifier = Modifier.constrainAs(subtitleRef) {
                // The subtitle shares the title's start edge, so it moves together with the title
                // when the icon is shown or hidden.
                top.linkTo(titleRef.bottom)
                start.linkTo(titleRef.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        )
    }
}

/**
 * Plain-String variant. isSelected decides whether the subtitle is composed, and isEnabled centres
 * the icon vertically. With the defaults (isEnabled false) the icon sits at the top.
 */
@Composable
fun InfoCardWithTitle(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle = LocalAppTypography.current.title.medium(),
    subtitle: String,
    subtitleStyle: TextStyle = LocalAppTypography.current.body.regular(),
    @DrawableRes iconRes: Int,
    iconModifier: Modifier = Modifier,
    showIcon: Boolean = true,
    isSelected: Boolean = true,
    isEnabled: Boolean = false,
    onClick: () -> Unit
) {
    val spacing = LocalAppDimensions.current.spacingSmall
    // The icon variant uses tighter padding than the plain one.
    val verticalPadding = if (showIcon) {
        LocalAppDimensions.current.spacingSmall
    } else {
        LocalAppDimensions.current.spacingMedium
    }
    // A visible icon gives spacingMedium horizontally and spacingSmall vertically. A hidden icon
    // gives spacingLarge and spacingMedium.
    val horizontalPadding = if (showIcon) {
        LocalAppDimensions.current.spacingMedium
    } else {
        LocalAppDimensions.current.spacingLarge
    }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .cardBackground()
            .clickable(onClick = onClick)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
    ) {
        val (iconRef, titleRef, subtitleRef) = createRefs()
        if (showIcon) {
            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                modifier = iconModifier.constrainAs(iconRef) {
                    if (isEnabled) {
                        // Centres the icon against the card's full content height, which includes
                        // the subtitle when it is shown.
                        centerVerticallyTo(parent)
                    } else {
                        top.linkTo(parent.top)
                    }
                    start.linkTo(parent.start)
                },
                tint = Color.Unspecified
            )
        }
        Text(
            text = title,
            style = titleStyle,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(if (showIcon) iconRef.end else parent.start, margin = spacing)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        )
        // When isSelected is false, nothing is constrained to subtitleRef. The card's height then
        // comes from the title and icon alone.
        if (isSelected) {
            Text(
                text = subtitle,
                style = subtitleStyle,
                modifier = Modifier.constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(titleRef.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            )
        }
    }
}

/**
 * Loads imageUrl with Coil's AsyncImage and shows placeholder_banner until loading finishes. It
 * fills the width and uses the spacingLarge dimension as its corner radius.
 */
@Composable
fun BannerImage(
    modifier: Modifier,
    imageUrl: String,
    onClick: () -> Unit
) {
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(LocalAppDimensions.current.spacingLarge)),
        placeholder = painterResource(R.drawable.placeholder_banner)
    )
}

/**
 * AnnotatedString variant with separate switches. isSelected sets how many lines the title may
 * use, showSubtitle sets whether the subtitle exists, and isEnabled (true by default) centres the
 * icon vertically.
 */
@Composable
fun InfoCardForBusiness(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    titleStyle: TextStyle = LocalAppTypography.current.title.medium(),
    subtitle: AnnotatedString,
    subtitleStyle: TextStyle = LocalAppTypography.current.body.regular(),
    @DrawableRes iconRes: Int = R.drawable.ic_default_status_info,
    showIcon: Boolean = true,
    isSelected: Boolean = true,
    isEnabled: Boolean = true,
    showSubtitle: Boolean = true,
    onClick: () -> Unit
) {
    val spacing = LocalAppDimensions.current.spacingSmall
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .cardBackground()
            .clickable(onClick = onClick)
            .padding(
                horizontal = LocalAppDimensions.current.spacingLarge,
                vertical = LocalAppDimensions.current.spacingMedium
            )
    ) {
        val (iconRef, titleRef, subtitleRef) = createRefs()
        if (showIcon) {
            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef) {
                    if (isEnabled) {
                        centerVerticallyTo(parent)
                    } else {
                        top.linkTo(parent.top)
                    }
                    start.linkTo(parent.start)
                },
                tint = Color.Unspecified
            )
        }
        Text(
            text = title,
            style = titleStyle,
            maxLines = if (isSelected) Int.MAX_VALUE else 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(if (showIcon) iconRef.end else parent.start, margin = spacing)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        )
        // When showSubtitle is false, the title is the last element in the layout and the card
        // shrinks to fit it.
        if (showSubtitle) {
            Text(
                text = subtitle,
                style = subtitleStyle,
                modifier = Modifier.constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(titleRef.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            )
        }
    }
}

/**
 * Shows a fixed-size icon beside a column of two or three texts. The middle text appears only when
 * secondText is not blank.
 */
@Composable
fun IconTextBlock(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    text: String,
    secondText: String = "",
    thirdText: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .roundedBackground()
            .clickable(onClick = onClick)
            .padding(
                horizontal = LocalAppDimensions.current.spacingMedium,
                vertical = LocalAppDimensions.current.spacingSmall
            )
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(LocalAppDimensions.current.iconSize),
            tint = Color.Unspecified
        )
        // weight(1f) gives the column all the row width left after the icon. Long text wraps there
        // instead of pushing past the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = LocalAppDimensions.current.spacingXSmall),
            verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.spacingXSmall)
        ) {
            Text(text = text, style = LocalAppTypography.current.title.bold())
            // Both an empty string (the default) and whitespace-only text are skipped. Otherwise
            // spacedBy would insert an extra gap for an empty line.
            if (secondText.isNotBlank()) {
                Text(text = secondText, style = LocalAppTypography.current.title.small())
            }
            Text(text = thirdText, style = LocalAppTypography.current.body.regular())
        }
    }
}

@Composable
fun ExpandableDescription(
    modifier: Modifier,
    title: String,
    description: String
) {
    // remember keeps the flag across recompositions. It has no key, so a new title or description
    // passed to the same instance keeps the current expanded state.
    var expanded by remember { mutableStateOf(false) }
    // The click handler only flips expanded. Changing maxLines on the description then changes the
    // block's height, and animateContentSize animates that change.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .roundedBackground()
            .clickable { expanded = !expanded }
            .padding(
                horizontal = LocalAppDimensions.current.spacingLarge,
                vertical = LocalAppDimensions.current.spacingMedium
            )
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.spacingXSmall)
    ) {
        // The title is capped at two lines whether or not the block is expanded.
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = LocalAppTypography.current.title.bold()
        )
        // Collapsed shows a single line; tapping the block reveals the full text.
        Text(
            text = description,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (expanded) Int.MAX_VALUE else 1,
            style = LocalAppTypography.current.body.regular()
        )
    }
}
