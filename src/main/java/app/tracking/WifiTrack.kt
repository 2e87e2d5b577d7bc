/*
 * Groups the Wifi page tracking descriptors into nested objects, each holding either ready
 * TrackInfo values or functions that build one from a result, a state or modem data. Every entry
 * uses sezione Modem and a sottosezione1 that starts with Wifi, while pagina names the exact
 * screen or outcome. The functions return a new TrackInfo on each call. The vals are single shared
 * instances whose sottosezione2 and errorInfo are vars, so setting error info on one changes it
 * for every later reader.
 */
package app.tracking

import app.util.ComponentFactory
import it.ixdevex.centoottantasette.tracking.Const

object WifiTrack {

    object WifiTrafficTrack {
        val traffic = TrackInfo("187:Modem:Wifi Traffico",
            "Modem", "Wifi", "Traffico")

        /**
         * Builds a new instance per call that differs from traffic only by the result suffix; for
         * example, true gives pagina 187:Modem:Wifi Traffico OK.
         */
        fun trafficResult(isOk: Boolean) : TrackInfo {
            val ok = if (isOk) "OK" else "KO"
            return TrackInfo("187:Modem:Wifi Traffico $ok",
                "Modem", "Wifi", "Traffico")
        }
    }

    object WifiTabTrack {
        val wifiTab = TrackInfo("187:Modem:Wifi",
            "Modem", "Wifi", "Tab")
    }

    object WifiDetailsTrack {
        val details = TrackInfo("187:Modem:Wifi Dettagli",
            "Modem", "Wifi",
            "Wifi Dettagli")
    }

    object WifiQrCodeTrack {
        val qrCode = TrackInfo("187:Modem:Wifi QR Code",
            "Modem", "Wifi", "QR Code")
    }

    object WifiQrPrintTrack {
        val qrPrint = TrackInfo("187:Modem:Wifi QR Code Stampa",
            "Modem", "Wifi",
            "QR Code stampa")
    }

    object WifiQrShareTrack {
        val qrShare = TrackInfo("187:Modem:Wifi QR Code Condivisione",
            "Modem", "Wifi",
            "QR Code condivisione")
    }

    object WifiDiagnosisTrack {
        val diagnosis  = TrackInfo("187:Modem:Wifi Diagnosi",
            "Modem", "Wifi", "Diagnosi")
    }

    /**
     * Unlike its neighbours, this sits directly on WifiTrack and passes no sottosezione2, so that
     * field stays empty.
     */
    val wifiTestKo = TrackInfo("187:Modem:Wifi Test KO",
        "Modem", "Wifi")

    object WifiOptimizeTrack {
        val optimizeOk = TrackInfo("187:Modem:Wifi Ottimizza OK",
            "Modem", "Wifi", "Ottimizza")
        val optimizeKo = TrackInfo("187:Modem:Wifi Ottimizza KO",
            "Modem", "Wifi", "Ottimizza")
        val optimize = TrackInfo("187:Modem:Wifi Ottimizza",
            "Modem", "Wifi", "Ottimizza")
    }

    object WifiEasyMeshTrack {
        val easyMesh = TrackInfo("187:Modem:Wifi EasyMesh",
            "Modem", "Wifi",
            "EasyMesh")
    }

    object WifiCoverageTrack {
        /**
         * Puts the modem into sottosezione1 rather than sezione, and reads only tipoModem and
         * vendor. For example, scanState OK with tipoModem A and vendor B gives pagina
         * 187:Modem:Wifi Copertura OK and sottosezione1 Wifi:A B.
         */
        fun coverage(scanState: String, modem: ModemParams) :
                TrackInfo {
            // An empty scanState leaves pagina as 187:Modem:Wifi Copertura, with no trailing
            // space.
            return TrackInfo(
                "187:Modem:Wifi Copertura${if (scanState.isNotEmpty()) " $scanState" else ""}",
                "Modem", "Wifi:${modem.tipoModem} ${modem.vendor}",
                "Copertura")
        }
    }

    object WifiChannelTrack {
        val channel = TrackInfo("187:Modem:Wifi Canale",
            "Modem", "Wifi", "Canale")
    }

    object WifiBackupTrack {
        /**
         * The modem label comes from ComponentFactory.toDisplayString, not from the fields
         * directly as in coverage; an empty state leaves pagina ending in BackupList.
         */
        fun backupList(state: String, modem: ModemParams): TrackInfo {
            return TrackInfo("187:Modem:Wifi BackupList${if (state.isNotEmpty()) " $state" else ""}",
                "Modem", "Wifi:${ComponentFactory.toDisplayString(modem)}",
                "Backup")
        }
        /**
         * Reuses backupList, so the result differs only in the state text. For example, isBackup
         * true and isOk false give state Backup KO and pagina 187:Modem:Wifi BackupList Backup KO.
         */
        fun backupResult(isBackup: Boolean, isOk: Boolean, modemParams: ModemParams): TrackInfo {
            val param1 = if (isBackup) "Backup" else "Restore"
            val param2 = if (isOk) "OK" else "KO"
            return backupList("$param1 $param2", modemParams)
        }
    }

    object WifiConfigTrack {
        /**
         * restart picks Const.Generic.On or Off; that value forms the pagina word after Wifi and
         * the prefix of sottosezione2, which always ends with :Main.
         */
        fun wifiOkKo(okKo: Const.Generic, restart: Boolean): TrackInfo {
            val onOff = if (restart) Const.Generic.On else Const.Generic.Off
            // When okKo.isEmpty() is false, its value follows after a space; otherwise okKo.value
            // is appended with no separator.
            return TrackInfo(
                "187:Modem:Wifi ${onOff.value}${if (!okKo.isEmpty()) " ${okKo.value}" else okKo.value}",
                "Modem", "Wifi",
                "${onOff.value}:Main")
        }

        /**
         * Follows the same pagina rule as wifiOkKo, with wifiOn choosing On or Off and state
         * supplying the suffix; sottosezione2 ends with modem.bandLabel() instead of a fixed Main.
         */
        fun wifiOnOff(wifiOn: Boolean, state: Const.Generic, modem: WifiParams): TrackInfo {
            val onOff = if (wifiOn) Const.Generic.On else Const.Generic.Off
            return TrackInfo(
                "187:Modem:Wifi ${onOff.value}${if (!state.isEmpty()) " ${state.value}" else state.value}",
                "Modem", "Wifi",
                "${onOff.value}:${modem.bandLabel()}")
        }

        /**
         * Both strings are optional. An empty state drops the pagina suffix, and an empty modem
         * makes sottosezione2 just action.type; with modem X it becomes action.type followed by
         * :X.
         */
        fun wifiConfig(action: Const.Modem.WiFi.Any.ConfigType, state: String, modem: String): TrackInfo {
            return TrackInfo(
                "187:Modem:Wifi ${action.type}${if (state.isNotEmpty()) " $state" else ""}",
                "Modem", "Wifi",
                if (modem.isNotEmpty()) "${action.type}:$modem" else action.type)
        }
    }

    /**
     * These vals share sezione, sottosezione1 and sottosezione2, so pagina alone distinguishes
     * tips, history, commands, alert and configure outcomes.
     */
    object WifiPlusTrack {
        val wifiPlusTips = TrackInfo("187:Modem:Wifi WiFiPlus Suggerimenti",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusTipsKo = TrackInfo("187:Modem:Wifi WiFiPlus Suggerimenti KO",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusHistory = TrackInfo("187:Modem:Wifi WiFiPlus Storico",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusHistoryKo = TrackInfo("187:Modem:Wifi WiFiPlus Storico KO",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusCommands = TrackInfo("187:Modem:Wifi WiFiPlus Comandi",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusCommandsTest = TrackInfo("187:Modem:Wifi WiFiPlus Comandi Test",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusCommandsTestKo = TrackInfo("187:Modem:Wifi WiFiPlus Comandi Test KO",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusCommandsForce = TrackInfo("187:Modem:Wifi WiFiPlus Comandi Force",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusCommandsForceOk = TrackInfo("187:Modem:Wifi WiFiPlus Comandi Force OK",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusCommandsForceKo = TrackInfo("187:Modem:Wifi WiFiPlus Comandi Force KO",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusAlert = TrackInfo("187:Modem:Wifi WiFiPlus Alert",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusConfigure = TrackInfo("187:Modem:Wifi WiFiPlus:Configura",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusConfigureOk = TrackInfo("187:Modem:Wifi WiFiPlus:Configura OK",
            "Modem", "Wifi",
            "WiFiPlus")
        val wifiPlusConfigureKo = TrackInfo("187:Modem:Wifi WiFiPlus:Configura KO",
            "Modem", "Wifi",
            "WiFiPlus")

        /**
         * Always joins onOff.value and okko.value with one space after Configura:, and performs no
         * emptiness check as wifiOnOff does.
         */
        fun wifiPlusConfigureInfo(onOff: Const.Generic, okko: Const.Generic): TrackInfo {
            return TrackInfo("187:Modem:Wifi WiFiPlus:Configura:${onOff.value} ${okko.value}",
                "Modem", "Wifi",
                "WiFiPlus")
        }
    }
}
