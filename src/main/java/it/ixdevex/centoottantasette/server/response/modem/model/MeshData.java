/*
 * Models mesh network data as a Gson-mapped tree. The modem's own mesh fields sit at the top.
 * repeaterAps holds one entry per repeater, each repeater holds radios, each radio holds access
 * points, and each access point holds its associated devices.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Root;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are read through their SerializedName keys. Only the root name comes from Simple XML.
 */
@Root(name = "RepeaterAps", strict = false)
public class MeshData implements Serializable {

	// Dati mesh relativi al modem
	@SerializedName("ModemEasyMeshLowerLayers")
	public String modemEasyMeshLowerLayers;
	/**
	 * A missing key leaves the primitive default false, so a missing value cannot be told apart
	 * from a disabled one.
	 */
	@SerializedName("ModemEasyMeshEnabled")
	public boolean modemEasyMeshEnabled;
	@SerializedName("ModemEasyMeshStatus")
	public String modemEasyMeshStatus;
	@SerializedName("ModemEasyMeshSSID")
	public String modemEasyMeshSSID;
	@SerializedName("ModemEasyMeshBSSID")
	public String modemEasyMeshBSSID;
	/**
	 * Gson matches the key text, not the field name, so renaming the field is fine but the key
	 * must stay exactly as written.
	 */
	@SerializedName("AdditionMacAddress")
	public String additionalMacAddress;
	/**
	 * Unlike the neighbouring keys this one starts lowercase, and Gson's key match is
	 * case-sensitive.
	 */
	@SerializedName("modemBSSID")
	public String modemBSSID;
	@SerializedName("ModemSerialNumber")
	public String modemSerialNumber;

	/**
	 * One client device seen by a repeater's access point; the numeric fields stay 0 when their
	 * keys are absent.
	 */
	public static class RepeaterAssociatedDevice implements Serializable {
		@SerializedName("AssociationTime")
		public String apAssociatedDeviceAssociationTime;
		@SerializedName("Active")
		public String apAssociatedDeviceActive;
		@SerializedName("OperatingStandard")
		public String apAssociatedDeviceOperatingStandard;
		@SerializedName("SignalStrength")
		public int apAssociatedDeviceSignalStrength;
		@SerializedName("MACAddress")
		public String apAssociatedDeviceMACAddress;
		@SerializedName("LastDataUplinkRate")
		public int apAssociatedDeviceLastDataUplinkRate;
		@SerializedName("LastDataDownlinkRate")
		public int apAssociatedDeviceLastDataDownlinkRate;
	}

	/**
	 * associatedDevicesNumberOfEntries is read from its own key and is not computed from the list,
	 * so the two can differ.
	 */
	public static class MeshAP implements Serializable {
		@SerializedName("BSSID")
		public String bssid;
		@SerializedName("SSID")
		public String ssid;
		@SerializedName("AssiciatedDevicesNumberOfEntries")
		public int associatedDevicesNumberOfEntries;
		/**
		 * These classes have no-argument constructors, so Gson runs the list initializers, and a
		 * missing key leaves an empty list rather than null.
		 */
		@SerializedName("AssociatedDevices")
		public ArrayList<RepeaterAssociatedDevice> associatedDevices = new ArrayList<>();
	}

	/**
	 * Channel is kept as text, not a number, unlike HNRadioChannel.channelInUse.
	 */
	public static class MeshRadio implements Serializable {
		@SerializedName("Index")
		public int index;
		@SerializedName("MACAddress")
		public String macAddress;
		@SerializedName("CurrentOperatingChannelBandwidth")
		public String bandwidth;
		@SerializedName("OperatingFrequencyBand")
		public String operatingFrequencyBand;
		@SerializedName("Channel")
		public String channel;
		@SerializedName("AP")
		public ArrayList<MeshAP> aps = new ArrayList<>();
	}

	/**
	 * One repeater as listed under the "APS" key, with its backhaul link data and its own radios.
	 */
	public static class MeshRepeaterAp implements Serializable {
		@SerializedName(value = "Index")
		public int index;
		@SerializedName(value = "Tag")
		public String tag;
		@SerializedName(value = "MacAddress")
		public String macAddress;
		@SerializedName(value = "Manufacturer")
		public String manufacturer;
		@SerializedName(value = "ManufacturerOUI")
		public String manufacturerOUI;
		@SerializedName(value = "SerialNumber")
		public String serialNumber;
		@SerializedName(value = "SoftwareVersion")
		public String softwareVersion;
		@SerializedName(value = "ParentTag")
		public String parentTag;
		@SerializedName(value = "BackhaulMacAddress")
		public String backhaulMacAddress;
		/** The band of the backhaul link; the repeater screen orders sibling APs by it. */
		@SerializedName(value = "BackhaulFrequency")
		public String backhaulFrequency;
		@SerializedName(value = "LinkType")
		public String linkType;
		/**
		 * An int, so a missing key reads as 0.
		 */
		@SerializedName(value = "SignalStrength")
		public int signalStrength;

		@SerializedName(value = "Radio")
		public ArrayList<MeshRadio> radios = new ArrayList<>();
	}
	/**
	 * This has no SerializedName, so JSON mapping never fills it. It starts empty and stays so unless
	 * filled in code.
	 */
	public ArrayList<WLANConfiguration.AssociatedDevice> modemApAssociatedDevice = new ArrayList<>();

	/**
	 * final only stops code from replacing the list reference; its contents can still be changed
	 * in place.
	 */
	@SerializedName("APS")
	public final ArrayList<MeshRepeaterAp> repeaterAps = new ArrayList<>();
}
