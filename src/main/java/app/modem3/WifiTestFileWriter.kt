/*
 * Writes the given WifiTest as JSON to wifi_test_<cli>.json, the name WifiTestFileReader reads, so
 * the test can be loaded back for that line. Returns Unit.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.WifiTest
import java.util.concurrent.Callable

class WifiTestFileWriter(
    private val repository: ModemRepository,
    private val cli: String,
    private val wifiTest: WifiTest,
) : Callable<Any> {

    override fun call(): Any {
        repository.modemFiles.fileProvider.writeJson(wifiTest, "wifi_test_$cli.json")
        return kotlin.Unit
    }
}
