/*
 * Shows the notification settings screen as a list. Each time the fragment resumes, it builds a UI
 * state and pushes it into the view model's subject. For a logged-in user, that state comes from
 * the gateway's consents; otherwise it is built locally. It then subscribes to the view model's
 * state stream and hands the items of each data state to the adapter. Clicking the open-settings
 * item launches the system details page for this app.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import A7.ActionHandler
import A7.BaseFragment
import A7.ItemClickListener
import J6.AppComponent
import Q9.ViewModelFactory
import T0.NetworkChecker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

class NotificationFragment: BaseFragment(), ActionHandler, ItemClickListener {

    @Inject
    lateinit var gwRepository: GwRepository

    override val titleRes = R.string.settings_notifications

    /**
     * Created lazily on first use, so the same adapter instance persists for the fragment's
     * lifetime and is reattached to each new view.
     */
    private val adapter by lazy { NotificationAdapter(this) }

    private val viewModelHolder by viewModels<NotificationFragmentViewModel> { ViewModelFactory(this) { NotificationFragmentViewModel() } }

    init {
        // Injecting in the initializer fills gwRepository at construction, before any lifecycle
        // callback can read it.
        AppComponent.instance.inject(this)
    }

    override val viewModel: BaseViewModel
        get() = viewModelHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_notification_recyclerview, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.pulseView_pfv).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.pulseView_pfv).adapter = adapter

    }

    override fun onItemClick(item: Any) {

        when (item) {
            is NotificationAdapter.Item.OpenSettings -> {
                // Does nothing when the fragment is detached and context is null.
                context?.let {
                    val intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)
                    intent.data = Uri.fromParts("package", context?.packageName, null)
                    // The action set last is the one used, so the intent opens the details page
                    // identified by the package URI set above.
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    it.startActivity(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val model = viewModelHolder
        // Connectivity is sampled once per resume and passed into both branches, so a later change
        // shows only after the next resume.
        val isConnected = NetworkChecker(requireContext()).isConnected
        val items = ArrayList<NotificationAdapter.Item>()
        if (Session.user.get().isLoggedIn) {
            // Logged-in users get their consents from the gateway
            val uuid = (Session.pushNotificationLoginBody.get() as PushNotificationBodies.PushNotificationLoginBody).uuid
            // The loading indicator starts on subscribe, and doFinally hides it after both success
            // and error. The resulting state reaches the screen only through uiStateSubject, and
            // the disposable is held by the view model.
            model.pushRepository.api.getConsents("api/push/notification/consents/$uuid")
                    .toApiGwEitherSingle()
                    .doOnSubscribe { model.showLoading() }
                    .map { model.toUiState(it, isConnected, items) }
                    .doOnSuccess { model.onConsentsLoaded(it) }
                    .doFinally { model.hideLoading() }
                    .applySchedulers()
                    .subscribe { model.uiStateSubject.onNext(it) }
                    .let { model.addDisposable(it) }
        } else {
            model.uiStateSubject.onNext(NotificationFragmentViewModel.UiState.Data(model.buildItems(isConnected)))
        }

        // The subscription is added to the fragment's own disposables on every resume.
        viewModelHolder.uiState.subscribe { showState(it) }.let { disposables.add(it) }

    }

    private fun showState(state: NotificationFragmentViewModel.UiState) {
        when (state) {
            is NotificationFragmentViewModel.UiState.Data -> {
                // Only data states touch the adapter; any other state leaves the list as it was.
                adapter.items = state.items
            }
        }
    }

}
