/*
 * Holds the fixed catalogue of modem and antenna identifiers and turns the raw model strings
 * reported for a device into display labels, plus a few small translations used when showing or
 * editing device settings. Model constants feed two parallel lookups: MODEM_COMMERCIAL_NAME_MAP,
 * read by getCommercialNameByModelName for the user-facing name, and the when-table in the
 * one-argument tipoModem for a device-type label. The two lookups can give different labels for
 * the same model. A pair of maps translates network address modes in both directions between a
 * per-profile field string and a shared Italian label, through an integer code. None of the
 * methods writes shared state, so calls need no particular order.
 */
package it.ixdevex.centoottantasette.server.response.modem.model

import java.io.Serializable

import kotlin.text.Regex

object Modems : Serializable {

    const val MANUFACTURER_TECHNICOLOR = "Technicolor"
    const val MANUFACTURER_SERCOMM = "Sercomm"
    const val MANUFACTURER_ZTE = "Zte"
    const val MANUFACTURER_AVM = "Avm Berlin"
    const val MANUFACTURER_ADB = "ADB"
    const val MANUFACTURER_PIRELLI_BROADBAND_SOLUTIONS = "Pirelli Broadband Solutions"

    /**
     * Display names shown to users. Several distinct devices share one label: six constants equal
     * "TIM HUB+" and two equal "TIM HUB Pro". A commercial name therefore cannot be mapped back to
     * a single model.
     */
    const val MODEM_COMMERCIAL_NAME_ALICE_GATE = "Alice Gate"
    const val MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS = "Alice Gate 2 Plus"
    const val MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS_WIFI = "Alice Gate 2 Plus Wi-Fi"
    const val MODEM_COMMERCIAL_NAME_ALICE_GATE_VO_IP_2_PLUS_WIFI =
        "Alice Gate VoIP 2 Plus Wi-Fi"
    const val MODEM_COMMERCIAL_NAME_ADSL2_WI_FI_N = "ADSL2+ Wi-Fi N"
    const val MODEM_COMMERCIAL_NAME_ALICE_GATE_VOIP_VDSL_WI_FI =
        "Alice Gate VoIP VDSL Wi-Fi"
    const val MODEM_COMMERCIAL_NAME_MODEM_ADSL_FIBRA = "Modem FIBRA"
    const val MODEM_COMMERCIAL_NAME_ROUTER_FIBRA = "Router Fibra"
    const val MODEM_COMMERCIAL_NAME_ALICE_BUSNSS_GATE = "Alice Business Gate"
    const val MODEM_COMMERCIAL_AGEVO = "Smart Modem Plus"
    const val MODEM_COMMERCIAL_AGHP = "TIM HUB"
    const val MODEM_COMMERCIAL_KENA_COMBO = "Smart Modem Kena"
    const val MODEM_COMMERCIAL_BHS_COMBO = "Smart Modem"
    const val MODEM_COMMERCIAL_NAME_MODEM_GENERIC = "Modem generico"
    const val MODEM_COMMERCIAL_NAME_FRITZ_7490 = "FRITZ!Box 7490"
    const val MODEM_COMMERCIAL_NAME_FRITZ_7510 = "FRITZ!Box 7510"
    const val MODEM_COMMERCIAL_NAME_FRITZ_7530 = "FRITZ!Box 7530"
    const val MODEM_COMMERCIAL_NAME_FRITZ_7530_AX = "FRITZ!Box 7530 AX"
    const val MODEM_COMMERCIAL_NAME_FRITZ_7590_AX = "FRITZ!Box 7590 AX"
    const val MODEM_COMMERCIAL_NAME_FRITZ_6890 = "FRITZ!Box 6890 LTE"
    const val MODEM_COMMERCIAL_NAME_FRITZ_7590 = "FRITZ!Box 7590"
    const val MODEM_COMMERCIAL_NAME_FRITZ_7690 = "FRITZ!Box 7690"
    const val MODEM_COMMERCIAL_NAME_FRITZ_5690 = "FRITZ!Box 5690 Pro"
    const val MODEM_COMMERCIAL_NAME_FRITZ_5590 = "FRITZ!Box 5590 Fiber"
    const val MODEM_COMMERCIAL_NAME_TECHNICOLOR_AGMY2020 = "TIM HUB+"
    const val MODEM_COMMERCIAL_NAME_SERCOMM_VD5244BC = "TIM HUB+"
    const val MODEM_COMMERCIAL_NAME_SERCOMM_FG4278A = "TIM HUB Pro"
    const val MODEM_COMMERCIAL_NAME_SAGEMCOM_AGGPON = "Modem 10 Gb"
    const val MODEM_COMMERCIAL_NAME_ZTE_EXECUTIVE = "TIM HUB+ Executive"
    const val MODEM_COMMERCIAL_NAME_ZTE_F6745M = "TIM HUB Pro"
    const val MODEM_COMMERCIAL_NAME_ZTE_H388X = "TIM HUB+"
    const val MODEM_COMMERCIAL_NAME_HUAWEI_DN8245X6 = "TIM HUB+"
    const val MODEM_COMMERCIAL_NAME_ZTE_H2740 = "TIM HUB+"
    const val MODEM_COMMERCIAL_NAME_ZTE_H2740P = "TIM HUB+"
    const val MODEM_COMMERCIAL_NAME_TPLINK_XGB834V = "TIM HUB Ultra"
    const val MODEM_COMMERCIAL_NAME_HUAWEI_FWA_B818_263 = "Modem B818-263"
    const val MODEM_COMMERCIAL_NAME_ASKEY_FWA_RTL6100VW = "Modem RTL6100VW"
    const val MODEM_COMMERCIAL_NAME_ONDA_FWA_CP1200_IDU = "Modem CP1200"
    const val MODEM_COMMERCIAL_NAME_GM_ID525 = "Modem ID525"
    const val MODEM_COMMERCIAL_NAME_TCL_FWA_HH132 = "Modem HH132"
    const val MODEM_COMMERCIAL_NAME_TCL_FWA_HH516V = "Modem HH516V"
    const val MODEM_COMMERCIAL_NAME_TCL_FWA_HH516L = "Modem HH516L"
    const val MODEM_COMMERCIAL_NAME_ZTE_FWA_MF258A = "Modem MF258A"
    const val MODEM_COMMERCIAL_NAME_ZTE_FWA_MF286D = "Modem MF286D"
    const val MODEM_COMMERCIAL_NAME_ZTE_FWA_MF296D = "Modem MF296D"
    const val MODEM_COMMERCIAL_NAME_ZTE_FWA_MF297D = "Modem MF297D"

    /**
     * Raw model identifiers as reported for a device. These are the keys of both lookups below and
     * are compared exactly and case-sensitively. For the FRITZ!Box models, the model string and
     * the commercial string are identical.
     */
    const val MODEM_MODEL_NAME_AG2007L = "AG2007L"
    const val MODEM_MODEL_NAME_AG2007_FXS = "AG2007_FXS"
    const val MODEM_MODEL_NAME_AG2007_USB = "AG2007_USB"
    const val MODEM_MODEL_NAME_ALICE_GATE_2_PLUS = "Alice Gate 2 Plus"
    const val MODEM_MODEL_NAME_ALICE_GATE_2_PLUS_WIFI = "Alice Gate 2 Plus Wi-Fi"
    const val MODEM_MODEL_NAME_ALICE_GATE_VOIP_2_PLUS_WIFI = "Alice Gate VOIP 2 plus Wi-Fi"
    const val MODEM_MODEL_NAME_AGWIFIN = "AGWIFIN"
    const val MODEM_MODEL_NAME_AGCOMBO = "AGCOMBO"
    const val MODEM_MODEL_NAME_KENACOMBO = "KENACOMBO"
    const val MODEM_MODEL_NAME_AGEVO = "AGEVO"
    const val MODEM_MODEL_NAME_AGHP = "AGHP"
    const val MODEM_MODEL_NAME_AGTHF = "AGTHF"
    const val MODEM_MODEL_NAME_AG2007WAN = "AG2007WAN"
    const val MODEM_MODEL_NAME_AG2007_WAN_N = "AG2007_WAN_N"
    const val MODEM_MODEL_NAME_AG2007_VDSL = "AG2007_VDSL"
    const val MODEM_MODEL_NAME_AG2007_WAN = "AG2007_WAN"
    const val MODEM_MODEL_NAME_ALICE_BASIC_BY_THOMSON_ALICE = "ALICE basic by THOMSON Alice"
    const val MODEM_MODEL_NAME_MODEM_TELECOM_AG_PLUS = "Modem Telecom AG plus"
    const val MODEM_MODEL_NAME_AG2007 = "AG2007"
    const val MODEM_MODEL_NAME_FRITZ_7490 = "FRITZ!Box 7490"
    const val MODEM_MODEL_NAME_FRITZ_7510 = "FRITZ!Box 7510"
    const val MODEM_MODEL_NAME_FRITZ_7530 = "FRITZ!Box 7530"
    const val MODEM_MODEL_NAME_FRITZ_7530_AX = "FRITZ!Box 7530 AX"
    const val MODEM_MODEL_NAME_FRITZ_7590_AX = "FRITZ!Box 7590 AX"
    const val MODEM_MODEL_NAME_FRITZ_6890 = "FRITZ!Box 6890 LTE"
    const val MODEM_MODEL_NAME_FRITZ_7590 = "FRITZ!Box 7590"
    const val MODEM_MODEL_NAME_FRITZ_7690 = "FRITZ!Box 7690"
    const val MODEM_MODEL_NAME_FRITZ_5690 = "FRITZ!Box 5690 Pro"
    const val MODEM_MODEL_NAME_FRITZ_5590 = "FRITZ!Box 5590 Fiber"
    const val MODEM_MODEL_NAME_TECHNICOLOR_AGMY2020 = "AGMY2020"
    const val MODEM_MODEL_NAME_SERCOMM_VD5244BC = "VD5244BC.TIM"
    const val MODEM_MODEL_NAME_SERCOMM_FG4278A = "FG4278A.TIM"
    const val MODEM_MODEL_NAME_SAGEMCOM_AGGPON = "AGGPON"
    const val MODEM_MODEL_NAME_ZTE_EXECUTIVE = "H388XF"
    const val MODEM_MODEL_NAME_ZTE_F6745M = "AGGPON_2024"
    const val MODEM_MODEL_NAME_ZTE_H388X = "H388X"
    /**
     * Same string as MODEM_MODEL_NAME_ZTE_H2740, so the two models cannot be told apart by model
     * name. In MODEM_COMMERCIAL_NAME_MAP the later duplicate key wins, which gives the same result
     * here because both map to "TIM HUB+".
     */
    const val MODEM_MODEL_NAME_HUAWEI_DN8245X6 = "AGxDSL_2024"
    const val MODEM_MODEL_NAME_ZTE_H2740 = "AGxDSL_2024"
    const val MODEM_MODEL_NAME_ZTE_H2740P = "AGxDSL_2025"
    const val MODEM_MODEL_NAME_TPLINK_XGB834V = "XGB834V"
    const val MODEM_MODEL_NAME_HUAWEI_FWA_B818_263 = "B818-263"
    const val MODEM_MODEL_NAME_ASKEY_FWA_RTL6100VW = "RTL6100VW-D346"
    const val MODEM_MODEL_NAME_ONDA_FWA_CP1200_IDU = "CP1200-IDU"
    const val MODEM_MODEL_NAME_GM_ID_525 = "ID525"
    const val MODEM_MODEL_NAME_TCL_FWA_HH132 = "HH132"
    const val MODEM_MODEL_NAME_TCL_FWA_HH516V = "HH516V"
    const val MODEM_MODEL_NAME_TCL_FWA_HH516L = "HH516L"
    const val MODEM_MODEL_NAME_ZTE_FWA_MF258A = "MF258A"
    const val MODEM_MODEL_NAME_ZTE_FWA_MF286D = "MF286D"
    const val MODEM_MODEL_NAME_ZTE_FWA_MF296D = "MF296D"
    const val MODEM_MODEL_NAME_ZTE_FWA_MF297D = "MF297D"

    const val MODEM_MODEL_NAME_EMPTY = ""

    /**
     * Antenna identifiers share both lookup tables with modems. In tipoModem, each antenna model
     * name maps to itself.
     */
    const val ANTENNA_MODEL_NAME_ZTE_FWA_MF_268 = "ZTE MF268"
    const val ANTENNA_COMMERCIAL_NAME_ZTE_FWA_MF_268 = "Antenna MF268"
    const val ANTENNA_MODEL_NAME_TELSEY_FWA_P90 = "Telsey P90"
    const val ANTENNA_COMMERCIAL_NAME_TELSEY_FWA_P90 = "Antenna P90"
    const val ANTENNA_MODEL_NAME_ZYXEL_FWA_NR7303 = "Zyxel NR7303"
    const val ANTENNA_COMMERCIAL_NAME_ZYXEL_FWA_NR7303 = "Antenna NR7303"
    const val ANTENNA_MODEL_NAME_ZTE_MC889 = "ZTE MC889"
    const val ANTENNA_COMMERCIAL_NAME_ZTE_MC889 = "Antenna MC889"
    const val ANTENNA_MODEL_NAME_ZTE_MC889A = "ZTE MC889A"
    const val ANTENNA_COMMERCIAL_NAME_ZTE_MC889A = "Antenna MC889A"
    const val ANTENNA_MODEL_NAME_ZTE_FWA_MC7010 = "ZTE MC7010"
    const val ANTENNA_COMMERCIAL_NAME_ZTE_FWA_MC7010 = "Antenna MC7010"
    const val ANTENNA_MODEL_NAME_TPLINK_NE211 = "TP-Link NE211"
    const val ANTENNA_COMMERCIAL_NAME_TPLINK_NE211 = "Antenna NE211"
    const val ANTENNA_COMMERCIAL_NAME_ANTENNA_GENERIC = "Antenna generica"

    /**
     * Model-to-display-name table, read only by getCommercialNameByModelName. A repeated key keeps
     * only its last entry. The HH132 model also matches with a "V1" suffix ("HH132V1"), and the
     * literal "00D0D0" is an extra key for the MF296D name. tipoModem lists the same two aliases,
     * so a new alias has to be added in both places.
     */
    private val MODEM_COMMERCIAL_NAME_MAP = mapOf(
        MODEM_MODEL_NAME_ALICE_BASIC_BY_THOMSON_ALICE to MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS,
        MODEM_MODEL_NAME_ALICE_GATE_2_PLUS to MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS,
        MODEM_MODEL_NAME_ALICE_GATE_2_PLUS_WIFI to MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS_WIFI,
        MODEM_MODEL_NAME_AG2007 to MODEM_COMMERCIAL_NAME_ALICE_GATE_VO_IP_2_PLUS_WIFI,
        MODEM_MODEL_NAME_AG2007_USB to MODEM_COMMERCIAL_NAME_ALICE_GATE_VO_IP_2_PLUS_WIFI,
        MODEM_MODEL_NAME_AG2007L to MODEM_COMMERCIAL_NAME_ALICE_GATE_VO_IP_2_PLUS_WIFI,
        MODEM_MODEL_NAME_AG2007_FXS to MODEM_COMMERCIAL_NAME_ALICE_GATE_VO_IP_2_PLUS_WIFI,
        MODEM_MODEL_NAME_ALICE_GATE_VOIP_2_PLUS_WIFI to MODEM_COMMERCIAL_NAME_ALICE_GATE_VO_IP_2_PLUS_WIFI,
        MODEM_MODEL_NAME_AGWIFIN to MODEM_COMMERCIAL_NAME_ADSL2_WI_FI_N,
        MODEM_MODEL_NAME_AG2007_VDSL to MODEM_COMMERCIAL_NAME_ALICE_GATE_VOIP_VDSL_WI_FI,
        MODEM_MODEL_NAME_AG2007_WAN to MODEM_COMMERCIAL_NAME_ROUTER_FIBRA,
        MODEM_MODEL_NAME_AG2007WAN to MODEM_COMMERCIAL_NAME_ROUTER_FIBRA,
        MODEM_MODEL_NAME_AG2007_WAN_N to MODEM_COMMERCIAL_NAME_ROUTER_FIBRA,
        MODEM_MODEL_NAME_MODEM_TELECOM_AG_PLUS to MODEM_COMMERCIAL_NAME_MODEM_ADSL_FIBRA,
        MODEM_MODEL_NAME_AGCOMBO to MODEM_COMMERCIAL_BHS_COMBO,
        MODEM_MODEL_NAME_KENACOMBO to MODEM_COMMERCIAL_KENA_COMBO,
        MODEM_MODEL_NAME_AGEVO to MODEM_COMMERCIAL_AGEVO,
        MODEM_MODEL_NAME_AGHP to MODEM_COMMERCIAL_AGHP,
        MODEM_MODEL_NAME_EMPTY to MODEM_COMMERCIAL_NAME_MODEM_GENERIC,
        MODEM_MODEL_NAME_FRITZ_7490 to MODEM_COMMERCIAL_NAME_FRITZ_7490,
        MODEM_MODEL_NAME_FRITZ_7510 to MODEM_COMMERCIAL_NAME_FRITZ_7510,
        MODEM_MODEL_NAME_FRITZ_7530 to MODEM_COMMERCIAL_NAME_FRITZ_7530,
        MODEM_MODEL_NAME_FRITZ_7530_AX to MODEM_COMMERCIAL_NAME_FRITZ_7530_AX,
        MODEM_MODEL_NAME_FRITZ_7590_AX to MODEM_COMMERCIAL_NAME_FRITZ_7590_AX,
        MODEM_MODEL_NAME_FRITZ_6890 to MODEM_COMMERCIAL_NAME_FRITZ_6890,
        MODEM_MODEL_NAME_FRITZ_7590 to MODEM_COMMERCIAL_NAME_FRITZ_7590,
        MODEM_MODEL_NAME_FRITZ_7690 to MODEM_COMMERCIAL_NAME_FRITZ_7690,
        MODEM_MODEL_NAME_FRITZ_5690 to MODEM_COMMERCIAL_NAME_FRITZ_5690,
        MODEM_MODEL_NAME_FRITZ_5590 to MODEM_COMMERCIAL_NAME_FRITZ_5590,
        MODEM_MODEL_NAME_TECHNICOLOR_AGMY2020 to MODEM_COMMERCIAL_NAME_TECHNICOLOR_AGMY2020,
        MODEM_MODEL_NAME_SERCOMM_VD5244BC to MODEM_COMMERCIAL_NAME_SERCOMM_VD5244BC,
        MODEM_MODEL_NAME_SERCOMM_FG4278A to MODEM_COMMERCIAL_NAME_SERCOMM_FG4278A,
        MODEM_MODEL_NAME_SAGEMCOM_AGGPON to MODEM_COMMERCIAL_NAME_SAGEMCOM_AGGPON,
        MODEM_MODEL_NAME_ZTE_EXECUTIVE to MODEM_COMMERCIAL_NAME_ZTE_EXECUTIVE,
        MODEM_MODEL_NAME_ZTE_F6745M to MODEM_COMMERCIAL_NAME_ZTE_F6745M,
        MODEM_MODEL_NAME_ZTE_H388X to MODEM_COMMERCIAL_NAME_ZTE_H388X,
        MODEM_MODEL_NAME_HUAWEI_DN8245X6 to MODEM_COMMERCIAL_NAME_HUAWEI_DN8245X6,
        MODEM_MODEL_NAME_ZTE_H2740 to MODEM_COMMERCIAL_NAME_ZTE_H2740,
        MODEM_MODEL_NAME_ZTE_H2740P to MODEM_COMMERCIAL_NAME_ZTE_H2740P,
        MODEM_MODEL_NAME_TPLINK_XGB834V to MODEM_COMMERCIAL_NAME_TPLINK_XGB834V,
        MODEM_MODEL_NAME_HUAWEI_FWA_B818_263 to MODEM_COMMERCIAL_NAME_HUAWEI_FWA_B818_263,
        MODEM_MODEL_NAME_ASKEY_FWA_RTL6100VW to MODEM_COMMERCIAL_NAME_ASKEY_FWA_RTL6100VW,
        MODEM_MODEL_NAME_ONDA_FWA_CP1200_IDU to MODEM_COMMERCIAL_NAME_ONDA_FWA_CP1200_IDU,
        MODEM_MODEL_NAME_GM_ID_525 to MODEM_COMMERCIAL_NAME_GM_ID525,
        MODEM_MODEL_NAME_TCL_FWA_HH132 to MODEM_COMMERCIAL_NAME_TCL_FWA_HH132,
        MODEM_MODEL_NAME_TCL_FWA_HH132 + "V1" to MODEM_COMMERCIAL_NAME_TCL_FWA_HH132,
        MODEM_MODEL_NAME_TCL_FWA_HH516V to MODEM_COMMERCIAL_NAME_TCL_FWA_HH516V,
        MODEM_MODEL_NAME_TCL_FWA_HH516L to MODEM_COMMERCIAL_NAME_TCL_FWA_HH516L,
        MODEM_MODEL_NAME_ZTE_FWA_MF258A to MODEM_COMMERCIAL_NAME_ZTE_FWA_MF258A,
        MODEM_MODEL_NAME_ZTE_FWA_MF286D to MODEM_COMMERCIAL_NAME_ZTE_FWA_MF286D,
        "00D0D0" to MODEM_COMMERCIAL_NAME_ZTE_FWA_MF296D,
        MODEM_MODEL_NAME_ZTE_FWA_MF296D to MODEM_COMMERCIAL_NAME_ZTE_FWA_MF296D,
        MODEM_MODEL_NAME_ZTE_FWA_MF297D to MODEM_COMMERCIAL_NAME_ZTE_FWA_MF297D,
        ANTENNA_MODEL_NAME_ZTE_FWA_MF_268 to ANTENNA_COMMERCIAL_NAME_ZTE_FWA_MF_268,
        ANTENNA_MODEL_NAME_TELSEY_FWA_P90 to ANTENNA_COMMERCIAL_NAME_TELSEY_FWA_P90,
        ANTENNA_MODEL_NAME_ZYXEL_FWA_NR7303 to ANTENNA_COMMERCIAL_NAME_ZYXEL_FWA_NR7303,
        ANTENNA_MODEL_NAME_ZTE_MC889 to ANTENNA_COMMERCIAL_NAME_ZTE_MC889,
        ANTENNA_MODEL_NAME_ZTE_MC889A to ANTENNA_COMMERCIAL_NAME_ZTE_MC889A,
        ANTENNA_MODEL_NAME_ZTE_FWA_MC7010 to ANTENNA_COMMERCIAL_NAME_ZTE_FWA_MC7010,
        ANTENNA_MODEL_NAME_TPLINK_NE211 to ANTENNA_COMMERCIAL_NAME_TPLINK_NE211
    )

    /**
     * Returns a display name and never null. isAntenna only matters when modelName is null; a
     * non-null unknown antenna model still falls back to the modem generic label.
     */
    fun getCommercialNameByModelName(
        modelName: String?,
        manufacturer: String = "",
        isAntenna: Boolean = false
    ): String {
        return if (modelName == null && isAntenna) {
            ANTENNA_COMMERCIAL_NAME_ANTENNA_GENERIC
        } else if (modelName == null) {
            MODEM_COMMERCIAL_NAME_MODEM_GENERIC
        } else if (manufacturer.equals("TP-Link") && modelName.equals("AGGPON")) {
            MODEM_COMMERCIAL_NAME_TPLINK_XGB834V
        } else {
            // Unknown model strings, including case variants such as "agevo", fall back to "Modem
            // generico".
            MODEM_COMMERCIAL_NAME_MAP[modelName] ?: MODEM_COMMERCIAL_NAME_MODEM_GENERIC
        }
    }

    /**
     * Reads the single character right after the tag prefix and returns its numeric value. Returns
     * 0 when value is null or empty, does not start with tag, or has nothing after it.
     */
    fun getNumericValueOnEndPath(value: String?, tag: String): Int {
        // Only one character is read, so ("Radio.12", "Radio.") gives 1, not 12.
        // Character.getNumericValue yields -1 for a character with no numeric value and 10 to 35
        // for letters, so ("Radio.a", "Radio.") gives 10. With an empty tag, the first character
        // of value is read.
        return if (value.isNullOrEmpty() || !value.startsWith(tag) || value.length <= tag.length) {
            0
        } else Character.getNumericValue(value[tag.length])
    }

    private var ouiTypes: Map<String, String>? = null

    // Network address mode codes: 0 static, 1 automatic, 2 auto IP, 3 unavailable
    private val sTradutorValue = mapOf(
        0 to "Statico",
        1 to "Automatico",
        2 to "Auto IP",
        3 to "-",
    )


    /**
     * Per-profile field strings, keyed by profile name ("HN" or "AG"). Each profile maps a field
     * string to the integer code used as the key of sTradutorValue. "AG" has no entry for code 3,
     * so the "-" label has no AG field. The HN key "AutoIP" is spelled differently from the label
     * "Auto IP".
     */
    private val sTradutorField = mapOf(
        "HN" to mapOf(
            "Statico" to 0,
            "Automatico" to 1,
            "AutoIP" to 2,
            "Non disponibile" to 3
        ),
        "AG" to mapOf(
            "static" to 0,
            "dhcp" to 1,
            "autoip" to 2,
        )
    )

    /**
     * Turns a profile field into its display label through the integer code. Lookups are exact and
     * case-sensitive. An unknown profile or field, or a null for either, gives "-". Example:
     * ("AG", "dhcp") gives code 1 and so "Automatico"; ("HN", "AutoIP") gives "Auto IP".
     */
    fun getTraductorFieldInValue(nameTraduction: String?, field: String?): String {
        return sTradutorField[nameTraduction]?.get(field)?.let { networkAddressField ->
            sTradutorValue.getOrElse(networkAddressField) { "-" }
        } ?: "-"
    }


    /**
     * Reverse of getTraductorFieldInValue: turns a display label into the field string of the
     * given profile. Returns null when the label, the profile or a field for that code is missing.
     * Example: ("AG", "Automatico") gives code 1 and returns "dhcp"; ("AG", "-") gives code 3,
     * which AG lacks, so the result is null.
     */
    fun getTraductorValueInField(nameTraduction: String?, value: String?): String? {
        // -1 matches no code, so a label not found below ends in null.
        var valueInt = -1
        // containsValue is an exact, case-sensitive match, so "automatico" is rejected here. The
        // ignoreCase search that follows only runs once the exact label is known to exist, so
        // first always finds a key and cannot throw.
        if (sTradutorValue.containsValue(value)) {
            valueInt = sTradutorValue.keys.first { key ->
                value.equals(sTradutorValue[key], ignoreCase = true)
            }
        }

        if (sTradutorField.containsKey(nameTraduction)) {
            val traductor = sTradutorField[nameTraduction]
            // Picks the first field whose code equals valueInt. Each code appears at most once per
            // profile, so at most one field can match; the return inside let leaves the function.
            traductor?.keys?.filter { key -> traductor[key] == valueInt }
                ?.firstOrNull()?.let {
                    return it
                }
        }

        return null
    }

    /**
     * Device-type label that takes the vendor into account. When the first argument is "XGB834V"
     * or "AGGPON" and vendor is exactly "TP-Link", it returns "AGGPON10_2025"; any other
     * combination goes to the one-argument overload. Example: ("AGGPON", "Sagemcom") gives
     * "AGGPON10", and ("XGB834V", "tp-link") gives "TIM HUB Ultra".
     */
    fun tipoModem(manufacturer: String?, vendor: String): String {
        return if (listOf(MODEM_MODEL_NAME_TPLINK_XGB834V, MODEM_MODEL_NAME_SAGEMCOM_AGGPON)
                .contains(manufacturer)
            && vendor.equals("TP-Link")
        ) "AGGPON10_2025" else tipoModem(
            manufacturer
        )
    }

    /**
     * Normalises an interface label for display. An already-formatted label is returned unchanged.
     * Otherwise the label is built from interfaceType and id, and any case that cannot be built
     * gives "Non disponibile", so the result is never null.
     */
    fun validateSetInterfaceLayerValue(
        interfaceType: String?,
        id: String?,
        interfaceLayerValue: String?
    ): String {
        // The six Wi-Fi labels must match exactly, while any value containing "Ethernet" anywhere
        // is accepted as is. So "Ethernet 9" passes here, even though the rebuild below only
        // produces ports 1 to 4. This check runs before interfaceType is looked at, so a valid
        // label is returned even when the type is null.
        if (interfaceLayerValue != null && (interfaceLayerValue == "Wi-Fi 2.4 GHz" || interfaceLayerValue == "Wi-Fi 2.4 GHz Ospiti" || interfaceLayerValue == "Wi-Fi 5 GHz" || interfaceLayerValue == "Wi-Fi 5 GHz Ospiti" || interfaceLayerValue == "Wi-Fi 6 GHz" || interfaceLayerValue == "Wi-Fi 6 GHz Ospiti" || interfaceLayerValue.contains("Ethernet"))) {
            return interfaceLayerValue
        } else if (interfaceType.isNullOrEmpty()) return "Non disponibile" else if (id != null && interfaceType.equals("Ethernet", ignoreCase = true)) {
            // Only a single digit from 1 to 4 counts as a port. Any other id, such as "5" or "01",
            // becomes "Ethernet 1".
            val match = id.matches(Regex("[1-4]"))
            return if (match) "Ethernet $id" else "Ethernet 1"
        } else if (interfaceType.equals("Wi-Fi", ignoreCase = true)) {
            // A null or non-numeric id is treated as index 1, which gives the 2.4 GHz network.
            val interfaceIndex = id?.toIntOrNull() ?: 1
            // Maps an index to a band: 5 gives the 6 GHz guest network and 6 the 6 GHz main one.
            // Example: ("wi-fi", "3", null) gives "Wi-Fi 2.4 GHz Ospiti". Any index outside 2 to
            // 6, such as 0 or 7, gives "Wi-Fi 2.4 GHz".
            return when (interfaceIndex) {
                2 -> "Wi-Fi 5 GHz"
                3 -> "Wi-Fi 2.4 GHz Ospiti"
                4 -> "Wi-Fi 5 GHz Ospiti"
                5 -> "Wi-Fi 6 GHz Ospiti"
                6 -> "Wi-Fi 6 GHz"
                else -> "Wi-Fi 2.4 GHz"
            }
        }

        // Reached for any non-empty type other than Ethernet or Wi-Fi, and for Ethernet with a
        // null id.
        return "Non disponibile"
    }

    /**
     * Device-type label for a raw model string; the two-argument overload also ends here. Matching
     * is exact, and null, empty or unknown strings give "Modem generico". Labels often differ from
     * MODEM_COMMERCIAL_NAME_MAP. For example, AG2007_VDSL gives "Alice Gate VoIP 2 Plus Wi-Fi"
     * here but "Alice Gate VoIP VDSL Wi-Fi" there, and AGCOMBO gives "Modem BHS Combo" here but
     * "Smart Modem" there.
     */
    fun tipoModem(manufacturer: String?): String {
        if (manufacturer.isNullOrEmpty()) return "Modem generico"

        return when (manufacturer) {
            MODEM_MODEL_NAME_ALICE_BASIC_BY_THOMSON_ALICE -> MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS
            MODEM_MODEL_NAME_ALICE_GATE_2_PLUS -> MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS
            MODEM_MODEL_NAME_ALICE_GATE_2_PLUS_WIFI -> MODEM_COMMERCIAL_NAME_ALICE_GATE_2_PLUS_WIFI
            MODEM_MODEL_NAME_AG2007L, MODEM_MODEL_NAME_AG2007_FXS, MODEM_MODEL_NAME_AG2007_USB, MODEM_MODEL_NAME_AG2007, MODEM_MODEL_NAME_ALICE_GATE_VOIP_2_PLUS_WIFI -> "Alice Gate VoIP 2 Plus Wi-Fi"
            MODEM_MODEL_NAME_AG2007_WAN, MODEM_MODEL_NAME_AG2007WAN, MODEM_MODEL_NAME_AG2007_WAN_N -> "Modem ADSL/FIBRA"
            MODEM_MODEL_NAME_AG2007_VDSL -> "Alice Gate VoIP 2 Plus Wi-Fi"
            MODEM_MODEL_NAME_MODEM_TELECOM_AG_PLUS -> "Modem ADSL/FIBRA"
            MODEM_MODEL_NAME_AGWIFIN -> "ADSL2+ Wi-Fi N"
            MODEM_MODEL_NAME_AGCOMBO -> "Modem BHS Combo"
            MODEM_MODEL_NAME_KENACOMBO -> "Modem BHS Combo"
            MODEM_MODEL_NAME_AGEVO ->  "AGEVO"
            MODEM_MODEL_NAME_AGHP -> "AGHP"
            // All FRITZ!Box models collapse to one type label, while getCommercialNameByModelName
            // keeps each model apart.
            MODEM_MODEL_NAME_FRITZ_7490, MODEM_MODEL_NAME_FRITZ_7510, MODEM_MODEL_NAME_FRITZ_7530, MODEM_MODEL_NAME_FRITZ_7530_AX,
            MODEM_MODEL_NAME_FRITZ_7590, MODEM_MODEL_NAME_FRITZ_7590_AX, MODEM_MODEL_NAME_FRITZ_5590, MODEM_MODEL_NAME_FRITZ_5690,
            MODEM_MODEL_NAME_FRITZ_6890, MODEM_MODEL_NAME_FRITZ_7690 -> "FRITZ!Box"
            // MODEM_MODEL_NAME_SERCOMM_VD5244BC has no branch here, so "VD5244BC.TIM" reaches the
            // else and gives "Modem generico".
            MODEM_MODEL_NAME_TECHNICOLOR_AGMY2020 -> "MY2020"
            MODEM_MODEL_NAME_SERCOMM_FG4278A -> "AGGPON_2024"
            MODEM_MODEL_NAME_ZTE_EXECUTIVE -> "AGGPON2.5"
            MODEM_MODEL_NAME_ZTE_F6745M -> "AGGPON_2024"
            MODEM_MODEL_NAME_ZTE_H388X -> "MY2020"
            MODEM_MODEL_NAME_SAGEMCOM_AGGPON -> "AGGPON10"
            // when branches compare values, not constant names, so this branch also matches
            // MODEM_MODEL_NAME_ZTE_H2740, which holds the same "AGxDSL_2024" string.
            MODEM_MODEL_NAME_HUAWEI_DN8245X6 -> "AGxDSL_2024"
            MODEM_MODEL_NAME_ZTE_H2740P -> "AGxDSL_2025"
            MODEM_MODEL_NAME_TPLINK_XGB834V -> "TIM HUB Ultra"
            MODEM_MODEL_NAME_HUAWEI_FWA_B818_263 -> "FWA B818-263"
            MODEM_MODEL_NAME_ASKEY_FWA_RTL6100VW -> "FWA RTL6100VW"
            MODEM_MODEL_NAME_ONDA_FWA_CP1200_IDU -> "FWA CP1200"
            MODEM_MODEL_NAME_GM_ID_525 -> "FWA ID525"
            // Same aliases as in MODEM_COMMERCIAL_NAME_MAP: "HH132V1" here, and "00D0D0" two
            // branches below.
            MODEM_MODEL_NAME_TCL_FWA_HH132, MODEM_MODEL_NAME_TCL_FWA_HH132 + "V1" -> "FWA HH132"
            MODEM_MODEL_NAME_TCL_FWA_HH516V -> "FWA HH516V"
            MODEM_MODEL_NAME_TCL_FWA_HH516L -> "FWA HH516L"
            MODEM_MODEL_NAME_ZTE_FWA_MF258A -> "FWA MF258A"
            MODEM_MODEL_NAME_ZTE_FWA_MF286D -> "FWA MF286D"
            MODEM_MODEL_NAME_ZTE_FWA_MF296D, "00D0D0" -> "FWA MF296D"
            MODEM_MODEL_NAME_ZTE_FWA_MF297D -> "FWA MF297D"
            // Antenna model names are returned unchanged, so an antenna's type label equals its
            // model string.
            ANTENNA_MODEL_NAME_ZTE_FWA_MF_268 -> ANTENNA_MODEL_NAME_ZTE_FWA_MF_268
            ANTENNA_MODEL_NAME_TELSEY_FWA_P90 -> ANTENNA_MODEL_NAME_TELSEY_FWA_P90
            ANTENNA_MODEL_NAME_ZYXEL_FWA_NR7303 -> ANTENNA_MODEL_NAME_ZYXEL_FWA_NR7303
            ANTENNA_MODEL_NAME_ZTE_MC889 -> ANTENNA_MODEL_NAME_ZTE_MC889
            ANTENNA_MODEL_NAME_ZTE_MC889A -> ANTENNA_MODEL_NAME_ZTE_MC889A
            ANTENNA_MODEL_NAME_ZTE_FWA_MC7010 -> ANTENNA_MODEL_NAME_ZTE_FWA_MC7010
            ANTENNA_MODEL_NAME_TPLINK_NE211 -> ANTENNA_MODEL_NAME_TPLINK_NE211
            else -> "Modem generico"
        }
    }
}
