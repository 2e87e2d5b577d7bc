/*
 * Declares the app's gateway HTTP calls for Retrofit. Each call returns an RxJava 2 Single that
 * emits one parsed response or an error. Three calls have fixed URLs: a form-encoded token
 * request, a user-info GET and a line lookup by query parameter. Every other call takes its whole
 * URL path from the caller. For those, the method chosen fixes only the HTTP verb, the body type
 * and the response type, while the path argument decides which endpoint is reached. Building it
 * needs a Retrofit instance with an RxJava 2 call adapter and a converter for these model types.
 */
package app.api

import io.reactivex.Single
import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.request.GetBackuplistBody
import it.ixdevex.centoottantasette.model.apigw.request.GetWifiInfoBody
import it.ixdevex.centoottantasette.model.apigw.request.GetWifiInfoResultBody
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.request.OnlyTguBody
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.request.TestVeloxBody
import it.ixdevex.centoottantasette.model.apigw.request.TguDeviceIdBody
import it.ixdevex.centoottantasette.model.apigw.request.UpdateHomeNetworkBody
import it.ixdevex.centoottantasette.model.apigw.response.CheckCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.DoCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetDeviceStatusResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetResourceConfigurationResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxList
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetWifiInfoAsyncResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetWifiInfoResultResponse
import it.ixdevex.centoottantasette.model.apigw.response.HomeNetworkRead
import it.ixdevex.centoottantasette.model.apigw.response.Ip2cliResponse
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.UpdateHomeNetworkResponse
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.apismb.response.GetTokenResponse
import it.ixdevex.centoottantasette.model.apismb.response.SmbLinesResponse
import it.ixdevex.centoottantasette.model.apismb.response.UserInfoResponse
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import unnamed.GetManagedDeviceResponse

/**
 * Retrofit generates the implementation at runtime. Methods with identical signatures, such as
 * getDeviceStatus and fetchDeviceStatus, build the same request for the same path, so passing a
 * path meant for one to the other compiles without complaint.
 */
interface GatewayService {
    @FormUrlEncoded
    @POST("/auth/oauth/v2/token")
    fun requestToken(
        @Header("DeviceType") deviceType: String,
        @Header("ClientVersion") appVersion: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<GetTokenResponse>

    /**
     * Takes only the DeviceType and ClientVersion headers. No credential parameter is declared
     * here, so any authorisation has to be added to the request outside this method.
     */
    @GET("/openid/connect/v1/userinfo")
    fun getUserInfo(
        @Header("DeviceType") deviceType: String,
        @Header("ClientVersion") appVersion: String
    ): Single<UserInfoResponse>

    /**
     * vatId is appended as the cfazienda query parameter, URL-encoded by Retrofit; for example,
     * "123" gives /cbe/bu/tim/modem/lines?cfazienda=123.
     */
    @GET("/cbe/bu/tim/modem/lines")
    fun getSmbLines(@Query("cfazienda") vatId: String): Single<SmbLinesResponse>

    /**
     * encoded = true makes Retrofit insert path verbatim, so slashes in it separate segments
     * instead of becoming %2F, and the caller must encode any other reserved characters itself. A
     * path beginning with "/" resolves from the host root; otherwise it resolves from the base
     * URL's path.
     */
    @POST("{path}")
    fun listCustomerOperations(
        @Path("path", encoded = true) path: String,
        @Body request: ItaltelBody
    ): Single<ListCustomerOperationResponse>

    @POST("{path}")
    fun readHomeNetwork(
        @Path("path", encoded = true) path: String,
        @Body request: GetWifiInfoBody
    ): Single<HomeNetworkRead>

    @POST("{path}")
    fun getDeviceStatus(
        @Path("path", encoded = true) path: String,
        @Body request: TguDeviceIdBody
    ): Single<GetDeviceStatusResponse>

    @POST("{path}")
    fun checkCustomerOperation(
        @Path("path", encoded = true) path: String,
        @Body request: CheckCustomerOperationBody
    ): Single<CheckCustomerOperationResponse>

    @POST("{path}")
    fun getWifiBackupList(
        @Path("path", encoded = true) path: String,
        @Body request: GetBackuplistBody
    ): Single<WifiBackupList>

    /**
     * Has the same request shape as submitCustomerOperation: an ItaltelBody is POSTed to the given
     * path and the reply is parsed as DoCustomerOperationResponse.
     */
    @POST("{path}")
    fun doCustomerOperation(
        @Path("path", encoded = true) path: String,
        @Body request: ItaltelBody
    ): Single<DoCustomerOperationResponse>

    @POST("{path}")
    fun updateHomeNetwork(
        @Path("path", encoded = true) path: String,
        @Body request: UpdateHomeNetworkBody
    ): Single<UpdateHomeNetworkResponse>

    @POST("{path}")
    fun quaserDeviceQuery(
        @Path("path", encoded = true) path: String,
        @Body request: TguDeviceIdBody
    ): Single<WsQuaserResponse>

    /**
     * quaserSetConfiguration, quaserApplyConfiguration, quaserUpdateConfiguration and
     * quaserPushConfiguration share one signature, so on the wire only the path passed in tells
     * them apart.
     */
    @POST("{path}")
    fun quaserSetConfiguration(
        @Path("path", encoded = true) path: String,
        @Body request: SetConfigurationBody
    ): Single<WsQuaserResponse>

    @POST("{path}")
    fun getResourceConfiguration(
        @Path("path", encoded = true) path: String,
        @Body request: GetBackuplistBody
    ): Single<GetResourceConfigurationResponse>

    @POST("{path}")
    fun quaserTestVelox(
        @Path("path", encoded = true) path: String,
        @Body request: TestVeloxBody
    ): Single<WsQuaserResponse>

    @POST("{path}")
    fun quaserApplyConfiguration(
        @Path("path", encoded = true) path: String,
        @Body request: SetConfigurationBody
    ): Single<WsQuaserResponse>

    /**
     * This is the only {path} call without a body. Being a GET, it has to carry every input in the
     * path string.
     */
    @GET("{path}")
    fun getIp2cli(
        @Path("path", encoded = true) path: String
    ): Single<Ip2cliResponse>

    /**
     * Sends only an OnlyTguBody. Its reply type comes from the unnamed package rather than the
     * apigw response models used by the neighbouring calls.
     */
    @POST("{path}")
    fun getManagedDevice(
        @Path("path", encoded = true) path: String,
        @Body request: OnlyTguBody
    ): Single<GetManagedDeviceResponse>

    @POST("{path}")
    fun fetchDeviceStatus(
        @Path("path", encoded = true) path: String,
        @Body request: TguDeviceIdBody
    ): Single<GetDeviceStatusResponse>

    /**
     * Takes a GetWifiInfoResultBody, which differs from the GetWifiInfoBody used by
     * readHomeNetwork and getWifiInfoAsync.
     */
    @POST("{path}")
    fun getWifiInfoResult(
        @Path("path", encoded = true) path: String,
        @Body request: GetWifiInfoResultBody
    ): Single<GetWifiInfoResultResponse>

    @POST("{path}")
    fun quaserUpdateConfiguration(
        @Path("path", encoded = true) path: String,
        @Body request: SetConfigurationBody
    ): Single<WsQuaserResponse>

    @POST("{path}")
    fun getConnectedDevices(
        @Path("path", encoded = true) path: String,
        @Body request: ItaltelBody
    ): Single<GetConnectedDevicesResponse>

    /**
     * Reuses TguDeviceIdBody, like getDeviceStatus, quaserDeviceQuery and quaserDeviceAction; only
     * the response type differs.
     */
    @POST("{path}")
    fun getTestVeloxResult(
        @Path("path", encoded = true) path: String,
        @Body request: TguDeviceIdBody
    ): Single<GetTestVeloxResponse>

    @POST("{path}")
    fun quaserDeviceAction(
        @Path("path", encoded = true) path: String,
        @Body request: TguDeviceIdBody
    ): Single<WsQuaserResponse>

    @POST("{path}")
    fun submitCustomerOperation(
        @Path("path", encoded = true) path: String,
        @Body request: ItaltelBody
    ): Single<DoCustomerOperationResponse>

    @POST("{path}")
    fun listTestVelox(
        @Path("path", encoded = true) path: String,
        @Body request: GetBackuplistBody
    ): Single<GetTestVeloxList>

    @POST("{path}")
    fun getWifiInfoAsync(
        @Path("path", encoded = true) path: String,
        @Body request: GetWifiInfoBody
    ): Single<GetWifiInfoAsyncResponse>

    @POST("{path}")
    fun fetchCustomerOperations(
        @Path("path", encoded = true) path: String,
        @Body request: ItaltelBody
    ): Single<ListCustomerOperationResponse>

    @POST("{path}")
    fun quaserPushConfiguration(
        @Path("path", encoded = true) path: String,
        @Body request: SetConfigurationBody
    ): Single<WsQuaserResponse>

    /**
     * As with every Single here, no request is sent until it is subscribed. A non-2xx HTTP status
     * or a parse failure arrives through onError rather than as an emitted value.
     */
    @POST("{path}")
    fun getCustomerHints(
        @Path("path", encoded = true) path: String,
        @Body request: ItaltelBody
    ): Single<GetCustomerHintsResponse>
}
