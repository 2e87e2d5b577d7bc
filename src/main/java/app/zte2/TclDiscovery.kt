package app.zte2

import android.util.Base64
import app.jsonrpc.LoginRequest
import app.jsonrpc.SignedRequest
import app.discovery.FwaInstallationData
import app.network.profiler.ProfilingInterceptor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.fwa.response.tcl.TclFwaResponse
import it.ixdevex.centoottantasette.server.fwa.response.tcl.TclResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import logging.Logger
import net.server.ServerClient
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import security.tls.TrustAllSocketFactory
import java.io.IOException
import java.net.SocketTimeoutException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class TclDiscovery(private val host: String, private val password: String, private val model: String) :
		ServerClient<AGResponse>() {

	private val baseUrl = "https://$host/jrd/webapi?name="

	private val fwaResponse = TclFwaResponse(model)

	private val defaultSalt = MODEL_KEYS[model] ?: ""
	private var hashedPassword = ""
	private var token: String? = null
	private var secured = false

	private var errorCode = -1
	private var ioFailed = false
	private var parseFailed = false
	private var timedOut = false
	private var currentMethod = "Authentication"

	private val hmacKey = when (model) {
		"HH132" -> "HH132_HMAC_KEY_PLACEHOLDER"
		"HH516L", "HH516V" -> "HH516_HMAC_KEY_PLACEHOLDER"
		else -> ""
	}

	private val httpClient = OkHttpClient.Builder()
			.retryOnConnectionFailure(true)
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.hostnameVerifier { _, _ -> true }
			.sslSocketFactory(TrustAllSocketFactory.socketFactory, TrustAllSocketFactory.trustAllManager)
			.addInterceptor(ProfilingInterceptor())
			.addInterceptor(ResponseDecryptInterceptor())
			.addInterceptor(UnauthorizedInterceptor())
			.build()

	@Throws(Exception::class)
	fun login() {
		val (status, rawSaltBody) = request("GetDeviceSt", null)
		if (status != 200) {
			throw DiscoveryException.ErrorResponseException(status, "error getting salt")
		}

		val saltBody = runCatching {
			Gson().fromJson(rawSaltBody, TclResponse.SaltResponse::class.java).result.salt
		}.getOrElse {
			val response = Gson().fromJson(rawSaltBody, TclResponse.EncryptedResponse::class.java)
			if (response.id.isNotEmpty()) secured = true
			val decrypted = decrypt(response.result, defaultSalt)
			Gson().fromJson<Map<String, String>>(decrypted, object : TypeToken<Map<String, String>>() {}.type)["Salt"]
					?: throw DiscoveryException.UnknownErrorException(currentMethod)
		}

		val spec = PBEKeySpec(password.toCharArray(), saltBody.toByteArray(Charsets.UTF_8), 1024, 512)
		hashedPassword = try {
			SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
					.generateSecret(spec)
					.encoded
					.joinToString("") { "%02x".format(it) }
		} catch (e: Throwable) {
			throw DiscoveryException.EncryptionNotSupportedException(currentMethod)
		}

		val timestamp = System.currentTimeMillis().toString()
		val body: okhttp3.RequestBody = if (!secured) {
			val authMap = mapOf("UserName" to "dc13ibej?7", "Password" to hashedPassword)
			Gson().toJson(LoginRequest(authMap)).toRequestBody("application/json".toMediaType())
		} else {
			val plainJson = "{\"UserName\":\"dc13ibej?7\",\"Password\":\"$hashedPassword\",\"_\":\"$timestamp\"}"
			val encrypted = encrypt(plainJson, defaultSalt)
			val signature = hmacSign(plainJson, hmacKey)
			Gson().toJson(SignedRequest("Login", signature, timestamp, encrypted)).toRequestBody("application/json".toMediaType())
		}

		val (loginStatus, rawToken) = request("Login", body)
		if (loginStatus != 200) throw HttpErrorException(401)
		runCatching {
			Gson().fromJson(rawToken, TclResponse.TokenResponse::class.java)
		}.onSuccess {
			token = it.result.token
		}.onFailure {
			throw HttpErrorException(401)
		}
	}

	fun request(path: String, body: okhttp3.RequestBody?): Pair<Int, String> {
		val requestBuilder = Request.Builder().apply { url("$baseUrl$path") }
		val effectiveBody = body ?: run {
			val timestamp = System.currentTimeMillis().toString()
			val plainJson = "{\"_\":\"$timestamp\"}"
			val keyDerivationHash = if (usesDefaultSalt(path)) defaultSalt else SignalFormat.swapHalves(hashedPassword)
			val signature = hmacSign(plainJson, hmacKey)
			Gson().toJson(SignedRequest(path, signature, timestamp, encrypt(plainJson, keyDerivationHash))).toRequestBody("application/json".toMediaType())
		}
		requestBuilder.method("POST", effectiveBody!!)
		token?.let {
			requestBuilder.addHeader("_TclRequestVerificationToken", it)
			requestBuilder.addHeader("_tclrequestverificationkey", "VERIFICATION_KEY_PLACEHOLDER")
			requestBuilder.addHeader("Origin", host)
			requestBuilder.addHeader("Referer", host)
		}
		val response = httpClient.newCall(requestBuilder.build()).execute()
		return Pair(response.code, response.body?.string().orEmpty())
	}

	@Throws(Exception::class)
	fun fetchNetworkInfo(): FwaInstallationData {
		login()
		val result = FwaInstallationData()
		val (status, rawResponse) = request("GetNetworkInfo", null)
		if (status != 200) throw Exception("Error requesting mobile data $status")
		val response = Gson().fromJson(rawResponse, TclResponse.GetNetworkInfo::class.java)
		val tariff = TclFwaResponse.tariffName(response.result.networkType)
		val parsedSinr = response.result.sINR5G.toIntOrNull()
		val parsedRsrp = response.result.rSRP5G.toIntOrNull()
		// Guard NR5G branch with plausibility range; fall through to 4G fields otherwise
		if (tariff.contains("5G", ignoreCase = true) && parsedRsrp != null && parsedRsrp in -160..-30 && parsedSinr != null && parsedSinr in -20..50) {
			result.networkType = tariff
			result.sinr = SignalFormat.validateSinr(response.result.sINR5G)
			result.rsrp = SignalFormat.validateRsrp(response.result.rSRP5G)
		} else {
			result.networkType = if (tariff.contains("5G", ignoreCase = true)) "FWA 4G" else tariff
			result.sinr = SignalFormat.validateSinr(response.result.sINR)
			result.rsrp = SignalFormat.validateRsrp(response.result.rSRP)
		}
		result.rssi = response.result.rSSI
		result.cellId = response.result.cellId
		return result
	}

	@Throws(Exception::class)
	override fun decode(): TclFwaResponse {
		if (password.isEmpty()) throw HttpErrorException(401)
		login()
		val parser = fwaResponse
		for (method in TclFwaResponse.supportedMethods) {
			try {
				currentMethod = method
				val (status, responseBody) = request(method, null)
				if (status != 200) {
					if (status == 401) throw HttpErrorException(401)
					errorCode = status
					continue
				}
				runCatching {
					val responseClass = parser.getParsingClass(method)
					val parsed = Gson().fromJson(responseBody, responseClass)
					parser.parseData(method, parsed)
				}.onFailure {
					parseFailed = true
				}
			} catch (e: Exception) {
				Logger.e("Generic error discovering tcl")
				when (e) {
					is SocketTimeoutException -> timedOut = true
					is IOException -> ioFailed = true
					else -> errorCode = 99
				}
			}
		}
		if (ioFailed) throw DiscoveryException.EofException(currentMethod)
		if (timedOut) throw DiscoveryException.TimeoutException(currentMethod)
		if (parseFailed) throw DiscoveryException.ParsingException(currentMethod)
		if (errorCode == 99) throw DiscoveryException.UnknownErrorException(currentMethod)
		if (errorCode != -1) throw DiscoveryException.ErrorResponseException(errorCode, lastCommand = currentMethod)
		return parser
	}

	private fun usesDefaultSalt(method: String) = method in when (model) {
		"HH132" -> listOf("GetSimStatus", "GetApStatus", "GetModemStatus", "GetApSystemInfo", "GetDeviceSt", "GetModemSystemInfo", "Login")
		else -> listOf("GetSimStatus", "GetApStatus", "GetModemStatus", "GetApSystemInfo", "GetDeviceSt", "Login")
	}

	object SignalFormat {
		fun validateRsrp(value: String): String {
			val parsed = value.toIntOrNull()
			return if (parsed != null && parsed in -160 until -29) parsed.toString() else ""
		}

		fun validateSinr(value: String): String {
			val parsed = value.toIntOrNull()
			return if (parsed != null && parsed in -20 until 51) parsed.toString() else ""
		}

		fun swapHalves(text: String): String {
			if (text.isEmpty()) return text
			val mid = text.length / 2
			return text.substring(mid) + text.substring(0, mid)
		}
	}

	inner class ResponseDecryptInterceptor : Interceptor {

		override fun intercept(chain: Interceptor.Chain): Response {
			val request = chain.request()
			if (!secured) {
				return chain.proceed(request)
			}

			val response = chain.proceed(request)
			val gson = Gson()

			val methodFromRequest = runCatching {
				request.body?.let { body ->
					val buffer = Buffer().also(body::writeTo)
					val charset = body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
					val jsonBody = buffer.readString(charset)
					Logger.debug("Original Request Body: $jsonBody")
					val map: Map<*, *> = gson.fromJson(jsonBody, object : TypeToken<Map<String, Any>>() {}.type)
					map["method"].toString()
				}
			}.getOrNull()

			val method = methodFromRequest ?: ""
			val variableEncStatus = response.code
			val finalBody = response.body
			val builder = if (variableEncStatus == 200) {
				val encrypted = gson.fromJson(finalBody?.string(), TclResponse.EncryptedResponse::class.java)
				val innerSalt = if (usesDefaultSalt(method)) defaultSalt else SignalFormat.swapHalves(hashedPassword)
				val decrypted = decrypt(encrypted.result, innerSalt)
				val plain: Map<String, Any> = gson.fromJson(decrypted, object : TypeToken<Map<String, Any>>() {}.type)
				val decodeString = gson.toJson(TclResponse.EncryptedLoginBody(encrypted.id, plain))
				response.newBuilder().body(decodeString.toResponseBody(finalBody?.contentType()))
			} else {
				response.newBuilder()
			}

			return builder.build()
		}
	}

	inner class UnauthorizedInterceptor : Interceptor {

		override fun intercept(chain: Interceptor.Chain): Response {
			val request = chain.request()
			val responseBody = chain.proceed(request).body?.string()
			if (responseBody != null && responseBody.contains("error")) {
				try {
					val errorResponse = Gson().fromJson(responseBody, TclResponse.ErrorResponse::class.java)
					if (errorResponse.errorResult.code.isNotEmpty() && errorResponse.errorResult.message.isNotEmpty()) {
						return chain.proceed(request).newBuilder()
								.body(errorResponse.errorResult.message.toResponseBody())
								.message("Unauthorized")
								.code(
										when (errorResponse.errorResult.code) {
											"010101", "010103" -> 401
											else -> 200
										}
								)
								.build()
					}
				} catch (e: Exception) {
					Logger.error(e)
				}
			}
			return chain.proceed(request)
		}
	}

	companion object {

		val MODEL_KEYS = mapOf(
			"HH516V" to "HH516_KEY_PLACEHOLDER",
			"HH516L" to "HH516_KEY_PLACEHOLDER",
			"HH132" to "HH132_KEY_PLACEHOLDER"
		)

		fun encrypt(plaintext: String, key: String): String {
			val salt = ByteArray(8).also { SecureRandom().nextBytes(it) }
			val derivedKey = SecretKeyFactory.getInstance("PBKDF2withHmacSHA256")
					.generateSecret(PBEKeySpec(key.toCharArray(), salt, 50, 384))
					.encoded
			val aesKey = derivedKey.copyOfRange(0, 32)
			val aesIv = derivedKey.copyOfRange(32, 48)
			val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
				init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"), IvParameterSpec(aesIv))
			}
			val saltedParts = "Salted__".toByteArray(Charsets.UTF_8) + salt
			return Base64.encodeToString(saltedParts + cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
		}

		fun decrypt(ciphertext: String, key: String): String? {
			return try {
				val raw = Base64.decode(ciphertext, Base64.NO_WRAP)
				if (raw.size >= 16 && raw.copyOfRange(0, 8).contentEquals("Salted__".toByteArray(Charsets.UTF_8))) {
					val salt = raw.copyOfRange(8, 16)
					val payload = raw.copyOfRange(16, raw.size)
					val derivedKey = SecretKeyFactory.getInstance("PBKDF2withHmacSHA256")
							.generateSecret(PBEKeySpec(key.toCharArray(), salt, 50, 384))
							.encoded
					val aesKey = derivedKey.copyOfRange(0, 32)
					val aesIv = derivedKey.copyOfRange(32, 48)
					val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
						init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"), IvParameterSpec(aesIv))
					}
					String(cipher.doFinal(payload), Charsets.UTF_8)
				} else null
			} catch (e: Exception) {
				e.printStackTrace()
				null
			}
		}

		fun hmacSign(message: String, keyText: String): String {
			val key = keyText.toByteArray(Charsets.UTF_8)
			val data = message.toByteArray(Charsets.UTF_8)
			val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
			return mac.doFinal(data).joinToString("") { "%02x".format(it) }
		}
	}
}
