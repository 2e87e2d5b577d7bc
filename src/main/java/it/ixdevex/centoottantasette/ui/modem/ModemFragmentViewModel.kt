/*
 * Turns the modem manager's state stream into three outputs for the modem screen: a replayed
 * screen state, a popup state that starts hidden, and one-shot events. The constructor subscribes
 * to the manager on the main thread before pushing the flow's initial load command, so that load's
 * states reach notifyModemState. Loading states only change the progress popup, while success and
 * every error type hide it and publish a screen state, sometimes with a popup or event.
 * publishState sends one refresh tracking hit when refreshPending is set, and
 * forceActionForUnknownLine feeds a new command into the same load stream.
 */
package it.ixdevex.centoottantasette.ui.modem

import app.util.ComponentFactory.track
import android.os.Handler
import androidx.annotation.StringRes
import app.dispatch2.ModemStateStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Type.Companion.isFritz
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.ModemState.Error
import it.ixdevex.centoottantasette.model.modem.ModemState.ErrorType
import it.ixdevex.centoottantasette.model.modem.ModemState.Loading
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const.Modem.Tab.TabModem.Subsection2
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.Event.AGStartPolling
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.Event.ShowAuthPopup
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.Event.ShowIsYourHomeCli
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.Event.ShowRemoteAccessEvent
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.PopupState.HiddenPopupState
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.ScreenState.LoginRequiredState
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.ScreenState.NoLinesState
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.ScreenState.NoResponse
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.ScreenState.Success
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel.ScreenState.VoiceOnlyState
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.tracking.LanStatusTracking
import app.tracking.TrackInfo

class ModemFragmentViewModel(val modemManager: ModemManager)
  : BaseViewModel() {

  /**
   * Has no initial value, so screen observers receive nothing until the first success or error;
   * later subscribers get the latest state replayed.
   */
  private val screenSubject = BehaviorSubject.create<ScreenState>()
  /**
   * Starts hidden, so a subscriber that arrives before any loading state sees no progress popup.
   */
  private val popupSubject: BehaviorSubject<PopupState> =
    BehaviorSubject.createDefault(HiddenPopupState)
  /**
   * Events sent while nobody is subscribed are dropped, not replayed.
   */
  private val eventSubject = PublishSubject.create<Event>()

  val screenStates: BehaviorSubject<ScreenState> = screenSubject
  val events: PublishSubject<Event> = eventSubject
  /**
   * Only popups is moved to the main thread here; screenStates and events are handed out as the
   * subjects themselves.
   */
  val popups = popupSubject.observeOn(AndroidSchedulers.mainThread())

  /**
   * When true, the next publishState sends a refresh tracking hit and clears it; success and error
   * states also clear it one second later.
   */
  var refreshPending = false

  init {
    // The subscription goes into the base class's disposables, and its states are handled on the
    // main thread.
    modemManager.startIfNeeded()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { notifyModemState(it) }
      .let(this::addDisposable)

    modemManager.modemFlow.loadCommands.onNext(modemManager.modemFlow.initialLoadCommand())
  }

  /**
   * Emits the state first, then tracks at most one refresh per set of refreshPending.
   */
  private fun publishState(state: ScreenState) {
    screenSubject.onNext(state)
    if (refreshPending) {
      refreshPending = false
      // The when covers every ScreenState subclass, so a new subclass needs a branch here;
      // NoLinesState and VoiceOnlyState both map to NOLINE.
      val subsection = when (state) {
        LoginRequiredState -> Subsection2.LOGIN
        NoLinesState -> Subsection2.NOLINE
        is NoResponse -> Subsection2.GEN
        is Success -> Subsection2.TIM
        VoiceOnlyState -> Subsection2.NOLINE
      }
      track(TrackInfo("187:Modem:Tab Refresh", "Modem", "Tab", "Tab Modem ${subsection.value}"))
    }
  }

  fun forceActionForUnknownLine(remoteAccess: Boolean) {
    val modemFlow = modemManager.modemFlow
    Logger.e("forceActionForUnknownLineInfo(remoteAccess: $remoteAccess)")
    // A remote load prefers the user line and falls back to the CLI only when no line is known. A
    // local load always uses the CLI.
    // A remote load is the user's consent to remote access, which the flow's remote path waits for.
    if (remoteAccess) modemFlow.remoteAccessAllowed.onNext(true)
    val command: ModemFlow.LoadCommand = if (remoteAccess) {
      val userLine = modemFlow.selectedLine.userLine
      if (userLine != null) {
        ModemFlow.LoadCommand.Remote(userLine)
      } else {
        ModemFlow.LoadCommand.LoadSaved(modemFlow.selectedLine.cli)
      }
    } else {
      ModemFlow.LoadCommand.DiscoverLineByCli(modemFlow.selectedLine.cli)
    }
    // Goes into the same loadCommands subject as the initial load, so the resulting states come
    // back through the subscription made in init.
    modemFlow.loadCommands.onNext(command)
  }

  /**
   * Runs on the main thread because of the observeOn in init, which also gives the Handlers below
   * the main looper.
   */
  private fun notifyModemState(state: ModemState) {
    Logger.e("notifyModemState($state)")
    when (state) {
      is Loading -> {
        // Each loading step picks its own message, shown as a Show popup until a success or error
        // hides it.
        val message = when (state.step) {
          Loading.Step.Generic -> R.string.modem_loading_generic
          Loading.Step.Local -> R.string.modem_loading_local
          Loading.Step.Remote -> R.string.modem_loading_remote
          Loading.Step.Devices -> R.string.modem_loading_devices
        }
        popupSubject.onNext(PopupState.Show(message))
      }
      is ModemState.Success -> {
        // publishState below already clears the flag synchronously; this delayed reset also clears
        // a flag set during the following second.
        Handler().postDelayed({ refreshPending = false }, 1000)
        popupSubject.onNext(HiddenPopupState)
        publishState(Success(state.response, state.accessType))
      }
      is Error -> {
        // Same delayed reset as for success, so every terminal state clears refreshPending.
        Handler().postDelayed({ refreshPending = false }, 1000)
        popupSubject.onNext(HiddenPopupState)
        Logger.e("Modem error: $state")
        popupSubject.onNext(HiddenPopupState)
        when (state.type) {
          ErrorType.UnknownModem -> {
            // Unlike most error branches, this passes isInLan false with no modem type.
            publishState(NoResponse(Modem.Type.None, false))
          }

          ErrorType.RequireLogin -> {
            publishState(LoginRequiredState)
          }

          ErrorType.UserHasNoLines -> {
            publishState(NoLinesState)
          }

          ErrorType.UnknownCli -> {
            // The screen shows the unknown-modem state with isInLan true, plus a fixed text popup.
            publishState(NoResponse(Modem.Type.None, true))
            showPopup(Popup.single("Impossibile determinare il numero telefonico della linea"), false)
          }

          is ErrorType.AskForRemoteAccess -> {
            // The screen state keeps the modem type from the error while the event asks the UI
            // about remote access.
            publishState(NoResponse(state.type.modemType, true))
            eventSubject.onNext(ShowRemoteAccessEvent)

          }

          ErrorType.VoiceOnlyLine -> {
            publishState(VoiceOnlyState)
          }

          is ErrorType.InconsistentCli -> {
            // The popup and tracking run only while ModemStateStore.ready is true, and this resets
            // it. Repeated inconsistent-CLI errors stay silent until something sets it true again.
            // The saved response, when the line has one, is still shown as Local every time.
            if (ModemStateStore.ready) {
              ModemStateStore.ready = false
              showPopup(
                Popup.single(
                  R.string.modem_home_inconsistent_client
                ),
                false
              )
              TimModemApplication.instance
              track(LanStatusTracking.cliKo)
            }
            // Runs whether or not the popup was shown.
            state.type.savedResponse?.let { publishState(Success(it, AccessType.Local)) }
          }

          is ErrorType.RequireModemType -> {
            publishState(NoResponse(Modem.Type.None, true))
            showPopup(Popup.single("Tipo modem sconosciuto"), false)

          }

          is ErrorType.RequireModemAuth -> {
            val type = state.type
            publishState(NoResponse(type.modemType, true))
            // Fritz types are the ones that need a user name as well as a password.
            val isVelox = type.modemType.isFritz()
            // The Sercomm type is checked first, so it gets its own message even before the Fritz
            // check. For example, a Fritz type gives the missing-user message with isUserNeeded
            // true, and any other type gives the plain password message.
            val messageRes = if (type.modemType === Modem.Type.BHSComboSercomm) {
              // modem sercomm
              R.string.modem_home_password_alert_message_sercomm
            } else {
              if (isVelox) {
                R.string.modem_home_password_alert_message_missing_user
              } else {
                R.string.modem_home_password_alert_message
              }
            }
            // The local URL from the error's generic response is passed on to the auth popup.
            val localUrl = type.genericResponse.dev.localUrl
            eventSubject.onNext(
              ShowAuthPopup(
                message = messageRes, isUserNeeded = isVelox,
                modemType = type.modemType, userCli = type.cli, localUrl = localUrl
              )
            )
          }

          is ErrorType.RequireWpsAuth -> {
            val type = state.type
            publishState(NoResponse(type.modemType, true))
            // The line's cli travels in the event's gateway field.
            eventSubject.onNext(AGStartPolling(type.cli))
          }

          is ErrorType.LocalQueryError -> {
            val type = state.type
            publishState(NoResponse(type.modemType, true))
            TimModemApplication.instance
            track(LanStatusTracking.lanKo)
            // Only this modem type records a non-fatal exception whose text joins the serial
            // number and the throwable.
            if (type.modemType === Modem.Type.AGMY2020Technicolor) {
              FirebaseCrashlytics.getInstance().recordException(Exception("serial_num" + type.genericResponse.getSerialNumber() + " " + type.throwable))
            }
            // Only EofException and EncryptionNotSupportedException get specific messages; every
            // other throwable, DiscoveryException or not, ends with the reboot suggestion.
            val errorMessage =
              if (type.throwable is DiscoveryException) {
                when (type.throwable) {
                  is DiscoveryException.EofException -> {
                    R.string.modem_home_eof_suggestion_message
                  }

                  is DiscoveryException.EncryptionNotSupportedException -> {
                    R.string.modem_home_encryption_not_supported_message
                  }

                  is DiscoveryException.UnknownErrorException -> {
                    R.string.modem_home_reboot_suggestion_message
                  }

                  else -> {
                    R.string.modem_home_reboot_suggestion_message
                  }

                }
              } else {
                R.string.modem_home_reboot_suggestion_message
              }
            showPopup(Popup.singleError(errorMessage), false)
          }

          is ErrorType.RemoteQueryError -> {
            val type = state.type
            // A saved response is still shown, marked Saved; without one the screen falls back to
            // NoResponse with isInLan false. Either way the popup below is built from the
            // throwable and the configured error messages.
            type.savedResponse?.let {
              publishState(
                Success(
                  it,
                  AccessType.Saved
                )
              )
            } ?: let {
              publishState(
                NoResponse(Modem.Type.None, false))

            }
            showPopup(
              ErrorPopupFactory.makeErrorPopup(
                type.throwable,
                ModemStateStore.configState.get().errorMessages
              ),
              false
            )

          }

          is ErrorType.RequireIsYourHomeCli -> {
            val type = state.type
            publishState(NoResponse(type.modemType, true))
            // The full number goes to the UI so the user can confirm it as the home line.
            eventSubject.onNext(ShowIsYourHomeCli(type.fullNumber))
          }
        }
      }
    }
  }

  /**
   * Sealed, so the when in publishState must list every subclass.
   */
  sealed class ScreenState {
    data class Success(val response: AGSaveResponse, val accessType: AccessType) :
      ScreenState()

    object LoginRequiredState : ScreenState()
    /**
     * modemType is None when the modem could not be identified; isInLan is false only for
     * UnknownModem and for a remote error without a saved response.
     */
    data class NoResponse(val modemType: Modem.Type, val isInLan: Boolean) : ScreenState()
    object VoiceOnlyState : ScreenState()
    object NoLinesState : ScreenState()
  }

  /**
   * Hidden is the popup stream's initial value; Show carries the string resource of the loading
   * message.
   */
  sealed class PopupState {
    object HiddenPopupState : PopupState()
    data class Show(@StringRes val message: Int) : PopupState()
  }

  sealed class Event {
    object ShowRemoteAccessEvent : Event()
    data class ShowToast(@StringRes val message: Int = R.string.modem_home_refresh_toast) :
      Event()

    /**
     * Only the title has a default; every other field comes from the RequireModemAuth error that
     * triggers it.
     */
    data class ShowAuthPopup(
      @StringRes val title: Int = R.string.modem_home_password_alert_title,
      @StringRes val message: Int, val isUserNeeded: Boolean, val modemType: Modem.Type,
      val userCli: String?, val localUrl: String?
    ) : Event()

    /**
     * Sent for RequireIsYourHomeCli, carrying the number from that error.
     */
    data class ShowIsYourHomeCli(val fullNumber: String) : Event()

    /**
     * Despite its name, gateway holds the cli from RequireWpsAuth.
     */
    data class AGStartPolling(val gateway: String) : Event()
  }
}
