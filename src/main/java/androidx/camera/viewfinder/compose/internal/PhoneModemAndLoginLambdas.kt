/*
 * Packs several unrelated one-argument function bodies into one callable object and picks the body
 * by the integer kind fixed at construction. Kind 13 turns a pair of modem state and modem line
 * into the phone-modem UI state. Kind 18 negates an integer, kind 21 reads an item's title, kind
 * 24 launches login with a context, and every other kind records a remote-status tracking event.
 * Each branch casts its argument unchecked, so an argument of the wrong type throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package androidx.camera.viewfinder.compose.internal

import app.util.ComponentFactory
import android.content.Context
import app.helpers.AppLauncher
import app.helpers.DataUtils
import app.tracking.RemoteStatusTracking
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemViewModel
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader

/** Runs the function body selected by [kind]. */
class PhoneModemAndLoginLambdas(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Selects kind 13, the branch that builds the phone-modem UI state.
     */
    constructor(model: PhoneModemViewModel) : this(13)

    override fun invoke(arg: Any?): Any? {
        return when (this.kind) {
            13 -> {
                // The pair's first element must be a ModemState.Success and the second a
                // ModemLine, or the casts throw.
                val pair = (arg as Pair<*, *>)
                val localSuccess = pair.component1() as ModemState.Success
                val line = pair.component2() as ModemLine
                val agSaveResponse = localSuccess.response
                val localAccessType = localSuccess.accessType
                val userLine = line.userLine
                // A missing tariff profile becomes empty, so no keyword matches and fiber then
                // depends only on the user line.
                val tariffProfile = agSaveResponse.profiloTariffario?.lowercase() ?: ""
                // For example, a profile of "FTTH_100" lowercases to "ftth_100" and matches
                // "ftth", while a null user line adds nothing.
                val isFiber = listOf("vdsl", "fibra", "ftth").any { tariffProfile.contains(it) } ||
                    (userLine != null && (userLine.isFttc || userLine.isFtth))
                // Passed to every phone item, so each entry reflects whether the line lacks a user
                // line.
                val noUserLine = line.userLine == null
                val voipInfo = agSaveResponse.voipInfo
                val data1 = PhoneModemViewModel.createPhoneItem(voipInfo.fxs1, noUserLine)
                val data2 = PhoneModemViewModel.createPhoneItem(voipInfo.fxs2, noUserLine)
                // The DECT item is built only when the response reports DECT; otherwise the UI
                // state gets null for it.
                val dectData = if (agSaveResponse.hasDect()) {
                    PhoneModemViewModel.createPhoneItem(voipInfo.dect, noUserLine)
                } else null
                val cli = line.cliForUi
                val updateTimestamp = DataUtils.formatEpochSeconds(agSaveResponse.dev.lastAccessed)
                // Each of the three access types maps to its own icon.
                val iconRes = when (localAccessType) {
                    AccessType.Saved -> R.drawable.ic_accesso_dati
                    AccessType.Local -> R.drawable.ic_accesso_diretto
                    AccessType.Remote -> R.drawable.ic_accesso_remoto
                }
                PhoneModemViewModel.UiState(
                    LineStatusHeader(cli, iconRes, updateTimestamp),
                    isFiber,
                    data1,
                    data2,
                    dectData
                )
            }
            18 -> -(arg as Int)
            21 -> (arg as SyreNiaViewModel.Item).title
            24 -> {
                AppLauncher.launchLogin(arg as Context)
                // Side-effect-only branches return Unit, so the caller still gets a non-null
                // result.
                Unit
            }
            else -> {
                // Any kind other than 13, 18, 21 and 24 ends here and ignores its argument.
                ComponentFactory.track(RemoteStatusTracking.remoteStatus)
                Unit
            }
        }
    }
}
