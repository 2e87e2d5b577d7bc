package app.theme

/**
 * Every property has a default, so Strings() builds the whole tree with no arguments. The leaves
 * are singleton objects, so two default instances compare equal.
 */
data class Strings(
    val generic: Generic = Generic,
    val section: Section = Section(),
    val alertDialog: AlertDialog = AlertDialog,
    val accessType: AccessType = AccessType
) {
    // The titles of the settings flow's header.
    val settings get() = "Impostazioni"
    val termsCondition get() = "Termini e condizioni"
    val privacyTitle get() = "Privacy"
    // The loader over the biometric prompt.
    val authenticationInProgress get() = "Autenticazione in corso, attendi…"

    object Generic

    /**
     * Sections that hold nested groups are data classes and are rebuilt per instance. Flat
     * sections are shared singleton objects.
     */
    data class Section(
        val home: Home = Home(),
        val agreements: Agreements = Agreements(),
        val login: Login = Login(),
        val profile: Profile = Profile(),
        val certificate: Certificate = Certificate,
        val devicesSyncSettings: DevicesSyncSettings = DevicesSyncSettings,
        val fingerprintSettings: FingerprintSettings = FingerprintSettings,
        val notificationSettings: NotificationSettings = NotificationSettings,
        val testInternetServices: TestInternetServices = TestInternetServices(),
        val testVelox: TestVelox = TestVelox,
        val testFwaIndoor: TestFwaIndoor = TestFwaIndoor(),
        val coverageMapComposables: CoverageMap = CoverageMap,
        val wizard: Wizard = Wizard(),
        val qrCodeScan: QrCodeScan = QrCodeScan
    ) {
        // The settings sections' titles.
        val accessType: AccessType get() = AccessType
        val notifications get() = "Notifiche"
        val fingerPrint get() = "Impronta digitale"
        val deviceSynch get() = "Sincronizzazione dispositivi"

        object NotificationSettings

        data class Home(
            val main: HomeMain = HomeMain,
            val shortcuts: Shortcuts = Shortcuts,
            val homeLineStatus: HomeLineStatus = HomeLineStatus
        ) {
            object HomeMain

            object Shortcuts

            object HomeLineStatus
        }

        data class Agreements(
            val eula: EULA = EULA(),
            val privacy: Privacy = Privacy(),
        ) {
            /**
             * `Header` here means EULA.Header. Privacy uses its own PrivacyHeader type, so the two
             * headers stay separate.
             */
            data class EULA(
                val header: Header = Header,
                val footer: EulaFooter = EulaFooter
            ) {
                object EulaFooter

                object Header
            }

            data class Privacy(
                val header: PrivacyHeader = PrivacyHeader,
                val footer: PrivacyFooter = PrivacyFooter
            ) {
                object PrivacyHeader

                object PrivacyFooter
            }
        }

        data class Login(
            val choice: LoginChoice = LoginChoice,
            val business: LoginBusiness = LoginBusiness
        ) {
            object LoginChoice

            object LoginBusiness
        }

        data class Profile(
            val personal: ProfilePersonal = ProfilePersonal,
            val business: ProfileBusiness = ProfileBusiness,
            val operations: ProfileOperations = ProfileOperations
        ) {
            object ProfilePersonal

            object ProfileBusiness

            object ProfileOperations
        }

        object Certificate {
            // The certificate screen's header title, as the settings menu names its row.
            val title get() = "Certificato app"
        }

        object DevicesSyncSettings

        object FingerprintSettings

        data class TestInternetServices(
            val main: TestInternetServicesMain = TestInternetServicesMain
        ) {
            object TestInternetServicesMain
        }

        object TestVelox {
            /**
             * Each text is reached by its position in this list, so reordering or inserting
             * entries changes which text sits at each index.
             */
            val descriptions = listOf(
                "Questo test misura la velocità della tua linea tra il modem e la rete ACME e ha una durata di circa 2 minuti",
                "Puoi effettuare questo test della linea solo con un modem ACME",
                "Il test è implementato secondo le specifiche tecniche TR-143 del Broadband Forum (www.broadband-forum.org)",
                "Puoi eseguire questo test con il tuo modem ACME sia da casa in Wi-Fi che da remoto tramite rete mobile",
                "Il risultato del test include tutto il traffico rilevato sulla tua linea, generato da qualunque dispositivo presente in casa",
                "Questo test viene utilizzato anche dai tecnici ACME per la diagnosi della tua linea",
                "Qui in basso trovi la lista dei test più recenti eseguiti sulla tua linea",
                "Nella lista degli ultimi test sono elencate anche eventuali misure effettuate dai tecnici ACME sulla tua linea",
                "La velocità minima garantita per la linea è inferiore alla velocità nominale della tua offerta di accesso ad internet",
                "Consulta la Carta dei Servizi ACME (disponibile nella sezione Info) per i dettagli tecnici delle velocità previste dalla tua offerta di accesso ad internet",
                "La velocità misurata sarà generalmente inferiore alla velocità nominale della tua linea",
                "La velocità misurata dal test è la massima raggiungibile sulla tua linea internet ed è condivisa tra i dispositivi collegati al modem",
                "Il test misura la velocità per la tua linea tra modem e rete ACME senza tenere conto della tratta Wi-Fi tra il tuo dispositivo ed il modem",
                "La velocità misurata per la tua linea potrebbe essere diversa dalla velocità che rilevi con altri test eseguiti tra il tuo dispositivo ed internet",
                "Il test viene eseguito prima in Download e dopo in Upload"
            )

            /**
             * Uses the default locale, so 12.345 gives "12.35 Mbps" where the decimal mark is a
             * dot and "12,35 Mbps" under an Italian locale. Values round half-up to two decimals,
             * and NaN comes out as "NaN Mbps".
             */
            fun formatMbps(mbps: Double): String {
                return "%.2f".format(mbps) + " Mbps"
            }
        }

        object CoverageMap

        data class TestFwaIndoor(
            val positionToTest: PositionToTest = PositionToTest,
            val alertTestFwa: AlertTestFwa = AlertTestFwa,
            val tutorial: Tutorial = Tutorial,
            val suggestions: Suggestions = Suggestions,
            val alertMobileSignal: AlertMobileSignal = AlertMobileSignal
        ) {
            object PositionToTest

            object AlertTestFwa

            object Tutorial

            object Suggestions

            object AlertMobileSignal
        }

        object QrCodeScan

        /**
         * Two different Fwa types live under Wizard: the data class Wizard.Fwa and the object
         * Cards.Fwa.
         */
        data class Wizard(
            val cards: Cards = Cards(),
            val fwa: Fwa = Fwa()
        ) {
            data class Fwa(
                val alertLTE5G: AlertLTE5G = AlertLTE5G,
                val alertTestNavLTE5G: AlertTestNavLTE5G = AlertTestNavLTE5G,
                val testReteMobile: TestReteMobile = TestReteMobile,
                val indoorSetup: IndoorSetup = IndoorSetup
            ) {
                object AlertLTE5G

                object AlertTestNavLTE5G

                object TestReteMobile

                object IndoorSetup
            }

            data class Cards(
                val wifiCoverage: WifiCoverage = WifiCoverage,
                val devices: DevicesWidg = DevicesWidg,
                val fwa: Fwa = Fwa,
                val guest: Guest = Guest,
                val identificationDevices: IdentificationDevices = IdentificationDevices,
                val repeater: Repeater = Repeater,
                val testSlowInternet: TestSlowInternet = TestSlowInternet
            ) {
                object WifiCoverage

                object DevicesWidg

                object Fwa

                object Guest

                object IdentificationDevices

                object Repeater

                object TestSlowInternet
            }
        }
    }

    object AlertDialog

    object AccessType {
        const val businessProfile = "Profilo Business"
        const val myTimProfile = "Profilo MyAcme"
    }
}
