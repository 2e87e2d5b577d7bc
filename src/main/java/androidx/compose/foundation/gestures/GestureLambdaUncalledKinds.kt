@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.foundation.gestures

import app.dispatch3.WrappedFunction
import android.os.Bundle
import app.helpers.RxExtensions
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.request.TguDeviceIdBody
import it.ixdevex.centoottantasette.model.apigw.response.GetDeviceStatusResponse
import it.ixdevex.centoottantasette.model.apigw.response.getDevice
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.OduData
import it.ixdevex.centoottantasette.ui.modem.section.InventoryResponseMapper
import it.ixdevex.centoottantasette.ui.modem.section.InventoryResultHandler
import it.ixdevex.centoottantasette.ui.modem.section.ModemSectionPresenter
import it.ixdevex.centoottantasette.utils.Attempt
import java.io.Serializable
import kotlin.jvm.internal.Ref
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import app.api.CbeModemApi
import app.api.ItaltelModemApi
import androidx.navigation.NavController
import app.modem3.CbeDeviceId

/**
 * The body of a0_2 (GestureLambda.kt): kind 1 (the ODU inventory request of ModemSectionPresenter,
 * constructed only in MultiFunction1UncalledKinds) and the else kind (NavController's back-stack
 * entry, a library internal), moved here unchanged; nothing in the build constructs an a0_2. Out of
 * the build.
 *
 * Dispatches on c to one of three bodies; e, k, v and H hold the captured values, which each body
 * casts back to its own types, so they must be passed in the order the chosen body expects.
 */
class GestureLambdaUncalledKinds(
  @JvmField val c: Int,
  @JvmField val e: Serializable?,
  @JvmField val k: Any?,
  @JvmField val v: Any?,
  @JvmField val H: Any?
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (c) {
      1 -> {
        val `$poiResource`: AGSaveResponse = e as AGSaveResponse
        val `$ussDispatchResponse`: ModemSectionPresenter.State = k as ModemSectionPresenter.State
        val this_p: ModemSectionPresenter = v as ModemSectionPresenter
        val `$it`: String? = H as String?
        val response: GetDeviceStatusResponse = p1 as GetDeviceStatusResponse
        val zero: Long = 0L
        val oduData: OduData = `$poiResource`.mobileLineStatus.oduData
        // A missing or non-numeric uptime becomes 0 in oduData rather than failing.
        val upTimeAttempt: Attempt<Long> = try {
          Attempt.Success(java.lang.Long.parseLong(response.resourceList.getDevice("Uptime")))
        } catch (e: Exception) {
          Attempt.Failure(e)
        }
        oduData.upTime = upTimeAttempt.orElse(zero)
        val upTime: Long = upTimeAttempt.orElse(zero)
        `$ussDispatchResponse`.upTime = if (upTime != 0L) upTime else zero
        val modemRepository: ModemRepository = this_p.modemRepository
        val cli: String = `$poiResource`.getCLI()
        val apis = modemRepository.gateway.apis
        // The inventory request goes to one of two backends chosen by useCbe, each with its own
        // path and its own way of deriving the device id from the CLI.
        val inventory = if (!apis.useCbe()) {
          (apis.italtel.service as ItaltelModemApi)
            .post("api/modemmngr/resource/inventory", TguDeviceIdBody(GwRepository.padWithLeadingZeros(cli), `$it`))
            .toItaltelEitherSingle()
        } else {
          (apis.cbe.service as CbeModemApi)
            .post("cbe/bu/tim/modem/resource/inventory", TguDeviceIdBody(CbeDeviceId.Factory.fromCli(cli), `$it`))
            .toItaltelEitherSingle()
        }
        val observed = RxExtensions.observeOnMain(inventory)
        val mapper = InventoryResponseMapper(this_p, `$poiResource`)
        val wrappedMapper = WrappedFunction(mapper, 10)
        return RxExtensions.chain(
          io.reactivex.internal.operators.single.SingleMap(observed, wrappedMapper),
          InventoryResultHandler(`$poiResource`, `$ussDispatchResponse`, this_p, `$it`, 0)
        )
      }
      else -> {
        val defaultContentViewFullyObscured: Ref.BooleanRef = e as Ref.BooleanRef
        val this_attachViewRunner: NavController = k as NavController
        val `$remoteViewRunner`: NavDestination = v as NavDestination
        val `$args`: Bundle? = H as Bundle?
        val it: NavBackStackEntry = p1 as NavBackStackEntry
        // The flag is set before the entry is added, so it is already true while addEntry runs.
        defaultContentViewFullyObscured.element = true
        this_attachViewRunner.addEntryToBackStack(`$remoteViewRunner`, `$args`, it, emptyList())
        return Unit
      }
    }
  }
}
