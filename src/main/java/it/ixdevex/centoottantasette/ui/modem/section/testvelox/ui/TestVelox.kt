/*
 * Renders the line speed test screen entirely from one TestVeloxData snapshot, with no state of
 * its own: status, alert status, current test and results all come from that object, and user
 * actions go back through its onBack and startTest callbacks. The status decides the screen's
 * behaviour: RUNNING keeps the display awake, LOADING_DATA covers the content with a loader, and
 * any alert status other than Hidden shows a dialog overlay. Both the system back gesture and the
 * header's back arrow call the same onBack with the captured context.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.ui.ContentWithCustomErrorAlert
import it.ixdevex.centoottantasette.compose.ui.ContentWithTimLoader
import it.ixdevex.centoottantasette.compose.ui.HeaderComposables
import it.ixdevex.centoottantasette.compose.ui.KeepScreenOn
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

/**
 * With no arguments it draws a compact, full-width layout from a default-constructed
 * TestVeloxData, since every parameter has a default.
 */
@Composable
internal fun TestVelox(
    modifier: Modifier = Modifier,
    // Window width size class value: 0 is compact, 2 is expanded
    windowWidthSizeClass: Int = 0,
    testVeloxData: TestVeloxViewModel.TestVeloxData = TestVeloxViewModel.TestVeloxData()
) {
    // Read once during composition because the back callbacks run outside composition, where
    // LocalContext cannot be read; the same context is also passed to the alert dialog.
    val context = LocalContext.current

    // KeepScreenOn is composed only in the RUNNING state, so loading data or any other status does
    // not keep the display awake.
    if (testVeloxData.status == TestVeloxViewModel.TestVeloxStatus.RUNNING) {
        // Keep screen on while test is running
        KeepScreenOn()
    }

    // Intercept hardware/system back button as well
    BackHandler {
        // Uses the same onBack as the header arrow, so system back and on-screen back behave
        // identically.
        testVeloxData.onBack(context)
    }

    // The dialog is only shown when alertStatus is anything but Hidden; the screen content stays
    // composed underneath it.
    ContentWithCustomErrorAlert(
        modifier = modifier.background(MaterialTheme.colors.background),
        content = {
            // Show alert overlay when active
            TestVeloxAlertDialog(
                context = context,
                alertStatus = testVeloxData.alertStatus
            )
        },
        isVisible = testVeloxData.alertStatus !is TestVeloxViewModel.AlertStatus.Hidden,
        alignment = Alignment.Center
    ) {
        // Only the expanded class narrows the content: windowWidthSizeClass 2 gives 0.8, so
        // content fills 80% of the width, while 0 or 1 gives 1.0, full width.
        val widthModifier = if (windowWidthSizeClass == 2) 0.8f else 1.0f
        // The loader replaces the content only in LOADING_DATA; in RUNNING the graph and buttons
        // stay visible.
        ContentWithTimLoader(
            text = "Caricamento dati in corso...",
            loading = testVeloxData.status == TestVeloxViewModel.TestVeloxStatus.LOADING_DATA,
            modifier = Modifier
                .fillMaxWidth(widthModifier)
        ) {
            // Stacked top to bottom as header, graph, start buttons, then results list, all
            // centred horizontally.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                HeaderComposables(
                    title = "Test velocità linea",
                    onBack = { testVeloxData.onBack(context) }
                )

                // Graph
                TestVeloxGraph(
                    modifier = Modifier
                        .padding(horizontal = LocalSpacing.current.contentPadding)
                        .padding(
                            top = LocalSpacing.current.contentPadding,
                            bottom = LocalSpacing.current.sectionSpacing
                        ),
                    singleTestData = testVeloxData.currentTest
                )

                // Buttons
                TestVeloxStartSection(
                    modifier = Modifier.padding(
                        horizontal = LocalSpacing.current.buttonHorizontalPadding,
                        vertical = LocalSpacing.current.buttonVerticalPadding
                    ),
                    testVeloxStatus = testVeloxData.status,
                    singleTestStatus = testVeloxData.currentTest.status,
                    startTest = testVeloxData.startTest
                )

                // List of results
                TestVeloxListOfResults(
                    modifier = Modifier
                        .padding(horizontal = LocalSpacing.current.contentPadding)
                        .padding(top = LocalSpacing.current.sectionSpacing),
                    results = testVeloxData.results
                )
            }
        }
    }
}
