/*
 * Builds a check-customer-operation request from a gateway and a service id, then sends it through
 * one of two API clients. The repository's useCbe() flag picks the client on each call, and either
 * call's result is passed through the same Either conversion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState

import app.api.GatewayApi as ApiGwService
import app.api.GatewayService as ModernApiService


import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveViewModel as ImproveSection


/**
 * The captured values are held untyped and cast only inside invoke, so a value of the wrong type
 * fails with ClassCastException when the call runs, not when the object is built.
 */
class v_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
    @JvmField val k: Any?,
    @JvmField val v: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        return when (c) {
            else -> { // kind 3, the only kind left that the tree constructs
                val modemSettings = e as ImproveSection
                val gateway = k as String
                val serviceId = v as String
                // Both branches build the same body from gateway and serviceId. They differ only
                // in the client service and the request path.
                val repository = modemSettings.generalApiRepository
                // useCbe() is read on every invocation, so a change to the flag takes effect on
                // the next call.
                if (repository.useCbe()) {
                    val body =
                        CheckCustomerOperationBody(
                            gateway,
                            serviceId,
                        )
                    // The service is cast to the client type this branch expects, and a different
                    // type throws ClassCastException.
                    val modernApiGw = repository.cbeApi.service as ModernApiService
                    modernApiGw
                        .checkCustomerOperation(
                            "cbe/bu/tim/modem/operations/check",
                            body,
                        ).toItaltelEitherSingle()
                } else {
                    val body =
                        CheckCustomerOperationBody(
                            gateway,
                            serviceId,
                        )
                    // This branch casts to the other client type and uses the v1 path, with the
                    // same body and conversion as the first branch.
                    val legacyApiGw = repository.apiClient.service as ApiGwService
                    legacyApiGw
                        .checkCustomerOperation(
                            "api/v1/my-tim-modem/operations/check",
                            body,
                        ).toItaltelEitherSingle()
                }
            }
        }
    }
}
