/*
 * Holds one host record that the modem reports, mapped to and from XML through Simple XML
 * annotations. An instance is filled in one of two ways. The XML reader fills the fields and then
 * runs build(), which sets defaults for missing values. Otherwise createHnHost copies and checks
 * the values from an AGHostInfo and does not call build(). Equality and hashing use only the MAC
 * address, ignoring case, so hosts from either path can be matched in sets and maps.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * La classe rappresenta un host memorizzato su Modem
 *
 */
@Namespace(reference = "http://www.example.org/mgaspHNApp")
@Order(elements = {"deleteThisHost", "macAddress", "nome", "ubicazione", "tipoDevice", "statoConnessione", "dataInserimento", "dataUltimoAggiornamento", "fonteUltimoAggiornamento" })
@Root(strict=false,name="host")
public class HNHost implements Serializable {

private static final long serialVersionUID = 5844985484158218692L;

	// Identity key for equals and hashCode; createHnHost stores it upper-cased and never leaves it
	// empty.
	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String macAddress;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String nome;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String ubicazione;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String tipoDevice;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String statoConnessione;

	// Milliseconds or seconds are not fixed here; createHnHost only requires a value greater than
	// zero, and the XML path leaves 0 when the element is absent.
	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private long dataInserimento;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private long dataUltimoAggiornamento;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String fonteUltimoAggiornamento;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String ipAddress;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String tipoAssegnazioneIP;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String hostname;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String imei;


	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String modelloDevice;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String reteMobile;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String sistemaOperativo;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String tipoCollegamento;

	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	private String interfacciaCollegamento;

	// Java serialization skips this field because it is transient; createHnHost uses it to decide
	// whether the descriptive fields are copied.
	@Element(required=false)
	@Namespace(reference = "http://www.example.org/mgaspHNApp")
	public transient boolean deleteThisHost;


	// The empty MAC keeps equals and hashCode off their null branches, and the link default makes
	// is24 return false until a real link is set.
	public HNHost() {
		this.macAddress = "";
		this.interfacciaCollegamento = ITags.VAL_NON_DISP;
	}

	public HNHost(String tipoDevice) {
		this.macAddress = "";
		this.interfacciaCollegamento = ITags.VAL_NON_DISP;
		this.tipoDevice = tipoDevice;
	}

	// Unlike the other constructors, this one can leave macAddress null, and then equals matches
	// only other hosts with a null MAC.
	public HNHost(String macAddress, boolean deleteThisHost) {
		this.interfacciaCollegamento = ITags.VAL_NON_DISP;
		this.macAddress = macAddress;
		this.deleteThisHost = deleteThisHost;
	}

	/**
	 * Crea un oggetto HNHost a partire da quanto ricevuto dal modem.
	 * Restituisce null se manca uno dei dati obbligatori.
	 */
	public static HNHost createHnHost(AGHostInfo aghi) {

		// deleteThisHost is copied before any check, because it later decides whether the
		// descriptive block is filled. aghi must not be null, since its first getter is called
		// without a guard.
		HNHost hnh = new HNHost();
		hnh.deleteThisHost = aghi.deleteThisHost;

		String maca = aghi.getMACAddress();
		if (maca == null || maca.length() <= 0) {
			return null;
		}
		// Upper-casing uses the default locale, while hashCode uses Locale.ROOT; for hex MAC text
		// the two give the same result.
		hnh.macAddress = maca.toUpperCase();

		String deviceName = aghi.getDeviceName();
		if (deviceName != null) {
			// Newlines become spaces so the name stays on one line, for example "PC\nStudio"
			// becomes "PC Studio"; a missing name becomes "" and does not reject the host.
			hnh.nome = deviceName.replaceAll("\n"," ");
		} else {
			hnh.nome = "";
		}
		String sUbicazione  = aghi.getUbicazione();
		if (sUbicazione == null) {
			return null;
		}
		hnh.ubicazione = sUbicazione;

		// ora setto nel nuovo host tutti i primi informativi del modem
		String dtip = aghi.getDeviceType();
		if (dtip == null) {
			return null;
		}
		hnh.tipoDevice = dtip;

		String shost = aghi.getHostActive();
		if (shost == null) {
			return null;
		}
		// The modem sends "-" for a missing state; it is stored as "Non disponibile", so isActive
		// returns false for it.
		hnh.statoConnessione = shost.equals(ITags.VAL_ASSENTE) ?
				ITags.VAL_NON_DISP : shost;
		long lfac = aghi.getFirstAccessed();
		if (lfac > 0) {
			hnh.dataInserimento = lfac;
		} else {
			return null;
		}
		String sfua = aghi.getFonteUltimoAggiornamento();
		if (sfua == null) {
			return null;
		}
		hnh.fonteUltimoAggiornamento = sfua;

		long lla = aghi.getLastAccessed();
		if (lla > 0) {
			hnh.dataUltimoAggiornamento = lla;
		} else {
			return null;
		}

		// For a host marked for deletion only the identity and timestamp fields are set, and IP,
		// hostname, IMEI, model, OS and link stay at their defaults.
		if (!hnh.deleteThisHost) {
			// dati solo informativi
			hnh.ipAddress = aghi.getIPAddress();

			hnh.hostname = aghi.getHostName();

			hnh.imei = aghi.getImei();

			String mdl = aghi.getModelloDevice();
			// Model and OS text is cut to 40 characters, so a 55-character model keeps only its
			// first 40; null passes through unchanged.
			if (mdl != null && mdl.length() > 40) {
				mdl = mdl.substring(0, 40);
			}
			hnh.modelloDevice = mdl;

			hnh.reteMobile = aghi.getReteMobile();

			String sistop = aghi.getSistemaOperativo();
			if (sistop != null && sistop.length() > 40) {
				sistop = sistop.substring(0, 40);
			}
			hnh.sistemaOperativo = sistop;

			String stcol = aghi.getInterfaceType();
			// A null type stays null here, because build() is not run on this path; only "-" is
			// replaced.
			hnh.tipoCollegamento = stcol != null && stcol.equals(ITags.VAL_ASSENTE) ? ITags.VAL_NON_DISP : stcol;

			hnh.interfacciaCollegamento = aghi.getInterfaceLink();

			hnh.tipoAssegnazioneIP = Modems.INSTANCE.getTraductorValueInField("HN",
					aghi.getAddressSource());

		}
		return hnh;

	}

	@Commit
	public void build() {
		// Runs after Simple XML has set the fields, so it only fills values the XML left null.
		if (macAddress == null) {
			macAddress = "";
		}
		if (statoConnessione == null) {
			statoConnessione = ITags.VAL_NON_DISP;
		}
		// potrebbe essere giunto senza tag errato....
		if (tipoCollegamento == null ||
				!(tipoCollegamento.contains(ITags.ETHERNET) ||
						tipoCollegamento.contains(ITags.WI_FI))) {
			// Only types containing "Ethernet" or "Wi-Fi" survive. "Wi-Fi 5 GHz Ospiti" is kept
			// because it contains "Wi-Fi", while "Antenna FWA" or a missing tag becomes "Non
			// disponibile".
			tipoCollegamento = ITags.VAL_NON_DISP;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof HNHost)) {
			return false;
		}
		HNHost other = (HNHost) o;
		// Comparison ignores case, so "aa:bb:cc:dd:ee:ff" equals "AA:BB:CC:DD:EE:FF", which
		// matches the upper-cased hash in hashCode.
		if (macAddress != null) {
			return macAddress.equalsIgnoreCase(other.macAddress);
		}
		return other.macAddress == null;
	}

	public String getAddressSource() {
		return tipoAssegnazioneIP;
	}

	public String getDeviceName() {
		return this.nome;
	}

	public String getDeviceType() {
		return this.tipoDevice;
	}

	public long getFirstAccessed() {
		return this.dataInserimento;
	}

	public String getFonteUltimoAggiornamento() {
		return this.fonteUltimoAggiornamento;
	}

	public String getHostActive() {
		return this.statoConnessione;
	}

	public String getHostName() {
		return this.hostname;
	}

	public String getIPAddress() {
		// The literal text "null" coming from the payload is turned into a real null, so callers
		// only test for null.
		return "null".equals(ipAddress) ? null : ipAddress;
	}

	public String getImei() {
		return imei;
	}

	public String getInterfaceLink() {
		return this.interfacciaCollegamento;
	}

	public String getInterfaceType() {
		return this.tipoCollegamento;
	}

	public long getLastAccessed() {
		return this.dataUltimoAggiornamento;
	}

	public String getMACAddress() {
		return this.macAddress;
	}

	public String getModelloDevice() {
		return this.modelloDevice;
	}

	public String getReteMobile() {
		return reteMobile;
	}

	public String getSistemaOperativo() {
		return this.sistemaOperativo;
	}

	public String getUbicazione() {
		return this.ubicazione;
	}

	@Override
	public int hashCode() {
		if (macAddress != null) {
			// Locale.ROOT keeps the hash the same whatever the device language, so hosts that are
			// equal by equalsIgnoreCase share a bucket.
			return this.macAddress.toUpperCase(Locale.ROOT).hashCode();
		}
		return 0;
	}

	/**
	 * Indica se l'host è collegato sulla banda 2.4
	 */
	public boolean is24(){
		String link = getInterfaceLink();
		// A plain substring test, so "Wi-Fi 2.4 GHz" and "Wi-Fi 2.4 GHz Ospiti" both count, and
		// the constructor default "Non disponibile" does not.
		return link != null && link.contains("2.4");
	}

	/**
	 * Recupera il valore della relativa tag, e confronta con valore di connessione
	 */
	public boolean isActive(){
		// Exact, case-sensitive match on "Connesso"; "Non connesso", "Non disponibile" and null
		// all give false.
		return ITags.CONNESSO.equals(getHostActive());
	}

	/**
	 * In base a quanto dice il modem circa l'hostName dell'host
	 */
	public boolean isDefaultGateway(){
		// Case-insensitive and safe on a null hostname, which gives false.
		return ITags.GATEWAY.equalsIgnoreCase(hostname);
	}

	/**
	 * Verifica validità indirizzo MAC
	 */
	public boolean isMacAddressValid(){
		// Accepts only six colon-separated hex pairs, so "AA-BB-CC-DD-EE-FF" fails. The single
		// value "02:00:00:00:00:00" is rejected even though it matches the pattern.
		return !TextUtils.isEmpty(macAddress) && macAddress.matches("^([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}$") && !macAddress.equals("02:00:00:00:00:00");
	}

	public void setAddressSource(String value) {
		this.tipoAssegnazioneIP = value;
	}

	public void setDeviceName(String value) {
		this.nome = value;
	}

	public void setDeviceType(String value) {
		this.tipoDevice = value;
	}

	public void setFirstAccessed(long value){
		this.dataInserimento = value;
	}

	public void setFonteUltimoAggiornamento(String value){
		this.fonteUltimoAggiornamento = value;
	}

	public void setHostActive(String value) {
		this.statoConnessione = value;
	}

	public void setHostName(String value){
		this.hostname = value;
	}

	public void setIPAddress(String value){
		this.ipAddress = value;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setInterfaceLink(String value) {
		this.interfacciaCollegamento = value;
	}

	public void setInterfaceType(String value) {
		this.tipoCollegamento = value;
	}

	public void setLastAccessed(long value){
		this.dataUltimoAggiornamento = value;
	}

	public void setMACAddress(String value) {
		this.macAddress = value;
	}

	public void setModelloDevice(String modelloDevice) {
		this.modelloDevice = modelloDevice;
	}

	public void setReteMobile(String reteMobile) {
		this.reteMobile = reteMobile;
	}

	public void setSistemaOperativo(String sistemaOperativo) {
		this.sistemaOperativo = sistemaOperativo;
	}

	public void setUbicazione(String value) {
		this.ubicazione = value;
	}

}
