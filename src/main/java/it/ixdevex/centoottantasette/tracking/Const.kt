package it.ixdevex.centoottantasette.tracking

/**
 * Tracking labels: the fixed words that the TrackInfo builders put into page names, sections and
 * error infos ("service:error").
 */
object Const {

    enum class Generic(val value: String) {
        OK("OK"), KO("KO"), ON("ON"), OFF("OFF"), On("On"), Off("Off"), EMPTY("");

        fun isEmpty(): Boolean = value.isEmpty()
    }

    object ErrorInfo {
        enum class Service(val value: String) {
            EMPTY(""),
            AG_WIFI_INFO_RESULT("agWifiInfoResult"),
            API_MODEM("apiModem"),
            CENTO("cento"),
            CHECK_CUSTOMER_OPERATION("checkCustomerOperation"),
            CONNECTED_DEVICES("connectedDevices"),
            DEVICE_STATUS("deviceStatus"),
            DO_CUSTOMER_OPERATION("doCustomerOperation"),
            DO_REBOOT("doReboot"),
            GET_CUSTOMER_HINTS("getCustomerHints"),
            GET_RES_CONFIG_RADIO("getResConfigRadio"),
            GET_TEST_VELOX("getTestVelox"),
            GET_TEST_VELOX_DOWNLOAD("getTestVeloxDownload"),
            GET_TEST_VELOX_UPLOAD("getTestVeloxUpload"),
            INFO_LINEA("infoLinea"),
            LIST_CUSTOMER_OPERATIONS("listCustomerOperations"),
            OPEN_TICKET_LINEA("openTicketLinea"),
            PROFILE("profile"),
            READ_HOME_NETWORK("readHomeNetwork"),
            RESOURCE_INVENTORY("resourceInventory"),
            SET_RES_CONFIG_RESET_PWD("setResConfigResetPwd"),
            SET_RES_CONFIG_WIFI("setResConfigWifi"),
            TEST_DOWNLOAD("testDownload"),
            TEST_PING("testPing"),
            TEST_UPLOAD("testUpload"),
            TEST_VELOX("testVelox"),
            TEST_VELOX_SCHEDULE_DOWNLOAD("testVeloxScheduleDownload"),
            TEST_VELOX_SCHEDULE_UPLOAD("testVeloxScheduleUpload"),
            TEST_WIFI_IPERF("testWifiIperf"),
            TEST_WIFI_UDP("testWifiUdp"),
            TOKEN_FLY("tokenFly"),
            UPDATE_HOME_NETWORK("updateHomeNetwork"),
            USER_INFO("userInfo")
        }

        enum class Error(val value: String) {
            EMPTY(""),
            COD("cod"),
            EOF("eof"),
            ERROR("error"),
            ERROR_CODE("errorCode"),
            HTTP_STATUS("httpStatus"),
            PARSING("parsing"),
            POLLING_TIMEOUT("pollingTimeout"),
            PROFILE("profile"),
            RESULT("result"),
            TIMEOUT("timeout")
        }
    }

    object AssistenzaTecnica {
        object Any {
            enum class Subsection1(val value: String) {
                NONE(""), ADSL("Internet"), VOIP("Voce VoIP"), RTG("Voce RTG"), SKY("Sky"),
                TIMVISION("TIMVISION"), IPTV("IPTV"), MAIL("Mail")
            }
        }

        object Tab {
            object TabAssistenza {
                enum class Subsection2(val value: String) {
                    LINE("Linea"), LOGIN("Login"), NOLINE("No Linea")
                }
            }
        }

        object Semafori {
            object Plurimo {
                enum class Subsection2(val value: String) {
                    NONE(""), INTERNET("Internet"), RTG("RTG"), VOIP("VoIP"), TV("TV"), MAIL("Mail")
                }
            }
        }
    }

    object Modem {
        object Tab {
            object TabModem {
                enum class Subsection2(val value: String) {
                    TIM("TIM"), GEN("Generico"), LOGIN("Login"), NOLINE("No Linea")
                }
            }
        }

        object WiFi {
            object Any {
                enum class ConfigType(val type: String) {
                    SSID("SSID"), KEY("Password"), ENCRYPTION("Cifratura")
                }
            }
        }

        object FwaTest {
            object Sugg {
                enum class Result(val value: String) {
                    NONE(""), GOOD("Buono"), OPTIMAL("Ottimo"), WEAK("Debole")
                }
            }
        }
    }
}
