/*
 * Keeps the main screen's state in one state flow that starts from defaults and changes through
 * copy-based updates, both from the setter methods and from three observers launched at
 * construction, each given this view model. It also holds a back stack of fragments with their
 * arguments and the state of the service screen shown in the frame.
 */
package it.ixdevex.centoottantasette.ui.main

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    internal val repository: ModemManager,
) : BaseViewModel() {
    /**
     * The defaults describe the starting screen: the home page with HomeFragment and empty
     * arguments, line status and access type shown, tab 0, and no one logged in.
     */
    data class MainScreenState(
        val isHomePage: Boolean = true,
        val userName: String? = null,
        val isLoggedIn: Boolean = false,
        val isBusiness: Boolean = false,
        val phoneNumber: String? = null,
        val accessType: AccessType? = null,
        val isLoading: Boolean = false,
        val selectedTab: Int = 0,
        val showLineStatus: Boolean = true,
        val accessTypeVisibility: Boolean = true,
        val fragment: Class<out Fragment> = HomeFragment::class.java,
        val arguments: Bundle = bundleOf(),
    )

    /**
     * Internal so code in the same module can write it, while state gives a read-only view of the
     * same flow.
     */
    internal val mutableState = MutableStateFlow(MainScreenState())
    val state = mutableState.asStateFlow()

    /**
     * Each entry pairs a fragment class with its arguments, in the same form as the state's
     * fragment and arguments fields, and the last entry pushed is on top.
     */
    val backStack = Stack<Pair<Class<out Fragment>, Bundle>>()

    /** What a service screen shows in the activity's frame; a screen resets it when it goes. */
    sealed class ServiceUi {
        object None : ServiceUi()
    }

    val serviceUi = MutableStateFlow<ServiceUi>(ServiceUi.None)

    /**
     * Each observer runs in its own coroutine in viewModelScope, so one observer that suspends
     * does not hold up the others, and all of them are cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            SessionObserver(this@MainViewModel).observe()
        }
        viewModelScope.launch {
            LineStatusObserver(this@MainViewModel).observe()
        }
        viewModelScope.launch {
            LoadingStateObserver(this@MainViewModel).observe()
        }
    }

    fun updateLineVisibility(
        showLineStatus: Boolean,
        accessTypeVisibility: Boolean,
    ) {
        // update reruns its lambda if another writer changed the state in the meantime, so changes
        // made at the same time by setters and other writers are not lost.
        mutableState.update { it.copy(showLineStatus = showLineStatus, accessTypeVisibility = accessTypeVisibility) }
    }

    fun setAccessType(type: AccessType) {
        mutableState.update { it.copy(accessType = type) }
    }

    fun setHomePage(isHomePage: Boolean) {
        mutableState.update { it.copy(isHomePage = isHomePage) }
    }

    fun setSelectedTab(selectedTab: Int) {
        mutableState.update { it.copy(selectedTab = selectedTab) }
    }
}
