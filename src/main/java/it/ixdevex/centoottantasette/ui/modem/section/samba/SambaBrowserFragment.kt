/*
 * Lets the user browse a Samba share and download files from it. The view model emits UI states
 * that this fragment turns into a list, an auth dialog, or a back press. Taps on list entries come
 * back through accept() and lead to either a new fetch or a download dialog. Both dialogs report
 * back through onActivityResult, matched by request code 233 for download and 234 for auth.
 * Credentials confirmed in the auth dialog are kept in authUser and authPwd and reused for every
 * later fetch and download.
 */
package it.ixdevex.centoottantasette.ui.modem.section.samba

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ValueCallback2
import app.helpers.AppLauncher
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.tracking.UsbSharingTracking
import app.util.ComponentFactory

class SambaBrowserFragment : BaseFragment(), CountProvider, ValueCallback2<Action>{

    companion object {
        const val ORIGIN = 0
    }

    /*FRAGMENT VIEWMODEL*/
    private val viewModel: SambaBrowserViewModel by viewModels {
        // A missing "args_main_path" argument becomes an empty main path, which is then fetched with no
        // credentials.
        SambaBrowserViewModel.ViewModelFactory(arguments?.getString("args_main_path").orEmpty())
    }

    /*FRAGMENT LISTENER*/
    lateinit var listener: FragmentListener

    /*TOOLBAR TITLE RESOURCE*/
    private val titleRes: Int = R.string.fragment_title_modem_usb_samba
    /**
     * The count given to CountProvider is the toolbar title's string resource id.
     */
    override fun getCount(): Int = titleRes

    /*VIEW MODEL GETTER*/
    override fun getViewModel(): BaseViewModel = viewModel

    /*AUTH USER*/
    var authUser: String? = null

    /*AUTH PASSWORD*/
    var authPwd: String? = null

    /**
     * Only Action.Samba actions are handled, and an unknown type string is ignored. Both branches
     * pass the last confirmed credentials, which stay null until the auth dialog has been
     * confirmed, so earlier fetches go out without credentials.
     */
    override fun accept(action: Action) {
        if (action is Action.Samba) {
            when (action.type) {
                //ACTION OPEN DIRECTORY
                "action_open_directory" -> viewModel.fetch(action.path, authUser, authPwd)

                //ACTION DOWNLOAD
                "action_download_file" -> {
                    // If fragmentManager is null, no dialog is shown and the tap has no effect.
                    // Request code 233 routes the dialog's result to the download branch of
                    // onActivityResult.
                    fragmentManager?.let {
                        SambaDownloadDialog(action.path, authUser, authPwd).apply {
                            setTargetFragment(this@SambaBrowserFragment, 233)
                            show(it, "download_dialog")
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here creates it, and its init starts fetching the main path. The
        // result is emitted from another thread and observed on the main thread, so this
        // subscription is already in place when it arrives. ShowItems is dropped if the view does
        // not exist yet, because the subject does not replay.
        destroyDisposables.add(viewModel.actionStream.subscribe({ state ->
            when (state) {
                //SHOW BROWSED ITEMS
                is SambaBrowserViewModel.UiState.ShowItems ->
                    view?.findViewById<RecyclerView>(R.id.samba_recycler)?.adapter = SambaBrowserAdapter(state.items, this)

                //ASK FOR CREDENTIALS
                is SambaBrowserViewModel.UiState.AuthRequired -> {
                    // The path that needed credentials goes into the dialog, and the dialog sends
                    // it back under request code 234 so the same folder is fetched again.
                    fragmentManager?.let {
                        SambaAuthDialog(state.path).apply {
                            setTargetFragment(this@SambaBrowserFragment, 234)
                            show(it, "auth_dialog")
                        }
                    }
                }

                //NOTHING TO BROWSE
                SambaBrowserViewModel.UiState.CloseFragment -> requireActivity().onBackPressed()
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the container only supplies layout params.
        val rootView = inflater.inflate(R.layout.fragment_samba_browser, container, false)

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentListener, or this cast throws.
        listener = context as FragmentListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    //DOWNLOAD TERMINATO
                    233 -> {
                        //OPEN DOWNLOADED FILE
                        data?.also {
                            ComponentFactory.trackError(UsbSharingTracking.SambaTracking.sambaFileOk)
                            // A missing "final_path" extra is passed to openFile as an empty path.
                            AppLauncher.openFile(requireContext(), it.getStringExtra("final_path") ?: "", "*/*")
                        }
                    }

                    //AUTH COMPLETATO
                    234 -> {
                        //FETCH BROWSE PATH
                        data?.also {
                            // Credentials are stored even when "auth_path" is missing, but then no
                            // fetch starts until the next tap.
                            val url = it.getStringExtra("auth_path")
                            authUser = it.getStringExtra("auth_user")
                            authPwd = it.getStringExtra("auth_pwd")
                            url?.also { path ->
                                viewModel.fetch(path, authUser, authPwd)
                            }
                        }
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                when (requestCode) {
                    233 -> {
                        data?.also {
                            // A cancelled download shows the error popup only when
                            // "error_occurred" is set, so a plain user cancel is silent.
                            if (it.getBooleanExtra("error_occurred", false)) {
                                viewModel.showPopup(Popup.singleError(R.string.samba_download_error_popup), false)
                            }
                        }
                    }
                }
            }
        }
    }
}
