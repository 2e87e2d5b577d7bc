/*
 * Groups the string constants that the model classes compare against or use as defaults. HNHost
 * uses the "-" marker, "Non disponibile", "Connesso", "default gateway", "Ethernet" and "Wi-Fi".
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

/**
 * Contiene i simboli dei tag aggiunti ai json progressivamente per poter dispiegare leggera logica
 *
 */
public interface ITags {

	/**
	 * Fields in an interface are implicitly public static final, so these relative page paths are
	 * constants like the ones below; several models share the same path.
	 */
	String URL_WIFI_COMMERCIAL_NAME_ADSL2_WI_FI_N = 						"wlanStatus.html";
	String URL_WIFI_COMMERCIAL_NAME_ADSL2_WI_FI_N_TECHNICOLOR = 			"index.lp?subpage=wlanStatus.lp";
	String URL_WIFI_COMMERCIAL_NAME_ALICE_GATE_VO_IP_2_PLUS_WI_FI = 		"wlanStatus.html";
	String URL_WIFI_COMMERCIAL_NAME_ALICE_GATE_VO_IP_VDSL_WI_FI = 			"wlanStatus.html";
	String URL_WIFI_COMMERCIAL_NAME_ROUTER_FIBRA = "wlanStatus.html";
	String URL_WIFI_COMMERCIAL_NAME_MODEM_ADSL_FIBRA = 			"wlanStatus.lp?wifiPage=wifi";

	/**
	 * Strutturali
	 */
	public static final String VEL_M_BIT = "Mbps";
	public static final String DB = "dB";
	public static final String DBM = "dBm";
	// Velocità Ethernet
	public static final String ETH_VEL_AUTOMATICA = "Automatica";
	public static final String ETH_VEL_10M_BIT = "10 Mbit/s";
	public static final String ETH_VEL_100M_BIT = "100 Mbit/s";
	public static final String ETH_VEL_1G_BIT = "1 Gbit/s";

	// Host Informativi
	public static final String VAL_NON_DISP = "Non disponibile";
	/**
	 * HNHost replaces this marker with VAL_NON_DISP for the connection state and the link type.
	 */
	public static final String VAL_ASSENTE = "-"; // Valore assente ricevuto dal modem
	// Hostname del gateway
	public static final String GATEWAY = "default gateway";
	/**
	 * isActive needs an exact, case-sensitive match, so NON_CONNESSO never counts as connected.
	 */
	public static final String CONNESSO = "Connesso";
	public static final String NON_CONNESSO = "Non connesso";
	// HN - tipi di collegamento
	public static final String ODU_FWA = "Antenna FWA";
	/**
	 * HNHost.build keeps a link type only if it contains ETHERNET or WI_FI, so every Wi-Fi band
	 * value below passes and ODU_FWA does not.
	 */
	public static final String ETHERNET = "Ethernet";
	public static final String WI_FI = "Wi-Fi";
	public static final String WI_FI_24GHZ = "Wi-Fi 2.4 GHz";
	public static final String WI_FI_24GHZ_GUEST = "Wi-Fi 2.4 GHz Ospiti";
	public static final String WI_FI_5GHZ = "Wi-Fi 5 GHz";
	public static final String WI_FI_5GHZ_GUEST = "Wi-Fi 5 GHz Ospiti";

	public static final String WI_FI_6GHZ = "Wi-Fi 6 GHz";
	public static final String WI_FI_6GHZ_GUEST = "Wi-Fi 6 GHz Ospiti";


	// HN - tipi di Servizi
	public static final String USB_SERVICE_BOTH = "Both";
	public static final String USB_SERVICE_FILE_SHARING = "FileSharing";
	public static final String USB_SERVICE_NONE = "None";
	public static final String USB_SERVICE_PRINT_SHARING = "PrintSharing";

	public static final String FONTE_ULTIMO_AGGIORNAMENTO_APP = "App Modem Android";

}
