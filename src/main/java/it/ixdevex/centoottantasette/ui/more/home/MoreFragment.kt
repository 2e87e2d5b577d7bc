/*
 * Shows a list of extra items in a RecyclerView and turns each tapped item, or each event from the
 * view model, into an Action that is dispatched through handleAction. The view model's uiState
 * stream feeds the adapter and its events stream feeds handleAction, both held in the base class's
 * disposables. Most branches post a tracking event to EventBus before acting. The QR scan path
 * runs from the camera permission request through onRequestPermissionsResult and the scanner
 * activity to onActivityResult, which opens a fragment built from the scanned text.
 */
package it.ixdevex.centoottantasette.ui.more.home

import actions.WeTimSsoAction
import analytics.EventBus
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActionHandler
import base.BaseFragment
import base.ItemClickListener
import base.LoyaltySsoAction
import base.MoreAdapter
import base.OpenFragmentAction
import di.AppComponent
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.FunctionConsumer
import it.ixdevex.centoottantasette.ui.modem.section.SsoConsumer
import it.ixdevex.centoottantasette.ui.more.guideassistenza.GuideAssistenzaFragment
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanActivity
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment
import javax.inject.Inject
import navigation.FragmentOpener
import sections.SectionFragment
import tracking.CentodiciannoveOpenEvent
import tracking.FragmentOpenedEvent
import tracking.GuidedAssistenzaOpened
import tracking.InfoPerTeOpenEvent
import tracking.LinkEvent
import tracking.LinkEvent2
import tracking.LinkEvent3
import tracking.LinkFisica
import tracking.LoadEvent
import tracking.QrScanEvent
import tracking.ScreenEvent
import tracking.TidigiOpenEvent
import tracking.VideoEvent
import tracking.WETIP_iPhone
import tracking.WpsOpenedEvent
import viewmodel.ViewModelFactory

class MoreFragment : BaseFragment(), ItemClickListener<MoreAdapter.MoreItem>, ActionHandler {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var repository: GwRepository

    private val titleRes = R.string.more_title

    /**
     * Assigned in onAttach by casting the host context, so a host that is not a FragmentOpener
     * fails there with a ClassCastException.
     */
    lateinit var fragmentOpener: FragmentOpener

    override fun getTitleRes(): Int = titleRes

    /**
     * Built on first access from the injected factory, so the injection in init must have run
     * before anything reads viewModel.
     */
    private val viewModel by viewModels<MoreFragmentViewModel> { viewModelFactory }

    /**
     * Created with this fragment as click listener, so taps on rows reach onItemClicked.
     */
    private val adapter by lazy { MoreAdapter(this) }

    override fun getViewModel(): MoreFragmentViewModel = viewModel

    init {
        // Runs at construction, so viewModelFactory and repository are set before onAttach or
        // onViewCreated can use them.
        AppComponent.instance.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(view.findViewById<RecyclerView>(R.id.recycler)) {
            layoutManager = LinearLayoutManager(context)
            // Inside with, a bare adapter would mean the RecyclerView's own property, so the
            // fragment's adapter is reached through this@MoreFragment.
            adapter = this@MoreFragment.adapter
        }

        // Posted only on a fresh creation; when the view is rebuilt from saved state, LoadEvent is
        // not sent again.
        if (savedInstanceState == null) {
            EventBus.post(LoadEvent)
        }

        // Every Items state replaces the adapter's whole list through submitList.
        disposables.add(viewModel.uiState.subscribe {
            when (it) {
                is MoreFragmentViewModel.UiState.Items -> adapter.submitList(it.items)
            }
        })

        disposables.add(viewModel.events.subscribe {
            when (it) {
                is MoreFragmentViewModel.UiEvent.ActionEvent -> handleAction(it.action)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.fragmentOpener = context as FragmentOpener
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the request code is checked; null data or a missing QRCODE extra gives null,
        // and then a successful scan opens nothing.
        val result = data?.getStringExtra("QRCODE")

        when (requestCode) {
            QR_SCAN_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Routed through handleAction so the OpenFragment branch's tracking and
                        // fragmentOpener both apply to the scanned result.
                        result?.let { r -> handleAction(Action.OpenFragment(OpenFragmentAction(r, 17))) }
                    }
                    // result code sent back by the scanner when the scan could not be completed
                    11 -> {
                        viewModel.showPopup(Popup.single(R.string.qrcode_error_title, R.string.qrcode_error_text))
                    }
                }
            }
        }
    }

    override fun onItemClicked(item: MoreAdapter.MoreItem) {
        // Rows that are not ActionItem do nothing on tap.
        if (item is MoreAdapter.MoreItem.ActionItem) handleAction(item.action)
    }

    /**
     * Shared entry point for row taps, view-model events and the QR scan result; it picks the
     * branch by the Action's subtype.
     */
    fun handleAction(action: Action) {
        when (action) {
            is Action.ShowPopup -> viewModel.showPopup(action.popup)
            is Action.Generic -> {
                // Any type string not listed below does nothing.
                when (action.type) {
                    "wetim_sso" -> {
                        // The SSO line is the modem line's full number when there is one; a null
                        // userLine or null number gives "", and then the user's first line is used
                        // instead.
                        val number = Session.modemLine.get().userLine?.fullNumber ?: ""
                        val line = if (number == "") Session.user.get().firstLine() else number
                        // The subscription is handed to the view model's addDisposable, not to the
                        // fragment's disposables.
                        viewModel.addDisposable(
                            viewModel.repository.requestSso("WeTim", line).applySchedulers()
                                .subscribe(FunctionConsumer(WeTimSsoAction(viewModel, 23), 18))
                        )
                    }
                    "loyalty_sso" -> {
                        // Same line choice as the wetim_sso branch, but it requests "TIM_PARTY"
                        // and consumes the result with SsoConsumer.
                        val number = Session.modemLine.get().userLine?.fullNumber ?: ""
                        val line = if (number == "") Session.user.get().firstLine() else number
                        viewModel.addDisposable(
                            viewModel.repository.requestSso("TIM_PARTY", line).applySchedulers()
                                .subscribe(SsoConsumer(LoyaltySsoAction(viewModel, 17), 14))
                        )
                    }
                    "wps" -> {
                        // The local copy of activity lets the null check smart-cast; while
                        // detached, no dialog opens and no WPS event is posted.
                        val activity = activity
                        if (activity != null) {
                            val dialog = WpsDialogFragment()
                            // Made non-cancelable, so back or outside taps do not close the WPS
                            // dialog.
                            dialog.isCancelable = false
                            dialog.show(activity.supportFragmentManager, "wps_dialog_tag")
                            EventBus.post(WpsOpenedEvent)
                        }
                    }
                    "qr_scan" -> {
                        // Posted before the permission check, so the scan is tracked even when the
                        // permission is then requested or the context is null.
                        EventBus.post(QrScanEvent)

                        context?.let { ctx ->
                            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // The fragment's requestPermissions is used, so the answer comes
                                // back to onRequestPermissionsResult under CAMERA_PERMISSION.
                                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION)
                            } else {
                                startActivityForResult(Intent(ctx, QrScanActivity::class.java), QR_SCAN_REQUEST_CODE)
                            }
                        }
                    }
                }
            }
            is Action.OpenLink -> {
                context?.let { ctx ->
                    val link = action.title.resolve(ctx)
                    // The resolved title is compared with four string resources; a match posts its
                    // tracking event, while any other link goes untracked but is still performed
                    // below.
                    when (link) {
                        ctx.getString(R.string.video_filter_link1) -> EventBus.post(LinkEvent)
                        ctx.getString(R.string.video_filter_link2) -> EventBus.post(LinkEvent2)
                        ctx.getString(R.string.video_filter_link3) -> EventBus.post(LinkEvent3)
                        ctx.getString(R.string.video_filter_link_fisica) -> EventBus.post(LinkFisica)
                    }
                }
                context?.let { action.perform(it) }
            }
            is Action.OpenApp -> {
                // Only these package names are tracked; the two FWA packages build their screen
                // label by appending the vendor name, and every app is opened either way.
                when (action.appPackage) {
                    "it.ixdevex.tiphone" -> EventBus.post(WETIP_iPhone)
                    "it.ixdevex.timpersonal" -> EventBus.post(TidigiOpenEvent)
                    "it.ixdevex.centodiciannove" -> EventBus.post(CentodiciannoveOpenEvent)
                    "com.trackerandroid.trackerandroid" -> EventBus.post(ScreenEvent("187:Altro:App FWA " + "TCL", "Altro", "App FWA"))
                    "com.zte.linkpro" -> EventBus.post(ScreenEvent("187:Altro:App FWA " + "ZTE", "Altro", "App FWA"))
                }
                context?.let { action.perform(it) }
            }
            is Action.OpenFragment -> {
                // The fragment is built first so that its class can pick the tracking event; a
                // null canonicalName, as for anonymous or local classes, skips tracking but still
                // opens it.
                val fragment = action.makeFragment()
                fragment::class.java.canonicalName?.let {
                    when (it) {
                        InfoPerTeFragment::class.java.name->
                            EventBus.post(InfoPerTeOpenEvent)
                        GuideAssistenzaFragment::class.java.name->
                            EventBus.post(GuidedAssistenzaOpened)
                        VideoFragment::class.java.name->
                            EventBus.post(VideoEvent)
                        SectionFragment::class.java.name->
                            EventBus.post(FragmentOpenedEvent)
                    }
                }
                // Runs whether or not a tracking event matched.
                fragmentOpener.openFragment(fragment)
            }
            is Action.OpenActivity -> {
                context?.let { action.perform(it) }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)  {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAMERA_PERMISSION -> {
                // An empty grantResults array, as when the request is interrupted, counts as not
                // granted.
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(Intent(context, QrScanActivity::class.java), QR_SCAN_REQUEST_CODE)
                }
                else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                    val dialogBuilder = AlertDialog.Builder(context)
                    val dialogLayout = layoutInflater.inflate(R.layout.custom_alert_fix, null)
                    dialogLayout.findViewById<TextView>(R.id.title).setText(R.string.more_cameraperm_title)
                    dialogLayout.findViewById<TextView>(R.id.text).setText(R.string.more_cameraperm_text)
                    val alertDialog = dialogBuilder.setView(dialogLayout).show()
                    // Buttons are looked up on the dialog after show(), once its custom view is in
                    // place.
                    val positiveButton = alertDialog.findViewById<TextView>(R.id.positive_button)
                    positiveButton.setOnClickListener {
                        alertDialog.dismiss()
                    }
                    // opens the app settings so the camera permission can be granted by hand
                    val right = alertDialog.findViewById<TextView>(R.id.negative_button)
                    right.setOnClickListener {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // Points the settings screen at this app's own package.
                        val uri = Uri.fromParts("package", activity?.packageName, null)
                        intent.data = uri
                        startActivity(intent)
                        alertDialog.dismiss()
                    }
                    // Made non-cancelable, so only the two buttons can close the dialog.
                    alertDialog.setCancelable(false)
                }
            }
        }
    }

    companion object {
        /**
         * Links the permission request in handleAction to its branch in
         * onRequestPermissionsResult.
         */
        private const val CAMERA_PERMISSION = 2371
        /**
         * Links startActivityForResult for the scanner to its branch in onActivityResult.
         */
        private const val QR_SCAN_REQUEST_CODE = 12
    }
}
