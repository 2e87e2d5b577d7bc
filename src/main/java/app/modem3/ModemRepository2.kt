/*
 * Routes modem and account requests to one of two back ends and returns the replies as RxJava
 * singles of Either. For each routed call, isBusiness2 picks between the gateway client
 * (GatewayApi, "api/..." paths) and the business client (GatewayService, "cbe/..." paths), and
 * most of them pad the cli with GwRepository.padWithLeadingZeros or
 * ModemApiClient.Padding.padToTwelve to match. getAppInfo and getCompanyInfo use only the business
 * client, registerPushLogin only the gateway one. readModem turns the returned XML into an
 * AGSaveResponse, update records the cli of successful modem states in ModemStateStore, and push
 * login reads its bodies from that store.
 */
package app.modem3

import androidx.compose.animation.core.SlideInLambdas
import androidx.compose.animation.core.FwaErrorLambdas
import app.api.GatewayApi
import app.api.GatewayService
import app.api.TokenStore
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import app.preferences.UserPreferences
import functional.Either
import app.discovery.ModemResponseMapper
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.request.GetWifiInfoResultBody
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AgWifiInfoSync
import io.reactivex.internal.operators.single.SingleFlatMap
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.request.GetWifiInfoBody
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.request.TestVeloxBody
import it.ixdevex.centoottantasette.model.apigw.request.TguDeviceIdBody
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetRegistrationResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import it.ixdevex.centoottantasette.model.apigw.response.HomeNetworkRead
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.apismb.toApiSmbEitherSingle
import it.ixdevex.centoottantasette.ui.webview.ui.PushRegistrationHandler
import it.ixdevex.centoottantasette.ui.webview.ui.PushRegistrationHandler as WebViewSetupAction
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance under injection; its only properties are the three injected collaborators,
 * and shared state lives in ModemStateStore.
 */
@Singleton
class ModemRepository2 @Inject constructor(
    val gwRepository: GwRepository,
    val smbRepository: ModemApiClient,
    val tokensProvider: TokenStore,
    prefs: UserPreferences,
) {
    /**
     * The back end is fixed when this is called, not on subscription, so a Single built before a
     * login change still goes to the old one; id goes unpadded into TguDeviceIdBody.
     */
    fun rebootModem(cli: String, id: String): io.reactivex.Single<Either<Throwable, WsQuaserResponse>> =
        if (!isBusiness2()) {
            (gwRepository.api as GatewayApi).queryWsQuaserDevice(
                "api/modemmngr/reboot",
                TguDeviceIdBody(GwRepository.padWithLeadingZeros(cli), id)
            ).toItaltelEitherSingle()
        } else {
            (smbRepository.api as GatewayService).quaserDeviceQuery(
                "cbe/bu/tim/modem/reboot",
                TguDeviceIdBody(ModemApiClient.Padding.padToTwelve(cli), id)
            ).toItaltelEitherSingle()
        }

    /**
     * Same routing and padding as rebootModem, with an empty id in the body.
     */
    fun runVeloxTest(cli: String): io.reactivex.Single<Either<Throwable, GetTestVeloxResponse>> =
        if (!isBusiness2()) {
            (gwRepository.api as GatewayApi).getTestVelox(
                "api/modemmngr/velox/test",
                TguDeviceIdBody(GwRepository.padWithLeadingZeros(cli), "")
            ).toItaltelEitherSingle()
        } else {
            (smbRepository.api as GatewayService).getTestVeloxResult(
                "cbe/bu/tim/modem/velox/test",
                TguDeviceIdBody(ModemApiClient.Padding.padToTwelve(cli), "")
            ).toItaltelEitherSingle()
        }

    /**
     * Always goes to the business client whatever isBusiness2 says; the SingleMap<*, *> return
     * leaves callers to cast what SlideInLambdas(21) produces.
     */
    fun getAppInfo(): io.reactivex.internal.operators.single.SingleMap<*, *> {
        val appInfo = (smbRepository.api as GatewayService).getUserInfo("ANDROID", "APPTIMMODEM 9.0.4")
            .toApiSmbEitherSingle()
        val userInfo = SlideInLambdas(21)
        return io.reactivex.internal.operators.single.SingleMap(appInfo) { userInfo(it) }
    }

    /**
     * cfAzienda is sent as given, with no padding, and only through the business client; the reply
     * passes through FwaErrorLambdas(25).
     */
    fun getCompanyInfo(cfAzienda: String): io.reactivex.internal.operators.single.SingleMap<*, *> {
        val companyInfo = (smbRepository.api as GatewayService).getSmbLines(cfAzienda)
            .toApiSmbEitherSingle()
        val lines = FwaErrorLambdas(25)
        return io.reactivex.internal.operators.single.SingleMap(companyInfo) { lines(it) }
    }

    /**
     * Reads tokensProvider.loginType anew on every call, so each routed method follows the login
     * type current when it is invoked.
     */
    fun isBusiness2(): Boolean = DataUtils.toLoginType(tokensProvider.loginType).isBusiness

    /** Whether requests go to the CBE back end (the "cbe/bu/tim" paths): the same choice as [isBusiness2]. */
    fun isCbeEnabled(): Boolean = isBusiness2()
    /**
     * useCbe and isSMBLine return exactly isBusiness2's answer, re-read each time; none of them
     * caches it.
     */
    fun useCbe(): Boolean = isBusiness2()
    val isSMBLine: Boolean get() = isBusiness2()

    /** The gateway client of consumer lines, under the names the screens read it by. */
    val apiGateway: GwRepository get() = gwRepository
    val gwApi: GwRepository get() = gwRepository
    val gatewayApi: GwRepository get() = gwRepository
    val apiClient: GwRepository get() = gwRepository

    /** The CBE client of business lines, under the names the screens read it by. */
    val cbeGateway: ModemApiClient get() = smbRepository
    val cbeApi: ModemApiClient get() = smbRepository
    val smbApiClient: ModemApiClient get() = smbRepository

    /** The source the Wi-Fi screens pick the back end from: this router. */
    val configurationSource: ModemRepository2 get() = this

    /**
     * Business login types get an immediate Failure holding a bare Exception, with no request.
     * Otherwise, without ruRegistrationDone, registration runs first and the rest is left to the
     * PushRegistrationHandler; with it, a plain login body is sent unless ruLoginDone and
     * sendLines are both true, which sends the body with lines. E.g. registration done, login
     * done, sendLines false gives the plain body; sendLines true gives lines.
     */
    fun registerPushLogin(sendLines: Boolean): io.reactivex.Single<Either<Throwable, GetRegistrationResponse>> =
        if (isBusiness2()) io.reactivex.Single.just(Either.Failure(Exception()))
        else {
            val gw = gwRepository
            // The flags are read from gwRepository's prefs at call time.
            if (gw.prefs.ruRegistrationDone)
                if (!gw.prefs.ruLoginDone || !sendLines)
                    (gw.api as GatewayApi).registerPushLogin(
                        "api/push/notification/login",
                        ModemStateStore.userDeviceState
                            .get() as PushNotificationBodies.PushNotificationLoginBody
                    ).toApiGwEitherSingle()
                else {
                    val api = gw.api as GatewayApi
                    val path = "api/push/notification/login"
                    // userDeviceState must hold a PushNotificationLoginBody when this runs: the
                    // cast happens while building the Single, so a wrong value throws to the
                    // caller, not through the Single.
                    val body = ModemStateStore.userDeviceState
                        .get() as PushNotificationBodies.PushNotificationLoginBody
                    // stateCache goes with the login body to getBodyWithLines, whose result is
                    // what registerPushLoginLines sends.
                    val cache = ModemStateStore.stateCache
                    (
                        api.registerPushLoginLines(path, PushNotificationBodies.getBodyWithLines(body, cache))
                    ).toApiGwEitherSingle()
                }
            else {
                val registration = gw.registerPushNotification()
                val setupAction = WebViewSetupAction(gw, sendLines)
                // SingleFlatMap applies the adapter only to a successful registration value; a
                // registration error fails the returned single directly.
                SingleFlatMap<Any?, Either<Throwable, GetRegistrationResponse>>(registration, androidx.compose.ui.graphics.colorspace.RxMapperConsumerAdapter(setupAction, 24) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Either<Throwable, GetRegistrationResponse>>>)
            }
        }

    /**
     * The modem of [cli] as the operator's platform last read it ([operationId] names the read that
     * was asked for; empty for the latest): its Wi-Fi info XML made into a saved response of the cloud.
     */
    fun readModem(cli: String, operationId: String): io.reactivex.Single<Either<Throwable, AGSaveResponse>> {
        // Both back ends go through toApiGwEitherSingle here; the gateway path is the "v2" one,
        // the business path has no "v2".
        val result = if (!isBusiness2()) {
            (gwRepository.api as GatewayApi).getWifiInfoResult(
                "api/modemmngr/wifi/v2/info/result",
                GetWifiInfoResultBody(GwRepository.padWithLeadingZeros(cli), operationId)
            ).toApiGwEitherSingle()
        } else {
            (smbRepository.api as GatewayService).getWifiInfoResult(
                "cbe/bu/tim/modem/wifi/info/result",
                GetWifiInfoResultBody(ModemApiClient.Padding.padToTwelve(cli), operationId)
            ).toApiGwEitherSingle()
        }
        // Only successes are converted; a failure is returned as is. A parse error in
        // cloudResponse is thrown inside map, so it fails the Single instead of becoming an
        // Either.Failure.
        return result.map { either ->
            when (either) {
                is Either.Success -> Either.Success(cloudResponse(either.value.xmlDataResponse, cli))
                is Either.Failure -> either
            }
        }
    }

    /** The Wi-Fi info XML of the platform as a saved response of [cli], marked as read through the cloud now (the XML has no read time). */
    private fun cloudResponse(xml: String, cli: String): AGSaveResponse =
        ModemResponseMapper.buildSaveResponse(
            DataUtils.parseEscapedXml(xml, AgWifiInfoSync::class), TimModemApplication.instance, "", ""
        ).apply {
            // Assigned after buildSaveResponse returns, so these values replace whatever it put
            // there, and the cli is the requested one.
            cloud = true
            cloudSessionNotExpired = true
            setCLI(cli)
            // The time is taken when this success is mapped, so converting the same XML twice may
            // give two dates.
            updateDate(AGSaveResponse.ResponseType.Remote, DataUtils.currentTimeSeconds())
        }

    /** Each modem state that ModemManager reaches: a success's line becomes the last line seen. */
    fun update(result: it.ixdevex.centoottantasette.data.modem.ModemFlow.Discovery) {
        val state = result.state
        // Any other state leaves lastCli as it was, so it keeps the cli of the latest success.
        if (state is it.ixdevex.centoottantasette.model.modem.ModemState.Success) {
            ModemStateStore.lastCli = state.response.getCLI()
        }
    }

    /**
     * Same routing and padding as rebootModem; the body carries only the padded cli.
     */
    fun getHomeNetwork(cli: String): io.reactivex.Single<Either<Throwable, HomeNetworkRead>> =
        if (!isBusiness2()) {
            (gwRepository.api as GatewayApi).readHomeNetwork(
                "api/modemmngr/homenetwork/read",
                GetWifiInfoBody(GwRepository.padWithLeadingZeros(cli))
            ).toApiGwEitherSingle()
        } else {
            (smbRepository.api as GatewayService).readHomeNetwork(
                "cbe/bu/tim/modem/homenetwork/read",
                GetWifiInfoBody(ModemApiClient.Padding.padToTwelve(cli))
            ).toApiGwEitherSingle()
        }

    fun scheduleVeloxTest(cli: String, banda: String, isDownload: Boolean): io.reactivex.Single<Either<Throwable, WsQuaserResponse>> {
        // E.g. isDownload false sends type "Upload"; banda is passed unchanged and the id is
        // empty.
        val type = if (isDownload) "Download" else "Upload"
        return if (!isBusiness2()) {
            (gwRepository.api as GatewayApi).testVelox(
                "api/modemmngr/velox/test/schedule",
                TestVeloxBody(GwRepository.padWithLeadingZeros(cli), "", type, banda)
            ).toItaltelEitherSingle()
        } else {
            (smbRepository.api as GatewayService).quaserTestVelox(
                "cbe/bu/tim/modem/velox/test/schedule",
                TestVeloxBody(ModemApiClient.Padding.padToTwelve(cli), "", type, banda)
            ).toItaltelEitherSingle()
        }
    }

    /** The velox test of [cli] on the band [banda], as scheduleVeloxTest sends it. */
    fun veloxTest(cli: String, banda: String, isDownload: Boolean) = scheduleVeloxTest(cli, banda, isDownload)

    /** The devices connected to the line's modem; a failed request fails the single. */
    fun getConnectedDevices(cli: String): io.reactivex.Single<GetConnectedDevicesResponse> =
        getDevices(this, cli).map { result ->
            when (result) {
                is Either.Success<*> -> result.value as GetConnectedDevicesResponse
                is Either.Failure<*> -> throw result.value as Throwable
                else -> throw IllegalStateException("unexpected result $result")
            }
        }

    companion object {
        /**
         * JvmStatic lets Java callers use ModemRepository2.getDevices(repo, tgu) without going
         * through Companion.
         */
        @JvmStatic
        fun getDevices(repository: ModemRepository2, tgu: String): io.reactivex.Single<*> {
            // Both back ends ask for the "DEVICE" resource with the single value "ALL".
            val resources = listOf("ALL")
            return if (!repository.isBusiness2()) {
                val api = repository.gwRepository.api as GatewayApi
                // Unlike the other routed calls, tgu goes into the body without padding.
                val body = ItaltelBody.body(tgu, "")
                body.addResource("DEVICE", resources)
                api.getConnectedDevices(
                    "api/v1/my-tim-modem/devices",
                    body
                ).toItaltelEitherSingle()
            } else {
                val api = repository.smbRepository.api as GatewayService
                val body = ItaltelBody.body(tgu, "")
                body.addResource("DEVICE", resources)
                api.getConnectedDevices(
                    "cbe/bu/tim/modem/devices",
                    body
                ).toItaltelEitherSingle()
            }
        }
    }
}
