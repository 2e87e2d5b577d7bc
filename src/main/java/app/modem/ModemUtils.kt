/*
 * Maps modem types to the labels and drawables shown for them, derives a type from a firmware
 * version string, and formats an uptime in seconds as text. typeFromFirmware and
 * getIconFromResponse turn raw modem data into a Modem.Type, which getModemIcon, getModelName and
 * getFullName then read. getFullName combines getDisplayName, which itself falls back to
 * getModelName, with the manufacturer found by getManufacturer3. No function here keeps state;
 * they only read the shared Modem.MODEM_LIST and app resources. Unrecognised firmware ends as
 * Modem.Type.None, which still maps to a generic icon and name.
 */
package app.modem

import android.content.Context
import androidx.compose.foundation.text.input.internal.ModemFieldHelpers
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.util.TriState
import java.util.concurrent.TimeUnit

/**
 * Takes the first MODEM_LIST item with this type and the manufacturer of its first entry; a
 * missing item, a missing or empty entry list, or a null manufacturer all give an empty string.
 */
fun getManufacturer3(type: Modem.Type): String =
    Modem.MODEM_LIST.firstOrNull { it.type == type }?.entry?.firstOrNull()?.manufacturer ?: ""

/**
 * Branches are checked top to bottom, so every type that isFritz accepts gets the single brand
 * label before the model-specific cases; a type no branch matches falls through to getModelName,
 * e.g. ZteMF286D gives "Modem MF286D".
 */
fun getDisplayName(type: Modem.Type): String = when {
    // run makes Modem.Type the receiver, which puts isFritz from that scope in reach for type.
    Modem.Type.run { type.isFritz() } -> "FRITZ!Box"
    type == Modem.Type.BHSComboSercomm -> "Modem BHS Combo"
    type == Modem.Type.AGEVOTechnicolor -> "AGEVO"
    type == Modem.Type.AGHPTechnicolor -> "AGHP"
    else -> getModelName(type)
}

/**
 * UNAVAILABLE is tested first and returns 0, which Android treats as no resource; any other state
 * for which isTrue fails gets the not-available icon.
 */
fun getStatusIcon(isOn: TriState): Int = when {
    isOn == TriState.UNAVAILABLE -> 0
    isOn.isTrue() -> R.drawable.ic_default_status_verified
    else -> R.drawable.ic_default_status_not_available
}

/**
 * Returns the modem image drawable resource ID for the given [type].
 */
fun getModemIcon(type: Modem.Type): Int = when (type) {
    // The when has no else, so every Modem.Type must be listed; adding an enum constant fails
    // compilation until it gets a drawable here. Several types share one image, such as the Kena
    // and BHS Technicolor combos.
    Modem.Type.KenaComboTechnicolor,
    Modem.Type.BHSComboTechnicolor -> R.drawable.mdm_bhscombo_tch
    Modem.Type.BHSComboSercomm -> R.drawable.mdm_bhscombo_sercomm
    Modem.Type.AGPlusTechnicolor -> R.drawable.mdm_adslfibra_tch
    Modem.Type.AGPlusTechnicolor2,
    Modem.Type.AGPlusADB -> R.drawable.mdm_adslfibra_2014
    Modem.Type.AGEVOTechnicolor -> R.drawable.mdm_bhscombo_w2_tch
    Modem.Type.AGHPTechnicolor -> R.drawable.mdm_bhscombo_w2nc_tch
    Modem.Type.FRITZBox5590 -> R.drawable.mdm_fritz_5590
    Modem.Type.FRITZBox5690 -> R.drawable.mdm_fritz_5690
    Modem.Type.FRITZBox6890 -> R.drawable.mdm_fritz_6890
    Modem.Type.FRITZBox7490 -> R.drawable.mdm_fritz_7490
    Modem.Type.FRITZBox7510 -> R.drawable.mdm_fritz_7510
    Modem.Type.FRITZBox7530 -> R.drawable.mdm_fritz_7530
    // The AX models reuse the plain model's image; the 7590 AX below does the same.
    Modem.Type.FRITZBox7530ax -> R.drawable.mdm_fritz_7530
    Modem.Type.FRITZBox7590 -> R.drawable.mdm_fritz_7590
    Modem.Type.FRITZBox7590ax -> R.drawable.mdm_fritz_7590
    Modem.Type.FRITZBox7690 -> R.drawable.mdm_fritz_7690
    Modem.Type.AliceGate2Plus -> R.drawable.mdm_alicegate2plus
    Modem.Type.AliceGate2PlusWifi -> R.drawable.mdm_alicegate2pluswifi
    Modem.Type.AliceGate2PlusVoipWifi -> R.drawable.mdm_alicegate2plusvoipwifi
    Modem.Type.AdslWifiTechnicolor -> R.drawable.mdm_adsl_wifin_tch
    Modem.Type.AdslWifiAdb -> R.drawable.mdm_adsl_wifin_adb
    Modem.Type.AdslWifiAdbl1 -> R.drawable.mdm_adsl_wifin_adb_l1
    Modem.Type.AdslWifiAdbl1s -> R.drawable.mdm_adsl_wifin_adb_l1s
    Modem.Type.ZteH388X,
    Modem.Type.AGMY2020Technicolor,
    Modem.Type.SercommVD5244BC,
    Modem.Type.ZteExecutive -> R.drawable.mdm_my2020_zte
    Modem.Type.ZteH2740,
    Modem.Type.ZteH2740P -> R.drawable.mdm_h2740_zte
    Modem.Type.SercommFG4278A -> R.drawable.mdm_timhubpro_sercomm
    Modem.Type.SagemcomAGGPON -> R.drawable.mdm_sagemcom
    Modem.Type.HuaweiDN8245X6 -> R.drawable.mdm_timhub_huawei
    Modem.Type.ZteF6745M -> R.drawable.mdm_f6745m_zte
    Modem.Type.ZteMF286D -> R.drawable.mdm_zte_mf286d
    Modem.Type.ZteMF296D -> R.drawable.mdm_zte_mf296d
    Modem.Type.ZteMF297D -> R.drawable.mdm_zte_mf297d
    Modem.Type.ZteMF258A -> R.drawable.mdm_zte_mf258a
    Modem.Type.GmID525 -> R.drawable.mdm_gm_id525
    Modem.Type.TclHH132 -> R.drawable.mdm_tcl_hh132
    Modem.Type.TclHH516V -> R.drawable.mdm_tcl_hh516v
    Modem.Type.TclHH516L -> R.drawable.mdm_tcl_hh516l
    Modem.Type.HuaweiB818_263 -> R.drawable.mdm_huawei_b818
    Modem.Type.OndaCP1200_IDU -> R.drawable.mdm_onda_cp1200
    Modem.Type.AskeyRTL6100VW -> R.drawable.mdm_askey_rtl6100vw
    Modem.Type.TPLINKXGB834v -> R.drawable.mdm_xgb834v_tplink
    // None, the result for unrecognised firmware, gets the generic modem image, while Placeholder
    // has its own placeholder drawable.
    Modem.Type.None -> R.drawable.modem_generico
    Modem.Type.Placeholder -> R.drawable.ic_modem_placeholder
}

/**
 * Extracts the [Modem.Type] from [response] via [Modem.typeFromInfo]
 * and returns the corresponding modem icon drawable resource ID.
 */
fun getIconFromResponse(response: AGSaveResponse): Int =
    getModemIcon(Modem.typeFromInfo(response))

/**
 * Returns a human-readable commercial model name for the given [type].
 */
fun getModelName(type: Modem.Type): String = when (type) {
    // Exhaustive like getModemIcon, so a new type must also be named here; the grouping differs
    // from the icon map, e.g. ZteH2740 shares "TIM HUB+" with ZteH388X but has its own H2740
    // image.
    Modem.Type.KenaComboTechnicolor -> "Smart Modem Kena"
    Modem.Type.BHSComboTechnicolor,
    Modem.Type.BHSComboSercomm -> "Smart Modem"
    Modem.Type.AGPlusTechnicolor,
    Modem.Type.AGPlusTechnicolor2,
    Modem.Type.AGPlusADB -> "Modem FIBRA"
    Modem.Type.AGEVOTechnicolor -> "Smart Modem Plus"
    Modem.Type.AGHPTechnicolor -> "TIM HUB"
    Modem.Type.FRITZBox5590 -> "FRITZ!Box 5590 Fiber"
    Modem.Type.FRITZBox5690 -> "FRITZ!Box 5690 Pro"
    Modem.Type.FRITZBox6890 -> "FRITZ!Box 6890 LTE"
    Modem.Type.FRITZBox7490 -> "FRITZ!Box 7490"
    Modem.Type.FRITZBox7510 -> "FRITZ!Box 7510"
    Modem.Type.FRITZBox7530 -> "FRITZ!Box 7530"
    Modem.Type.FRITZBox7530ax -> "FRITZ!Box 7530 AX"
    Modem.Type.FRITZBox7590 -> "FRITZ!Box 7590"
    Modem.Type.FRITZBox7590ax -> "FRITZ!Box 7590 AX"
    Modem.Type.FRITZBox7690 -> "FRITZ!Box 7690"
    Modem.Type.AliceGate2Plus -> "Alice Gate 2 Plus"
    Modem.Type.AliceGate2PlusWifi -> "Alice Gate 2 Plus Wi-Fi"
    Modem.Type.AliceGate2PlusVoipWifi -> "Alice Gate VoIP 2 Plus Wi-Fi"
    Modem.Type.AdslWifiTechnicolor,
    Modem.Type.AdslWifiAdb,
    Modem.Type.AdslWifiAdbl1,
    Modem.Type.AdslWifiAdbl1s -> "ADSL2+ Wi-Fi N"
    Modem.Type.ZteH388X,
    Modem.Type.ZteH2740,
    Modem.Type.ZteH2740P,
    Modem.Type.AGMY2020Technicolor,
    Modem.Type.SercommVD5244BC,
    Modem.Type.HuaweiDN8245X6 -> "TIM HUB+"
    Modem.Type.SercommFG4278A,
    Modem.Type.ZteF6745M -> "TIM HUB Pro"
    Modem.Type.SagemcomAGGPON -> "Modem 10 Gb"
    Modem.Type.ZteExecutive -> "TIM HUB+ Executive"
    Modem.Type.ZteMF286D -> "Modem MF286D"
    Modem.Type.ZteMF296D -> "Modem MF296D"
    Modem.Type.ZteMF297D -> "Modem MF297D"
    Modem.Type.ZteMF258A -> "Modem MF258A"
    Modem.Type.GmID525 -> "Modem ID525"
    Modem.Type.TclHH132 -> "Modem HH132"
    Modem.Type.TclHH516V -> "Modem HH516V"
    Modem.Type.TclHH516L -> "Modem HH516L"
    Modem.Type.HuaweiB818_263 -> "Modem B818-263"
    Modem.Type.OndaCP1200_IDU -> "Modem CP1200"
    Modem.Type.AskeyRTL6100VW -> "Modem RTL6100VW"
    Modem.Type.TPLINKXGB834v -> "TIM HUB Ultra"
    // None and Placeholder share the generic name; getFullName returns this text for None without
    // any manufacturer.
    Modem.Type.None,
    Modem.Type.Placeholder -> "Modem generico"
}

/**
 * Returns the full marketing name: "{displayName} {manufacturer}".
 * Exception: [Modem.Type.AGPlusTechnicolor2] appends " NEW".
 * Exception: [Modem.Type.None] returns only [getModelName] (no manufacturer suffix).
 */
fun getFullName(type: Modem.Type): String = when (type) {
    // The NEW suffix follows the manufacturer, so the result reads display name, manufacturer,
    // then NEW.
    Modem.Type.AGPlusTechnicolor2 -> "${getDisplayName(type)} ${getManufacturer3(type)} NEW"
    Modem.Type.None -> getModelName(type)
    else -> "${getDisplayName(type)} ${getManufacturer3(type)}"
}

/**
 * Maps a firmware version string to [Modem.Type] by matching it against known prefixes.
 * Returns [Modem.Type.None] if the firmware is not recognised.
 */
fun typeFromFirmware(firmware: String): Modem.Type = when {
    // Branches run top to bottom and the first whose startsWithAny check passes decides, so if two
    // prefixes could both accept a string the earlier line wins; several types, such as
    // AliceGate2PlusVoipWifi, are reached from more than one branch.
    ModemFieldHelpers.startsWithAny(firmware, "AGZHP_", "AGZHM_") -> Modem.Type.ZteH388X
    ModemFieldHelpers.startsWithAny(firmware, "AGTHP_") -> Modem.Type.AGHPTechnicolor
    ModemFieldHelpers.startsWithAny(firmware, "AGTEF_") -> Modem.Type.AGEVOTechnicolor
    ModemFieldHelpers.startsWithAny(firmware, "AGTOT_") -> Modem.Type.BHSComboTechnicolor
    ModemFieldHelpers.startsWithAny(firmware, "KETOT_") -> Modem.Type.KenaComboTechnicolor
    ModemFieldHelpers.startsWithAny(firmware, "AGSOT_") -> Modem.Type.BHSComboSercomm
    ModemFieldHelpers.startsWithAny(firmware, "AGSGP_") -> Modem.Type.SercommFG4278A
    ModemFieldHelpers.startsWithAny(firmware, "AGVTF_", "AGVAF_") -> Modem.Type.AGPlusTechnicolor2
    ModemFieldHelpers.startsWithAny(firmware, "AGTB_", "AGIB_") -> Modem.Type.AliceGate2Plus
    ModemFieldHelpers.startsWithAny(firmware, "AGIA_", "AGPA_") -> Modem.Type.AliceGate2PlusWifi
    ModemFieldHelpers.startsWithAny(firmware, "AGPF_", "AGIF") -> Modem.Type.AliceGate2PlusVoipWifi
    ModemFieldHelpers.startsWithAny(firmware, "AGPV_") -> Modem.Type.AliceGate2PlusVoipWifi
    ModemFieldHelpers.startsWithAny(firmware, "AGWAN_") -> Modem.Type.AliceGate2PlusVoipWifi
    ModemFieldHelpers.startsWithAny(firmware, "AGPWI_", "AGAWI_") -> Modem.Type.AdslWifiAdb
    ModemFieldHelpers.startsWithAny(firmware, "AGTWI_") -> Modem.Type.AdslWifiTechnicolor
    ModemFieldHelpers.startsWithAny(firmware, "AGTHF_") -> Modem.Type.AGMY2020Technicolor
    ModemFieldHelpers.startsWithAny(firmware, "AGSSA_") -> Modem.Type.SercommVD5244BC
    ModemFieldHelpers.startsWithAny(firmware, "AGGHX_") -> Modem.Type.SagemcomAGGPON
    ModemFieldHelpers.startsWithAny(firmware, "AGLHX_") -> Modem.Type.TPLINKXGB834v
    ModemFieldHelpers.startsWithAny(firmware, "AGZHF_") -> Modem.Type.ZteExecutive
    ModemFieldHelpers.startsWithAny(firmware, "AGZGP_") -> Modem.Type.ZteF6745M
    ModemFieldHelpers.startsWithAny(firmware, "AGZDS_") -> Modem.Type.ZteH2740
    ModemFieldHelpers.startsWithAny(firmware, "AGZDP_") -> Modem.Type.ZteH2740P
    ModemFieldHelpers.startsWithAny(firmware, "HH132") -> Modem.Type.TclHH132
    ModemFieldHelpers.startsWithAny(firmware, "HH516V") -> Modem.Type.TclHH516V
    ModemFieldHelpers.startsWithAny(firmware, "HH516L") -> Modem.Type.TclHH516L
    ModemFieldHelpers.startsWithAny(firmware, "AGHDS") -> Modem.Type.HuaweiDN8245X6
    ModemFieldHelpers.startsWithAny(firmware, "CR_TIMITMF258A") -> Modem.Type.ZteMF258A
    ModemFieldHelpers.startsWithAny(firmware, "CR_TIMITMF286D") -> Modem.Type.ZteMF286D
    ModemFieldHelpers.startsWithAny(firmware, "CR_TIMITMF296D") -> Modem.Type.ZteMF296D
    ModemFieldHelpers.startsWithAny(firmware, "CR_TIMITMF297D", "CR_TIMITVPMF297D") -> Modem.Type.ZteMF297D
    else -> Modem.Type.None
}

/**
 * Formats a duration given in seconds as days, hours and minutes using plural resources;
 * each non-zero part is followed by a space.
 */
fun formatUptime(context: Context, seconds: Long): String {
    // Each unit is the total in that unit minus what the larger unit already covers, e.g. 90061 s
    // gives days = 1, hours = 25 - 24 = 1, minutes = 1501 - 25 * 60 = 1; leftover seconds are
    // dropped.
    val days = TimeUnit.SECONDS.toDays(seconds).toInt()
    val hours = (TimeUnit.SECONDS.toHours(seconds) - days * 24)
    val minutes = (TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.SECONDS.toHours(seconds) * 60)
    val sb = StringBuilder()
    // Parts that are not positive are skipped, so zero, negative or sub-minute input returns an
    // empty string; otherwise every included part is followed by a space, leaving one at the end.
    if (days > 0) sb.append(context.resources.getQuantityString(R.plurals.format_days, days, days)).append(" ")
    // getQuantityString takes the count as an Int to choose the plural form and receives the Long
    // value again as the format argument.
    if (hours > 0) sb.append(context.resources.getQuantityString(R.plurals.format_hours, hours.toInt(), hours)).append(" ")
    if (minutes > 0) sb.append(context.resources.getQuantityString(R.plurals.format_minutes, minutes.toInt(), minutes)).append(" ")
    return sb.toString()
}
