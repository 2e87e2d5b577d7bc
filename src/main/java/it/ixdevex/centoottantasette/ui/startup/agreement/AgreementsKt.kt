/*
 * Builds a two-page onboarding pager that shows the EULA card and then the privacy card.
 * agreementContent maps each agreement type to its header and footer texts. AgreementPager lists
 * them in EULA-then-privacy order and passes each page to AgreementContent, whose footer tap runs
 * that page's accept handler. Each page keeps a read flag, and showAgreement is composed while it
 * is true; dismissing clears the flag and scrolls to the next page, or calls onNext on the last
 * one. Back steps to the previous page and calls onBack only from the first page.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import it.ixdevex.centoottantasette.compose.ui.AppScaffold
import it.ixdevex.centoottantasette.utils.Utils
import kotlinx.coroutines.launch
import theme.LocalDimensions

@Composable
fun AgreementContent(
    modifier: Modifier = Modifier,
    content: Content,
    onAccept: () -> Unit
) {
    // Fills the space inside the theme's content padding, with the header pinned to the top edge
    // and the footer to the bottom, leaving the gap between them empty.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .padding(LocalDimensions.current.contentPadding)
    ) {
        val (header, footer) = createRefs()

        Column(
            modifier = Modifier.constrainAs(header) {
                top.linkTo(parent.top)
            }
        ) {
            Text(text = content.header.title)
            Text(text = content.header.subtitle)
        }

        // Only the footer column is clickable, so only a tap on the footer texts runs onAccept;
        // the header does not respond.
        Column(
            modifier = Modifier
                .constrainAs(footer) {
                    bottom.linkTo(parent.bottom)
                }
                .clickable(onClick = onAccept)
        ) {
            Text(text = content.footer.title)
            Text(text = content.footer.subtitle)
        }
    }
}

@Composable
fun AgreementPager(
    modifier: Modifier = Modifier,
    onBack:()->Unit,
    onNext:()->Unit
) {

    // The page animations are suspend calls, so the back and dismiss callbacks launch them in this
    // scope tied to the composable.
    val scope = rememberCoroutineScope()

    val showOverlay = remember { mutableStateOf(false) }

    // Order matters: index 0 must stay EULA and index 1 privacy, because the dismiss handler below
    // picks the agreement type from the page index in the same order.
    val content = listOf(
        agreementContent(Utils.TypeOfAgreement.EULA),
        agreementContent(Utils.TypeOfAgreement.PRIVACY)
    )

    // pageCount reads content.size, so the pager has two pages, indices 0 and 1.
    val pagerState = rememberPagerState(
        pageCount = {
            content.size
        }
    )

    // Enabled unconditionally, so system back is always handled here: on page 1 it animates back
    // to page 0, and only on page 0 does it call onBack.
    BackHandler(true) {

        if( pagerState.currentPage > 0 )
            scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage - 1)
            }

        else
            onBack.invoke()
    }

    // The top bar shows a one-based counter, so page index 0 of 2 pages reads "1/2".
    AppScaffold(
        showLoader = showOverlay.value,
        topBar = {
            Text(text = "${pagerState.currentPage + 1}/${pagerState.pageCount}")
        },
        content = {
            Box(modifier = modifier) {
                HorizontalPager(
                    state = pagerState
                ) { page ->
                    val read = remember { mutableStateOf(false) }
                    // Each page has its own read flag, and onAccept is the value MarkAgreementRead
                    // returns for that flag.
                    AgreementContent(
                        content =  content[page],
                        onAccept = MarkAgreementRead(read)
                    )
                    // The card's tap shows the agreement's text; closing it accepts the agreement
                    if (read.value) showAgreement(agreement = if (page == 0) Utils.TypeOfAgreement.EULA else Utils.TypeOfAgreement.PRIVACY,
                        onDismiss = {
                            read.value = false
                            // Move to the next agreement, or finish after the last one
                            if (page < content.lastIndex)
                                scope.launch {
                                    // For example, dismissing on page 0 with lastIndex 1 scrolls
                                    // to page 1, while dismissing on page 1 calls onNext and ends
                                    // the flow.
                                    pagerState.animateScrollToPage(page + 1)
                                }
                            else
                                onNext.invoke()
                        }
                    )
                }
            }
        }
    )
}

/**
 * Holds no composition state: EULA gets the terms texts, and any other type, not only PRIVACY,
 * gets the privacy texts, while the embedded \n splits each title over two lines.
 */
@Composable
fun agreementContent(
    agreement: Utils.TypeOfAgreement
) : Content{

    val isEULA = agreement == Utils.TypeOfAgreement.EULA

    return Content(
        Header(
            title = if(isEULA) "Benvenuto \nsu TIM Modem" else "I tuoi dati \nsono importanti",
            subtitle = if(isEULA) "Accetta i termini e condizioni del servizio e unisciti a noi" else "La tua sicurezza è importante per noi, accetta la nostra informativa privacy"

        ),
        Footer(
            title =  if(isEULA) "Termini e condizioni" else "Informativa privacy",
            subtitle = if(isEULA) "Leggi e accetta Termini e Condizioni di utilizzo per accedere e utilizzare l’App TIM Modem." else "Leggi l’informativa Privacy per conoscere le modalità di gestione dei tuoi dati personali."
        )
    )

}
