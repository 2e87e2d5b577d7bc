/*
 * Zero-argument supplier that returns either a fixed value or a freshly built object. Case 2
 * builds a grouped table of device parameter paths, and cases 4 and 5 build new factory instances.
 * Nothing is cached: every case 2 call rebuilds all its arrays and pairs, and every case 4 or 5
 * call yields a distinct factory.
 */
package androidx.compose.foundation.gestures.snapping;

import androidx.compose.runtime.o3_2;

import it.ixdevex.centoottantasette.server.response.modem.model.sercomm.AGNewSercommTask;
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment;

import kotlin.Pair;

import o2.ListUtils;

/**
 * Supplier picked by c. Cases 0 and 3, and any value outside 0–5, return kotlin.Unit.INSTANCE; case 1 always
 * returns null.
 */
public final class k_2 implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed at construction because it is final; out-of-range values are accepted without any
     * check.
     */
    public final int c;

    public k_2(int i) {
        this.c = i;
    }

    @Override
    public final Object invoke() {
        switch (this.c) {
            case 0:
                return kotlin.Unit.INSTANCE;

            case 1: {
                o3_2 local = androidx.compose.foundation.text.t_2.a;
                return null;
            }

            // Ten pairs map a group name, from DEVICE_STATUS through BACKUP_LTE, to its paths.
            // LAN_HOSTS and MESH_DEVICES hold one path each via ListUtils.A, the other groups pass
            // String arrays to ListUtils.B, and the pair array also goes to ListUtils.B. Sizes are
            // DEVICE_STATUS 41, WIFI 12, ACCESS_POINT 17, VOIP_DATA 7, USB 6, USB_HOSTS 13,
            // MESH_DATA 5 and BACKUP_LTE 6.
            case 2: {
                AGNewSercommTask.Companion companion = AGNewSercommTask.Companion;
                // Paths use the dotted Device.* data-model naming of TR-069; one ending in a dot,
                // such as Device.Hosts.Host. or Device.DNS.Client.Server., is a partial path for a
                // whole object rather than a single parameter. The {i} and {j} markers in WIFI,
                // ACCESS_POINT and USB_HOSTS come back unexpanded, and {j} appears only nested
                // under {i}. Groups overlap: Device.WiFi.Radio.1.Status is in both WIFI and
                // ACCESS_POINT, and Device.Ethernet.Interface.1.MACAddress in both DEVICE_STATUS
                // and MESH_DATA.
                return ListUtils.B(new Pair[]{new Pair<>("DEVICE_STATUS", ListUtils.B(new String[]{"Device.DeviceInfo.Manufacturer", "Device.DeviceInfo.ModelName", "Device.DeviceInfo.SerialNumber", "Device.DeviceInfo.HardwareVersion", "Device.DeviceInfo.SoftwareVersion", "Device.DeviceInfo.UpTime", "Device.DeviceInfo.ProvisioningCode", "Device.IP.Interface.3.IPv4Address.1.IPAddress", "Device.PPP.Interface.1.ConnectionStatus", "Device.PPP.Interface.1.IPCP.LocalIPAddress", "Device.PPP.Interface.2.ConnectionStatus", "Device.PPP.Interface.2.IPCP.LocalIPAddress", "Device.IP.Interface.9.Status", "Device.IP.Interface.9.IPv4Address.1.IPAddress", "Device.PPP.Interface.1.IPCP.DNSServers", "Device.PPP.Interface.2.IPCP.DNSServers", "Device.PPP.Interface.8.IPCP.DNSServers", "Device.DNS.Client.Server.", "Device.Ethernet.Interface.1.CurrentBitRate", "Device.Ethernet.Interface.2.CurrentBitRate", "Device.Ethernet.Interface.3.CurrentBitRate", "Device.Ethernet.Interface.4.CurrentBitRate", "Device.Ethernet.Interface.1.Status", "Device.Ethernet.Interface.2.Status", "Device.Ethernet.Interface.3.Status", "Device.Ethernet.Interface.4.Status", "Device.Ethernet.Interface.1.MACAddress", "Device.Ethernet.Interface.2.MACAddress", "Device.Ethernet.Interface.3.MACAddress", "Device.Ethernet.Interface.4.MACAddress", "Device.Optical.Interface.1.Status", "Device.Optical.Interface.1.OpticalSignalLevel", "Device.Optical.Interface.1.TransmitOpticalLevel", "Device.Optical.Interface.2.Status", "Device.Optical.Interface.2.OpticalSignalLevel", "Device.Optical.Interface.2.TransmitOpticalLevel", "Device.WiFi.AccessPoint.1.AssociatedDeviceNumberOfEntries", "Device.WiFi.AccessPoint.2.AssociatedDeviceNumberOfEntries", "Device.WiFi.AccessPoint.3.AssociatedDeviceNumberOfEntries", "Device.WiFi.AccessPoint.4.AssociatedDeviceNumberOfEntries", "Device.Hosts.HostNumberOfEntries"})), new Pair<>("LAN_HOSTS", ListUtils.A("Device.Hosts.Host.")), new Pair<>("WIFI", ListUtils.B(new String[]{"Device.WiFi.SSID.{i}.LowerLayers", "Device.WiFi.SSID.{i}.SSID", "Device.WiFi.SSID.{i}.BSSID", "Device.WiFi.SSID.{i}.Status", "Device.WiFi.Radio.1.Status", "Device.WiFi.Radio.2.Status", "Device.WiFi.X_SC_BandSteering.Status", "Device.WiFi.X_SC_MultiAP.Steering.BandSteeringEnable", "Device.WiFi.Radio.1.ChannelsInUse", "Device.WiFi.Radio.1.AutoChannelEnable", "Device.WiFi.Radio.2.ChannelsInUse", "Device.WiFi.Radio.2.AutoChannelEnable"})), new Pair<>("ACCESS_POINT", ListUtils.B(new String[]{"Device.X_SC_Iperf.Status", "Device.WiFi.Radio.1.OperatingFrequencyBand", "Device.WiFi.Radio.2.OperatingFrequencyBand", "Device.WiFi.Radio.1.Status", "Device.WiFi.Radio.2.Status", "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.MACAddress", "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.AuthenticationState", "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.LastDataDownlinkRate", "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.LastDataUplinkRate", "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.OperatingStandard", "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.SignalStrength", "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.Active", "Device.WiFi.AccessPoint.{i}.SSIDReference", "Device.WiFi.AccessPoint.{i}.Status", "Device.WiFi.AccessPoint.{i}.Security.ModeEnabled", "Device.WiFi.AccessPoint.{i}.Security.KeyPassphrase", "Device.WiFi.AccessPoint.{i}.Security.SAEPassphrase"})), new Pair<>("VOIP_DATA", ListUtils.B(new String[]{"Device.Services.VoiceService.1.VoiceProfile.1.SIP.OutboundProxy", "Device.Services.VoiceService.1.VoiceProfile.1.Line.1.DirectoryNumber", "Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Status", "Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Enable", "Device.Services.VoiceService.1.VoiceProfile.1.Line.2.DirectoryNumber", "Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Status", "Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Enable"})), new Pair<>("USB", ListUtils.B(new String[]{"Device.USB.USBHosts.Host.1.DeviceNumberOfEntries", "Device.USB.USBHosts.Host.2.DeviceNumberOfEntries", "Device.UPnP.Device.UPnPMediaServer", "Device.UPnP.Device.UPnPIGD", "Device.Services.StorageService.1.Enable", "Device.Services.StorageService.1.NetworkServer.SMBEnable"})), new Pair<>("USB_HOSTS", ListUtils.B(new String[]{"Device.USB.USBHosts.Host.1.Device.{i}.DeviceNumber", "Device.USB.USBHosts.Host.1.Device.{i}.USBVersion", "Device.USB.USBHosts.Host.1.Device.{i}.DeviceClass", "Device.USB.USBHosts.Host.1.Device.{i}.DeviceSubClass", "Device.USB.USBHosts.Host.1.Device.{i}.DeviceProtocol", "Device.USB.USBHosts.Host.1.Device.{i}.DeviceVersion", "Device.USB.USBHosts.Host.1.Device.{i}.ProductClass", "Device.USB.USBHosts.Host.1.Device.{i}.ProductID", "Device.USB.USBHosts.Host.1.Device.{i}.VendorID", "Device.USB.USBHosts.Host.1.Device.{i}.Manufacturer", "Device.USB.USBHosts.Host.1.Device.{i}.SerialNumber", "Device.USB.USBHosts.Host.1.Device.{i}.Port", "Device.USB.USBHosts.Host.1.Device.{i}.Rate"})), new Pair<>("MESH_DATA", ListUtils.B(new String[]{"Device.WiFi.X_SC_EasyMesh.Enable", "Device.WiFi.SSID.5.SSID", "Device.WiFi.SSID.5.BSSID", "Device.WiFi.AccessPoint.5.Status", "Device.Ethernet.Interface.1.MACAddress"})), new Pair<>("MESH_DEVICES", ListUtils.A("Device.WiFi.MultiAP.APDevice.")), new Pair<>("BACKUP_LTE", ListUtils.B(new String[]{"Device.IP.Interface.8.Status", "Device.IP.Interface.8.IPv4Address.1.IPAddress", "Device.Cellular.Interface.1.Status", "Device.Cellular.Interface.1.IMEI", "Device.Cellular.Interface.1.USIM.IMSI", "Device.Cellular.Interface.1.USIM.Status"}))});
            }

            case 3:
                return kotlin.Unit.INSTANCE;

            // Cases 4 and 5 construct a new factory on every call, so no two callers share one
            // through this supplier.
            case 4: {
                AssistenzaSosPcFragment.Companion companion = AssistenzaSosPcFragment.Companion;
                return new it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcViewModelFactory();
            }

            case 5:
                return new it.ixdevex.centoottantasette.ui.modem.dialog.ModemDialogViewModelFactory();

            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
