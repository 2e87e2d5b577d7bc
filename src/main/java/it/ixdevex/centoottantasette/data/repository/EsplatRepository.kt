/*
 * Sends an HDA event to the Esplat backend by filling the provider's base path template with a
 * service and method name, calling the API, and turning the response into an Either of error or
 * event.
 */
package it.ixdevex.centoottantasette.data.repository

import app.api.EsplatApiProvider
import app.core.common.api.EsplatApi
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.core.common.data.repository.BaseRepository

import functional.Either

import io.reactivex.Single

import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEventResponse

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The injector provides one shared instance.
 */
@Singleton
class EsplatRepository @Inject constructor(val apiProvider: EsplatApiProvider): BaseRepository<EsplatApi>(apiProvider){

    /**
     * The first "%@" in the base path becomes the service name and every later "%@" the method
     * name, so the template order decides which is which.
     */
    fun sendEvent(body: HdaSendEventBody): Single<Either<Throwable, HdaSendEvent>> =
        api.hdaSendEvent(
            body,
            apiProvider.basePath()
                .replaceFirst("%@", "HDAEventConsumerService")
                .replace("%@", "sendEvent")
        ).map(HdaSendEventResponse::toEither).applySchedulers()

}
