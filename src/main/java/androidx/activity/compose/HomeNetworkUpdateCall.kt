/*
 * Serializes an UpdateHomeNetworkBody to XML and posts it, together with a padded CLI, to one of
 * two gateway endpoints, returning the response converted by toApiGwEitherSingle. The repository's
 * isBusiness2 check picks the path: the consumer path uses gwRepository's GatewayApi, and the
 * business path uses smbRepository's GatewayService.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.activity.compose

import app.api.GatewayApi
import app.api.GatewayService
import androidx.compose.ui.graphics.drawscope.DrawScope
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.ngasp.request.UpdateHomeNetworkBody
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import java.io.StringWriter
import app.modem3.HostListRepository
import app.modem3.ModemApiClient
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format

// One callback class shared by several call sites; [kind] selects the behaviour.
class HomeNetworkUpdateCall(
	@JvmField val kind: Int,
	@JvmField val target: Any?,
	@JvmField val argument: Any?
) : Function1<Any?, Any?> {

	/**
	 * Each branch casts target, argument and p1 to the types its own call site passes, so a kind value paired
	 * with the wrong objects fails with ClassCastException.
	 */
	override fun invoke(p1: Any?): Any? {
		// The when holds only an else branch, so every kind value, 0 included, runs this same
		// serialization and request.
		when (kind) {
			else -> {
				val repository = target as HostListRepository
				val cli = argument as String
				val body = p1 as UpdateHomeNetworkBody
				val apiRouter = repository.repository
				val writer = StringWriter()
				// Format(0) gives the Persister an indent of zero, so the body is written to the
				// StringWriter as unindented XML before being embedded in the request.
				val format = Format(0)
				val serializer = Persister(format)
				serializer.write(body, writer)
				val xml = writer.toString()
				// Each branch pads the CLI its own way and posts to its own path. The consumer
				// path uses padWithLeadingZeros and the business path uses padToTwelve. The api
				// casts throw ClassCastException if a repository holds a different client type.
				return if (!apiRouter.isBusiness2()) {
					val gatewayApi = apiRouter.gwRepository.api as GatewayApi
					gatewayApi.updateHomeNetwork("api/modemmngr/homenetwork/update",
						it.ixdevex.centoottantasette.model.apigw.request.UpdateHomeNetworkBody(
							GwRepository.padWithLeadingZeros(cli), xml)).toApiGwEitherSingle()
				} else {
					val gatewayService = apiRouter.smbRepository.api as GatewayService
					gatewayService.updateHomeNetwork("cbe/bu/tim/modem/homenetwork/update",
						it.ixdevex.centoottantasette.model.apigw.request.UpdateHomeNetworkBody(
							ModemApiClient.Padding.padToTwelve(cli), xml)).toApiGwEitherSingle()
				}
			}
		}
	}
}
