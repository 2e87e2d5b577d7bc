@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.activity.compose

import androidx.compose.material3.IndicatorLineNode
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import app.api.GatewayApi
import app.api.GatewayService
import backdispatch.BackDispatcherBridge
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.ngasp.request.UpdateHomeNetworkBody
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewItem
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveViewModel
import java.io.StringWriter
import app.modem3.HostListRepository
import app.modem3.ModemApiClient
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import app.ui.components.TextProvider

// One callback class shared by several call sites; [c] selects the behaviour.
class v_2(
	@JvmField val c: Int,
	@JvmField val e: Any?,
	@JvmField val k: Any?
) : Function1<Any?, Any?> {

	/**
	 * Each branch casts e, k and p1 to the types its own call site passes, so a c value paired
	 * with the wrong objects fails with ClassCastException.
	 */
	override fun invoke(p1: Any?): Any? {
		when (c) {
			0 -> {
				val onBackPressedDispatcher = e as BackDispatcherBridge
				val handler = k as ComposePredictiveBackHandler

				// The handler is added here, and the returned y_2 removes it again on dispose, so
				// registration lasts only as long as the effect.
				onBackPressedDispatcher.addHandler(handler)
				return y_2(onBackPressedDispatcher, handler)
			}
			3 -> {
				val previousBrush = e as androidx.compose.ui.graphics.Outline
				val scope = k as IndicatorLineNode
				val drawScope = p1 as ContentDrawScope
				
				// Content is drawn first so that the brush paints on top of it. K0 must already be
				// set, or the !! throws.
				drawScope.drawContent()
				val alpha = scope.colorAnimatable!!.value
				drawScope.drawOutline(previousBrush, SolidColor(alpha))
				return Unit
			}
			5 -> {
				val improveViewModel = e as WifiImproveViewModel
				val optimizeType = k as String
				improveViewModel.resetLoading()
				val suggestionItem = ImproveViewItem.WifiPlusSuggestionItem()
				val labelItem = ImproveViewItem.TextItem(TextProvider(R.string.wifi_improve_optimize_label))
				// Only "TEST" and "FORCE" are accepted. Any other type throws after loading has
				// already been reset.
				val runningText = when (optimizeType) {
					"TEST" -> R.string.wifi_improve_optimize_test_running
					"FORCE" -> R.string.wifi_improve_optimize_force_running
					else -> throw Exception()
				}
				// The items are shown in order: the suggestion, then the label, then the polling
				// item with the running text.
				val args = listOf<ImproveViewItem>(suggestionItem, labelItem,
					ImproveViewItem.PollingItem(TextProvider(runningText)))
				improveViewModel.viewStateSubject.onNext(WifiImproveViewModel.ViewState.Show(args))
				return Unit
			}
			else -> {
				val repository = e as HostListRepository
				val cli = k as String
				val body = p1 as UpdateHomeNetworkBody
				val apiRouter = repository.apiRouter
				val writer = StringWriter()
				// Format(0) sets zero indentation for the serialized XML.
				val format = Format(0)
				val serializer = Persister(format)
				serializer.write(body, writer)
				val xml = writer.toString()
				// The XML string goes into the gateway request body with the padded CLI. Only the
				// padding and the path differ by router type.
				return if (!apiRouter.isBusiness()) {
					val gatewayApi = apiRouter.gwRepository.instance as GatewayApi
					gatewayApi.updateHomeNetwork("api/modemmngr/homenetwork/update",
						it.ixdevex.centoottantasette.model.apigw.request.UpdateHomeNetworkBody(
							GwRepository.padWithLeadingZeros(cli), xml)).toApiGwEitherSingle()
				} else {
					val gatewayService = apiRouter.smbRepository.instance as GatewayService
					gatewayService.updateHomeNetwork("cbe/bu/tim/modem/homenetwork/update",
						it.ixdevex.centoottantasette.model.apigw.request.UpdateHomeNetworkBody(
							ModemApiClient.Padding.padToTwelve(cli), xml)).toApiGwEitherSingle()
				}
			}
		}
	}
}
