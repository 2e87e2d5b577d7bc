/*
 * Lists a folder on an SMB share with jcifs and turns its entries into list items for the browser
 * screen. fetch shows a loader, then on the IO dispatcher builds an SmbFile, either anonymous or
 * with NTLM credentials, and lists its children. Results go out as UiState values on a
 * PublishSubject that is observed on the main thread. Auth failures become AuthRequired carrying
 * the requested path, and other errors become a generic popup. mainPath is fetched once from init
 * and also marks the top level, where no parent entry is added.
 */
package it.ixdevex.centoottantasette.ui.modem.section.samba

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.browse.DirectoryItem
import app.ui.browse.FileItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.codelibs.jcifs.smb.impl.NtlmPasswordAuthenticator
import org.codelibs.jcifs.smb.impl.SmbAuthException
import functional.Either
import org.codelibs.jcifs.smb.context.SingletonContext
import org.codelibs.jcifs.smb.impl.SmbFile
import app.tracking.UsbSharingTracking
import app.util.ComponentFactory

class SambaBrowserViewModel(private val mainPath: String) : BaseViewModel() {

    /*UI STATES*/
    sealed class UiState {
        /**
         * items mixes DirectoryItem and FileItem entries, hence the Any element type.
         */
        data class ShowItems(val items: ArrayList<Any>) : UiState()
        data class AuthRequired(val path: String) : UiState()
        data object CloseFragment : UiState()
    }

    /*SUBJECT FOR UI STATES*/
    private val actionSubject: PublishSubject<UiState> = PublishSubject.create()

    /*ACTION STREAM*/
    val actionStream: Observable<UiState> = actionSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        //INVIO TRACKING
        ComponentFactory.trackError(UsbSharingTracking.SambaTracking.sambaBrowser)
        // The first fetch has no credentials. A share that needs them answers with AuthRequired.
        fetch(mainPath, null, null)
    }

    fun fetch(path: String, user: String?, pwd: String?) {
        showMessageRes(R.string.samba_loader_text, false)

        viewModelScope.launch(Dispatchers.IO) {
            val fetchResult = try {
                //CONTEXT
                val ctx = SingletonContext.getInstance()

                //CIFS AUTH
                if (user != null && pwd != null) {
                    // Credentials are used only when both user and pwd are non-null. If either is
                    // null, the shared context is used as it is.
                    val auth = NtlmPasswordAuthenticator(user, pwd)
                    val newCtx = ctx.withCredentials(auth)
                    Either.Success(SmbFile(path, newCtx))
                } else {
                    Either.Success(SmbFile(path, ctx))
                }
            }
            catch (exc: Exception){
                // Failures while building the SmbFile, such as a malformed path, land here and are
                // handled together with the failures in the Failure branch below.
                Either.Failure(exc)
            }

            when (fetchResult) {
                //SUCCESS
                is Either.Success -> {
                    val smbFile = fetchResult.value

                    resetLoading()

                    try {
                        val files = smbFile.listFiles()
                        val items = ArrayList<Any>()

                        if (smbFile.locator.url.toString().length > mainPath.length) {
                            val parentPath = smbFile.parent
                            val samba = Action.Samba("action_open_directory", parentPath)
                            items.add(DirectoryItem("...", samba, true))
                        } else if (files.isEmpty()) {
                            // ShowItems with an empty list is still emitted after CloseFragment.
                            actionSubject.onNext(UiState.CloseFragment)
                        }
                        if (files.size > 1) {
                            // Sorting by isFile puts false first, so folders come before files.
                            // Within each group, names are sorted by case-sensitive string order.
                            files.sortWith(compareBy({ it.isFile }, { it.name }))
                        }
                        for (file in files) {
                            if (file.isFile) {
                                val name = file.name
                                val samba = Action.Samba("action_download_file", file.locator.url.toString())
                                // length() is read per file on this IO thread.
                                val length = file.length()
                                items.add(FileItem(name, samba, length))
                            } else {
                                val name = file.name
                                val samba = Action.Samba("action_open_directory", file.locator.url.toString())
                                items.add(DirectoryItem(name, samba, false))
                            }
                        }
                        actionSubject.onNext(UiState.ShowItems(items))
                    } catch (e: SmbAuthException) {
                        Logger.error(e)
                        actionSubject.onNext(UiState.AuthRequired(path))
                    } catch (e: Exception) {
                        Logger.error(e)
                        showPopup(Popup.GNR, false)
                    }
                }

                //FAILURE
                is Either.Failure -> {
                    val exc = fetchResult.value

                    resetLoading()
                    Logger.error(exc)

                    if (exc is SmbAuthException) {
                        actionSubject.onNext(UiState.AuthRequired(path))
                    } else {
                        showPopup(Popup.GNR, false)
                    }
                }
            }
        }
    }

    /**
     * The requested modelClass is ignored and SambaBrowserViewModel is always built, so the cast
     * holds only when this factory is used for that class.
     */
    class ViewModelFactory(private val mainPath: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SambaBrowserViewModel(mainPath) as T
    }

}
