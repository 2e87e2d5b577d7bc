package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import modifiers.cardBackground
import theme.LocalSpacing

/** A full-width card of a settings section, as ContentCard, with the inner padding the caller gives. */
@Composable
fun SectionCard(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(LocalSpacing.current.large),
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = LocalSpacing.current.large, vertical = LocalSpacing.current.medium)
            .cardBackground()
            .padding(contentPadding),
        content = content
    )
}

/** The content with the loader over it while the view model's loading state shows one, with its message. */
@Composable
fun LoaderContainer(
    modifier: Modifier = Modifier,
    viewModelState: BaseViewModel.LoadingState,
    content: @Composable () -> Unit
) {
    val loading = viewModelState as? BaseViewModel.LoadingState.ShowLoading
    ContentWithTimLoader(
        modifier = modifier,
        showLoader = loading != null,
        loaderMessage = loading?.message?.resolve(LocalContext.current).orEmpty(),
        content = content
    )
}
