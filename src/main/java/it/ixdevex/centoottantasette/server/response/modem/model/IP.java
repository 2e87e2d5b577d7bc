/*
 * Parses a list of interface elements, each holding IPv4 address entries, and after parsing keeps
 * two plain strings. They are the first address of the first interface and the first address of
 * the second interface.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class IP implements Serializable {

    /**
     * Values parsed for this instance. A parse lacking an interface leaves the value empty.
     */
    private String ipPubblico = "";
    private String ipTelegestione = "";

    @ElementList(required = false, inline = true)
    public List<Interface> interfaces = new ArrayList<>();

    @Commit
    public void build() {

        // Selection is by position in the list, not by the id attributes. With a single interface,
        // ipPubblico stays "". An interface whose address list is empty leaves its field
        // unchanged.
        if (interfaces.size() > 0 && !interfaces.get(0).ipv4address.isEmpty()
                && interfaces.get(0).ipv4address.get(0) != null) {
            ipTelegestione = interfaces.get(0).ipv4address.get(0).ipAddress;
        }
        if (interfaces.size() > 1 && !interfaces.get(1).ipv4address.isEmpty()
                && interfaces.get(1).ipv4address.get(0) != null) {
            ipPubblico = interfaces.get(1).ipv4address.get(0).ipAddress;
        }
    }

    public String getIpPubblico() {
        return ipPubblico;
    }

    public String getIpTelegestione() {
        return ipTelegestione;
    }


    /**
     * idInterfaces is parsed but build() does not use it to choose an interface.
     */
    @Root(name = "Interface", strict = false)
    public static class Interface implements Serializable {

        @ElementList(required = false, inline = true)
        public ArrayList<Ipv4Address> ipv4address = new ArrayList<>();

        @Attribute(name = "id", required = false)
        public int idInterfaces;

        @Root(name = "IPv4Address", strict = false)
        public static class Ipv4Address implements Serializable {
            @Attribute(name = "id", required = false)
            public int idIp;

            @Element(name = "IPAddress", required = false)
            public String ipAddress = "";
        }
    }
}
