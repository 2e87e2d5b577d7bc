package it.ixdevex.centoottantasette.model.apismb

import functional.Either
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApiSmbEitherTest {

    private class Body : BaseResponse<String>() {
        override fun toEither(): Either<Throwable, String> = Either.Success("ok")
    }

    @Test
    fun anHttpErrorBecomesAFailureWithTheGatewayCodeAndStatus() {
        val error = Response.error<Body>(401, """{"errorCode":"GWBUS_341","errorMessage":"expired"}""".toResponseBody("application/json".toMediaType()))
        val result = Single.error<Body>(HttpException(error)).toApiSmbEitherSingle<Body, String>().blockingGet()
        assertEquals(Either.Failure(ApiSmbException("GWBUS_341", "expired", 401)), result)
    }

    @Test
    fun aBodyThatIsNoErrorJsonKeepsTheStatusWithEmptyCode() {
        val error = Response.error<Body>(500, "<html/>".toResponseBody("text/html".toMediaType()))
        val result = Single.error<Body>(HttpException(error)).toApiSmbEitherSingle<Body, String>().blockingGet()
        assertEquals(Either.Failure(ApiSmbException("", "", 500)), result)
    }
}
