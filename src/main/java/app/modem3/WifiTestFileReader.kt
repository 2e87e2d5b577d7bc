/*
 * Reads the Wi-Fi test saved for a line from wifi_test_<cli>.json as a WifiTest. It folds the read
 * result with StartupAndWifiTestLambdas and ErrorTrackingLambdas and returns what the chosen
 * handler gives.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.WifiTest
import java.util.concurrent.Callable

class WifiTestFileReader(
    private val repository: ModemRepository,
    private val cli: String,
) : Callable<Any?> {

    override fun call(): Any? =
        repository.modemFiles.fileProvider
            .readAs("wifi_test_$cli.json", WifiTest::class)
            .fold(androidx.camera.compose.StartupAndWifiTestLambdas(19), androidx.compose.animation.core.ErrorTrackingLambdas(10))
}
