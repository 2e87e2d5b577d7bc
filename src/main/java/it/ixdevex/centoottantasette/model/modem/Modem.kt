/*
 * Identifies which router model a device is, in two independent ways: UPnP discovery data from an
 * mm2d Device is matched against the static MODEM_LIST, and the fields of a modem info response
 * (AGSaveResponse) are mapped by typeFromInfo. findModemTim walks MODEM_LIST in order, asks each
 * Modem's isModemTim, and that in turn tries each ModemEntry's isInTimModelList until one matches.
 * The resulting Type then feeds the capability extension functions: LED legend, FWA indoor, radio
 * technology, Fritz family, supported Wi-Fi encryption choices and backup LTE. The only shared
 * data is the immutable MODEM_LIST, so no call order is required, but the order of its elements
 * decides ties.
 */
package it.ixdevex.centoottantasette.model.modem

import app.helpers.DataUtils
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.EncryptionChoice
import net.mm2d.upnp.Device

/**
 * Modem type with the discovery entries used to recognize it.
 */
data class Modem(
        val type: Type,//modem type
        val entry: List<ModemEntry>)//modem info contents
{
    //modem type enumeration
    enum class Type
    {
        // The two lookups report "unknown" differently: findModemTim gives null, while
        // typeFromInfo gives None. Discovery can only yield types that appear in MODEM_LIST.
        // AGPlusTechnicolor2, the Alice Gate and AdslWifi types, ZteMF286D, ZteMF297D, ZteMF258A,
        // HuaweiB818_263, OndaCP1200_IDU and AskeyRTL6100VW come only from typeFromInfo.
        KenaComboTechnicolor,
        BHSComboTechnicolor,
        BHSComboSercomm,
        AGPlusTechnicolor,
        AGPlusTechnicolor2,
        AGPlusADB,
        AGEVOTechnicolor,
        AGHPTechnicolor,
        AGMY2020Technicolor,
        //fritz modem
        FRITZBox5590,
        FRITZBox5690,
        FRITZBox6890,
        FRITZBox7490,
        FRITZBox7510,
        FRITZBox7530,
        FRITZBox7530ax,
        FRITZBox7590,
        FRITZBox7590ax,
        FRITZBox7690,
        //alice gate2
        AliceGate2Plus,
        AliceGate2PlusWifi,
        AliceGate2PlusVoipWifi,
        //adsl wifi
        AdslWifiTechnicolor,
        AdslWifiAdb,
        AdslWifiAdbl1,
        AdslWifiAdbl1s,
        //zte
        ZteH388X,
        //sercomm
        SercommVD5244BC,
        SercommFG4278A,
        //sagemcom
        SagemcomAGGPON,
        //executive
        ZteExecutive,
        ZteF6745M,
        ZteMF286D,
        ZteMF296D,
        ZteMF297D,
        ZteMF258A,
        ZteH2740,
        ZteH2740P,
        //fwa indoor
        GmID525,
        TclHH132,
        TclHH516V,
        TclHH516L,
        HuaweiB818_263,
        //huawei
        HuaweiDN8245X6,
        OndaCP1200_IDU,
        AskeyRTL6100VW,
        //tp-link
        TPLINKXGB834v,//xgb834v
        //modem not recognized
        None,
        Placeholder;

        // Extension functions declared in this companion live in Type's companion scope, so
        // callers outside Type must import them from Modem.Type.Companion before writing
        // modemType.isFritz() and the like. The encryption and backup-LTE extensions further down
        // sit in Modem's own companion instead, and need a different import.
        companion object
        {
            // The brands the info screen's legend popup names: the Huawei and Technicolor
            // models that have a LED legend (see hasLedLegend).
            val Huawei: Type get() = HuaweiDN8245X6
            // Both aliases are getters that return fixed constants, so Type.Huawei ==
            // HuaweiDN8245X6 and Type.Technicolor == AGMY2020Technicolor. Each alias belongs to
            // the hasLedLegend set, so it passes that check.
            val Technicolor: Type get() = AGMY2020Technicolor

            // Returns true for exactly the ten types in the array. The array is rebuilt on every
            // call and searched linearly, which is cheap at this size. The same ten types make up
            // hasBackupLte below, though the two lists are kept separately.
            fun Type.hasLedLegend(): Boolean{
                return arrayOf(
                    Type.AGMY2020Technicolor,
                    Type.HuaweiDN8245X6,
                    Type.SagemcomAGGPON,
                    Type.SercommFG4278A,
                    Type.ZteExecutive,
                    Type.ZteF6745M,
                    Type.ZteH2740,
                    Type.ZteH2740P,
                    Type.ZteH388X,
                    Type.TPLINKXGB834v,
                ).contains(this)
            }

            // True for the seven FWA indoor types. They are the same seven that
            // fwaTestModemIndoorSupported tests after mapping a response, and the types
            // radioTechnologySupported maps to RD_LTE or RD_5G.
            fun Type.isFwaIndoor(): Boolean{
                return arrayOf(
                    Type.ZteMF286D,
                    Type.ZteMF296D,
                    Type.ZteMF297D,
                    Type.GmID525,
                    Type.TclHH132,
                    Type.TclHH516V,
                    Type.TclHH516L
                ).contains(this)
            }

            // The declared return is nullable, but the else branch gives every type a value.
            // Anything not named below, such as a Fritz box or None, yields UNKNOWN.
            fun Type.radioTechnologySupported(): RadioTechnology?{
                return when(this){
                    // LTE group: TclHH132 and the three ZTE MF models. For example, ZteMF286D
                    // gives RD_LTE, whose type label is "4G".
                    Type.TclHH132, Type.ZteMF286D, Type.ZteMF296D, Type.ZteMF297D -> RadioTechnology.RD_LTE
                    // 5G group: GmID525 and both TCL HH516 variants. For example, TclHH516L gives
                    // RD_5G with the label "5G NSA".
                    Type.GmID525, Type.TclHH516L, Type.TclHH516V -> RadioTechnology.RD_5G
                    else -> RadioTechnology.UNKNOWN
                }
            }

            // Covers all ten FRITZBox constants of the enum; the check compares by identity
            // against the array.
            fun Type.isFritz(): Boolean{
                return arrayOf(
                    Type.FRITZBox5590,
                    Type.FRITZBox5690,
                    Type.FRITZBox6890,
                    Type.FRITZBox7490,
                    Type.FRITZBox7510,
                    Type.FRITZBox7530,
                    Type.FRITZBox7530ax,
                    Type.FRITZBox7590,
                    Type.FRITZBox7590ax,
                    Type.FRITZBox7690
                ).contains(this)
            }
        }
    }

    /**
     * type holds the short label string attached to each technology value, read as a property of
     * the constant.
     */
    enum class RadioTechnology(val type: String){
        /**
         * Returned for the LTE group of radioTechnologySupported.
         */
        RD_LTE("4G"),
        /**
         * Returned for the 5G group of radioTechnologySupported.
         */
        RD_5G("5G NSA"),
        /**
         * Fallback for every type outside the two groups, including types that are not FWA at all.
         */
        UNKNOWN("ND")
    }

    //modem info entry
    data class ModemEntry(
            //friendly name of modem
            val friendlyName: String = "",
            //manufacturer of modem
            val manufacturer: String = "",
            //model description of modem
            val modelDescription: String = "",
            //model name of modem
            val modelName: String = "",
            //modem number
            val modelNumber: String = "",
            //modem device type
            val deviceType: String = "")
    {
        /**
         * @param device discovered device
         * @return true se friendly name,manufacturer,model name .... corrispondono
         */
        fun isInTimModelList(device: Device): Boolean
        {
            // All six conditions must hold. The friendly name matches in either direction and
            // case-sensitively. An entry "Modem TIM" accepts the device names "Modem TIM 2"
            // (starts with it), "Modem" and "TIM" (contained in it), but not "Router". An empty
            // entry name passes any device, because startsWith("") is true, which is how the Fritz
            // entries without a friendlyName still match. The manufacturer also passes when the
            // entry contains the device value ignoring case: "AVM Berlin" accepts "avm", and a
            // null device manufacturer becomes "" and passes. The other four fields each go
            // through DataUtils.isEmptyOrEqualIgnoreCase.
            return ( //if this friendly name contains device one
                    friendlyName.contains(device.friendlyName()) ||
                            //or the other way
                            device.friendlyName().startsWith(friendlyName)) &&
                            //same manufacturer
                            (DataUtils.isEmptyOrEqualIgnoreCase(
                                    manufacturer,
                                    device.manufacturer()) ||
                                    manufacturer.contains(
                                            device.manufacturer() ?: "",
                                            true)) &&
                            //same model name
                            DataUtils.isEmptyOrEqualIgnoreCase(modelName, device.modelName()) &&
                            //same model description
                            DataUtils.isEmptyOrEqualIgnoreCase(
                                    modelDescription,
                                    device.modelDescription() ?: "") &&
                            //same model number
                            DataUtils.isEmptyOrEqualIgnoreCase(
                                    modelNumber,
                                    device.modelNumber() ?: "") &&
                            //same device type
                            DataUtils.isEmptyOrEqualIgnoreCase(deviceType, device.deviceType())
        }
    }

    /**
     * @param device to be checked
     * @return true se il device corrisponde a una delle entry del modem
     */
    fun isModemTim(device: Device): Boolean
    {
        // Returns on the first entry that matches, so later entries are not evaluated. Entry order
        // inside one Modem therefore does not change the result, only how much work is done.
        entry.forEach { if (it.isInTimModelList(device)) return true }
        // Reached when no entry matches, including when the entry list is empty.
        return false
    }

    /**
     * MODEM_LIST order is significant, because findModemTim takes the first Modem with any
     * matching entry. Entries with blank fields are broad. For example, a device named "Modem TIM"
     * from "Sercomm" with model name "AGCOMBO" and device type InternetGatewayDevice:2 matches
     * SercommFG4278A's fourth entry, which leaves modelName empty, before BHSComboSercomm is
     * reached. New entries must be placed with that in mind. Several model names are also shared
     * across manufacturers ("AGGPON_2024", "AGxDSL_2024", "AGGPON"), so those entries depend on
     * the manufacturer field to keep them apart.
     */
    companion object
    {
        //known modems with the entries used to recognize them
        val MODEM_LIST = listOf(
                Modem(
                        type = Type.BHSComboTechnicolor,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "AGCOMBO",
                                        manufacturer = "Technicolor",
                                        modelNumber = "789vac v2"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Technicolor",
                                        modelNumber = "789vac v2"))),
                Modem(
                        type = Type.KenaComboTechnicolor,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "KENACOMBO",
                                        manufacturer = "Technicolor",
                                        modelNumber = "789vac v2",
                                        modelName = "KENACOMBO"))),
                Modem(
                        type = Type.SercommVD5244BC,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Sercomm",
                                        modelName = "VD5244BC.TIM"))),
                Modem(
                        type = Type.SercommFG4278A,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Sercomm",
                                        modelName = "Windows Media Connect Compatible (ReadyDLNA)"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Sercomm",
                                        modelName = "AGGPON_2024",
                                        deviceType = "urn:schemas-upnp-org:device:InternetGatewayDevice:2"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Sercomm",
                                        modelName = "AGGPON_2024",
                                        deviceType = "urn:schemas-upnp-org:device:Basic:1"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Sercomm",
                                        deviceType = "urn:schemas-upnp-org:device:InternetGatewayDevice:2"))),
                Modem(
                        type = Type.BHSComboSercomm,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Sercomm",
                                        modelName = "AGCOMBO"))),
                Modem(
                        type = Type.AGPlusTechnicolor,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Technicolor",
                                        modelDescription = "Modem Telecom AGplus"),
                                ModemEntry(
                                        friendlyName = "ModemTelecom",
                                        manufacturer = "Technicolor",
                                        modelDescription = "Modem Telecom AGplus"))),
                Modem(
                        type = Type.AGPlusADB,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "ADBB",
                                        modelName = "AG Plus"),
                                ModemEntry(
                                        friendlyName = "ADBB router",
                                        manufacturer = "ADBB",
                                        modelName = "AG Plus"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "ADBB",
                                        modelName = "ADB Gateway VV5520"),
                                ModemEntry(
                                        friendlyName = "ADB Gateway",
                                        manufacturer = "ADB Broadband",
                                        modelName = "ADB Gateway VV5520"))),
                Modem(
                        type = Type.AGEVOTechnicolor,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Technicolor",
                                        modelName = "AGEVO"))),
                Modem(
                        type = Type.AGHPTechnicolor,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Technicolor",
                                        modelName = "AGHP"))),
                Modem(
                        type = Type.AGMY2020Technicolor,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Technicolor",
                                        modelName = "AGMY2020"))),
                Modem(
                        type = Type.FRITZBox7690,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 7690",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 7690"))),
                Modem(
                        type = Type.FRITZBox7590,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 7590",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 7590"))),
                Modem(
                        type = Type.FRITZBox7590ax,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 7590 AX",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 7590 AX"))),
                Modem(
                        type = Type.FRITZBox7510,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 7510",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 7510"))),
                Modem(
                        type = Type.FRITZBox7530,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 7530",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 7530"))),
                Modem(
                        type = Type.FRITZBox7530ax,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 7530 AX",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 7530 AX"))),
                Modem(
                        type = Type.FRITZBox7490,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 7490",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 7490"))),
                Modem(
                        type = Type.FRITZBox6890,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 6890 LTE",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelDescription = "FRITZ!Box 6890 LTE"))),
                Modem(
                        type = Type.FRITZBox5690,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 5690 Pro",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 5690 Pro",
                                        manufacturer = "AVM"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelName = "FRITZ!Box 5690 Pro"),
                                ModemEntry(
                                        manufacturer = "AVM",
                                        modelName = "FRITZ!Box 5690 Pro"))),
                Modem(
                        type = Type.FRITZBox5590,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 5590 Fiber",
                                        manufacturer = "AVM Berlin"),
                                ModemEntry(
                                        friendlyName = "FRITZ!Box 5590 Fiber",
                                        manufacturer = "AVM"),
                                ModemEntry(
                                        manufacturer = "AVM Berlin",
                                        modelName = "FRITZ!Box 5590 Fiber"),
                                ModemEntry(
                                        manufacturer = "AVM",
                                        modelName = "FRITZ!Box 5590 Fiber"))),
                Modem(
                        type = Type.ZteH388X,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "ZTE",
                                        modelName = "H388X"))),
                Modem(
                        type = Type.ZteExecutive,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "ZTE",
                                        modelName = "H388XF"))),
                Modem(
                        type = Type.SagemcomAGGPON,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Sagemcom",
                                        modelName = "AGGPON",
                                        deviceType = "urn:dslforum-org:device:ManageableDevice:1"))),
                Modem(
                        type = Type.GmID525,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "General Mobile",
                                        modelName = "ID525",
                                        deviceType = "urn:schemas-upnp-org:device:Basic:1"))),
                Modem(
                        type = Type.TclHH132,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH132"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH132V1"),)
                ),
                Modem(
                        type = Type.TclHH516V,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "TCL 5G CPE",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH516V"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH516V",
                                        deviceType = "urn:schemas-upnp-org:device:Basic:1"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH516V")
                        )
                ),
                Modem(
                        type = Type.TclHH516L,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "TCL 5G CPE",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH516L"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH516L",
                                        deviceType = "urn:schemas-upnp-org:device:Basic:1"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TCL Communication",
                                        modelName = "HH516L"))
                ),
                Modem(
                        type = Type.ZteMF296D,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "00D0D0",
                                        modelName = "00D0D0",
                                        deviceType = "urn:schemas-upnp-org:device:ManageableDevice:2"))),
                Modem(
                        type = Type.ZteF6745M,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "ZTE",
                                        modelName = "AGGPON_2024"))),
                Modem(
                        type = Type.ZteH2740,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "ZTE",
                                        modelName = "AGxDSL_2024"))),
                Modem(
                        type = Type.ZteH2740P,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "ZTE",
                                        modelName = "AGxDSL_2025"))),
                Modem(
                        type = Type.HuaweiDN8245X6,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "Huawei",
                                        modelName = "AGxDSL_2024"))),
                Modem(
                        type = Type.TPLINKXGB834v,
                        entry = listOf(
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TP-LINK",
                                        modelName = "XGB834v"),
                                ModemEntry(
                                        friendlyName = "Modem TIM",
                                        manufacturer = "TP-LINK",
                                        modelName = "AGGPON")))
        )

        /**
         * Clean a modem tag.
         *
         * @param string the tag
         * @return the same tag without the discovery prefixes
         */
        private fun cleanDiscoveryTags(
                string: String): String
        {
            // Removes every occurrence of either prefix, not just a leading one. For example,
            // "UPnP:Technicolor" becomes "Technicolor", and a value without either prefix comes
            // back unchanged.
            return string.replace("UPnP:", "").replace("Bonjour:", "")
        }

        /**
         * @return true if the serial number identifies a newer Technicolor modem
         */
        private fun isNewTechModem(serial: String?): Boolean
        {
            // Requires a non-null serial that starts with "CP" and has at least seven characters.
            // Anything else, such as null, "AB1530XYZ" or "CP1530", skips straight to false.
            if (serial != null &&
                    serial.startsWith("CP") && serial.length > 6)
                // The four characters after "CP" may not be digits, so the parse is guarded. A
                // NumberFormatException, for example from "CP15A0XYZ", is swallowed and the method
                // falls through to false.
                try
                {
                    // substring(2, 6) takes exactly the characters at indices 2 to 5. "CP1530XYZ"
                    // yields 1530, which is at least 1526, so the result is true. "CP1420XYZ"
                    // yields 1420, which gives false.
                    return serial.substring(2, 6).toInt() >= 1526
                }
                catch (exception: NumberFormatException)
                { }
            // Shared result for every case that is not a "CP" serial, is too short, or fails to
            // parse.
            return false
        }

        /**
         * Find the modem type given a specific device
         *
         * @param device to be checked
         * @return the found type if it exists,null otherwise
         */
        fun findModemTim(device: Device): Type?
        {
            // The first Modem in list order whose entries match wins, and its type is returned. If
            // no Modem matches, the safe-call yields null rather than Type.None, so callers must
            // handle null.
            return MODEM_LIST.firstOrNull { it.isModemTim(device) }?.type
        }

        /**
         * Check fritzbox device type
         *
         * @param device to be checked
         * @return true se il tipo e' quello corretto, false altrimenti
         */
        fun checkFritzboxCorrectDeviceType(
                device: Device): Boolean
        {
            // Both substrings must appear in the device type, compared case-sensitively.
            // "urn:dslforum-org:device:InternetGatewayDevice:1" passes, while
            // "urn:schemas-upnp-org:device:InternetGatewayDevice:1" fails because it lacks
            // "dslforum-org".
            return device.deviceType().contains("dslforum-org") &&
                    device.deviceType().contains("InternetGatewayDevice")
        }

        // Same two-substring test as the method above, but keyed on the schemas-upnp-org
        // namespace, so the same device type string never satisfies both checks at once.
        fun checkFritzboxUpnpEnabled(
            device: Device): Boolean
        {
            // Case-sensitive: "urn:schemas-upnp-org:device:InternetGatewayDevice:2" passes, while
            // a device type naming only Basic:1 fails the second substring.
            return device.deviceType().contains("schemas-upnp-org") &&
                    device.deviceType().contains("InternetGatewayDevice")
        }

        // Maps the response with typeFromInfo and then tests membership. Only model names that
        // typeFromInfo resolves to one of these seven types give true; an unrecognised response
        // becomes None and gives false.
        fun fwaTestModemIndoorSupported(response: AGSaveResponse): Boolean
        {
            // These are the same seven types that isFwaIndoor lists, so the result equals
            // typeFromInfo(response).isFwaIndoor().
            return listOf(
                Type.GmID525,
                Type.TclHH132,
                Type.TclHH516V,
                Type.TclHH516L,
                Type.ZteMF286D,
                Type.ZteMF296D,
                Type.ZteMF297D
            ).contains(typeFromInfo(response))
        }

        // Gives the encryption options for the Wi-Fi network screen as pairs of a string resource
        // and a WiFiChannel.EncryptionType, in the order written here. Types without a case get
        // null rather than an empty list, so callers must tell "no list" apart from "no options".
        fun Type.getEncryptionTypeSupported(): List<EncryptionChoice>?{
            // Each branch builds a new list on every call; nothing is cached or shared between
            // callers.
            return when(this){
                // Three options: open, WPA/WPA2 and WPA2, with no WPA3 modes.
                Type.ZteH388X, Type.ZteExecutive -> listOf(
                    EncryptionChoice(R.string.modem_wifi_encryption_type_none, WiFiChannel.EncryptionType.Open),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpawpa2, WiFiChannel.EncryptionType.WpaWpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2, WiFiChannel.EncryptionType.Wpa2),
                )
                // Five options: the three above plus WPA2/WPA3 and WPA3 Personal.
                Type.HuaweiDN8245X6, Type.ZteF6745M, Type.ZteH2740, Type.ZteH2740P -> listOf(
                    EncryptionChoice(R.string.modem_wifi_encryption_type_none, WiFiChannel.EncryptionType.Open),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpawpa2, WiFiChannel.EncryptionType.WpaWpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2, WiFiChannel.EncryptionType.Wpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2wpa3, WiFiChannel.EncryptionType.Wpa2Wpa3),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa3, WiFiChannel.EncryptionType.Wpa3Personal),
                )
                // Four options. Unlike the ZTE and Huawei group, this one omits WPA/WPA2.
                Type.AGMY2020Technicolor -> listOf(
                    EncryptionChoice(R.string.modem_wifi_encryption_type_none, WiFiChannel.EncryptionType.Open),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2, WiFiChannel.EncryptionType.Wpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2wpa3, WiFiChannel.EncryptionType.Wpa2Wpa3),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa3, WiFiChannel.EncryptionType.Wpa3Personal),
                )
                // Five options, the same set as the Huawei/ZTE group, but with WPA2 placed before
                // WPA/WPA2.
                Type.SagemcomAGGPON -> listOf(
                    EncryptionChoice(R.string.modem_wifi_encryption_type_none, WiFiChannel.EncryptionType.Open),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2, WiFiChannel.EncryptionType.Wpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpawpa2, WiFiChannel.EncryptionType.WpaWpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2wpa3, WiFiChannel.EncryptionType.Wpa2Wpa3),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa3, WiFiChannel.EncryptionType.Wpa3Personal),
                )
                // The largest set, with seven options. It is the only one that offers OWE and WPA3
                // compatibility mode.
                Type.TPLINKXGB834v -> listOf(
                    EncryptionChoice(R.string.modem_wifi_encryption_type_none, WiFiChannel.EncryptionType.Open),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_owe, WiFiChannel.EncryptionType.Owe),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2, WiFiChannel.EncryptionType.Wpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpawpa2, WiFiChannel.EncryptionType.WpaWpa2),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2wpa3, WiFiChannel.EncryptionType.Wpa2Wpa3),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa3, WiFiChannel.EncryptionType.Wpa3Personal),
                    EncryptionChoice(R.string.modem_wifi_encryption_type_wpa3_compatibility, WiFiChannel.EncryptionType.Wpa3Compatibility),
                )
                else -> null
            }
        }

        // Same ten types as hasLedLegend, but declared in Modem's companion, so it is imported
        // from Modem.Companion rather than Modem.Type.Companion.
        fun Type.hasBackupLte(): Boolean{
            return arrayOf(
                Type.SagemcomAGGPON,
                Type.AGMY2020Technicolor,
                Type.HuaweiDN8245X6,
                Type.ZteExecutive,
                Type.ZteF6745M,
                Type.ZteH2740,
                Type.ZteH2740P,
                Type.ZteH388X,
                Type.TPLINKXGB834v,
                Type.SercommFG4278A
            ).contains(this)
        }

        /**
         * @return the modem type obtained from the modem info
         */
        fun typeFromInfo(response: AGSaveResponse): Type
        {
            // The manufacturer is cleaned before the comparisons below, so "UPnP:Sercomm" counts
            // as "Sercomm".
            val manufacturer = cleanDiscoveryTags(response.manufacturer)
            // Only read in the AGWIFIN branch to split the ADB variants.
            val hardwareVersion = cleanDiscoveryTags(response.hardwareVersion)
            // Only read in the "Modem Telecom AG plus" branch, through isNewTechModem.
            val serialNumber = cleanDiscoveryTags(response.serialNumber)
            // The model name is matched exactly and case-sensitively, as received and without
            // cleanDiscoveryTags. "XGB834V" maps to TPLINKXGB834v, but any name not listed, or
            // listed in a different case, falls to the final else and yields None.
            return when (response.modelName)
            {
                "AGMY2020" -> Type.AGMY2020Technicolor
                "AGCOMBO" -> if (manufacturer == "Sercomm")
                {
                    // Exact, case-sensitive manufacturer match. "sercomm" would fall through to
                    // None.
                    Type.BHSComboSercomm
                }
                else if (manufacturer == "Technicolor")
                {
                    // Technicolor variant of the same model name.
                    Type.BHSComboTechnicolor
                }
                else
                {
                    // "AGCOMBO" from any other manufacturer, including an empty one, is not
                    // recognised.
                    Type.None
                }
                "KENACOMBO" -> Type.KenaComboTechnicolor
                "AGEVO" -> Type.AGEVOTechnicolor
                "AGHP" -> Type.AGHPTechnicolor
                "FG4278A.TIM" -> Type.SercommFG4278A
                "VD5244BC.TIM" -> Type.SercommVD5244BC
                "ALICE basic by THOMSON Alice" -> Type.AliceGate2Plus
                "Alice Gate 2 Plus" -> Type.AliceGate2Plus
                "Alice Gate 2 Plus Wi-Fi" -> Type.AliceGate2PlusWifi
                "AG2007_FXS" -> Type.AliceGate2PlusVoipWifi
                "AG2007_USB" -> Type.AliceGate2PlusVoipWifi
                "AG2007_WAN" -> Type.AliceGate2PlusVoipWifi
                "AG2007WAN" -> Type.AliceGate2PlusVoipWifi
                "AG2007_WAN_N" -> Type.AliceGate2PlusVoipWifi
                "AG2007_VDSL" -> Type.AliceGate2PlusVoipWifi
                "AG2007L" -> Type.AliceGate2PlusVoipWifi
                "AG2007" -> Type.AliceGate2PlusVoipWifi
                "Alice Gate VOIP 2 plus Wi-Fi" -> Type.AliceGate2PlusVoipWifi
                "AGWIFIN" -> when (manufacturer)
                {
                    "Technicolor" -> Type.AdslWifiTechnicolor
                    "ADB" -> when (hardwareVersion)
                    {
                        "L1" -> Type.AdslWifiAdbl1
                        "L1s" -> Type.AdslWifiAdbl1s
                        else -> Type.AdslWifiAdb
                    }
                    "Pirelli Broadband Solutions" -> Type.AdslWifiAdb
                    else -> Type.None
                }
                "Modem Telecom AG plus" -> if (manufacturer == "ADB")
                {
                    // Same model name split by manufacturer. "ADB" must match exactly.
                    Type.AGPlusADB
                }
                else if (manufacturer == "Technicolor")
                {
                    // The serial decides between the two Technicolor variants. For example,
                    // "CP1530XYZ" gives AGPlusTechnicolor2, while "CP1420XYZ" or a serial without
                    // "CP" gives AGPlusTechnicolor.
                    if (isNewTechModem(serialNumber))
                    {
                        // This variant is produced only here; MODEM_LIST has no entry for it.
                        Type.AGPlusTechnicolor2
                    } else
                    {
                        // Also chosen when the serial cannot be parsed.
                        Type.AGPlusTechnicolor
                    }
                }
                else
                {
                    // Any manufacturer other than ADB or Technicolor.
                    Type.None
                }
                "H388X" -> Type.ZteH388X
                "ID525" -> Type.GmID525
                "HH132",
                "HH132V1" -> Type.TclHH132
                "MF258A" -> Type.ZteMF258A
                "MF286D" -> Type.ZteMF286D
                "MF296D",
                "00D0D0" -> Type.ZteMF296D
                "MF297D" -> Type.ZteMF297D
                "FRITZ!Box 7690" -> Type.FRITZBox7690
                "FRITZ!Box 7590" -> Type.FRITZBox7590
                "FRITZ!Box 7590 AX" -> Type.FRITZBox7590ax
                "FRITZ!Box 7530" -> Type.FRITZBox7530
                "FRITZ!Box 7530 AX" -> Type.FRITZBox7530ax
                "FRITZ!Box 6890 LTE" -> Type.FRITZBox6890
                "FRITZ!Box 7510" -> Type.FRITZBox7510
                "FRITZ!Box 7490" -> Type.FRITZBox7490
                "FRITZ!Box 5590 Fiber" -> Type.FRITZBox5590
                "FRITZ!Box 5690 Pro" -> Type.FRITZBox5690
                "H388XF" -> Type.ZteExecutive
                "HH516V" -> Type.TclHH516V
                "HH516L" -> Type.TclHH516L
                "AGGPON_2024" ->
                    if (manufacturer.equals("Sercomm", true))
                    {
                        // Compared ignoring case, so "SERCOMM" also selects this type, matching
                        // the Sercomm entries for "AGGPON_2024" in MODEM_LIST.
                        Type.SercommFG4278A
                    } else
                    {
                        // Any other manufacturer, including an empty one, maps to the ZTE model,
                        // as the ZTE entry in MODEM_LIST does for the same model name.
                        Type.ZteF6745M
                    }
                "AGxDSL_2024" ->
                    if (manufacturer.equals("zte", true))
                        // Case-insensitive "zte" selects ZteH2740. Every other manufacturer,
                        // including "Huawei" or an empty value, selects HuaweiDN8245X6.
                        Type.ZteH2740 else Type.HuaweiDN8245X6
                "AGxDSL_2025" -> Type.ZteH2740P
                "AGGPON" ->
                    if (manufacturer == "Sagemcom")
                    {
                        // Exact, case-sensitive match on "Sagemcom".
                        Type.SagemcomAGGPON
                    }
                    else  //tp-link xgb834v
                    {
                        // Every other "AGGPON" manufacturer maps here, consistent with the TP-LINK
                        // entry that lists "AGGPON" as a model name.
                        Type.TPLINKXGB834v
                    }
                "XGB834V" -> Type.TPLINKXGB834v
                "B818-263" -> Type.HuaweiB818_263
                "RTL6100VW-D346" -> Type.AskeyRTL6100VW
                "CP1200-IDU" -> Type.OndaCP1200_IDU
                //unrecognized
                else -> Type.None
            }
        }
    }
}
