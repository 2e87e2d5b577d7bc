package it.ixdevex.centoottantasette.data.repository

import io.reactivex.Single
import android.content.Context
import it.ixdevex.centoottantasette.util.TriStateUtils
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.animation.core.SyncTrackingLambdas
import androidx.compose.animation.core.ConstantResultLambdas
import androidx.compose.animation.core.PopupButtonLambdas
import androidx.compose.foundation.lazy.staggeredgrid.ConfiguredModemZipper
import androidx.compose.ui.graphics.colorspace.RxMapperConsumerAdapter
import androidx.constraintlayout.compose.RxForwardingCallbacks
import app.api.ScopedProvider
import app.api.ScopedProvider as ApiProvider
import app.api.GatewayApi
import app.api.GatewayApi as GwModemApi
import app.core.common.api.EsplatApi as ModemApi
import app.api.GatewayService
import app.api.GatewayService as SmbModemApi
import app.api.TokenStore
import app.api.TokenStore as TokensProvider
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.ui.modem.section.changes
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ext.flatMapRight
import app.helpers.matchesWifiType
import app.helpers.isCurrentLine
import app.helpers.mapEither
import app.helpers.observeObservableOnMain
import app.helpers.orEmptyList
import ext.sectionOf
import ext.thenRight
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.observable.ObservableMap
import functional.Either
import io.reactivex.internal.operators.single.SingleFlatMap
import it.ixdevex.centoottantasette.data.appfiles.AutoCached
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemDiscoverer
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.extensions.MobileSignalGenericError
import it.ixdevex.centoottantasette.model.apigw.request.GetBackuplistBody
import it.ixdevex.centoottantasette.model.apigw.request.OnlyTguBody
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel
import it.ixdevex.centoottantasette.model.apigw.request.TguDeviceIdBody
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetDeviceStatusResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetResourceConfigurationResponse
import it.ixdevex.centoottantasette.model.apigw.response.getCurrentTechnology
import it.ixdevex.centoottantasette.model.apigw.response.getResourcesForCurrentTechnology
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.HNHost
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateModemStep
import it.ixdevex.centoottantasette.ui.modem.section.ModemResponseCallback
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiStepFunction as WifiSwitchResult
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.Result2
import it.ixdevex.centoottantasette.utils.Result2 as Attempt
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import it.ixdevex.centoottantasette.utils.WifiStateMonitor as WifiInfoProvider
import javax.inject.Inject
import javax.inject.Singleton
import mapping.PasswordResultMapper
import mapping.RoomModemLoader
import app.modem.applyMeshTopology
import app.modem.updateHostInfo
import app.modem3.DeviceListCollector
import app.modem3.DeviceListCollector as ConnectedDevicesUpdate
import app.modem3.HostListRepository
import app.modem3.HostListRepository as DeviceDataSource
import app.modem3.CoverageRoomRemover
import app.modem3.DeviceInfoUpdater
import app.modem3.DeviceInfoUpdater as HostSync
import app.modem3.ResultCacheMapper
import app.modem3.ResultCacheMapper as LoadedModemHandler
import app.modem3.ModemRepository2
import app.modem3.ModemResponseHandler
import app.modem3.ModemApiClient
import app.modem3.ModemApiClient as SmbRepository
import modem.StoredModemReader
import app.modem3.RetryOnUnknownHost
import app.modem3.RetryOnUnknownHost as WifiFollowUp
import app.modem3.WifiSaveResultHandler
import app.modem3.WifiSaveResultHandler as WifiSwitchMapper
import app.modem3.WifiTypeUpdater
import app.modem3.WifiTypeUpdater as WifiSwitchUpdate
import password.PasswordUpdate
import app.preferences.UserPreferences
import app.preferences.UserPreferences as AppPreferences
import arrow.core.Some
import steps.CliStep
import steps.ModemStep
import steps.ResponseStep
import app.cache.EncryptedFileStore
import unnamed.GetManagedDeviceResponse
import it.ixdevex.centoottantasette.server.response.modem.model.ClientHostsResponse

@Singleton
class ModemRepository @Inject constructor(
		val fileProvider: EncryptedFileStore,
		val modemFiles: ModemFiles,
		private val prefs: AppPreferences,
		private val wifiInfoProvider: WifiInfoProvider,
		tokensProvider: TokensProvider,
		context: Context,
		apiProvider: ApiProvider<ModemApi>,
		gwApiProvider: ApiProvider<GwModemApi>,
		smbApiProvider: ApiProvider<SmbModemApi>,
) {

	private val modemHelper = LocalModemRepository(context, wifiInfoProvider)
	val apiRouter: ModemRepository2
	val deviceDataSource: HostListRepository
	val modemStateStore: AutoCached<ModemState.Success>
	// Ultimo modem scoperto, letto dallo store persistito "lastDiscovered"
	private val lastDiscoveredModem: io.reactivex.Observable<*>

	init {
		val repository = GwRepository(gwApiProvider, prefs)
		val smbRepository = SmbRepository(smbApiProvider)
		apiRouter = ModemRepository2(repository, smbRepository, tokensProvider, prefs)
		deviceDataSource = DeviceDataSource(apiProvider, context, wifiInfoProvider, repository, apiRouter)
		modemStateStore = AutoCached(ModemState.Success::class, "lastDiscovered", fileProvider)
		val stored = modemStateStore.getSubject()
		val filtered = io.reactivex.internal.operators.observable.ObservableFilter(stored, Functions.isInstanceOf<Any, Some<*>>(Some::class.java))
		val cast = ObservableMap(filtered, Functions.castFunction<Any, Some<*>>(Some::class.java))
		val values: io.reactivex.Observable<*> = ObservableMap(cast) { (it as Some<*>).t }
		val mapper = androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas(22)
		lastDiscoveredModem = values.map { mapper(it) }
	}

	/** The response of the last discovered modem (the stored one first), then each new one. */
	@Suppress("UNCHECKED_CAST")
	val discoveredModems: io.reactivex.Observable<AGSaveResponse>
		get() = lastDiscoveredModem as io.reactivex.Observable<AGSaveResponse>

	/** The LAN hosts of the last discovered modem, with the response they came in. */
	fun getClientHosts(): io.reactivex.Observable<ClientHostsResponse> =
		discoveredModems.map { response -> ClientHostsResponse(response) }

	/** The LAN hosts of the last discovered modem, then of each new one. */
	val hostsInfo: io.reactivex.Observable<it.ixdevex.centoottantasette.server.response.modem.model.ClientHosts>
		get() = getClientHosts().map { it.clientHosts }

	/** Finds the modem at [gatewayIp] on the LAN (UPnP/SSDP) and tells its type. */
	fun modemDiscovery(gatewayIp: String): Single<ModemDiscovery.DiscoveredModem> =
		Single.create(ModemDiscoverer(gatewayIp))

	/**
	 * ModemFlow's local query: the modem of [type] at [gatewayIp] read on the LAN with the password
	 * and user given (if any) for the line [cli], as createModem makes and saves it; a failure fails the Single.
	 */
	fun queryModem(gatewayIp: String, type: Modem.Type, cli: String?, password: String?, user: String?): Single<AGSaveResponse> =
		createModem(gatewayIp, ModemDiscovery.DiscoveredModem(type, null, false), cli, password, user, null)
			.map { rightOrThrow(it) }

	/** The modem of [cli] as the operator's platform read it ([operationId] empty: the latest read). */
	fun queryModem(cli: String, operationId: String): Single<Either<Throwable, AGSaveResponse>> =
		apiRouter.readModem(cli, operationId)

	/** ModemFlow's remote query: the modem of [cli] read through the operator's platform, then saved. */
	fun remoteQuery(cli: String): Single<AGSaveResponse> =
		processModemResponse(queryModem(cli, "")).map { rightOrThrow(it) }

	private fun rightOrThrow(result: Any?): AGSaveResponse = when (result) {
		is Either.Success<*> -> result.value as AGSaveResponse
		is Either.Failure<*> -> throw result.value as Throwable
		else -> result as AGSaveResponse
	}

	/** The phone's Wi-Fi monitor, under the name the discovery reads it by. */
	val wifiStateMonitor: WifiStateMonitor get() = wifiInfoProvider

	/** The home shortcuts' name for the business-login check ([ModemRepository2.isBusiness2]). */
	fun isBusy(): Boolean = apiRouter.isBusiness2()

	/**
	 * ModemManager's step for each modem state the flow reaches: a success becomes the last
	 * discovered modem (stored, so that modemState and discoveredModems follow it).
	 */
	fun loadState(discovery: ModemFlow.Discovery): io.reactivex.Observable<ModemFlow.Discovery> {
		val state = discovery.state
		if (state is ModemState.Success) {
			modemStateStore.write(state)
		}
		return io.reactivex.Observable.just(discovery)
	}

	/** The modem state after each data update, as the Wi-Fi screen follows it (the stored state). */
	val finalDataUpdate: io.reactivex.Observable<ModemState.Success> get() = modemState

	/** A repeater of the current modem; setting [repeater] replaces it in the modem's response. */
	class RepeaterEntry(val response: AGSaveResponse, private val index: Int) {
		var repeater: it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
			get() = response.repeaterDevice[index]
			set(value) {
				response.repeaterDevice[index] = value
			}
	}

	/** The repeater of the current modem whose serial number is [serial], if there is one. */
	fun findBySerial(serial: String?): RepeaterEntry? {
		val response = getCurrentState()?.response ?: return null
		val index = response.repeaterDevice.indexOfFirst { it.serialNumber == serial }
		return if (index >= 0) RepeaterEntry(response, index) else null
	}

	/** Saves the modem of [entry] after its repeater changed, and makes it the current state. */
	fun modifyModem(entry: RepeaterEntry) {
		modemFiles.storeSaveResponse(entry.response)
		getCurrentState()?.let { modemStateStore.write(it.copy(entry.response)) }
	}

	fun updateStoredResponse(update: AGSaveResponse, cli: String?) {
		val files = modemFiles
		val stored = files.loadSaveResponse(cli.orEmpty()).getOrNull()
		if (stored != null) {
			files.storeSaveResponse(update)
		}
	}

	/** The operator's modem API (consumer or business gateway), as the screens reach it. */
	/** The coverage measures stored for a line (CoverageTestVsSimulationViewModel calls coverageApi.getMeasures(cli)). */
	inner class CoverageApi {
		fun getMeasures(cli: String?): io.reactivex.Observable<List<it.ixdevex.centoottantasette.model.modem.CoverageMeasure>> =
			io.reactivex.Observable.fromCallable { modemFiles.loadCoverageMeasures(cli.orEmpty()) }
	}
	val coverageApi: CoverageApi get() = CoverageApi()

	/** The section header of the selected line, now and on each change of the selection. */
	val lineStatus: io.reactivex.Observable<it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader>
		get() = ModemStateStore.changes()

	/** The coverage measures stored for the selected line, now, on each change of the selection and on each save (the line's cache entry). */
	val coverageMeasures: io.reactivex.Observable<List<it.ixdevex.centoottantasette.model.modem.CoverageMeasure>>
		get() = ModemStateStore.lineState.observe().switchMap { line ->
			(modemFiles.fileCache.getOrPut(line.cli) { io.reactivex.subjects.BehaviorSubject.createDefault(asyncstate.LoadedValue(modemFiles.loadCoverageMeasures(line.cli))) }
				as io.reactivex.Observable<asyncstate.LoadedValue<List<it.ixdevex.centoottantasette.model.modem.CoverageMeasure>>>).map { it.value } }

	val api: ModemRepository2 get() = apiRouter
	/** The same router as the data source the Wi-Fi screens pick the back end from. */
	val dataSource: ModemRepository2 get() = apiRouter
	val wifiDataSource: ModemRepository2 get() = apiRouter
	val modemDataSource: ModemRepository2 get() = apiRouter

	/** Same as updateStoredResponse / updateModemState, under the name the screens call. */
	fun updateResponse(update: AGSaveResponse, cli: String?) = updateStoredResponse(update, cli)
	fun updateResponse(cli: String, update: (AGSaveResponse) -> Any?) = updateModemState(cli, update)

	/** Deleting a repeater of [cli] is an update of its saved response and state (the repeater screen's name). */
	fun deleteRepeater(cli: String, update: (AGSaveResponse) -> Any?) = updateModemState(cli, update)

	/** Aggiorna la risposta salvata e, se il CLI coincide, anche lo stato in memoria. */
	fun updateModemState(cli: String, update: (AGSaveResponse) -> Any?) {
		synchronized(this) {
			notifyStoredResponse(cli, update)
			val state = modemStateStore.cached as arrow.core.Option<*>
			if (state is Some<*>) {
				val response = (state.t as ModemState.Success).response
				if (response.getCLI() == cli) {
					update(response)
					val success = (state.t as ModemState.Success).copy(response)
					modemStateStore.write(success)
				}
			}
		}
	}

	fun withResponseCallback(
			single: Single<*>,
			cli: String?,
			callback: (AGSaveResponse) -> Any?,
	): Single<Any?> =
			single.mapEither(ModemResponseCallback(this, 3, cli, callback))

	/** Same as withResponseCallback, under the name some callers use. */
	fun notifyStoredResponse(single: Single<*>, cli: String?, callback: (AGSaveResponse) -> Any?): Single<Any?> =
			withResponseCallback(single, cli, callback)

	/** Applica [callback] alla risposta salvata per [cli] e la salva di nuovo. No-op se non presente. */
	fun notifyStoredResponse(cli: String, callback: (AGSaveResponse) -> Any?) {
		val files = modemFiles
		val stored = files.loadSaveResponse(cli).getOrNull()
		if (stored != null) {
			val response = stored as AGSaveResponse
			callback(response)
			files.storeSaveResponse(response)
		}
	}

	/**
	 * Torna true solo se la sincronizzazione dei dispositivi è abilitata nelle preferenze
	 * e nella configurazione, e la linea è valida.
	 */
	fun isDeviceSyncEnabled(macAddress: String?): Boolean {
		if (prefs.devicesSyncEnabled) {
			if (ModemStateStore.configState.get().modem.gestioneSyncDispositivi && isCurrentLine(macAddress.orEmpty())) {
				return true
			}
		}
		return false
	}

	fun observeResponse(cli: String): ObservableMap<*, *> {
		val files = modemFiles
		val subject = files.responseSubjects.getOrPut(cli) { io.reactivex.subjects.BehaviorSubject.createDefault(arrow.core.None) }
				as io.reactivex.subjects.BehaviorSubject<*>
		val mapper = androidx.activity.compose.SavedResponseAndMenuLambdas(7, files, cli)
		return ObservableMap(subject) { mapper(it) }
	}

	fun observeStatus(cli: String?): ObservableMap<*, *> {
		val files = modemFiles
		val subject = files.statusSubjects.getOrPut(cli) { io.reactivex.subjects.BehaviorSubject.createDefault(arrow.core.None) }
				as io.reactivex.subjects.BehaviorSubject<*>
		val mapper = PopupButtonLambdas(9, files, cli)
		return ObservableMap(subject, RxForwardingCallbacks(mapper, 25))
	}

	fun getDeviceStatus(macAddress: String?, deviceId: String): Single<Either<Throwable, GetDeviceStatusResponse>> {
		val router = deviceDataSource.apiRouter
		if (!router.isBusiness2()) {
			return (router.gwRepository.api as GatewayApi)
				.getDeviceStatus("api/modemmngr/device/status", TguDeviceIdBody(GwRepository.padWithLeadingZeros(macAddress), deviceId))
				.toItaltelEitherSingle()
		}
		return (router.smbRepository.api as GatewayService)
			.getDeviceStatus("cbe/bu/tim/modem/device/status", TguDeviceIdBody(ModemApiClient.Padding.padToTwelve(macAddress.orEmpty()), deviceId))
			.toItaltelEitherSingle()
	}

	fun getCurrentState(): ModemState.Success? {
		val attempt: Attempt<ModemState.Success?> = try {
			val state = modemStateStore.cached as arrow.core.Option<*>
			val success = (if (state is Some<*>) state.t else null) as ModemState.Success?
			Attempt.Success(success)
		} catch (e: Exception) {
			Attempt.Failure(e)
		}
		return attempt.getOrDefault(null) as ModemState.Success?
	}

	/** The stored modem state (the last one first), then each new one; nothing while none is stored. */
	val modemState: io.reactivex.Observable<ModemState.Success>
		get() = modemStateStore.getSubject()
			.filter { it is Some<*> }
			.map { (it as Some<*>).t as ModemState.Success }

	/** The stored modem state under the other names the screens read it by. */
	val modemStates: io.reactivex.Observable<ModemState.Success> get() = modemState
	val modemStateObservable: io.reactivex.Observable<ModemState.Success> get() = modemState
	/** The current modem state, once (then completes). */
	val status: io.reactivex.Observable<ModemState.Success> get() = modemStates.take(1)

	/** Same as getCurrentState(), under the names the screens call it by. */
	fun currentSuccessState(): ModemState.Success? = getCurrentState()
	fun successState(): ModemState.Success? = getCurrentState()
	fun currentSuccess(): ModemState.Success? = getCurrentState()

	fun getDisabledWifiTypes(): List<WiFiChannel.WifiType> {
		val channels = getCurrentState()?.response?.wiFiChannel
		return channels.orEmptyList().filter { !(it.radioEnabled ?: TriState.UNAVAILABLE).isTrue }
			.map { it.wifiType ?: WiFiChannel.WifiType.Main24 }
	}

	fun getEnabledWifiTypes(): List<WiFiChannel.WifiType> {
		val channels = getCurrentState()?.response?.wiFiChannel
		return channels.orEmptyList().filter { (it.radioEnabled ?: TriState.UNAVAILABLE).isTrue }
			.map { it.wifiType ?: WiFiChannel.WifiType.Main24 }
	}

	fun getManagedDevice(tguId: String?): Single<Either<Throwable, GetManagedDeviceResponse>> {
		val router = deviceDataSource.apiRouter
		if (!router.isBusiness2()) {
			return (router.gwRepository.api as GatewayApi)
				.getManagedDevice("api/modemmngr/device/managed", OnlyTguBody(GwRepository.padWithLeadingZeros(tguId)))
				.toItaltelEitherSingle()
		}
		return (router.smbRepository.api as GatewayService)
			.getManagedDevice("cbe/bu/tim/modem/device/managed", OnlyTguBody(ModemApiClient.Padding.padToTwelve(tguId.orEmpty())))
			.toItaltelEitherSingle()
	}

	fun observeRoomUpdates(
			room: String,
			enableUpdates: Boolean,
	): io.reactivex.internal.operators.observable.ObservableFilter<*> {
		val loader = RoomModemLoader(this, room, enableUpdates)
		val source = lastDiscoveredModem
		val observed = source.flatMapSingle { loader(it) }.observeObservableOnMain()
		val mapper = SlideOutLambdas(20)
		return io.reactivex.internal.operators.observable.ObservableFilter(observed) { mapper(it) as Boolean }
	}

	fun getResourceConfiguration(
			cli: String?,
			deviceId: String,
	): Single<Either<Throwable, GetResourceConfigurationResponse>> {
		val router = deviceDataSource.apiRouter
		val resourceTypes = listOf("ALL")
		if (!router.isBusiness2()) {
			return (router.gwRepository.api as GatewayApi)
				.getResourceConfiguration(
					"api/modemmngr/resource/getConfiguration",
					GetBackuplistBody.body(GwRepository.padWithLeadingZeros(cli), deviceId).apply {
						addResource("RADIO", resourceTypes)
					},
				)
				.toItaltelEitherSingle()
		}
		return (router.smbRepository.api as GatewayService)
			.getResourceConfiguration(
				"cbe/bu/tim/modem/resource/getConfiguration",
				GetBackuplistBody.body(ModemApiClient.Padding.padToTwelve(cli.orEmpty()), deviceId).apply {
					addResource("RADIO", resourceTypes)
				},
			)
			.toItaltelEitherSingle()
	}

	fun processModemResponse(single: Single<*>): io.reactivex.internal.operators.single.SingleDoOnSuccess<*> {
		val handler = ModemResponseHandler(this, 0)
		return io.reactivex.internal.operators.single.SingleDoOnSuccess(single) { handler(it) }
	}

	/** Imposta la wifi band tramite [SetConfigurationBody.optimizeWifi]. */
	fun setWifiBand(wifiBand: WifiBand, cli: String): Single<Any?> {
		val single: Single<*> = if (!apiRouter.isBusiness2()) {
			val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
			body.optimizeWifi(wifiBand)
			(apiRouter.gwRepository.api as GatewayApi)
				.setConfiguration("api/modemmngr/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		} else {
			val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli.orEmpty()), "")
			body.optimizeWifi(wifiBand)
			(apiRouter.smbRepository.api as GatewayService)
				.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		}
		return withResponseCallback(single, cli, ModemStep(wifiBand, 23))
	}

	/**
	 * Sets the Wi-Fi network [wifiType] of [cli] on the manual [channel] (as the channel selection
	 * screen asks); on success the stored modem state takes the channel.
	 */
	fun setWifiChannel(cli: String, wifiType: WiFiChannel.WifiType, channel: Int): Single<Any?> {
		val single: Single<*> = if (!apiRouter.isBusiness2()) {
			val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
			body.changeWifiChannel(wifiType, channel.toString())
			(apiRouter.gwRepository.api as GatewayApi)
				.setConfiguration("api/modemmngr/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		} else {
			val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli), "")
			body.changeWifiChannel(wifiType, channel.toString())
			(apiRouter.smbRepository.api as GatewayService)
				.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		}
		return withResponseCallback(single, cli) { response ->
			response.wiFiChannel?.filter { it.wifiType == wifiType }?.forEach {
				it.channel = channel
				it.isAutoChannel = false
			}
		}
	}

	fun createModemSingle(
			cli: String?,
			discoveredModem: ModemDiscovery.DiscoveredModem,
			result: String?,
			manufacturer: String?,
			modelName: String?,
			ssid5: String?,
	): io.reactivex.internal.operators.single.SingleDoOnSuccess<*> {
		if (result != null) {
			if (isCurrentLine(result)) {
				val created = thenRight(modemHelper.queryModem(cli, discoveredModem, manufacturer, modelName, ssid5),
						CliStep(result, 29))
				val configured = thenRight(created, CreateModemStep(manufacturer, modelName, this, created))
				val homeNetwork = apiRouter.getHomeNetwork(result)
				val zipper = ConfiguredModemZipper(result, this)
				val zipped = Single.zipArray(Functions.toFunction(zipper), configured, homeNetwork)
				val scheduler: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.computation()
				return processModemResponse(zipped.delay(200L, java.util.concurrent.TimeUnit.MILLISECONDS, scheduler))
			}
			return createModem(cli, discoveredModem, result, manufacturer, modelName, ssid5)
		}
		return createModem(cli, discoveredModem, result, manufacturer, modelName, ssid5)
	}

	fun createModem(
			cli: String?,
			discoveredModem: ModemDiscovery.DiscoveredModem,
			result: String?,
			manufacturer: String?,
			modelName: String?,
			ssid5: String?,
	): io.reactivex.internal.operators.single.SingleDoOnSuccess<*> {
		val created = thenRight(modemHelper.queryModem(cli, discoveredModem, manufacturer, modelName, ssid5),
				CliStep(result, 29))
		return processModemResponse(flatMapRight(
				thenRight(created, CreateModemStep(manufacturer, modelName, this, created)),
				ModemStep(this, 24),
		))
	}

	fun loadModem(cli: String): io.reactivex.internal.operators.single.SingleMap<*, *> {
		val response = modemFiles.loadSaveResponse(cli).getOrNull() as AGSaveResponse?
		val pair = if (response != null) {
			Pair(true, Single.just(Either.Success(response)))
		} else {
			val newResponse = AGSaveResponse()
			val info = DeviceInfo()
			info.cli = cli
			newResponse.dev = info
			Pair(false, Single.just(Either.Success(newResponse)))
		}
		val (cached, single) = pair
		val processed = processModemResponse(flatMapRight(single as Single<*>, ModemStep(this, 24)))
		val handler = LoadedModemHandler(this, cli, cached)
		return io.reactivex.internal.operators.single.SingleMap(processed) { handler(it as Either<*, *>) }
	}

	/** Imposta la password del modem in base a produttore e modello. */
	fun setModemPassword(
			cli: String,
			newValue: String,
			modemType: String,
			changedRadioConfig: Boolean,
	): Single<Any?> {
		val single: Single<*> = if (!apiRouter.isBusiness2()) {
			val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
			body.addResource("MODEM", when {
				modemType == "TP-Link" && newValue == "AGGPON" ->
					listOf(SetConfigurationBody.Resource.Variable("Password", "Tim" + cli + "!"))

				newValue !in listOf("VD5244BC.TIM", "AGEVO", "AGxDSL_2024", "AGxDSL_2025", "H388X", "H388XF",
						"AGMY2020", "AGGPON", "FG4278A.TIM", "AGGPON_2024", "AGxDSL_2024", "AGHP") && !changedRadioConfig ->
					listOf(SetConfigurationBody.Resource.Variable("ChangePassword", "Reset"))

				else -> listOf(SetConfigurationBody.Resource.Variable("Password", "tim" + cli))
			})
			(apiRouter.gwRepository.api as GatewayApi)
				.setConfiguration("api/modemmngr/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		} else {
			val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli.orEmpty()), "")
			body.addResource("MODEM", when {
				modemType == "TP-Link" && newValue == "AGGPON" ->
					listOf(SetConfigurationBody.Resource.Variable("Password", "Tim" + cli + "!"))

				newValue !in listOf("AGEVO", "H388X", "H388XF", "AGxDSL_2024", "AGxDSL_2025", "AGHP", "AGMY2020",
						"AGGPON", "FG4278A.TIM", "AGxDSL_2024") && !changedRadioConfig ->
					listOf(SetConfigurationBody.Resource.Variable("ChangePassword", "Reset"))

				else -> listOf(SetConfigurationBody.Resource.Variable("Password", "tim" + cli))
			})
			(apiRouter.smbRepository.api as GatewayService)
				.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		}
		val mapper = PasswordResultMapper(2)
		return withResponseCallback(
				io.reactivex.internal.operators.single.SingleDoOnSuccess(single) { mapper(it) },
				cli,
				PasswordUpdate(modemType, cli, newValue, changedRadioConfig),
		)
	}

	/** The response saved for [cli], read when subscribed: Success with it, or Failure when none is saved. */
	fun savedResponse(cli: String): Single<arrow.core.Try<AGSaveResponse>> = Single.fromCallable {
		when (val saved = modemFiles.loadSaveResponse(cli)) {
			is Result2.Success -> arrow.core.Try.Success(saved.value)
			is Result2.Failure -> arrow.core.Try.Failure(saved.e)
		}
	}

	fun readStoredModem(cli: String): io.reactivex.internal.operators.single.SingleFromCallable<*> =
			io.reactivex.internal.operators.single.SingleFromCallable(StoredModemReader(this, cli))

	/** Accende o spegne una singola rete WiFi. */
	fun switchWifi(
			cli: String?,
			wifiType: WiFiChannel.WifiType,
			shouldChange: Boolean,
			skipModemFetch: Boolean,
	): SingleFlatMap<*, *> {
		val single: Single<*> = if (!apiRouter.isBusiness2()) {
			val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
			body.switchWifiOnOff(wifiType, shouldChange)
			(apiRouter.gwRepository.api as GatewayApi)
				.setConfiguration("api/modemmngr/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		} else {
			val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli.orEmpty()), "")
			body.switchWifiOnOff(wifiType, shouldChange)
			(apiRouter.smbRepository.api as GatewayService)
				.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		}
		val section = sectionOf(wifiType)
		val mapper = WifiSwitchResult(shouldChange, section)
		val updated = withResponseCallback(
				io.reactivex.internal.operators.single.SingleDoOnSuccess(single) { mapper(it) },
				cli,
				WifiSwitchUpdate(this, wifiType, shouldChange),
		)
		val followUp = WifiFollowUp(skipModemFetch, this, cli.orEmpty(), wifiType, shouldChange, 0)
		return SingleFlatMap<Any?, Any?>(updated, RxMapperConsumerAdapter(followUp, 25) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>)
	}

	/**
	 * Renames the [wifiType] network of [cli] to [ssid] through the gateway (as switchWifi sends its
	 * command); on success the saved response and the state take the new name.
	 */
	fun changeWifiSsid(cli: String, wifiType: WiFiChannel.WifiType, ssid: String): Single<arrow.core.Either<Throwable, Unit>> {
		val single: Single<out Either<Throwable, *>> = if (!apiRouter.isBusiness2()) {
			val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
			body.changeSSID(ssid, wifiType, emptyList(), it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel.Action.None)
			(apiRouter.gwRepository.api as GatewayApi)
				.setConfiguration("api/modemmngr/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		} else {
			val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli), "")
			body.changeSSID(ssid, wifiType, emptyList(), it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel.Action.None)
			(apiRouter.smbRepository.api as GatewayService)
				.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		}
		return single.map { result ->
			when (result) {
				is Either.Success -> {
					updateModemState(cli) { response ->
						response.wiFiChannel.orEmpty().filter { it.getWifiType() == wifiType }.forEach { it.setSsid(ssid) }
					}
					arrow.core.Either.right(Unit)
				}
				is Either.Failure -> arrow.core.Either.left(result.value)
			}
		}
	}

	/**
	 * Runs a change command of [cli]; once it succeeds, [update] writes the change into the saved
	 * response and the state (e.g. ChangeWifiKeyCallback), so the screens show it without a new query.
	 */
	fun <T> performChange(change: Single<arrow.core.Either<Throwable, T>>, cli: String, update: (AGSaveResponse) -> Any?): Single<arrow.core.Either<Throwable, T>> =
		change.doOnSuccess { result -> if (result.isRight()) updateModemState(cli, update) }

	/** The repository that sends remote modem commands (setWifiConfiguration): this one, through its gateway. */
	val remoteRepository: ModemRepository get() = this

	/**
	 * Sends the regman resource [body] of [cli] (e.g. RegmanResourceIdVariableBody.setWifiKey) as a
	 * setConfiguration, through the gateway as changeWifiSsid sends its own; success is Unit.
	 */
	fun setWifiConfiguration(cli: String, body: it.ixdevex.centoottantasette.model.ngasp.request.RegmanResourceIdVariableBody): Single<arrow.core.Either<Throwable, Unit>> {
		val resource = SetConfigurationBody.Resource(body.resourceId, body.variable.map { SetConfigurationBody.Resource.Variable(it.name, it.value) })
		val single: Single<out Either<Throwable, *>> = if (!apiRouter.isBusiness2()) {
			val request = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "", arrayListOf(resource))
			(apiRouter.gwRepository.api as GatewayApi)
				.setConfiguration("api/modemmngr/resource/setConfiguration", request)
				.toItaltelEitherSingle()
		} else {
			val request = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli), "", arrayListOf(resource))
			(apiRouter.smbRepository.api as GatewayService)
				.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", request)
				.toItaltelEitherSingle()
		}
		return single.map { result ->
			when (result) {
				is Either.Success -> arrow.core.Either.right(Unit)
				is Either.Failure -> arrow.core.Either.left(result.value)
			}
		}
	}

	/** Wakes the LAN device [mac] of [cli]'s modem (wake-on-LAN) through the gateway, as the modem's reboot is sent. */
	fun wakeOnLan(cli: String?, mac: String): Single<out Either<Throwable, *>> = if (!apiRouter.isBusiness2())
		(apiRouter.gwRepository.api as GatewayApi).queryWsQuaserDevice("api/modemmngr/wakeOnLan", TguDeviceIdBody(GwRepository.padWithLeadingZeros(cli), mac)).toItaltelEitherSingle()
	else
		(apiRouter.smbRepository.api as GatewayService).quaserDeviceQuery("cbe/bu/tim/modem/wakeOnLan", TguDeviceIdBody(ModemApiClient.Padding.padToTwelve(cli.orEmpty()), mac)).toItaltelEitherSingle()

	/**
	 * The NGASP operation [body] of its line, answered as [kclass] through the operator's platform.
	 * "readTestVelox" (the line's velox test list, e.g. TestVeloxViewModel) is the list that
	 * ModemRepository2.runVeloxTest reads, one ReadTestVelox test per entry; no other operation has a
	 * platform call, and it fails the single's Either.
	 */
	fun <R : Any> ngaspCallWithResp(body: it.ixdevex.centoottantasette.model.ngasp.request.NgaspCallBody, kclass: kotlin.reflect.KClass<R>): Single<arrow.core.Either<Throwable, R>> {
		if (body.operation != "readTestVelox") {
			return Single.just(arrow.core.Either.left(UnsupportedOperationException(body.operation)))
		}
		return apiRouter.runVeloxTest(body.cli).map { result ->
			when (result) {
				is Either.Success -> {
					val read = it.ixdevex.centoottantasette.model.ngasp.response.ReadTestVelox()
					read.testsList = result.value.testList.map { entry ->
						it.ixdevex.centoottantasette.model.ngasp.response.TestVelox().apply {
							risultato = entry.risultato.toFloatOrNull() ?: 0f
							data = entry.data
							esito = entry.esito
							tipoTest = entry.tipoTest
						}
					}
					arrow.core.Either.right(kclass.javaObjectType.cast(read))
				}
				is Either.Failure -> arrow.core.Either.left(result.value)
			}
		}
	}

	/** Accende o spegne insieme più reti WiFi. */
	fun switchWifiAll(
			cli: String?,
			wifiType: List<WiFiChannel.WifiType>,
			shouldChange: Boolean,
			skipModemFetch: Boolean,
	): SingleFlatMap<*, *> {
		val single: Single<*> = if (!apiRouter.isBusiness2()) {
			val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
			body.switchWifiOnOffAll(wifiType, shouldChange)
			(apiRouter.gwRepository.api as GatewayApi)
				.setConfiguration("api/modemmngr/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		} else {
			val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli.orEmpty()), "")
			body.switchWifiOnOffAll(wifiType, shouldChange)
			(apiRouter.smbRepository.api as GatewayService)
				.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
				.toItaltelEitherSingle()
		}
		val mapper = WifiSwitchMapper(shouldChange, 1)
		val updated = withResponseCallback(
				io.reactivex.internal.operators.single.SingleDoOnSuccess(single) { mapper(it) },
				cli,
				WifiSwitchUpdate(wifiType, this, shouldChange),
		)
		val followUp = WifiFollowUp(skipModemFetch, this, cli.orEmpty(), wifiType, shouldChange, 1)
		return SingleFlatMap<Any?, Any?>(updated, RxMapperConsumerAdapter(followUp, 26) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>)
	}

	/**
	 * Switches the Wi-Fi network [wifiType] of [cli] on or off ([enabled]), as switchWifi does;
	 * [disconnectClient]: the switch cuts this phone off the modem, so a modem that can no longer be
	 * reached gets the change in its stored state.
	 */
	fun setWifiEnabled(cli: String?, wifiType: WiFiChannel.WifiType, enabled: Boolean, disconnectClient: Boolean) =
		switchWifi(cli, wifiType, enabled, disconnectClient)

	/** Switches the Wi-Fi networks [wifiTypes] of [cli] together, as switchWifiAll does (see setWifiEnabled). */
	fun setWifisEnabled(cli: String?, wifiTypes: List<WiFiChannel.WifiType>, enabled: Boolean, disconnectClient: Boolean) =
		switchWifiAll(cli, wifiTypes, enabled, disconnectClient)

	/** The saved response of [line]'s modem (its stored file); a line with none fails the single. */
	fun saveAg(line: it.ixdevex.centoottantasette.model.ModemLine): Single<AGSaveResponse> =
		Single.fromCallable { modemFiles.loadSaveResponse(line.cli).fold({ throw it }, { it }) }

	fun syncLanDevices(response: AGSaveResponse): io.reactivex.internal.operators.single.SingleMap<*, *> {
		val cli = response.getCLI()
		val dev = response.dev
		// Host LAN con l'ultimo accesso più recente
		val latest: HNHost? = response.host.lanDevices.maxByOrNull { it.lastAccessed }
		val lastAccessed = if (latest != null) latest.lastAccessed else response.host.lanDevicesDate
		val synced = deviceDataSource.buildHostsUpdate(cli, dev, lastAccessed, response.host.lanDevices)
		val mapper = SyncTrackingLambdas(23)
		val mapped = io.reactivex.internal.operators.single.SingleDoOnSuccess(synced) { mapper(it) }
		val step = ResponseStep(response, 26)
		return io.reactivex.internal.operators.single.SingleMap(mapped) { step(it) }
	}

	fun addHost(cli: String?, dev: DeviceInfo, newHost: AGHostInfo): SingleFlatMap<*, *> {
		val reader = io.reactivex.internal.operators.single.SingleFromCallable(CoverageRoomRemover(this, cli.orEmpty(), newHost, 0))
		val sync = HostSync(this, cli.orEmpty(), dev, newHost)
		return SingleFlatMap<Any?, Any?>(reader, RxForwardingCallbacks(sync, 28) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>)
	}

	/** Same as addHost / syncNewHosts, under the names the device screens call. */
	fun updateHostInfo(cli: String?, dev: DeviceInfo, hostInfo: AGHostInfo): SingleFlatMap<*, *> = addHost(cli, dev, hostInfo)

	fun saveHosts(cli: String?, dev: DeviceInfo, newHosts: List<AGHostInfo>): Single<out Either<Throwable, Any>> =
			syncNewHosts(cli, dev, newHosts)

	/** saveHosts under the name the ODU screen calls. */
	fun saveDevice(cli: String?, dev: DeviceInfo, hosts: List<AGHostInfo>): Single<out Either<Throwable, Any>> =
			saveHosts(cli, dev, hosts)

	/** The modem of [cli] read again through the platform and saved (the screens' pull to refresh). */
	fun fetchModemInfo(cli: String): Single<AGSaveResponse> = remoteQuery(cli)

	/** The repeaters of the current modem state (none when there is no state). */
	val repeaterList: List<it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice>
		get() = getCurrentState()?.response?.repeaterDevice.orEmpty()

	fun onConnectedDevices(response: GetConnectedDevicesResponse) {
		val timestamp = response.timestamp.toLongOrNull()
		// Timestamp oltre un giorno nel futuro: usa l'ora corrente
		val since = if (timestamp != null && timestamp < currentTimeSeconds() + 86400) timestamp else currentTimeSeconds()
		val config = ModemStateStore.configState.observe()
		val first = config.take(1)
		val configMapper = SyncTrackingLambdas(22)
		val mapped = ObservableMap(first) { configMapper(it) }
		val update = ConnectedDevicesUpdate(this, response, since)
		val updated = ObservableMap(mapped) { update(it) }
		val sync = androidx.camera.compose.a_2(this, 24)
		updated.flatMapSingle { sync(it) as io.reactivex.SingleSource<Any?> }.observeObservableOnMain().subscribe()
	}

	fun syncNewHosts(
			cli: String?,
			dev: DeviceInfo,
			newHosts: List<AGHostInfo>,
	): Single<out Either<Throwable, Any>> {
		if (isDeviceSyncEnabled(cli) && !newHosts.isEmpty()) {
			val lastAccessed = (newHosts.first() as AGHostInfo).lastAccessed
			return deviceDataSource.buildHostsUpdate(cli.orEmpty(), dev, lastAccessed, newHosts) as Single<out Either<Throwable, Any>>
		}
		return Single.just(Either.Success(Unit))
	}

	/** Incapsula la risposta del modem in un risultato positivo. */
	class ResponseToRight : io.reactivex.functions.Function<AGSaveResponse, Either<Throwable, AGSaveResponse>> {
		override fun apply(res: AGSaveResponse): Either<Throwable, AGSaveResponse> = Either.Success(res)
	}

	companion object {

		/**
		 * Aggiorna lo stato radio di [type]; se una rete principale viene spenta,
		 * spegne anche la guest collegata e aggiorna i ripetitori.
		 */
		@JvmStatic
		fun applyWifiSwitch(response: AGSaveResponse, type: WiFiChannel.WifiType, enabled: Boolean) {
			response.wiFiChannel.firstOrNull { it.matchesWifiType(type) }?.radioEnabled = TriStateUtils.fromBoolean(enabled)
			if (!enabled && type in listOf(WiFiChannel.WifiType.Main24, WiFiChannel.WifiType.Main5,
					WiFiChannel.WifiType.Main6)) {
				when (type) {
					WiFiChannel.WifiType.Main24 ->
						response.wiFiChannel.firstOrNull { it.matchesWifiType(WiFiChannel.WifiType.Guest24) }
							?.radioEnabled = TriStateUtils.fromBoolean(false)

					WiFiChannel.WifiType.Main5 ->
						response.wiFiChannel.firstOrNull { it.matchesWifiType(WiFiChannel.WifiType.Guest5) }
							?.radioEnabled = TriStateUtils.fromBoolean(false)

					WiFiChannel.WifiType.Main6 ->
						response.wiFiChannel.firstOrNull { it.matchesWifiType(WiFiChannel.WifiType.Guest6) }
							?.radioEnabled = TriStateUtils.fromBoolean(false)

					else -> {}
				}
				for (device in response.repeaterDevice.filter { !it.offline }) {
					when (type) {
						WiFiChannel.WifiType.Main24 -> device.connected24 = false
						WiFiChannel.WifiType.Main5 -> device.connected5 = false
						else -> {}
					}
					if (!device.connected24 && !device.connected5) {
						device.offline = true
					}
				}
			}
		}

		@JvmStatic
		fun refreshRepeaters(response: AGSaveResponse) {
			val meshData = response.meshData
			if (meshData != null && meshData.modemEasyMeshEnabled) {
				runCatching { response.applyMeshTopology() }
					.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
				return
			}
			response.repeaterDevice.map { device ->
				updateHostInfo(device, response.getHostsInfo(), response.meshData)
			}
		}

		@JvmStatic
		fun fetchModemResponse(repository: ModemRepository, cli: String): io.reactivex.internal.operators.single.SingleDoOnSuccess<*> {
			val single = repository.apiRouter.readModem(cli, "")
			val mapper = ConstantResultLambdas(22)
			return io.reactivex.internal.operators.single.SingleDoOnSuccess(single) { mapper(it) }
		}

		/** Copia tecnologia, SINR, RSRP e cella dalla configurazione radio nello stato della linea mobile. */
		@JvmStatic
		fun applyMobileSignal(
				result: Either<Throwable, GetResourceConfigurationResponse>,
				response: AGSaveResponse,
		): Single<*> = when (result) {
			is Either.Success -> {
				val configuration = result.value as GetResourceConfigurationResponse
				val mobileLineStatus = response.mobileLineStatus
				val currentTechnology = configuration.resourceList.getCurrentTechnology()
				val resources = configuration.resourceList.getResourcesForCurrentTechnology(currentTechnology)
				mobileLineStatus.oduData.accessTechnology = currentTechnology
				mobileLineStatus.networkType = currentTechnology
				mobileLineStatus.LteSession = true
				mobileLineStatus.SINR = resources.firstOrNull { it.variableName == "SINR" }?.variableValue ?: ""
				mobileLineStatus.RSRP = resources.firstOrNull { it.variableName == "RSRP" }?.variableValue ?: ""
				mobileLineStatus.cellId = resources.firstOrNull { it.variableName == "CGI" }?.variableValue ?: ""
				Single.just(Either.Success(response))
			}

			is Either.Failure -> throw MobileSignalGenericError()
		}
	}
}
