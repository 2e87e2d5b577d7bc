/*
 * Maps a modem's session Interface list with Simple XML and derives display values once parsing
 * completes. build() runs as the @Commit hook. It copies WINS and DNS from IPCP data and sets two
 * TriState flags from whether interfaces 0 and 1 report as connected. Before build() the strings
 * are "" and both flags are UNAVAILABLE. After it, both flags are always TRUE or FALSE.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import com.annimon.stream.Stream;

import it.ixdevex.centoottantasette.util.TriState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class Session implements Serializable {

    private String wins = "";
    private String dnsServers = "";

    private TriState connectionStatus = TriState.UNAVAILABLE;

    /**
     * Set from interface index 0, while connectionStatus comes from index 1.
     */
    private TriState telegestioneStatus = TriState.UNAVAILABLE;

    public String getWins() {
        return wins;
    }

    public String getDnsServer() {
        return dnsServers;
    }

    public TriState getStatusConnessione() {
        return connectionStatus;
    }

    public TriState getTeleGestioneStatus() {
        return telegestioneStatus;
    }

    /**
     * The first interface's IPCP address, "" when there is none.
     */
    public String getIPPubblico() {
        // Each link of the chain is checked, so a missing first interface, IPCP element or address
        // gives "" rather than an exception.
        if (interfaces.isEmpty() || interfaces.get(0) == null || interfaces.get(0).ipcp == null || interfaces.get(0).ipcp.localIPAddress == null) {
            return "";
        }
        return interfaces.get(0).ipcp.localIPAddress;
    }

    public boolean isInterfaceConnected(int idInterface) {
        // An interface counts as connected when ConnectionStatus equals "Connected" or Status
        // equals "Up", both compared ignoring case. For example, Status "UP" gives true. An index
        // at or past the list size gives false. idInterface must not be negative.
        return interfaces.size() > idInterface && ((interfaces.get(idInterface).ConnStatus != null && interfaces.get(idInterface).ConnStatus.equalsIgnoreCase(Interface.CONDITION_CONNECTION)) || (interfaces.get(idInterface).Status != null && interfaces.get(idInterface).Status.equalsIgnoreCase(Interface.CONDITION_STATUS_UP)));
    }

    /**
     * Empty rather than null when no Interface elements are present.
     */
    @ElementList(required = false, inline = true)
    private ArrayList<Interface> interfaces = new ArrayList<>();

    @Root(name = "Interface", strict = false)
    public static class Interface implements Serializable {

        @Attribute(name = "id", required = false)
        private int idInterfaces;

        @Element(name = "Name", required = false)
        public String name;

        @Element(name = "Status", required = false)
        public String Status;

        @Element(name = "ConnectionStatus", required = false)
        public String ConnStatus;

        @Element(name = "IPCP", required = false)
        public IPCP ipcp;

        /**
         * Both constants are matched case-insensitively by isInterfaceConnected.
         */
        public final static String CONDITION_CONNECTION = "Connected";
        public final static String CONDITION_STATUS_UP = "Up";
    }

    @Root(strict = false)
    public static class IPCP implements Serializable {

        @Element(name = "DNSServers", required = false)
        private String dnsServers;

        @Element(name = "X_IXDEVEX_IT_WINS", required = false)
        private String wins;

        @Element(name = "LocalIPAddress", required = false)
        private String localIPAddress;
    }

    /**
     * Runs once Simple XML has filled the fields. WINS comes from the first interface's IPCP when present.
     */
    @Commit
    public void build() {
        if (!interfaces.isEmpty() && interfaces.get(0) != null) {
            if (interfaces.get(0).ipcp != null) {
                // Replaces the "" default with the parsed value, which is null when the WINS
                // element is absent.
                wins = interfaces.get(0).ipcp.wins;
            }
            // Interfaces passing both filters are kept in list order, and only the first one is
            // read.
            final Iterator<? extends Interface> iterator = Stream.of(interfaces)
                    .filter(new androidx.compose.ui.graphics.colorspace.ChannelAndIpcpFilters(9))
                    .filter(new androidx.compose.ui.graphics.colorspace.HostAndWanUpFilters(8))
                    .iterator();
            // DNS servers of the first matching interface, "" when there is none
            String optDnsServer = null;
            if (iterator.hasNext()) {
                optDnsServer = iterator.next().ipcp.dnsServers;
            }
            // When the interface list is empty this block is skipped and dnsServers keeps its ""
            // default.
            dnsServers = optDnsServer == null ? "" : optDnsServer;
        }
        // With a single interface, index 1 is out of range, so connectionStatus becomes FALSE
        // while telegestioneStatus depends on interface 0.
        if (isInterfaceConnected(0)){
            telegestioneStatus = TriState.TRUE;
        } else {
            telegestioneStatus = TriState.FALSE;
        }
        if (isInterfaceConnected(1)) {
            connectionStatus = TriState.TRUE;
        } else {
            connectionStatus = TriState.FALSE;
        }
    }
}
