package app.modem3

import app.api.GatewayService
import app.api.ScopedProvider
import javax.inject.Inject
import javax.inject.Singleton
import app.core.common.data.repository.BaseRepository

@Singleton
class ModemApiClient @Inject constructor(
    val apiProvider: ScopedProvider<GatewayService>,
) : BaseRepository<GatewayService>(apiProvider) {

    object Padding {
        // Left-pads with zeros up to twelve characters; longer values are returned unchanged.
        fun padToTwelve(s: String): String {
            if (s.length > 12) return s
            // Example: "12345" becomes "000000012345"; a twelve-character value gets no zeros.
            return "${"0".repeat(12 - s.length)}$s"
        }
    }
}
