package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/**
 * The tests of the slow-internet wizard, in the order they run: the start pushes them on the view model's stack
 * in reverse, so the first one here runs first. Wi-Fi (signal, UDP throughput, modem ping), then the line (velox),
 * then the internet (ping, download, upload), as the progress bar's three sections follow.
 */
enum class TestType {
    RssiTest,
    IperfUdpTest,
    PingTestModem,
    VeloxTest,
    PingTestInternet,
    DownloadTest,
    UploadTest,
}
