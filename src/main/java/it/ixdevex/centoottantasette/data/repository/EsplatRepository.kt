package it.ixdevex.centoottantasette.data.repository

import app.core.common.api.ApiProvider
import app.core.common.api.EsplatApi
import app.core.common.applySchedulers
import app.core.common.data.repository.BaseRepository

import arrow.core.Either

import io.reactivex.Single

import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEventResponse

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EsplatRepository @Inject constructor(val apiProvider: ApiProvider<EsplatApi>): BaseRepository<EsplatApi>(apiProvider){

    /**
     * The response is converted to an Either with HdaSendEventResponse::toEither, and
     * applySchedulers wraps the resulting Single. Nothing else is done to the body or the response
     * here.
     */
    fun sendEvent(body: HdaSendEventBody): Single<Either<Throwable, HdaSendEvent>> = applySchedulers(
        api.hdaSendEvent(
            body,
            apiProvider.basePath()
                .replace("%@", "HDAEventConsumerService")
                .replace("%@", "sendEvent")
        ).map(HdaSendEventResponse::toEither)
    )

}
