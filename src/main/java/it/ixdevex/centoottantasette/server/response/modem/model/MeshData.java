package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Root;

import json.JsonField;

/**
 * Fields are read through their JsonField keys. Only the root name comes from Simple XML.
 */
@Root(name = "RepeaterAps", strict = false)
public class MeshData implements Serializable {

	// Dati mesh relativi al modem
	@JsonField("ModemEasyMeshLowerLayers")
	public String modemEasyMeshLowerLayers;
	@JsonField("ModemEasyMeshEnabled")
	public boolean modemEasyMeshEnabled;
	@JsonField("ModemEasyMeshStatus")
	public String modemEasyMeshStatus;
	@JsonField("ModemEasyMeshSSID")
	public String modemEasyMeshSSID;
	@JsonField("ModemEasyMeshBSSID")
	public String modemEasyMeshBSSID;
	/**
	 * The key "AdditionMacAddress" differs from the field name. Only the key string decides what
	 * is read.
	 */
	@JsonField("AdditionMacAddress")
	public String additionalMacAddress;
	@JsonField("modemBSSID")
	public String modemBSSID;
	@JsonField("ModemSerialNumber")
	public String modemSerialNumber;

	public static class RepeaterAssociatedDevice implements Serializable {
		@JsonField("AssociationTime")
		public String apAssociatedDeviceAssociationTime;
		@JsonField("Active")
		public String apAssociatedDeviceActive;
		@JsonField("OperatingStandard")
		public String apAssociatedDeviceOperatingStandard;
		@JsonField("SignalStrength")
		public int apAssociatedDeviceSignalStrength;
		@JsonField("MACAddress")
		public String apAssociatedDeviceMACAddress;
		@JsonField("LastDataUplinkRate")
		public int apAssociatedDeviceLastDataUplinkRate;
		@JsonField("LastDataDownlinkRate")
		public int apAssociatedDeviceLastDataDownlinkRate;
	}

	public static class MeshAP implements Serializable {
		@JsonField("BSSID")
		public String bssid;
		@JsonField("SSID")
		public String ssid;
		/**
		 * The key is matched exactly as written here, spelling included.
		 */
		@JsonField("AssiciatedDevicesNumberOfEntries")
		public int associatedDevicesNumberOfEntries;
		@JsonField("AssociatedDevices")
		public ArrayList<RepeaterAssociatedDevice> associatedDevices = new ArrayList<>();
	}

	public static class MeshRadio implements Serializable {
		@JsonField("Index")
		public int index;
		@JsonField("MACAddress")
		public String macAddress;
		@JsonField("CurrentOperatingChannelBandwidth")
		public String bandwidth;
		@JsonField("OperatingFrequencyBand")
		public String operatingFrequencyBand;
		@JsonField("Channel")
		public String channel;
		@JsonField("AP")
		public ArrayList<MeshAP> aps = new ArrayList<>();
	}

	public static class MeshRepeaterAp implements Serializable {
		@JsonField(value = "Index")
		public int index;
		@JsonField(value = "Tag")
		public String tag;
		@JsonField(value = "MacAddress")
		public String macAddress;
		@JsonField(value = "Manufacturer")
		public String manufacturer;
		@JsonField(value = "ManufacturerOUI")
		public String manufacturerOUI;
		@JsonField(value = "SerialNumber")
		public String serialNumber;
		@JsonField(value = "SoftwareVersion")
		public String softwareVersion;
		@JsonField(value = "ParentTag")
		public String parentTag;
		@JsonField(value = "BackhaulMacAddress")
		public String backhaulMacAddress;
		@JsonField(value = "LinkType")
		public String linkType;
		@JsonField(value = "SignalStrength")
		public int signalStrength;

		/**
		 * Each repeater lists its radios, each radio its APs, and each AP its associated devices.
		 */
		@JsonField(value = "Radio")
		public ArrayList<MeshRadio> radios = new ArrayList<>();
	}
	/**
	 * This has no JsonField, so JSON mapping never fills it. It starts empty and stays so unless
	 * filled in code.
	 */
	public ArrayList<WLANConfiguration.AssociatedDevice> modemApAssociatedDevice = new ArrayList<>();

	/**
	 * final, so the list is filled in place and never replaced. It is never null.
	 */
	@JsonField("APS")
	public final ArrayList<MeshRepeaterAp> repeaterAps = new ArrayList<>();
}
