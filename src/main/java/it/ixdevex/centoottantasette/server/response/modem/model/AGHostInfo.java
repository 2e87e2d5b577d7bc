/*
 * Holds one host entry as the modem reports it, mapped from a "host" XML element by the Simple XML
 * framework, on top of the general host data inherited from HNHost. Every mapped element is
 * optional, so an absent element leaves the field at its initializer, and the non-strict root
 * skips XML elements that have no matching field. Besides plain accessors, the class fills blank
 * defaults for hosts (fillMissingFields, initNewHost), turns a loose Wi-Fi standard string into an
 * OperatingStandard, decides mesh membership from two mesh fields, and orders hosts by connection
 * state and then by last-access time through compareTo.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "host", strict = false)
public class AGHostInfo extends HNHost implements Comparable<AGHostInfo> {

    private static final transient long serialVersionUID = -8003726369165198383L;

    /**
     * The XML reader writes this field directly, so the non-negative clamp in
     * setAssociatedDeviceAP applies only to values passed through that setter; an absent element
     * leaves 0.
     */
    @Element(name = "AssociatedDevice", required = false)
    private int _AssociatedDeviceAP; // access point a cui è associato il device

    @Element(name = "LastDataDownlinkRate", required = false)
    private int _LastDownlinkRate;

    @Element(name = "LastDataUplinkRate", required = false)
    private int _LastUplinkRate;

    /**
     * When the element is present its text must match a DataRateLevel constant name; when absent
     * the host stays at ND.
     */
    @Element(name = "dataRate", required = false)
    private DataRateLevel _DataRate = DataRateLevel.ND;

    /**
     * The XML reader sets this from a constant name such as WIFI_11N, while the String overload of
     * setOperatingStandard accepts looser forms like "11n".
     */
    @Element(name = "operatingStandard", required = false)
    private OperatingStandard _OperatingStandard = OperatingStandard.NONE;

    @Element(name = "SignalStrength", required = false)
    private int _SignalStrength = 0;

    @Element(name = "InterfaceHostType", required = false)
    private String _HostInterfaceType = "";

    @Element(name = "Layer1Interface", required = false)
    private String _Layer1Interface = "";

    /**
     * An absent element leaves every host typed as a plain Host rather than Repeater or Mesh.
     */
    @Element(name = "HostType", required = false)
    private HostType _HostType = HostType.Host;

    @Element(name = "Traffic", required = false)
    private String _Traffic = "";

    @Element(name = "UpTime", required = false)
    private String _UpTime = "";

    @Element(name = "DeviceClass", required = false)
    private String _DeviceClass = "";

    /**
     * These flags are boxed and start as FALSE, but their setters accept null, so a caller that
     * unboxes them must allow for null.
     */
    @Element(name = "IsFixed", required = false)
    private Boolean _IsFixed = Boolean.FALSE;

    @Element(name = "CanBeWired", required = false)
    private Boolean _CanBeWired = Boolean.FALSE;

    @Element(name = "Repeated", required = false)
    private Boolean _Repeated = Boolean.FALSE;

    @Element(name = "TrafficTimestamp", required = false)
    private String _TrafficTimestamp = "";

    @Element(name = "Score", required = false)
    private String _Score = "";

    /**
     * isMesh reads this field together with the next one, so both must stay non-null; they start
     * as "" and keep that when the XML omits them.
     */
    @Element(name = "ParentMeshConnectedDevice", required = false)
    private String _ParentMeshConnectedDevice = "";

    @Element(name = "MeshConnectedDevice", required = false)
    private String _MeshConnectedDevice = "";


    /**
     * Elements without an explicit name are matched by the field name exactly as written, so
     * renaming any of these fields changes which XML element fills it.
     */
    @Element(required = false)
    private String tipoDeviceGestito = "";
    @Element(required = false)
    private String fonteInserimento = "";
    /**
     * Unlike most string fields here, these have no initializer and are null when the XML omits
     * them.
     */
    @Element(required = false)
    private String serialNumber;
    @Element(required = false)
    private String hardwareVersion;
    @Element(required = false)
    private String modelName;
    @Element(required = false)
    private String manufacturer;
    @Element(required = false)
    private String softwareVersion;
    @Element(required = false)
    private long lastModication;

    /**
     * The fields from here on carry no annotation, so the XML reader never fills them; only
     * constructors and setters set them.
     */
    private boolean deviceNameUPnPBonjour;

    private int host_number = 0;
    private int connected;

    /**
     * Simple constructor.
     * @param accessPoint Access point
     * @param host_number Host number
     */

    public AGHostInfo(String accessPoint, int host_number){
        // The access point goes to the HNHost constructor; connected keeps its default of 0 with
        // this constructor.
        super(accessPoint);
        this.host_number = host_number;
    }

    /**
     * Simple constructor.
     * @param accessPoint Access Point.
     * @param host_number HostNumber
     * @param connected Flag indicates if this host is connected to the AG.
     */

    public AGHostInfo(String accessPoint, int host_number, int connected){
        super(accessPoint);
        this.host_number = host_number;
        this.connected = connected;
    }


    public AGHostInfo(String deviceType, boolean writePrivateDevice) {
        // Both arguments are handed to HNHost unchanged; host_number stays 0.
        super(deviceType, writePrivateDevice);
    }

    public AGHostInfo() {
        // Simple XML needs this no-argument constructor to create the object before it writes the
        // annotated fields.
        super();
    }

    /**
     * Changes only blank values and leaves the access times and update source alone, so it can run
     * on an existing host without overwriting data the user set.
     */
    public void fillMissingFields() {
        final String deviceType = getDeviceType();
        final String ubicazione = getUbicazione();
        final String nickName = getDeviceName();
        // A null or empty type becomes "Host" and a null or empty location becomes "Abitazione"; a
        // non-empty value is left as it is.
        if(deviceType == null || deviceType.isEmpty()){ setDeviceType("Host"); }
        if(ubicazione == null || ubicazione.isEmpty()){ setUbicazione("Abitazione"); }
        // Only null is really changed here, since an empty name is replaced by the same empty
        // string.
        if(nickName == null || nickName.isEmpty()){ setDeviceName(""); }
    }

    /*
     * Restituisce il tipo di host.
     * @return Host, Repeater or Mesh.
     */

    public HostType getHostType(){
        return _HostType;
    }
    public void setHostType(HostType _HostType) {
        this._HostType = _HostType;
    }

    /**
     * Unlike fillMissingFields, this stamps first and last access with the same timestamp,
     * overwrites the location even when one is set, and records the update source.
     */
    public void initNewHost(long timestamp){
        setFirstAccessed(timestamp);
        setLastAccessed(timestamp);
        String nickName = getDeviceName();
        String deviceType = getDeviceType();
        if(deviceType == null || deviceType.isEmpty()){ setDeviceType("Host"); }
        // The location is set without a blank check, so any location already present is lost.
        setUbicazione("Abitazione");
        if(nickName == null || nickName.isEmpty()){ setDeviceName(""); }
        // This call runs every time, so the source of the last update always names the app after
        // initialization.
        setFonteUltimoAggiornamento("App Modem Android");
    }


    /*
   * Restituisce il valore di download per un host.
   * @return Il valore per un host (download).
   */
    public int getLastDownlinkRate(){
        return this._LastDownlinkRate;
    }
    public void setLastDownlinkRate(int _LastDownlinkRate){ this._LastDownlinkRate = _LastDownlinkRate; }

    /**
     * Restituisce il tipo di interfaccia dell'host nei confronti dell'accesspoint.
     * @return Restituisce il tipo di interfaccia.
     */
    public String getHostInterfaceType() {
        return _HostInterfaceType;
    }
    public void setHostInterfaceType(String _HostInterfacetype) {
        this._HostInterfaceType = _HostInterfacetype;
    }

    public int getHostNumber(){
        return host_number;
    }
    /**
     * host_number is never read from XML, so this setter or a constructor is the only way to give
     * it a value.
     */
    public void setHostNumber(int host_number){ this.host_number = host_number; }

    /** Whether the modem reports the host as connected now ("Connesso"). */
    public boolean isOnline() {
        return "Connesso".equalsIgnoreCase(getHostActive());
    }

    /** Whether the host is linked to the access point over several bands at once (Wi-Fi 7 MLO). */
    private boolean mloActive;
    public boolean isMloActive() { return this.mloActive; }
    /**
     * Two getters return the same flag, so bean-style and plain callers see the same value.
     */
    public boolean getMloActive() { return this.mloActive; }
    public void setMloActive(boolean mloActive) { this.mloActive = mloActive; }

    /**
     * Stored as an int rather than a boolean; its value comes only from the three-argument
     * constructor or this setter.
     */
    public int getConnected() {
        return this.connected;
    }
    public void setConnected(int connected) {
        this.connected = connected;
    }

    public Boolean getIsFixed() {
        return _IsFixed;
    }

    public void setIsFixed(Boolean _IsFixed) {
        this._IsFixed = _IsFixed;
    }

    public Boolean getCanBeWired() {
        return _CanBeWired;
    }

    public void setCanBeWired(Boolean _CanBeWired) {
        this._CanBeWired = _CanBeWired;
    }

    public Boolean getRepeated() {
        return _Repeated;
    }

    public void setRepeated(Boolean _Repeated) {
        this._Repeated = _Repeated;
    }

    public String getTrafficTimestamp() {
        return _TrafficTimestamp;
    }

    public void setTrafficTimestamp(String _TrafficTimestamp) {
        this._TrafficTimestamp = _TrafficTimestamp;
    }

    public String getScore() {
        return _Score;
    }

    public void setScore(String _Score) {
        this._Score = _Score;
    }

    /**
     * Restituisce il dataRate dell'host connesso su accesspoint.
     * @return DataRateLevel
     */

    public DataRateLevel getDataRate(){
        return this._DataRate;
    }
    public void setDataRate (DataRateLevel dataRate){ this._DataRate = dataRate; }

    /**
     * Restituisce il valore di upload per un host.
     * @return Il valore per un host (upload).
     */

    public int getLastUplinkRate(){
        return this._LastUplinkRate;
    }
    public void setLastUplinkRate(int _LastUplinkRate){ this._LastUplinkRate = _LastUplinkRate; }

    public int getSignalStrength() { return this._SignalStrength; }
    public void setSignalStrength(int _SignalStrength) { this._SignalStrength = _SignalStrength; }

    public String getLayer1Interface() { return this._Layer1Interface; }
    public void setLayer1Interface(String _Layer1Interface) { this._Layer1Interface = _Layer1Interface; }

    /** The bit rate of the Ethernet port the host is on, as the modem reports it for that port. */
    private String currentBitRate = "";
    public String getCurrentBitRate() { return this.currentBitRate; }
    public void setCurrentBitRate(String currentBitRate) { this.currentBitRate = currentBitRate; }

    public String getTraffic() { return this._Traffic; }
    public void setTraffic(String _Traffic) { this._Traffic = _Traffic; }

    public String getUpTime() { return this._UpTime; }
    public void setUpTime(String _UpTime) { this._UpTime = _UpTime; }

    public String getDeviceClass() { return this._DeviceClass; }
    public void setDeviceClass(String _DeviceClass) { this._DeviceClass = _DeviceClass; }

    public String getParentMeshConnectedDevice() { return this._ParentMeshConnectedDevice; }
    public void setParentMeshConnectedDevice(String ParentMeshConnectedDevice) { this._ParentMeshConnectedDevice = ParentMeshConnectedDevice; }

    public String getMeshConnectedDevice() { return this._MeshConnectedDevice; }
    public void setMeshConnectedDevice(String _MeshConnectedDevice) { this._MeshConnectedDevice = _MeshConnectedDevice; }


    /**
     * Restituisce l'access point su cui si è connesso
     * @return 0 per valori negativi, il valore impostato altrimenti.
     */

    public int getAssociatedDeviceAP(){
        return this._AssociatedDeviceAP;
    }
    public void setAssociatedDeviceAP(int _AssociatedDeviceAP) {
        // Negative inputs collapse to 0 and others pass through: -1 gives 0, -5 gives 0, 3 stays
        // 3.
        this._AssociatedDeviceAP = ( _AssociatedDeviceAP > -1 ) ? _AssociatedDeviceAP : 0;
    }

    /**
     * Indicates whether the device name is from uPnP or Bonjour.
     */

    public boolean isDeviceNameUPnPBonjour() {
        return deviceNameUPnPBonjour;
    }

    public void setDeviceNameUPnPBonjour(boolean deviceNameUPnPBonjour) {
        this.deviceNameUPnPBonjour = deviceNameUPnPBonjour;
    }

    public String getTipoDeviceGestito() { return tipoDeviceGestito; }

    public void setTipoDeviceGestito(String tipoDeviceGestito) {
        this.tipoDeviceGestito = tipoDeviceGestito;
    }

    public String getFonteInserimento() { return fonteInserimento; }

    public void setFonteInserimento(String fonteInserimento) { this.fonteInserimento = fonteInserimento; }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public long getLastModification() {
        return lastModication;
    }

    public void setLastModification(long lastModication) {
        this.lastModication = lastModication;
    }


    public boolean isMesh() {
        // Both fields are compared with equals, so neither may be null when this runs.
        String parentMeshConnectedDevice = this.getParentMeshConnectedDevice(),
                meshConnectedDevice = this.getMeshConnectedDevice();
        // True only when both the parent mesh device and the mesh device are non-empty; one empty
        // value is enough to report false.
        return !(meshConnectedDevice.equals("") || parentMeshConnectedDevice.equals(""));
    }


    public enum DataRateLevel {
        ND(),
        MIN(),
        MED(),
        MAX();
    }

    public enum OperatingStandard {
        WIFI_11B(),
        WIFI_11A(),
        WIFI_11G(),
        WIFI_11N(),
        WIFI_11AC(),
        WIFI_11AX(),
        WIFI_11BE(),
        NONE();
    }

    public enum HostType {
        Host,
        Repeater,
        Mesh
    }

    public OperatingStandard getOperatingStandard() {
        return _OperatingStandard;
    }

    /**
     * Ricava lo standard wifi dalla stringa, controllando prima gli standard più recenti.
     * @param standard variante come '11n' oppure 'w11ax'
     */
    public void setOperatingStandard(String standard) {
        // Checks run from newest to oldest because the shorter markers occur inside longer ones,
        // for example "11be" contains "b" and "11ac" contains "a"; in this order "w11ax" gives
        // WIFI_11AX, "11ac" gives WIFI_11AC, "11bgn" gives WIFI_11N and an empty string gives
        // NONE. The argument must be non-null.
        if(standard.contains("be")){
            this._OperatingStandard = OperatingStandard.WIFI_11BE;
        }else if(standard.contains("ax")){
            this._OperatingStandard = OperatingStandard.WIFI_11AX;
        }else if(standard.contains("ac")){
            this._OperatingStandard = OperatingStandard.WIFI_11AC;
        }else if(standard.contains("n")){
            this._OperatingStandard = OperatingStandard.WIFI_11N;
        }else if(standard.contains("g")){
            this._OperatingStandard = OperatingStandard.WIFI_11G;
        }else if(standard.contains("a")){
            this._OperatingStandard = OperatingStandard.WIFI_11A;
        }else if(standard.contains("b")){
            this._OperatingStandard = OperatingStandard.WIFI_11B;
        } else {
            this._OperatingStandard = OperatingStandard.NONE;
        }
    }

    /**
     * Unlike the String overload, this stores the value as given, including null.
     */
    public void setOperatingStandard(OperatingStandard _OperatingStandard) {
        this._OperatingStandard = _OperatingStandard;
    }

    @Override
    public String toString() {
        // Shows only the inherited identity fields; none of this class's own fields appear in the
        // text.
        return String.format("AGHostInfo(%s, %s, %s, %s, %s, %s)", this.getMACAddress(), this.getDeviceName(), this.getIPAddress(), this.getDeviceType(),this.getInterfaceType(),this.getHostActive());
    }


    @Override
    public int compareTo(final AGHostInfo host) {
        // a host gets two points for being disconnected and one for the older last access, so
        // the state decides before the access time
        int points_a = "Connesso".equalsIgnoreCase(getHostActive()) ? 0 : 2;
        int points_b = "Connesso".equalsIgnoreCase(host.getHostActive()) ? 0 : 2;

        // Equal access times add no point to either side, so two connected hosts with the same
        // last access compare as 0.
        if(getLastAccessed() > host.getLastAccessed()) {
            points_b++;
        } else if(getLastAccessed() < host.getLastAccessed()) {
            points_a++;
        }

        // The result ranges from -3 to 3, and the lower one sorts first, so connected, recently
        // accessed hosts lead. Example: this connected at 100 and the other disconnected at 50
        // gives 0 - 3 = -3; this connected at 50 and the other disconnected at 100 gives 1 - 2 = -1.
        return points_a - points_b;
    }
}
