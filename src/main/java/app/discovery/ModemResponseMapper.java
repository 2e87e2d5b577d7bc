/*
 * Turns a parsed modem response into an AGSaveResponse and merges a newly discovered host list
 * with a previous one. buildSaveResponse fills the result one section at a time. A failure in most
 * sections throws a ParsingException that names the section, but failures in UPnP IGD, public
 * IP/DNS and line-quality parsing are only logged. Wi-Fi channels are sorted before hosts are
 * processed, because each host's associated AP number indexes into that sorted list, and
 * toDataRateLevel grades each matched host's rates. mergeHostLists works separately from
 * buildSaveResponse: it carries stored values from old hosts into the equal new ones, keeps recent
 * old hosts that are absent from the new list, and marks stale hosts "Non connesso".
 */
package app.discovery;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;


import app.helpers.DataUtils;
import logging.Logger;
import com.annimon.stream.Stream;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.old2new.DiscoveryException;
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo;
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse;
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse;
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo;
import it.ixdevex.centoottantasette.server.response.modem.model.Modems;
import it.ixdevex.centoottantasette.server.response.modem.model.WLANConfiguration;
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel;
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand;
import it.ixdevex.centoottantasette.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ModemResponseMapper {
    
    /**
     * Grades the rates that buildSaveResponse has already divided by 1000. ND wins first: on 2.4
     * GHz when the larger rate is 1, or when downlink is at most 1 and uplink at most 6; on 5 GHz
     * when both are at most 6. Otherwise the larger rate picks the level: below 24 is MIN, below
     * 48 is MED, and anything else is MAX. For example, 2.4 GHz with down 1 and up 5 gives ND,
     * down 30 and up 10 gives MED, and 6 GHz with 6 and 6 gives MIN because 6 GHz has no ND case.
     */
    public static AGHostInfo.DataRateLevel toDataRateLevel(final WifiBand band, final int downlink, final int uplink) {
        final int max = Math.max(downlink, uplink);
        // && binds tighter than ||, so on 2.4 GHz either max == 1 or the down/up pair on its own
        // is enough for ND.
        if((band == WifiBand.GHz24 && (max == 1 || downlink <= 1 && uplink <= 6))
                || (band == WifiBand.GHz5 && max <= 6)) {
            return AGHostInfo.DataRateLevel.ND;
        } else if(max < 24) {
            return AGHostInfo.DataRateLevel.MIN;
        } else if(max < 48) {
            return AGHostInfo.DataRateLevel.MED;
        } else {
            return AGHostInfo.DataRateLevel.MAX;
        }
    }
    
    /**
     * localMac and localIp pick out the phone running the app among the LAN hosts, and context
     * supplies the screen type and telephony service for that entry. The channel list built at the
     * Wi-Fi step must exist before the host loop reads it. releaseTempField is called only when
     * every section succeeds, so a thrown ParsingException leaves agResponse untouched by that
     * call.
     */
    public static AGSaveResponse buildSaveResponse(
            final AGResponse agResponse, final Context context,
            final String localMac, final String localIp
    ) throws DiscoveryException.ParsingException {
        Logger.INSTANCE.log("assemblyAGResponse", new Object[0]);
        
        final AGSaveResponse ret = new AGSaveResponse();
        
        try {
            ret.dev.setModelName(agResponse.getModelName());
            ret.dev.setManufacturer(agResponse.getManufacturer());
            ret.dev.setLocalUrl(agResponse.getLocalUrl());
            ret.dev.setSerialNumber(agResponse.getSerialNumber());
            ret.dev.setHardwareVersion(agResponse.getHardwareVersion());
            ret.dev.setSoftwareVersion(agResponse.getSoftwareVersion());
            // The commercial name is looked up from the model name and manufacturer read just
            // above; any failure here rejects the whole response as "Device".
            ret.dev.setCommercialName(Modems.INSTANCE.getCommercialNameByModelName(agResponse.getModelName(), agResponse.getManufacturer(), false));
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("Device");
        }
        try {
            // Optional: if this fails the error is only logged and the field keeps its default.
            ret.dev.setUpnpigd(agResponse.getUPnPIGD());
        } catch(Exception e) {
            Logger.log(e);
        }
        
        try {
            ret.dev.setProfiloTariffario(agResponse.getProfileTariffario());
            // The CLI is decoded from the WINS value together with the provisioning code.
            ret.dev.setCli(InstallationDecoder.decodeIdentifier(agResponse.getWins(), agResponse.getProvisioningCode()));
            ret.dev.setStatoSessioneNavigazioneInternet(agResponse.getPPPoEConnectionStatus());
            ret.dev.setStatoTelegestione(agResponse.getTelegestioneStatus());
            ret.dev.setWanEthernetUp(agResponse.isWanEthernetUp());
            ret.dev.setUpTime(agResponse.getModemUpTimeinSecs());
            ret.dev.setWanEthernetMacAddress(agResponse.getLanMacAddress());
            ret.dev.setTipoConnessione(agResponse.getTipoConnessione());
            
            int parseResult;
            final String maxUploadBitRate;
            // The value resets to 0 before each parse, so a non-numeric or null string
            // (Integer.parseInt throws NumberFormatException for both) leaves 0 rather than the
            // previous field's value.
            parseResult = 0;
            maxUploadBitRate = agResponse.getVelocitaMaxUpload();
            try {
                parseResult = Integer.parseInt(maxUploadBitRate);
            } catch(NumberFormatException ignore) {}
            // Only values in 1..1000000000 are kept. For example, "-5" and "abc" both become 0,
            // and "2000000000" parses but is above the bound, so it also becomes 0.
            ret.dev.setVelMaxUpload((parseResult <= 0 || parseResult > 1000000000) ? 0 : parseResult);
    
            final String maxDownloadBitRate;
            parseResult = 0;
            maxDownloadBitRate = agResponse.getVelocitaMaxDownload();
            try {
                parseResult = Integer.parseInt(maxDownloadBitRate);
            } catch(NumberFormatException ignore) {}
            ret.dev.setVelMaxDownload((parseResult <= 0 || parseResult > 1000000000) ? 0 : parseResult);

            ret.dev.setGponInfo(agResponse.getGponInfo());

            // Reads the same provisioning code as the CLI step, here formatted as a date and time.
            ret.dev.setLastProvisioningDate(InstallationDecoder.formatDateTime(agResponse.getProvisioningCode()));
            
            ret.dev.setAcotelAgent(agResponse.getAcotelAgent());
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("linea");
        }
    
        try {
            ret.dev.setVoipInfo(agResponse.makeAndGetVoipInfo());
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("VoIP");
        }
        
        try {
            // Public IP and DNS are optional: a failure is logged and they stay unset.
            ret.dev.setIpPubblico(agResponse.getIpPubblico());
            ret.dev.setDnsServer(agResponse.getDnsServer());
        } catch(Exception e) {
            Logger.log(e);
        }
        
        try {
            ret.dev.setBackupLte(agResponse.getBackupLte());
            ret.dev.setBackupLteImei(agResponse.getBackupLteImei());
            ret.dev.setBackupLteImsi(agResponse.getBackupLteImsi());
            // Any exception here, including one raised on the status object, fails the section as
            // "BACKUP_LTE_DATA".
            ret.dev.setBackupSimStatus(agResponse.getBackupSimStatus().isTrue());
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("BACKUP_LTE_DATA");
        }
        
        // This check sits outside any try, so an exception from it propagates without becoming a
        // ParsingException. When GPON info is available, power comes from the copy stored in
        // ret.dev earlier, so that setGponInfo call must come first; otherwise the line figures
        // are parsed from strings.
        if(agResponse.getGponInfo().isAvailable()) {
            ret.dev.setPowerDown(ret.dev.getGponInfo().getPowerDown());
            ret.dev.setPowerUp(ret.dev.getGponInfo().getPowerUp());
        } else {
            // Unlike the bit rates, these values are not range-checked, and an unparsable one
            // becomes 0. An unexpected exception partway through leaves the earlier values set and
            // is only logged.
            try {
                int parseResult;
    
                parseResult = 0;
                final String downstreamNoiseMargin = agResponse.getDownstreamNoiseMargin();
                try {
                    parseResult = Integer.parseInt(downstreamNoiseMargin);
                } catch(NumberFormatException ignore) {}
                ret.dev.setNoiseDown(parseResult);
                
                parseResult = 0;
                final String upstreamNoiseMargin = agResponse.getUpstreamNoiseMargin();
                try {
                    parseResult = Integer.parseInt(upstreamNoiseMargin);
                } catch(NumberFormatException ignore) {}
                ret.dev.setNoiseUp(parseResult);
    
                parseResult = 0;
                final String downstreamAttenuation = agResponse.getDownstreamAttenuation();
                try {
                    parseResult = Integer.parseInt(downstreamAttenuation);
                } catch(NumberFormatException ignore) {}
                ret.dev.setAttenuationDown(parseResult);
                
                parseResult = 0;
                final String upstreamAttenuation = agResponse.getUpstreamAttenuation();
                try {
                    parseResult = Integer.parseInt(upstreamAttenuation);
                } catch(NumberFormatException ignore) {}
                ret.dev.setAttenuationUp(parseResult);

                parseResult = 0;
                final String downstreamPower = agResponse.getDownstreamPower();
                try {
                    parseResult = Integer.parseInt(downstreamPower);
                } catch(NumberFormatException ignore) {}
                ret.dev.setPowerDown(parseResult);
    
                parseResult = 0;
                final String upstreamPower = agResponse.getUpstreamPower();
                try {
                    parseResult = Integer.parseInt(upstreamPower);
                } catch(NumberFormatException ignore) {}
                ret.dev.setPowerUp(parseResult);
            } catch(Exception e) {
                Logger.log(e);
            }
        }
    
        final ArrayList<WiFiChannel> wifiChannels;
        try {
            // Channels are put in WiFiChannel's natural order; a host's associated AP number is
            // later used as a 1-based index into this sorted list.
            wifiChannels = new ArrayList<>(Stream.of(agResponse.getWiFiChannels()).sorted().toList());
            ret.setWiFiChannel(wifiChannels);
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("WIFI_DATA");
        }
    
        try {
            // The host list is sorted in place before the loop. isize is taken once, which works
            // because each move below removes one entry and inserts one, so the size does not
            // change.
            ret.host.lanDevices = agResponse.getHosts();
            final int isize = ret.host.lanDevices.size();
            Collections.sort(ret.host.lanDevices);
            // Moving a match to index 0 shifts only the entries before it, so the next index still
            // points at an unvisited host. For example, [A,B,C] with B local becomes [B,A,C], and
            // the loop goes on at index 2 with C.
            for(int index = 0; index < isize; index++) {
                final AGHostInfo hostInfo = ret.host.lanDevices.get(index);
                // The device running the app is moved to the top of the list
                if(localMac.equalsIgnoreCase(hostInfo.getMACAddress())
                        || localIp.equalsIgnoreCase(hostInfo.getIPAddress())) {
                    ret.host.lanDevices.remove(index);
                    // The OS label is read from the device's Android release.
                    hostInfo.setSistemaOperativo("Android " + Build.VERSION.RELEASE);
                    hostInfo.setModelloDevice(Build.MODEL);
                    // The screen_type resource decides the label: "phone" gives Smartphone and any
                    // other value gives Tablet.
                    if(context.getString(R.string.screen_type).equalsIgnoreCase("phone")) {
                        hostInfo.setDeviceType("Smartphone");
                    } else {
                        hostInfo.setDeviceType("Tablet");
                    }
                    final TelephonyManager obtainedSystemService = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    // With no telephony service the mobile network name is simply not set.
                    if(obtainedSystemService != null) {
                        hostInfo.setReteMobile(obtainedSystemService.getNetworkOperatorName());
                    }
                    ret.host.lanDevices.add(0, hostInfo);
                }
    
                // AssociatedDeviceAP is 1-based: AP 2 selects the second sorted channel. A value
                // of 0, or one past the end of the list, skips rate, signal and interface-link
                // updates for this host.
                int index2 = hostInfo.getAssociatedDeviceAP() - 1;
                if(index2 > -1 && index2 < wifiChannels.size()) {
                    final WiFiChannel wifiChannel = wifiChannels.get(index2);
                    for(final WLANConfiguration.AssociatedDevice assocDevice : wifiChannel.getAssociatedDevice()) {
                        // The MAC match here is case-sensitive, unlike the local-device check. If
                        // more than one associated device matches, the last one wins.
                        if(assocDevice.getMacAddress() != null && assocDevice.getMacAddress().equals(hostInfo.getMACAddress())) {
                            // Reported rates are divided by 1000 and truncated, and non-positive
                            // values become 0. For example, 54000 becomes 54, which
                            // toDataRateLevel then grades as MAX.
                            hostInfo.setLastDownlinkRate(
                                    assocDevice.getLastDownlinkRate() > 0
                                            ? (int)(assocDevice.getLastDownlinkRate() / 1000) : 0
                            );
                            hostInfo.setLastUplinkRate(
                                    assocDevice.getLastUplinkRate() > 0
                                            ? (int)(assocDevice.getLastUplinkRate() / 1000) : 0
                            );
                            hostInfo.setDataRate(toDataRateLevel(wifiChannel.getBand(), hostInfo.getLastDownlinkRate(), hostInfo.getLastUplinkRate()));
                            hostInfo.setSignalStrength(assocDevice.getSignalStrength());
                            // An associated device reporting NONE leaves the host's existing
                            // operating standard in place.
                            if(assocDevice.getOperatingStandard() != AGHostInfo.OperatingStandard.NONE) {
                                hostInfo.setOperatingStandard(assocDevice.getOperatingStandard());
                            }
                        }
                    }
                    // A band other than 2.4, 5 or 6 GHz keeps "Non disponibile". The codes passed
                    // are 1/3 for 2.4 GHz main/guest, 2/4 for 5 GHz main/guest and 6/5 for 6 GHz
                    // main/guest.
                    final String INTERFACE_NON_DISPONIBILE = "Non disponibile";
                    String interfaceLink = INTERFACE_NON_DISPONIBILE;
                    if(wifiChannel.getBand() == WifiBand.GHz24) {
                        if(wifiChannel.isGuest()) {
                            interfaceLink = Modems.INSTANCE.validateSetInterfaceLayerValue("Wi-Fi", "3", null);
                        } else {
                            interfaceLink = Modems.INSTANCE.validateSetInterfaceLayerValue("Wi-Fi", "1", null);
                        }
                    } else if(wifiChannel.getBand() == WifiBand.GHz5) {
                        if(wifiChannel.isGuest()) {
                            interfaceLink = Modems.INSTANCE.validateSetInterfaceLayerValue("Wi-Fi", "4", null);
                        } else {
                            interfaceLink = Modems.INSTANCE.validateSetInterfaceLayerValue("Wi-Fi", "2", null);
                        }
                    } else if(wifiChannel.getBand() == WifiBand.GHz6) {
                        if(wifiChannel.isGuest()) {
                            interfaceLink = Modems.INSTANCE.validateSetInterfaceLayerValue("Wi-Fi", "5", null);
                        } else {
                            interfaceLink = Modems.INSTANCE.validateSetInterfaceLayerValue("Wi-Fi", "6", null);
                        }
                    }
                    hostInfo.setInterfaceLink(interfaceLink);
                }
            }
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("HOST_DATA");
        }
    
        try {
            final String usbSharingServiceStatus = agResponse.getUSBSharingServiceStatus();
            // Matching is case-insensitive. A null or unrecognised status marks both printer and
            // storage sharing UNAVAILABLE.
            if("FileSharing".equalsIgnoreCase(usbSharingServiceStatus)) {
                ret.host.usbStorageEnabled = TriState.TRUE;
                ret.host.usbPrinterEnabled = TriState.FALSE;
            } else if("PrintSharing".equalsIgnoreCase(usbSharingServiceStatus)) {
                ret.host.usbStorageEnabled = TriState.FALSE;
                ret.host.usbPrinterEnabled = TriState.TRUE;
            } else if("Both".equalsIgnoreCase(usbSharingServiceStatus)) {
                ret.host.usbStorageEnabled = TriState.TRUE;
                ret.host.usbPrinterEnabled = TriState.TRUE;
            } else if("None".equalsIgnoreCase(usbSharingServiceStatus)) {
                ret.host.usbStorageEnabled = TriState.FALSE;
                ret.host.usbPrinterEnabled = TriState.FALSE;
            } else {
                ret.host.usbStorageEnabled = TriState.UNAVAILABLE;
                ret.host.usbPrinterEnabled = TriState.UNAVAILABLE;
            }
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("USB_DATA");
        }
    
        // Assigned outside any try, so an exception here propagates without being wrapped.
        ret.upnpMediaServerState = agResponse.getUPnPDeviceMediaServer();
    
        try {
            ret.setMeshData(agResponse.getMeshData());
            ret.setEthernetInfos(agResponse.getEthernetInfos());
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("MESH_DATA");
        }
    
        try {
            // Copied only when present, and its ODU data is then reset to not discovered with no
            // device ID. A failure, such as missing ODU data, fails the section as "FWA".
            if(agResponse.getMobileLineStatus() != null) {
                ret.setMobileLineStatus(agResponse.getMobileLineStatus());
                ret.getMobileLineStatus().getOduData().setAlreadyDiscovered(false);
                ret.getMobileLineStatus().getOduData().setDeviceId(null);
            }
        } catch(Exception e) {
            Logger.log(e);
            throw new DiscoveryException.ParsingException("FWA");
        }
    
        // USB classification runs outside any try, so exceptions here propagate without being
        // wrapped.
        final ArrayList<AGUsbInfo> usbDevices = agResponse.getUsbDevices();
        if(usbDevices.size() > 0) {
            // Checks run in order and the first match wins. The printer tests come before "Mass
            // Storage", so a Mass Storage device whose sharing address contains "printer" is still
            // marked Printer. A device whose sharing address is not blank but matched none of the
            // earlier checks gets DeviceType Unknown with usb type "Storage". An empty address
            // leaves the usb type unchanged.
            for(AGUsbInfo usbDevice : usbDevices) {
    
                if(usbDevice.getDeviceClass().equals("Printer")) {
                    usbDevice.setDeviceType(AGUsbInfo.DeviceType.Printer);
                    usbDevice.setUsbDeviceType("Printer");
                } else if(usbDevice.getDeviceClass().equals("Unknown")) {
                    usbDevice.setDeviceType(AGUsbInfo.DeviceType.Printer);
                    usbDevice.setUsbDeviceType("Printer");
                } else if(usbDevice.getDeviceSharingAddress().contains("printer")) {
                    usbDevice.setDeviceType(AGUsbInfo.DeviceType.Printer);
                    usbDevice.setUsbDeviceType("Printer");
                } else if(usbDevice.getDeviceSharingAddress().endsWith("\\")) {
                    usbDevice.setDeviceType(AGUsbInfo.DeviceType.Printer);
                    usbDevice.setUsbDeviceType("Printer");
                } else if(usbDevice.getDeviceClass().equals("Mass Storage")) {
                    usbDevice.setDeviceType(AGUsbInfo.DeviceType.Storage);
                    usbDevice.setUsbDeviceType("Storage");
                } else if(usbDevice.getDeviceSharingAddress().trim().length() > 0
                        && !usbDevice.getDeviceSharingAddress().contains("printer")
                        && !usbDevice.getDeviceSharingAddress().endsWith("\\")) {
                    usbDevice.setDeviceType(AGUsbInfo.DeviceType.Unknown);
                    usbDevice.setUsbDeviceType("Storage");
                } else {
                    usbDevice.setDeviceType(AGUsbInfo.DeviceType.Unknown);
                }
            }
        }
        // Assigned even when the list is empty.
        ret.host.usbDevices = usbDevices;
        
        ret.wifiTestStatus = agResponse.getWifiTestStatus();
    
        agResponse.releaseTempField();
        
        return ret;
    }
    
    /**
     * old holds the previously known hosts and hostInfoList the newly discovered ones, with
     * equality decided by AGHostInfo.equals. The returned list holds the same objects as the
     * inputs, and matched new hosts are modified in place. agCurrentSystemTime and ts1 decide
     * which hosts count as stale; localMac identifies the device running the app.
     */
    public static ArrayList mergeHostLists(List old, ArrayList hostInfoList, long agCurrentSystemTime, long ts1, String localMac) {
        final ArrayList ret = new ArrayList();


        // An empty new list returns all of old; the staleness pass below still applies to those
        // hosts.
        if(hostInfoList.size() != 0) {
            final Iterator it = hostInfoList.iterator();
            while(it.hasNext()) {
                final AGHostInfo nuovoMerge = (AGHostInfo)it.next();
                if(!old.contains(nuovoMerge)) {
                    // A new host last seen before the current system time is marked disconnected.
                    if(agCurrentSystemTime > nuovoMerge.getLastAccessed()) {
                        nuovoMerge.setHostActive("Non connesso");
                    }
                    ret.add(nuovoMerge);
                } else {
                    // indexOf gives the first equal old entry, so if old holds duplicates only the
                    // first one supplies values.
                    final AGHostInfo precedenteMerge = (AGHostInfo)old.get(old.indexOf(nuovoMerge));

                    // These radio, traffic, mesh and type fields always come from the old entry,
                    // whatever the timestamps say.
                    nuovoMerge.setDataRate(precedenteMerge.getDataRate());
                    nuovoMerge.setAssociatedDeviceAP(precedenteMerge.getAssociatedDeviceAP());
                    nuovoMerge.setLastDownlinkRate(precedenteMerge.getLastDownlinkRate());
                    nuovoMerge.setLastUplinkRate(precedenteMerge.getLastUplinkRate());
                    nuovoMerge.setSignalStrength(precedenteMerge.getSignalStrength());
                    nuovoMerge.setTraffic(precedenteMerge.getTraffic());
                    nuovoMerge.setDeviceClass(precedenteMerge.getDeviceClass());
                    nuovoMerge.setUpTime(precedenteMerge.getUpTime());
                    nuovoMerge.setIsFixed(precedenteMerge.getIsFixed());
                    nuovoMerge.setRepeated(precedenteMerge.getRepeated());
                    nuovoMerge.setCanBeWired(precedenteMerge.getCanBeWired());
                    nuovoMerge.setTrafficTimestamp(precedenteMerge.getTrafficTimestamp());
                    nuovoMerge.setMeshConnectedDevice(precedenteMerge.getMeshConnectedDevice());
                    nuovoMerge.setParentMeshConnectedDevice(precedenteMerge.getParentMeshConnectedDevice());
                    nuovoMerge.setHostType(precedenteMerge.getHostType());
                    nuovoMerge.setOperatingStandard(precedenteMerge.getOperatingStandard());

                    // The new entry is more recent, so it keeps its own address data.
                    // User-editable fields are restored only when the old entry was modified at or
                    // after the new access time, and only if they differ from the defaults "Host",
                    // "", "Abitazione" and "Non disponibile". The interface link copied here
                    // replaces the one computed in buildSaveResponse.
                    if(nuovoMerge.getLastAccessed() > precedenteMerge.getLastAccessed()) {
                        if(agCurrentSystemTime > nuovoMerge.getLastAccessed()) {
                            nuovoMerge.setHostActive("Non connesso");
                        }
                        if(precedenteMerge.getLastModification() >= nuovoMerge.getLastAccessed()) {
                            if(precedenteMerge.getDeviceType() != null && !precedenteMerge.getDeviceType().equals("Host")) {
                                nuovoMerge.setDeviceType(precedenteMerge.getDeviceType());
                            }
                            if(precedenteMerge.getDeviceName() != null && !precedenteMerge.getDeviceName().equals("")) {
                                nuovoMerge.setDeviceName(precedenteMerge.getDeviceName());
                            }
                            if(precedenteMerge.getUbicazione() != null && !precedenteMerge.getUbicazione().equals("Abitazione")) {
                                nuovoMerge.setUbicazione(precedenteMerge.getUbicazione());
                            }
                            if(precedenteMerge.getInterfaceType() != null && !precedenteMerge.getInterfaceType().equals("Non disponibile")) {
                                nuovoMerge.setInterfaceType(precedenteMerge.getInterfaceType());
                            }
                            nuovoMerge.setInterfaceLink(precedenteMerge.getInterfaceLink());
                        }
                    } else {
                        // The new entry is not more recent, so the old entry's name, address,
                        // activity, OS, model and interface link are kept.
                        nuovoMerge.setHostName(precedenteMerge.getHostName());
                        nuovoMerge.setIPAddress(precedenteMerge.getIPAddress());
                        nuovoMerge.setAddressSource(precedenteMerge.getAddressSource());
                        nuovoMerge.setHostActive(precedenteMerge.getHostActive());
                        nuovoMerge.setSistemaOperativo(precedenteMerge.getSistemaOperativo());
                        nuovoMerge.setModelloDevice(precedenteMerge.getModelloDevice());
                        nuovoMerge.setFonteUltimoAggiornamento(precedenteMerge.getFonteUltimoAggiornamento());
                        nuovoMerge.setInterfaceLink(precedenteMerge.getInterfaceLink());

                        if(precedenteMerge.getLastModification() >= nuovoMerge.getLastAccessed()) {
                            if(precedenteMerge.getDeviceType() != null && !precedenteMerge.getDeviceType().equals("Host")) {
                                nuovoMerge.setDeviceType(precedenteMerge.getDeviceType());
                            }
                            if(precedenteMerge.getDeviceName() != null && !precedenteMerge.getDeviceName().equals("")) {
                                nuovoMerge.setDeviceName(precedenteMerge.getDeviceName());
                            }
                            if(precedenteMerge.getUbicazione() != null && !precedenteMerge.getUbicazione().equals("Abitazione")) {
                                nuovoMerge.setUbicazione(precedenteMerge.getUbicazione());
                            }
                            if(precedenteMerge.getInterfaceType() != null && !precedenteMerge.getInterfaceType().equals("Non disponibile")) {
                                nuovoMerge.setInterfaceType(precedenteMerge.getInterfaceType());
                            }
                        } else if((nuovoMerge.getDeviceName() == null
                                        || nuovoMerge.getDeviceName().length() == 0
                                        && precedenteMerge.isDeviceNameUPnPBonjour()
                                ) && precedenteMerge.getDeviceName() != null
                                && !precedenteMerge.getDeviceName().equals("")
                        ) {
                            nuovoMerge.setDeviceName(precedenteMerge.getDeviceName());
                        }
                        // The access time reverts to the old one, so a host that was not seen more
                        // recently keeps its earlier last-access value.
                        nuovoMerge.setLastAccessed(precedenteMerge.getLastAccessed());
                        // For the phone running the app, the stored type, IMEI and mobile network
                        // replace the values that buildSaveResponse just set.
                        if(nuovoMerge.getMACAddress().equalsIgnoreCase(localMac)) {
                            nuovoMerge.setDeviceType(precedenteMerge.getDeviceType());
                            nuovoMerge.setImei(precedenteMerge.getImei());
                            nuovoMerge.setReteMobile(precedenteMerge.getReteMobile());
                        }
                    }
                    ret.add(nuovoMerge);
                }
            }

            // An old host missing from the new list survives only if it was accessed strictly
            // after ts1.
            ret.addAll(Stream.of(old)
                    .filter(new RecentHostFilter(ts1))
                    .filter(host -> !hostInfoList.contains(host))
                    .toList()
            );
        } else {
            ret.addAll(old);
        }
        
        // Uses the later of the two times. For example, with agCurrentSystemTime 1000 and ts1
        // 1200, ts2 is 1200, so a carried-over host last accessed at 1100 becomes "Non connesso".
        long ts2 = Math.max(agCurrentSystemTime, ts1);
        for(int x = 0; x < ret.size(); x++) {
            AGHostInfo tmpHost = (AGHostInfo)ret.get(x);
            if(tmpHost.getLastAccessed() < ts2)
                tmpHost.setHostActive("Non connesso");
            
            // Newlines in names become spaces, and both timestamps are bumped to now in seconds.
            // This runs after the activity check, so the new access time does not undo a
            // disconnected mark.
            if(tmpHost.getDeviceName() != null && tmpHost.getDeviceName().contains("\n")) {
                String hostname = tmpHost.getDeviceName().replaceAll("\n", " ");
                final long timestamp = DataUtils.currentTimeSeconds();
                tmpHost.setLastModification(timestamp);
                tmpHost.setLastAccessed(timestamp);
                tmpHost.setDeviceName(hostname);
            }
        }
        
        // The result is returned in AGHostInfo's natural order.
        Collections.sort(ret);
        
        return ret;
    }
}
