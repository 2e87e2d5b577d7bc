package it.ixdevex.centoottantasette.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.TokenStore
import app.helpers.AppLauncher
import app.modem.AndroidStringProvider
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import app.ui.components.OnItemClickListener
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.ShortcutReorderFragment
import it.ixdevex.centoottantasette.ui.base.ActionListener
import it.ixdevex.centoottantasette.ui.home.adapter.HomeFragmentShortcutsAdapter
import tokens.TokensProvider

/**
 * The home tab: HomeFragmentViewModel, made from the fragment's sources, builds the list of home entries (cards,
 * the row of shortcuts, the cards for a user not logged in, the wizards) and this shows it; a tap hands the entry's
 * action to the host activity (MainActivity handles the home's actions). The tokens and the general API repository
 * are handed in as the fragment holds them; the view model reads its re-authentication tokens from TokensProvider.
 */
@Composable
fun MainScreenContent(
    prefs: UserPreferences,
    modemManager: ModemManager,
    gwRepository: GwRepository,
    modemRepository: ModemRepository,
    tokenStore: TokenStore,
    apiService: ModemRepository2,
) {
    val context = LocalContext.current
    val viewModel: HomeFragmentViewModel = viewModel(
        factory = viewModelFactory {
            initializer(ViewModelFactoryInitializer(modemManager, gwRepository, modemRepository, prefs,
                AndroidStringProvider(context), TokensProvider(), AppLauncher.isTablet(context)))
        }
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    var entries by remember { mutableStateOf(viewModel.shortcutsLiveData.value.orEmpty()) }
    DisposableEffect(viewModel, lifecycleOwner) {
        val observer = Observer<List<HomeShortcut>> { entries = it.orEmpty() }
        viewModel.shortcutsLiveData.observe(lifecycleOwner, observer)
        onDispose { viewModel.shortcutsLiveData.removeObserver(observer) }
    }
    @Suppress("UNCHECKED_CAST")
    val onAction: (Action) -> Unit = { action -> (context as? OnItemClickListener<Action>)?.onItemClick(action) }

    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        items(entries) { entry ->
            when (entry) {
                is HomeShortcut.Item -> HomeCard(entry, onAction)
                is HomeShortcut.Login -> Column { entry.items.forEach { HomeCard(it, onAction) } }
                is HomeShortcut.Shortcuts -> Column {
                    // The strip's title: a tap opens the reorder of its buttons, whose order the strip keeps.
                    Text(context.getString(R.string.home_shortcuts_modal_title), Modifier.clickable {
                        Action.OpenFragmentInActivity(R.string.home_shortcuts_modal_title, ShortcutReorderFragment::class.java.name).perform(context)
                    }.padding(16.dp))
                    AndroidView(
                        modifier = Modifier.fillMaxWidth(),
                        factory = { ctx ->
                            RecyclerView(ctx).apply {
                                layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
                            }
                        },
                        update = { list ->
                            list.adapter = HomeFragmentShortcutsAdapter(entry.shortcuts, ActionListener { onAction(it) },
                                modemManager, modemRepository)
                        }
                    )
                }
                is HomeShortcut.Wizards -> Column {
                    entry.wizards.forEach { wizard ->
                        Column(modifier = Modifier.fillMaxWidth().clickable {
                            onAction(Action.Wizard("action_wizard", wizard.state))
                        }.padding(16.dp)) {
                            Text(context.getString(wizard.title))
                            Text(context.getString(wizard.description))
                        }
                    }
                }
            }
        }
    }
}

/** One card view of the list; a tap runs its action. Keyed on its view: a new list's card at this place shows, not the last one's. */
@Composable
private fun HomeCard(item: HomeShortcut.Item, onAction: (Action) -> Unit) = key(item.view) {
    AndroidView(
        modifier = Modifier.fillMaxWidth().clickable { onAction(item.action) },
        factory = {
            (item.view.parent as? ViewGroup)?.removeView(item.view)
            item.view
        },
    )
}
