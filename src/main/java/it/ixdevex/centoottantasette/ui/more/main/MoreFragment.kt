/*
 * Shows the "more" menu as a list and turns each chosen row's Action into a popup, dialog, QR
 * scan, SSO link request, link, app launch, fragment or activity. The view model pushes item lists
 * through its state stream and actions through its actions stream. Both are subscribed when the
 * view is created. Row taps arrive through accept, and they join view-model events and a
 * successful QR scan result in handleAction. Most branches also record a tracking value through
 * trackError. Fragments go to the host, which must implement FragmentListener.
 */
package it.ixdevex.centoottantasette.ui.more.main

import app.util.ComponentFactory.trackError
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ListMenuAdapter
import app.ui.components.ListMenuAdapter.Row
import app.ui.components.ValueCallback2
import app.modem.AppStrings
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Action.Generic
import it.ixdevex.centoottantasette.model.ui.Action.OpenActivity
import it.ixdevex.centoottantasette.model.ui.Action.OpenApp
import it.ixdevex.centoottantasette.model.ui.Action.OpenFragment
import it.ixdevex.centoottantasette.model.ui.Action.OpenLink
import it.ixdevex.centoottantasette.model.ui.Action.ShowPopup
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanActivity
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.WifiConnectFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment
import javax.inject.Inject
import app.ui.callbacks.FragmentListener
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.dispatch2.ModemStateStore
import app.raltelio.RaltelioAppFragment as RalteLioAppFragment
import app.tracking.InfoTracking
import app.tracking.LoyaltyTracking
import app.tracking.ModemWpsPage
import app.tracking.OtherBusinessTrack
import app.tracking.OtherIoTimTrack
import app.tracking.OtherMyTimTrack
import app.tracking.OtherPersonalTrack
import app.tracking.QrScanTracking
import app.tracking.ShopsTracking
import app.tracking.TabTracking
import app.tracking.TimMailTracking
import app.tracking.TrackInfo
import app.tracking.VideoTracking
import app.tracking.VoipAppTrack
import app.tracking.WeTimTracking

class MoreFragment : BaseFragment(), ValueCallback2<Row>, CountProvider {

    /**
     * Filled by the injection in init. The viewModel factory lambda reads it on first access, so
     * it is already set by then.
     */
    @Inject
    lateinit var analyticsTracker: AppStrings

    override fun getCount() = R.string.fragment_title_more

    /**
     * Assigned in onAttach. The OpenFragment branch of handleAction reads it, so a fragment action
     * reaching it before attach would throw UninitializedPropertyAccessException.
     */
    private lateinit var fragmentOpener: FragmentListener

    /**
     * Built on first use in onViewCreated. It receives this as its ValueCallback2, so row taps
     * come back through accept.
     */
    private val adapter by lazy {
        ListMenuAdapter(this)
    }

    init {
        // Injection runs in the constructor, so both injected fields are set before any lifecycle
        // callback or view-model creation.
        AppComponentDelegate.instance.delegate.injectMoreFragment(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting context does not implement
        // FragmentListener.
        fragmentOpener = context as FragmentListener
    }

    @Inject
    lateinit var gwRepository: GwRepository

    /**
     * The JVM getter is renamed so it does not clash with the getViewModel() override below.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: MoreFragmentViewModel by viewModels { MoreFragmentViewModelFactory(analyticsTracker, gwRepository) }
    override fun getViewModel(): MoreFragmentViewModel = viewModel

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.more_rv)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MoreFragment.adapter
        }

        trackError(TabTracking.tab)
        // Both subscriptions are kept in destroyDisposables so they can be released together with
        // the fragment.
        destroyDisposables.add(viewModel.state.subscribe(this::showState))
        destroyDisposables.add(viewModel.actions.subscribe(this::showEvent))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Read before the request code is checked. It is null when data is null or has no "QRCODE"
        // extra.
        val qrCode = data?.getStringExtra("QRCODE")

        when (requestCode) {
            // Request code 12 matches the one passed by the qr_scan branch. A result code other
            // than RESULT_OK or 11 is ignored, and so is RESULT_OK with no QR string.
            12 -> when (resultCode) {
                // Wrapped in an OpenFragment action, so the Wi-Fi fragment goes through the same
                // path to fragmentOpener as menu fragments.
                Activity.RESULT_OK -> qrCode?.let { handleAction(Action.OpenFragment { WifiConnectFragment(it) }) }
                // scansione del codice QR non riuscita
                11 -> viewModel.showPopup(Popup.single(R.string.qr_popup_scan_error), false)
            }
        }
    }

    private fun showState(state: MoreFragmentViewModel.MoreState) {
        when (state) {
            is MoreFragmentViewModel.MoreState.ShowItems -> adapter.submitItems(state.items)
        }
    }

    private fun showEvent(event: MoreFragmentViewModel.MoreEvent) {
        when (event) {
            is MoreFragmentViewModel.MoreEvent.PerformAction -> handleAction(event.action)
        }
    }

    /**
     * Only Row.Item carries an action. Any other kind of row is ignored on tap.
     */
    override fun accept(item: Row) {
        if (item is Row.Item) {
            handleAction(item.action)
        }
    }

    /**
     * Generic actions are dispatched on their type string. A type that matches none of the four
     * cases does nothing, and so does any Action subtype not listed here.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is ShowPopup -> viewModel.showPopup(action.popup, false)
            is Generic -> when (action.type) {
                "wps" -> activity?.let { activity ->
                    WpsDialogFragment()
                        .apply { isCancelable = false }
                        .show(activity.supportFragmentManager, "wps_dialog_tag")
                        .also {
                            // Tracciatura click WPS
                            trackError(ModemWpsPage.info)
                        }
                }
                "qr_scan" -> {
                    // Tracciatura click scansione QR
                    trackError(QrScanTracking.qrScan)
                    // The result comes back in onActivityResult with request code 12.
                    startActivityForResult(Intent(context, QrScanActivity::class.java), 12)
                }
                "loyalty_sso" -> {
                    // numero della linea utente, altrimenti la prima linea dell'utente
                    val fullNumber = ModemStateStore.modemLine.get().userLine?.fullNumber ?: ""
                    // Example: when the modem line has no userLine, fullNumber is "", so the
                    // user's first line is sent instead.
                    val lineNumber = if (fullNumber == "") ModemStateStore.user.get().firstLine() else fullNumber
                    // The subscription is registered with the view model through addDisposable,
                    // not with destroyDisposables. Its lifetime therefore follows the view model,
                    // not the fragment view.
                    val disposable = viewModel.apiGwRepository.getSsoLink("TIM_PARTY", lineNumber)
                        .applySchedulers()
                        .subscribe { link -> viewModel.onLoyaltyLink(link) }
                    viewModel.addDisposable(disposable)
                }
                "wetim_sso" -> {
                    // numero della linea utente, altrimenti la prima linea dell'utente
                    val fullNumber = ModemStateStore.modemLine.get().userLine?.fullNumber ?: ""
                    val lineNumber = if (fullNumber == "") ModemStateStore.user.get().firstLine() else fullNumber
                    // Same line-number fallback as loyalty_sso, but it uses the "WeTim" key and
                    // hands the result to onWeTimLink.
                    val disposable = viewModel.apiGwRepository.getSsoLink("WeTim", lineNumber)
                        .applySchedulers()
                        .subscribe { link -> viewModel.onWeTimLink(link) }
                    viewModel.addDisposable(disposable)
                }
            }
            is OpenLink -> {
                //tracciature
                val link = action.title
                // The action's title is resolved to text and compared with the known webview
                // titles. A title that matches none is simply not tracked, and the link still
                // opens below.
                context?.let {
                    when (link.resolve(it)) {
                        it.getString(R.string.webview_title_tim_mail) -> trackError(TimMailTracking.timMail)
                        it.getString(R.string.webview_title_we_tim) -> trackError(WeTimTracking.weTim)
                        it.getString(R.string.webview_title_tim_party) -> trackError(LoyaltyTracking.loyalty)
                        it.getString(R.string.webview_title_shop) -> trackError(ShopsTracking.shops)
                    }
                }

                // perform runs only while a context is available. Without one the link is silently
                // dropped.
                context?.let(action::perform)
            }
            is OpenApp -> {
                //tracciature
                when (action.appPackage) {
                    "it.ixdevex.tiphone" -> trackError(VoipAppTrack.voipApp)
                    "it.ixdevex.is" -> trackError(OtherBusinessTrack.businessApp)
                    "it.ixdevex.centodiciannove" -> trackError(OtherMyTimTrack.myTimApp)
                    "it.ixdevex.timpersonal" -> trackError(OtherPersonalTrack.personalApp)
                    "com.trackerandroid.trackerandroid" -> trackError(TrackInfo("187:Altro:App FWA " + "TCL", "Altro", "App FWA"))
                    "com.zte.linkpro" -> trackError(TrackInfo("187:Altro:App FWA " + "ZTE", "Altro", "App FWA"))
                }

                context?.let(action::perform)
            }
            is OpenFragment -> {
                // This is an unchecked cast, so makeFragment must return a Fragment or a
                // ClassCastException is thrown.
                val fragment = action.makeFragment() as Fragment

                //tracciature
                when (fragment.javaClass.canonicalName) {
                    // Tracking is chosen by the fragment's class. Classes not listed, such as
                    // WifiConnectFragment, open without tracking.
                    InfoPerTeFragment::class.java.name -> trackError(InfoTracking.info)
                    VideoFragment::class.java.name -> trackError(VideoTracking.video)
                    RalteLioAppFragment::class.java.name -> trackError(OtherIoTimTrack.ioTimApp)
                }
                // The host decides how to show the fragment.
                fragmentOpener.onFragmentSelected(fragment)
            }
            is OpenActivity -> context?.let(action::perform)
            else -> {}
        }
    }
}
