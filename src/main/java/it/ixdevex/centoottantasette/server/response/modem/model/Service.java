/*
 * Maps a modem's VoiceService XML with Simple XML and reduces it to an AgVoipInfo summary of the
 * FXS and DECT ports. Each build method calls configureVoip with a profile id and a WAN flag.
 * configureVoip replaces agVoipInfo, keeps the services and profiles accepted by filters keyed on
 * that id, and picks the profiles with id 1 and 2. It then fills port states and numbers from
 * their lines. getAgVoipInfo returns null until a build method has run.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.annimon.stream.operator.ObjFilter;
import com.annimon.stream.operator.ObjFlatMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Service implements Serializable {

    /**
     * Profile id 1 without the WAN flag, so port numbers come from DirectoryNumber and either port
     * being up enables VoIP.
     */
    public void buildVoipInfo98(){
        configureVoip(1, false);
    }

    /**
     * Profile id 2, which takes the branch that reads the id 2 profile's first line for port 2 and
     * fills the DECT entry.
     */
    public void buildVoipInfo181() {
        configureVoip( 2, false);
    }

    /**
     * Profile id 1 with the WAN flag set, so numbers come from the SIP AuthUserName and both ports
     * must be up for VoIP to count as enabled.
     */
    public void buildVoipInfoBhsCombo() {
        configureVoip(1, true);
    }

    public final void configureVoip(int voiceProfileId, boolean wanVoipAllowed) {
        agVoipInfo = new AgVoipInfo();
        // No VoiceService elements were parsed, so VoIP is reported as not configured.
        if (voiceService == null) {
            agVoipInfo.setVoipConfigured(false);
            return;
        }
        // matching services, flattened to their profiles, then filtered by profile
        Iterator<? extends VoiceService> services = Stream.of(voiceService)
                .filter(new VoiceServiceTypeFilter(voiceProfileId)).iterator();
        // ObjFlatMap expands each accepted service into its profiles. ObjFilter then drops
        // profiles rejected by the profile filter, and the loop below drains the result into a
        // list.
        Iterator<VoiceProfile> profiles = new ObjFilter<>(
                new ObjFlatMap<VoiceService, VoiceProfile>(services, value -> Stream.of(value.voiceProfile)),
                new VoiceProfileTypeFilter(voiceProfileId));
        ArrayList<VoiceProfile> filteredProfiles = new ArrayList<>();
        while (profiles.hasNext()) {
            filteredProfiles.add(profiles.next());
        }
        VoiceProfile profileFxs = null;
        VoiceProfile profileLanDect = null;
        // When several profiles share an id, the last one in document order wins.
        for (VoiceProfile vprofile: filteredProfiles){
            if (vprofile.id == 1) {
                profileFxs = vprofile;
            } else if(vprofile.id == 2) {
                profileLanDect = vprofile;
            }
        }
        // Without an id 2 profile, the id 1 profile stands in. In the id 2 branch the LAN/DECT
        // line is then the FXS profile's first line.
        if (profileLanDect == null){
            profileLanDect = profileFxs;
        }

        if (profileFxs != null) {
            agVoipInfo.setVoipConfigured(!TextUtils.isEmpty(profileFxs.outboundProxy)
                    && !profileFxs.outboundProxy.equals("0.0.0.0"));
            if (agVoipInfo.isVoipConfigured()) {
                ArrayList<Line> lines = profileFxs.lines;
                // Port 1 always comes from the first line. Status must equal "Up" exactly, so "up"
                // counts as down.
                if (!lines.isEmpty()) {
                    Line lineFxs1 = lines.get(0);
                    agVoipInfo.getFxs1().setUp("Up".equals(lineFxs1.status));
                    agVoipInfo.getFxs1().setNumber(wanVoipAllowed ? lineFxs1.authUsername : lineFxs1.directoryNumber);
                }
                // Port 2 for profile 1 comes from the second line. With only one line neither
                // branch runs, and voipEnabled is not set here.
                if (voiceProfileId == 1 && lines.size() > 1) {
                    Line lineFxs2 = lines.get(1);
                    if (!wanVoipAllowed) {
                        agVoipInfo.getFxs2().setUp("Up".equals(lineFxs2.status));
                        agVoipInfo.getFxs2().setNumber(lineFxs2.directoryNumber);
                        // Without the WAN flag, either port being up is enough.
                        agVoipInfo.setVoipEnabled(agVoipInfo.getFxs1().isUp() || agVoipInfo.getFxs2().isUp());
                    } else {
                        if (!TextUtils.isEmpty(lineFxs2.authUsername)) {
                            agVoipInfo.getFxs2().setUp("Up".equals(lineFxs2.status));
                            agVoipInfo.getFxs2().setNumber(lineFxs2.authUsername);
                        } else {
                            // No AuthUserName on the second line, so port 2 copies port 1's state
                            // and number.
                            agVoipInfo.getFxs2().setUp(agVoipInfo.getFxs1().isUp());
                            agVoipInfo.getFxs2().setNumber(agVoipInfo.getFxs1().getNumber());
                        }
                        // With the WAN flag both ports must be up. For example, port 1 "Up" and
                        // port 2 "Down" gives false.
                        agVoipInfo.setVoipEnabled(agVoipInfo.getFxs1().isUp() && agVoipInfo.getFxs2().isUp());
                    }
                } else if (voiceProfileId == 2 && profileLanDect != null && !profileLanDect.lines.isEmpty()) {
                    Line lineLanDect = profileLanDect.lines.get(0);
                    // A LAN/DECT line whose Enable is not exactly "Enabled" makes port 2 mirror
                    // port 1.
                    if ("Enabled".equals(lineLanDect.enable)) {
                        agVoipInfo.getFxs2().setUp("Up".equals(lineLanDect.status));
                        agVoipInfo.getFxs2().setNumber(lineLanDect.directoryNumber);
                    } else {
                        agVoipInfo.getFxs2().setUp(agVoipInfo.getFxs1().isUp());
                        agVoipInfo.getFxs2().setNumber(agVoipInfo.getFxs1().getNumber());
                    }
                    // In this branch DECT always mirrors port 1.
                    agVoipInfo.getDect().setUp(agVoipInfo.getFxs1().isUp());
                    agVoipInfo.getDect().setNumber(agVoipInfo.getFxs1().getNumber());
                    agVoipInfo.setVoipEnabled(agVoipInfo.getFxs1().isUp() && agVoipInfo.getFxs2().isUp());
                }
            }
        } else {
            // No profile with id 1 was found.
            agVoipInfo.setVoipConfigured(false);
        }

    }
    /**
     * Replaced by every configureVoip call, and null before the first.
     */
    private AgVoipInfo agVoipInfo;

    public AgVoipInfo getAgVoipInfo() {
        return agVoipInfo;
    }



    /**
     * Null when the document has no VoiceService elements, which configureVoip checks first.
     */
    @ElementList(type=VoiceService.class, required = false, inline = true)
    private ArrayList<VoiceService> voiceService;

    @Root(name = "VoiceService", strict = false)
    public static class VoiceService implements Serializable {

        @Attribute(name = "id", required = false)
        private int id;

        @ElementList(type=VoiceProfile.class, required = false, inline = true)
        private ArrayList<VoiceProfile> voiceProfile = new ArrayList<>();

        public static int getId(VoiceService voiceService) {
            return voiceService.id;
        }
    }

    @Root(name = "VoiceProfile", strict = false)
    public static class VoiceProfile implements Serializable {

        /**
         * Compared against 1 and 2 by configureVoip to tell the FXS profile from the LAN/DECT
         * profile.
         */
        @Attribute(name = "id", required = false)
        private int id;

        /**
         * Read from the OutboundProxy element nested inside SIP.
         */
        @Path(value = "SIP")
        @Element(name = "OutboundProxy", required = false)
        private String outboundProxy;

        @ElementList(inline = true, required = false)
        private ArrayList<Line> lines = new ArrayList<>();

        private VoiceProfile() {}

        public static int getId(VoiceProfile voiceProfile) {
            return voiceProfile.id;
        }
    }

    /**
     * Enable and Status are compared as exact strings against "Enabled" and "Up". AuthUserName is
     * read from inside SIP.
     */
    @Root(name = "Line", strict = false)
    public static class Line implements Serializable {

        @Element(name = "Enable", required = false)
        private String enable;

        @Element(name = "Status", required = false)
        private String status;

        @Element(name = "DirectoryNumber", required = false)
        private String directoryNumber;

        @Path(value = "SIP")
        @Element(name = "AuthUserName", required = false)
        private String authUsername;
    }


}
