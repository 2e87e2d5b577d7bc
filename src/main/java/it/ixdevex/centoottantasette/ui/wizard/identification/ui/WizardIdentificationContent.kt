/*
 * Lays out one vertically scrolling wizard page as four stacked sections: two tappable cards on
 * white, a modem illustration over a two-tone background, a coloured section with headings, a
 * bullet list and a tappable row, and a closing section with a tappable row and an external link
 * card. WizardIdentificationComposable first reads state and config from ModemStateStore and takes
 * one URL out of the config's link list, which only the closing LinkCard uses. A tablet flag
 * computed once from the context changes paddings, image widths and the pointer hand's scale and
 * offset. Taps build action objects from the context and a number and invoke them at once.
 * WizardIdentificationPreview renders the same composable with no arguments.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import it.ixdevex.centoottantasette.extensions.isTablet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.layout.RepeaterDetailAndDiagnosisActions
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ModemSectionActions
import androidx.compose.foundation.DeviceLocationLinkAction
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowRightAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.dispatch2.ModemStateStore
import com.google.firebase.sessions.UnknownDevicesRowAction
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.IconTextChip
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.utils.highlightWordDefault
import it.ixdevex.centoottantasette.utils.highlightWordsDefault
import links.LinkCard
import theme.AppTypography
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.LocalDimensions
import app.theme.FontSizes.LocalFontSizes

/**
 * Takes no parameters, so everything it shows comes from resources, the tablet check and
 * ModemStateStore, read again on each composition. No data flows back out except through the click
 * actions.
 */
@Composable
fun WizardIdentificationComposable() {

    // The same context feeds the tablet check and every click action built below, so they all see
    // the hosting context.
    val context = LocalContext.current

    // Each pair maps a drawable id to a string id, and there are three of them. The list is handed
    // to the LazyColumn's content, and its size also sets that list's maximum height: 3 × 200 =
    // 600dp.
    val bullets = listOf(
        R.drawable.ic_1search to R.string.wizard_devices_identification_bullet_label1,
        R.drawable.ic_2room to R.string.wizard_devices_identification_bullet_label2,
        R.drawable.ic_3flag to R.string.wizard_devices_identification_bullet_label3
    )

    // Computed once per composition and reused by every tablet branch below: the 72dp start
    // padding on the card descriptions, the intro image width (60% versus full) and the pointer
    // hand's scale and vertical offset.
    val isTablet = isTablet(context)

    val modemType = ModemStateStore.lineState.get().modemType
    // This drawable is always drawn in the modem slot of the illustration, whatever the line state
    // holds.
    val modemImage = painterResource(id = R.drawable.mdm_my2020_zte)

    // The config is read straight from the store with get(). Its infoPerTeLinks list is the only
    // source of the URL shown by the closing LinkCard.
    val config: Config = ModemStateStore.configState.get()

    // Entries with a null name count as no match, because `null == true` is false. first throws
    // NoSuchElementException when no entry's name contains the fixed substring, so the config must
    // hold such an entry before this page composes.
    val link = config.infoPerTeLinks.infoPerTeLinks.first {
        it.name?.contains("portaleTimProdotti") == true
    }

    // Taken once here and passed unchanged as the LinkCard url at the end of the page.
    val link1 = link.link

    // A full-size Box that hosts the single scrolling column. Nothing else is layered on top of
    // it.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Every section below scrolls together in this one Column. Its child LazyColumn scrolls
        // the same way, which is why that list needs a bounded maximum height.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // Section: Card view
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(R.color.white))
            ) {
                // The intro string goes to highlightWordsDefault along with the listed phrase. The
                // phrase must appear in the resource text as written for it to match.
                Text(
                    text = highlightWordsDefault(
                        stringResource(R.string.wizard_devices_identification_intro_refresh_label),
                        listOf("collegati al modem")
                    ),
                    modifier = Modifier.padding(LocalDimensions.current.spaceL),
                    style = AppTypography.Body.regular
                )

                // Card: connected devices
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = LocalDimensions.current.spaceL,
                            end = LocalDimensions.current.spaceL,
                            bottom = LocalDimensions.current.spaceL
                        )
                        .clickable(onClick = { ModemSectionActions(context, 18)() })
                ) {
                    // Five references for the devices card. The column, the two images, the chip
                    // and the arrow refer to each other, so each must be linked through these
                    // refs, not through modifier order.
                    val (devicesColumn, devicesImage, devicesImage2, devicesArrow, unknownChip) = createRefs()

                    // Its width fractions plus the first image's 0.4 and the arrow's 0.1 add up to
                    // the whole card width (0.5 + 0.4 + 0.1 = 1.0). Widening any of them pushes
                    // the row past the card.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .padding(start = LocalDimensions.current.spaceXS, end = 8.dp)
                            .constrainAs(devicesColumn) {
                                // Start linked to the parent and end to devicesImage.start, while
                                // the image's start links back to this column's end. These two-way
                                // links form a horizontal chain across the card.
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(devicesImage.start)
                                // The bottom links to the chip's top while the chip's top links to
                                // this column's bottom. This pair chains the text and the chip
                                // vertically.
                                bottom.linkTo(unknownChip.top)
                            }
                    ) {
                        // Fills the column width, so End alignment puts the title against the
                        // image side of the card.
                        Text(
                            text = "Collegamento",
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End,
                            style = AppTypography.Body.bold
                        )
                        // wrapContentWidth sizes this text to its own content, so End alignment
                        // only arranges lines inside that width. On tablets a 72dp start padding
                        // narrows the text further.
                        Text(
                            text = highlightWordsDefault(
                                stringResource(R.string.wizard_devices_identification_intro_devices_label),
                                listOf("tutti", "connessi", "sconosciuti")
                            ),
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = (if (isTablet) 72 else 0).dp),
                            textAlign = TextAlign.End,
                            style = AppTypography.Body.small
                        )
                    }

                    // Anchored under the text column and ending where the second image starts. The
                    // padding adds 16dp above it, and the offset draws it 16dp to the right
                    // without changing the space it takes in the layout.
                    IconTextChip(
                        modifier = Modifier
                            .constrainAs(unknownChip) {
                                // This link closes the vertical chain begun by the column's bottom
                                // constraint.
                                top.linkTo(devicesColumn.bottom)
                                end.linkTo(devicesImage2.start)
                            }
                            .padding(top = 16.dp)
                            .offset(x = 16.dp),
                        selected = false,
                        text = "Sconosciuto",
                        icon = Icons.AutoMirrored.Rounded.ArrowRightAlt,
                        textStyle = AppTypography.Body.small.copy(
                            color = LocalAppColors.current.text.primary,
                            fontSize = LocalFontSizes.current.bodySize
                        ),
                        iconTint = LocalAppColors.current.text.primary
                    )

                    // The top image of the pair. Its bottom links to devicesImage2's top, so the
                    // two images stack between the parent top and the chip's bottom.
                    Image(
                        painter = painterResource(R.drawable.img_lista_disp),
                        contentDescription = "esempio lista dispositivi",
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(start = LocalDimensions.current.spaceL)
                            .constrainAs(devicesImage) {
                                top.linkTo(parent.top)
                                start.linkTo(devicesColumn.end)
                                end.linkTo(devicesArrow.start)
                                bottom.linkTo(devicesImage2.top)
                            },
                        alignment = Alignment.CenterStart
                    )

                    // Shares devicesImage's start edge and aligns its bottom with the chip's
                    // bottom, so the second image sits level with the chip.
                    Image(
                        painter = painterResource(R.drawable.img_lista_disp2),
                        contentDescription = "esempio lista dispositivi",
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(start = LocalDimensions.current.spaceL, top = LocalDimensions.current.spaceS)
                            .constrainAs(devicesImage2) {
                                top.linkTo(devicesImage.bottom)
                                start.linkTo(devicesImage.start)
                                bottom.linkTo(unknownChip.bottom)
                            },
                        alignment = Alignment.CenterStart
                    )

                    // A tenth of the card width, pinned to the end edge and centred vertically
                    // over the whole card, whatever the height of the content beside it.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(0.1f)
                            .constrainAs(devicesArrow) {
                                end.linkTo(parent.end)
                                centerVerticallyTo(parent)
                            },
                        tint = LocalAppColors.current.icon.tint
                    )
                }

                // Card: location
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = LocalDimensions.current.spaceL,
                            end = LocalDimensions.current.spaceL,
                            bottom = LocalDimensions.current.spaceL
                        )
                        .clickable(onClick = { DeviceLocationLinkAction(context, 18)() })
                ) {
                    // The location card follows the same pattern as the devices card, with no
                    // chip, so it needs only three references.
                    val (locationColumn, locationImage, locationArrow) = createRefs()

                    // Constrained only at the top and sides, so this column has no bottom link and
                    // does not stretch to match the image height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .padding(start = LocalDimensions.current.spaceXS, end = 8.dp)
                            .constrainAs(locationColumn) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(locationImage.start)
                            }
                    ) {
                        Text(
                            text = "Ubicazione",
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End,
                            style = AppTypography.Body.bold
                        )
                        // Unlike the devices description, this text fills the column width, so End
                        // alignment right-aligns each line against the image. On tablets it also
                        // gets the 72dp start padding.
                        Text(
                            text = highlightWordsDefault(
                                stringResource(R.string.wizard_devices_identification_intro_planimetria_label),
                                listOf("planimetria")
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = (if (isTablet) 72 else 0).dp),
                            textAlign = TextAlign.End,
                            style = AppTypography.Body.small
                        )
                    }

                    // Padded by spaceL on top as well as at the start, and aligned BottomStart
                    // inside its bounds.
                    Image(
                        painter = painterResource(R.drawable.img_planimetria),
                        contentDescription = "esempio lista dispositivi",
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(start = LocalDimensions.current.spaceL, top = LocalDimensions.current.spaceL)
                            .constrainAs(locationImage) {
                                top.linkTo(parent.top)
                                start.linkTo(locationColumn.end)
                                end.linkTo(locationArrow.start)
                            },
                        alignment = Alignment.BottomStart
                    )

                    // Same end-pinned, vertically centred arrow as in the devices card.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(0.1f)
                            .constrainAs(locationArrow) {
                                end.linkTo(parent.end)
                                centerVerticallyTo(parent)
                            },
                        tint = LocalAppColors.current.icon.tint
                    )
                }
            }

            // Section: modem illustration split over two backgrounds
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
            ) {
                // Seven references for the illustration section. The two background spacers are
                // composed first, so every later child draws over them.
                val (topBackground, bottomBackground, infoText, frame, modem, arrowDown, pointerHand) = createRefs()
                // Guidelines are fractions of this layout's own measured height. For a section
                // 500dp tall, the middle guideline sits at 250dp and the upper one at 150dp.
                val middleGuideline = createGuidelineFromTop(0.5f)
                // The upper guideline separates the info text above from the modem image below.
                val upperGuideline = createGuidelineFromTop(0.3f)

                // fillToConstraints stretches this spacer from the parent top to the middle
                // guideline at full width, painting the upper half white.
                Spacer(
                    modifier = Modifier
                        .background(Color.White)
                        .constrainAs(topBackground) {
                            top.linkTo(parent.top)
                            bottom.linkTo(middleGuideline)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                )
                // Covers the middle guideline to the parent bottom with the section colour, so the
                // modem straddles a two-tone split.
                Spacer(
                    modifier = Modifier
                        .background(colorResource(R.color.wizard_devices_identification_background1))
                        .constrainAs(bottomBackground) {
                            top.linkTo(middleGuideline)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                )

                // The frame has no size constraints. Its intrinsic size sets the horizontal span
                // that the info text and the modem centre on.
                Image(
                    painter = painterResource(R.drawable.rett_largo),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(frame) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                )

                // Its width fills the frame's span minus spaceXL on each side, and its vertical
                // bounds run from the frame's top to the upper guideline. minLines = 3 keeps three
                // lines of height even for a shorter string.
                Text(
                    text = stringResource(R.string.wizard_devices_identification_intro_refresh_info_label),
                    modifier = Modifier
                        .padding(start = LocalDimensions.current.spaceXL, end = LocalDimensions.current.spaceXL)
                        .constrainAs(infoText) {
                            top.linkTo(frame.top)
                            bottom.linkTo(upperGuideline)
                            start.linkTo(frame.start)
                            end.linkTo(frame.end)
                            width = Dimension.fillToConstraints
                        },
                    color = LocalAppColors.current.text.secondary,
                    textAlign = TextAlign.Center,
                    minLines = 3,
                    style = LocalAppTypography.current.caption.regular.copy(
                        lineHeight = LocalFontSizes.current.captionLineHeight
                    )
                )

                // Its top starts at the upper guideline, plus spaceM of padding, and it is centred
                // on the frame, not on the parent.
                Image(
                    painter = modemImage,
                    contentDescription = "Modem",
                    modifier = Modifier
                        .padding(top = LocalDimensions.current.spaceM)
                        .constrainAs(modem) {
                            top.linkTo(upperGuideline)
                            centerHorizontallyTo(frame)
                        }
                )

                // Anchored under the modem and centred on it. The offset draws it 8dp lower
                // without moving its layout bounds.
                Image(
                    painter = painterResource(R.drawable.freccia_giu),
                    contentDescription = "arrow down",
                    modifier = Modifier
                        .offset(y = 8.dp)
                        .constrainAs(arrowDown) {
                            top.linkTo(modem.bottom)
                            centerHorizontallyTo(modem)
                        }
                )

                // scale and offset change only drawing, not the measured size, so the constraints
                // still use the unscaled image bounds. Phones draw it at 0.4 scale shifted up
                // 24dp; tablets at 0.8 shifted up 8dp. Both shift it 16dp right.
                Image(
                    painter = painterResource(R.drawable.pointer_hand),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = 16.dp, y = (if (isTablet) -8 else -24).dp)
                        .scale(if (isTablet) 0.8f else 0.4f)
                        .constrainAs(pointerHand) {
                            // The top links to the arrow's top and the bottom to the modem's
                            // bottom, so the hand sits beside the arrow between those edges.
                            top.linkTo(arrowDown.top)
                            start.linkTo(arrowDown.end)
                            bottom.linkTo(modem.bottom)
                        }
                )
            }

            // Section: customization
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.wizard_devices_identification_background1))
                    .wrapContentHeight()
                    .fillMaxWidth()
            ) {
                // This heading and the two below are drawn in white on the section colour set by
                // this Column's background.
                Text(
                    text = highlightWordsDefault(
                        stringResource(R.string.wizard_devices_identification_main_label1),
                        listOf("nome,", "icona", "ubicazione")
                    ),
                    modifier = Modifier.padding(16.dp),
                    color = colorResource(R.color.white),
                    style = AppTypography.Title.bold
                )

                // Tablets place the intro image in a full-width Row at 60% width, so it sits at
                // the start edge. Phones draw it at full width. FillWidth scales its height to
                // match in both cases.
                if (isTablet) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Image(
                            painter = painterResource(R.drawable.identification_wizard_img_intro),
                            contentDescription = "Immagine intro 1",
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .fillMaxWidth(0.6f),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                } else {
                    Image(
                        painter = painterResource(R.drawable.identification_wizard_img_intro),
                        contentDescription = "Immagine intro 1",
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .fillMaxWidth(1f),
                        contentScale = ContentScale.FillWidth
                    )
                }

                Text(
                    text = highlightWordDefault(
                        stringResource(R.string.wizard_devices_identification_main_label2),
                        "personalizzazione"
                    ),
                    modifier = Modifier.padding(16.dp),
                    color = colorResource(R.color.white),
                    style = AppTypography.Title.bold
                )

                // A LazyColumn inside a vertically scrolled Column fails measurement without a
                // bounded maximum height. heightIn supplies that bound, derived from the bullet
                // count. The LazyListScope receiver is handed to the lambda built from bullets.
                LazyColumn(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .heightIn(min = 0.dp, max = (bullets.size * 200).dp),
                    content = { UnaryAppLambdas(bullets, 10)(this) }
                )

                // The bottom padding of 16dp spaces this heading from the wave image that follows.
                Text(
                    text = stringResource(R.string.wizard_devices_identification_main_label3),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                    color = colorResource(R.color.white),
                    style = AppTypography.Title.bold
                )

                // Drawn at full width with FillWidth, so its height follows the screen width.
                Image(
                    painter = painterResource(R.drawable.wave_blue_to_yellow_background),
                    contentDescription = "Wave 1",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                // The background is applied before the padding, so the row colour covers the
                // padded area. The clickable comes after the padding, so only the inner area
                // responds to taps.
                Row(
                    modifier = Modifier
                        .background(colorResource(R.color.wizard_devices_identification_background2))
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 16.dp)
                        .clickable(onClick = { UnknownDevicesRowAction(context, 1)() }),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // scale(1.2f) enlarges only the drawing, so the icon may overlap its
                    // neighbours while SpaceBetween still spaces the original sizes.
                    Image(
                        painter = painterResource(R.drawable.dev_host),
                        contentDescription = "Dispositivo sconosciuto",
                        modifier = Modifier
                            .scale(1.2f)
                            .padding(start = 8.dp)
                    )
                    // Takes 80% of the row's width; overflow Clip cuts off text that does not fit,
                    // with no ellipsis.
                    Text(
                        text = stringResource(R.string.wizard_devices_identification_unknown_label),
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .padding(start = 2.dp),
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Clip,
                        style = AppTypography.Label.regular
                    )
                    Image(
                        painter = painterResource(R.drawable.link_nero),
                        contentDescription = "Disclousure",
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
            }

            // A fixed 16dp gap between the coloured section and the closing section.
            Spacer(modifier = Modifier.height(16.dp))

            // Section: illustrations and info link
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.wizard_devices_background5))
                    .wrapContentHeight()
                    .fillMaxWidth()
            ) {
                // The first of three headings in the closing section, each padded 16dp from the
                // start.
                Text(
                    text = stringResource(R.string.wizard_devices_identification_illustration_label1),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    style = AppTypography.Title.regular
                )

                // Here clickable is applied before padding, so the padded margin is part of the
                // tap area, unlike the coloured row above.
                Box(
                    modifier = Modifier
                        .clickable(onClick = { RepeaterDetailAndDiagnosisActions(context, 15)() })
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                ) {
                    // Limited to 80% of the width and centred on the start side, which leaves room
                    // for the link icon at the end.
                    Text(
                        text = stringResource(R.string.wizard_devices_identification_traffic_row_label),
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .align(Alignment.CenterStart),
                        color = colorResource(R.color.wizard_devices_identification_text1),
                        style = AppTypography.Link.regular.copy(
                            fontSize = LocalFontSizes.current.linkSize
                        )
                    )
                    Image(
                        painter = painterResource(R.drawable.link),
                        contentDescription = "Disclousure",
                        modifier = Modifier.align(Alignment.CenterEnd)
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))

                Text(
                    text = stringResource(R.string.wizard_devices_identification_illustration_label2),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxWidth(0.85f),
                    style = AppTypography.Title.regular
                )

                Image(
                    painter = painterResource(R.drawable.suggerimenti),
                    contentDescription = "suggestions",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(16.dp)
                )

                // Like the previous heading, this one is capped at 85% of the width so lines wrap
                // before the right edge.
                Text(
                    text = stringResource(R.string.wizard_devices_identification_main_label5),
                    modifier = Modifier
                        .padding(start = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(0.85f),
                    style = AppTypography.Title.regular
                )

                // The only consumer of the URL from the config. isExternal is set to true, and the
                // card uses the same black link icon as the coloured row.
                LinkCard(
                    title = stringResource(R.string.wizard_devices_identification_main_label4),
                    imageRes = R.drawable.modem,
                    url = link1,
                    isExternal = true,
                    linkIconRes = R.drawable.link_nero
                )
            }

            // A fixed 32dp gap after the last section, at the bottom of the scroll.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Two previews of the same composable, differing in width and in whether a background is drawn.
 * Both read ModemStateStore just as the runtime code does.
 */
@Composable
@Preview(name= "Wizard Fragment ModemSetup", widthDp = 8400, heightDp = 1960)
@Preview(name= "Wizard Fragment ModemSetup", widthDp = 840, heightDp = 1960, showBackground = true)
fun WizardIdentificationPreview() {
    WizardIdentificationComposable()
}
