/*
 * Declares the Retrofit calls of a gateway service as RxJava Singles. Every method takes its
 * relative path from the caller through an encoded @Path, so slashes and already-escaped
 * characters pass through unchanged and the request goes to that path resolved against the
 * client's base URL. The interface fixes only the HTTP method, the body or query shape and the
 * response type. Several methods share one signature and differ only in name, so which backend
 * operation runs depends entirely on the path the caller supplies.
 */
package app.api

import io.reactivex.Single
import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.request.CreateTicketBody
import it.ixdevex.centoottantasette.model.apigw.request.GetBackuplistBody
import it.ixdevex.centoottantasette.model.apigw.request.GetWifiInfoBody
import it.ixdevex.centoottantasette.model.apigw.request.GetWifiInfoResultBody
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.request.OnlyTguBody
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.request.TestVeloxBody
import it.ixdevex.centoottantasette.model.apigw.request.TguDeviceIdBody
import it.ixdevex.centoottantasette.model.apigw.request.TguListBody
import it.ixdevex.centoottantasette.model.apigw.request.UpdateHomeNetworkBody
import it.ixdevex.centoottantasette.model.apigw.response.CheckCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.CreateTicketResponse
import it.ixdevex.centoottantasette.model.apigw.response.DoCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetActiveConsumerOffer
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetConsentsResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetConsistencies
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetDeviceStatusResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetProfiloAnagrafica
import it.ixdevex.centoottantasette.model.apigw.response.GetRegistrationResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetResourceConfigurationResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxList
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetTokens
import it.ixdevex.centoottantasette.model.apigw.response.GetWifiInfoAsyncResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetWifiInfoResultResponse
import it.ixdevex.centoottantasette.model.apigw.response.HomeNetworkRead
import it.ixdevex.centoottantasette.model.apigw.response.Ip2cliResponse
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.apigw.response.TicketListResponse
import it.ixdevex.centoottantasette.model.apigw.response.UpdateHomeNetworkResponse
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.GetManagedDeviceResponse

interface GatewayApi {

    /**
     * How the CreateTicketBody is serialized depends on the converter registered on the Retrofit
     * instance that creates this interface.
     */
    @POST("{path}")
    fun createTicket(@Path(value = "path", encoded = true) path: String,
                         @Body body: CreateTicketBody): Single<CreateTicketResponse>


    /**
     * All ten values become query parameters in declaration order, each percent-encoded by
     * Retrofit. They are non-null Strings, so every one is always sent, and an empty string still
     * goes out as an empty value such as email=.
     */
    @GET("{path}")
    fun getLink(@Path(value = "path", encoded = true) path: String,
                @Query("clientName") clientName: String,
                @Query("selectedLine") selectedLine: String,
                @Query("channel") channel: String,
                @Query("tagName") tagName: String,
                @Query("email") email: String,
                @Query("appName") appName: String,
                @Query("osFamily") osFamily: String,
                @Query("mytimversion") mytimversion: String,
                @Query("osVersion") osVersion: String,
                @Query("device") device: String) : Single<GetLinkResponse>

    /**
     * Sends no Authorization header; registerPushLoginLinesWithAuth posts the same body type with
     * one.
     */
    @POST("{path}")
    fun registerPushLoginLines(@Path(value = "path", encoded = true) path: String,
                                           @Body body: PushNotificationBodies.PushNotificationLoginBodyLines): Single<GetRegistrationResponse>

    /**
     * Has no body, so every value, including the client secret and the code verifier, travels in
     * the query string. redirectUri is marked encoded, so the caller must pass it already
     * percent-encoded or reserved characters go out raw; the other values are encoded by Retrofit.
     * contentType is applied as the request's Content-Type.
     */
    @POST("{path}")
    fun requestTokens(@Path(value = "path", encoded = true) path: String,
                             @Query("client_secret") clientSecret: String,
                             @Query("grant_type") grantType: String,
                             @Query("client_id") clientId: String,
                             @Query(value = "redirect_uri", encoded = true) redirectUri: String,
                             @Query("code_verifier") codeVerifier: String,
                             @Query("code") code: String,
                             @Header("Content-Type") contentType: String) : Single<GetTokens>

    /**
     * The refresh grant of the token endpoint: the same query that GwApiProvider's 401 refresh
     * sends, with redirect_uri already percent-encoded as in requestTokens.
     */
    @POST("{path}")
    fun refreshTokens(@Path(value = "path", encoded = true) path: String,
                      @Query("refresh_token") refreshToken: String,
                      @Query("grant_type") grantType: String,
                      @Query(value = "redirect_uri", encoded = true) redirectUri: String,
                      @Query("client_id") clientId: String,
                      @Query("client_secret") clientSecret: String,
                      @Header("Content-Type") contentType: String) : Single<GetTokens>


    /**
     * Same path-plus-PushNotificationLoginBody shape as registerPushLogin; only the path the
     * caller passes tells the two apart.
     */
    @POST("{path}")
    fun refreshPushLogin(@Path(value = "path", encoded = true) path: String,
                           @Body body: PushNotificationBodies.PushNotificationLoginBody): Single<GetRegistrationResponse>

    /**
     * Like registerPushLoginLines plus an Authorization header; keyJsonWebToken is sent verbatim,
     * so any scheme prefix must already be in the string.
     */
    @POST("{path}")
    fun registerPushLoginLinesWithAuth(@Path(value = "path", encoded = true) path: String,
                         @Header("Authorization") keyJsonWebToken: String,
                         @Body body: PushNotificationBodies.PushNotificationLoginBodyLines): Single<GetRegistrationResponse>



    /**
     * Takes the plain PushNotificationLoginBody rather than the Lines variant used by
     * registerPushLoginLines.
     */
    @POST("{path}")
    fun registerPushLogin(@Path(value = "path", encoded = true) path: String,
                            @Body body: PushNotificationBodies.PushNotificationLoginBody): Single<GetRegistrationResponse>

    /**
     * MultipleFaultsResponse nests the Fault type that getFault returns for a single item.
     */
    @POST("{path}")
    fun checkMultipleFaults(@Path(value = "path", encoded = true) path: String,
                            @Body body: TguListBody): Single<MultipleFaultsResponse>

    /**
     * This and the other path-only GETs carry no body, query or header of their own, so any
     * identifier they need must already be inside path.
     */
    @GET("{path}")
    fun getActiveConsumerOffer( @Path(value = "path", encoded = true) path: String): Single<GetActiveConsumerOffer>


    @GET("{path}")
    fun getConsistencies( @Path(value = "path", encoded = true) path: String): Single<GetConsistencies>

    @GET("{path}")
    fun getProfiloAnagrafica( @Path(value = "path", encoded = true) path: String): Single<GetProfiloAnagrafica>

    /**
     * Decodes straight into one MultipleFaultsResponse.Fault rather than the wrapping response, so
     * the body at this path must describe a single fault.
     */
    @GET("{path}")
    fun getFault( @Path(value = "path", encoded = true) path: String): Single<MultipleFaultsResponse.Fault>


    @GET("{path}")
    fun getTicketList( @Path(value = "path", encoded = true) path: String): Single<TicketListResponse>

    @GET("{path}")
    fun getConsents( @Path(value = "path", encoded = true) path: String): Single<GetConsentsResponse>



    /**
     * ItaltelBody is also the body of doCustomerOperation, getConnectedDevices, getCustomerHints
     * and the Alt variants; only the response types differ among them.
     */
    @POST("{path}")
    fun listCustomerOperations( @Path(value = "path", encoded = true) path: String,
                                @Body body: ItaltelBody): Single<ListCustomerOperationResponse>

    /**
     * Shares GetWifiInfoBody with getWifiInfoAsync but decodes into HomeNetworkRead instead of the
     * async response type.
     */
    @POST("{path}")
    fun readHomeNetwork(@Path(value = "path", encoded = true) path: String,
                            @Body body: GetWifiInfoBody): Single<HomeNetworkRead>

    /**
     * post and fetchDeviceStatus repeat this exact signature, so the three differ only by the path
     * the caller passes.
     */
    @POST("{path}")
    fun getDeviceStatus(@Path(value = "path", encoded = true) path: String,
                                @Body body: TguDeviceIdBody): Single<GetDeviceStatusResponse>

    /** A device's resource inventory (hardware, firmware, serial number...), a resource list as the device status is. */
    @POST("{path}")
    fun post(@Path(value = "path", encoded = true) path: String,
             @Body body: TguDeviceIdBody): Single<GetDeviceStatusResponse>

    @POST("{path}")
    fun checkCustomerOperation(@Path(value = "path", encoded = true) path: String,
                       @Body body: CheckCustomerOperationBody): Single<CheckCustomerOperationResponse>

    /**
     * Its response type comes from the ngasp model package, unlike the apigw responses of the
     * other calls, and GetBackuplistBody also feeds getResourceConfiguration and getTestVeloxList.
     */
    @POST("{path}")
    fun getBackupList(@Path(value = "path", encoded = true) path: String,
                                       @Body body: GetBackuplistBody): Single<WifiBackupList>

    /**
     * doCustomerOperationAlt has the identical signature; the path alone separates them.
     */
    @POST("{path}")
    fun doCustomerOperation(@Path(value = "path", encoded = true) path: String,
                          @Body body: ItaltelBody): Single<DoCustomerOperationResponse>

    @POST("{path}")
    fun updateHomeNetwork(@Path(value = "path", encoded = true) path: String,
                          @Body body: UpdateHomeNetworkBody): Single<UpdateHomeNetworkResponse>

    /**
     * WsQuaserResponse is shared by this call, queryWsQuaserStatus, testVelox and the four
     * setConfiguration variants, so callers cannot tell those calls apart by response type.
     */
    @POST("{path}")
    fun queryWsQuaserDevice(@Path(value = "path", encoded = true) path: String,
                            @Body body: TguDeviceIdBody): Single<WsQuaserResponse>

    /**
     * setConfigurationRetry, setConfigurationAlt and setConfigurationLegacy repeat this exact
     * signature, and the interface itself adds no retry or other behavior, so the caller's path is
     * the only difference.
     */
    @POST("{path}")
    fun setConfiguration(@Path(value = "path", encoded = true) path: String,
                            @Body body: SetConfigurationBody): Single<WsQuaserResponse>

    /**
     * Same body type as getBackupList, but the response decodes into
     * GetResourceConfigurationResponse.
     */
    @POST("{path}")
    fun getResourceConfiguration(@Path(value = "path", encoded = true) path: String,
                              @Body body: GetBackuplistBody): Single<GetResourceConfigurationResponse>

    /**
     * Takes a TestVeloxBody and yields the shared WsQuaserResponse, while the typed
     * GetTestVeloxResponse comes from getTestVelox, which takes a TguDeviceIdBody.
     */
    @POST("{path}")
    fun testVelox(@Path(value = "path", encoded = true) path: String,
                          @Body body: TestVeloxBody): Single<WsQuaserResponse>

    /**
     * Same signature as setConfiguration; only the path supplied by the caller differs.
     */
    @POST("{path}")
    fun setConfigurationRetry(@Path(value = "path", encoded = true) path: String,
                         @Body body: SetConfigurationBody): Single<WsQuaserResponse>

    /**
     * Path-only GET, so any lookup key must be embedded in path.
     */
    @GET("{path}")
    fun getIp2cli(@Path(value = "path", encoded = true) path: String) : Single<Ip2cliResponse>

    /**
     * The only call that posts an OnlyTguBody.
     */
    @POST("{path}")
    fun getManagedDevice(@Path(value = "path", encoded = true) path: String,
                              @Body body: OnlyTguBody): Single<GetManagedDeviceResponse>

    /**
     * Identical in shape to getDeviceStatus and post.
     */
    @POST("{path}")
    fun fetchDeviceStatus(@Path(value = "path", encoded = true) path: String,
                          @Body body: TguDeviceIdBody): Single<GetDeviceStatusResponse>

    /**
     * Uses its own GetWifiInfoResultBody, not the GetWifiInfoBody of getWifiInfoAsync and
     * readHomeNetwork.
     */
    @POST("{path}")
    fun getWifiInfoResult(@Path(value = "path", encoded = true) path: String,
                             @Body body: GetWifiInfoResultBody): Single<GetWifiInfoResultResponse>

    /**
     * Same signature as setConfiguration.
     */
    @POST("{path}")
    fun setConfigurationAlt(@Path(value = "path", encoded = true) path: String,
                         @Body body: SetConfigurationBody): Single<WsQuaserResponse>

    @POST("{path}")
    fun getConnectedDevices(@Path(value = "path", encoded = true) path: String,
                                    @Body body: ItaltelBody): Single<GetConnectedDevicesResponse>

    /**
     * Decodes GetTestVeloxResponse, whereas getTestVeloxList posts a GetBackuplistBody for the
     * list form.
     */
    @POST("{path}")
    fun getTestVelox(@Path(value = "path", encoded = true) path: String,
                              @Body body: TguDeviceIdBody): Single<GetTestVeloxResponse>

    /**
     * Same signature and response as queryWsQuaserDevice.
     */
    @POST("{path}")
    fun queryWsQuaserStatus(@Path(value = "path", encoded = true) path: String,
                            @Body body: TguDeviceIdBody): Single<WsQuaserResponse>

    /**
     * Same signature as doCustomerOperation.
     */
    @POST("{path}")
    fun doCustomerOperationAlt(@Path(value = "path", encoded = true) path: String,
                            @Body body: ItaltelBody): Single<DoCustomerOperationResponse>

    @POST("{path}")
    fun getTestVeloxList(@Path(value = "path", encoded = true) path: String,
                            @Body body: GetBackuplistBody): Single<GetTestVeloxList>

    /**
     * Shares the request body of readHomeNetwork; the result type here is
     * GetWifiInfoAsyncResponse.
     */
    @POST("{path}")
    fun getWifiInfoAsync(@Path(value = "path", encoded = true) path: String,
                            @Body body: GetWifiInfoBody): Single<GetWifiInfoAsyncResponse>

    /**
     * Same signature and response as listCustomerOperations.
     */
    @POST("{path}")
    fun listCustomerOperationsAlt(@Path(value = "path", encoded = true) path: String,
                                       @Body body: ItaltelBody): Single<ListCustomerOperationResponse>

    /**
     * Same signature as setConfiguration.
     */
    @POST("{path}")
    fun setConfigurationLegacy(@Path(value = "path", encoded = true) path: String,
                         @Body body: SetConfigurationBody): Single<WsQuaserResponse>

    /**
     * Another ItaltelBody call, decoded into GetCustomerHintsResponse.
     */
    @POST("{path}")
    fun getCustomerHints(@Path(value = "path", encoded = true) path: String,
                               @Body body: ItaltelBody): Single<GetCustomerHintsResponse>


}
