/*
 * Binds a WS-Discovery reply to plain objects through Simple XML annotations; the sender's address
 * is filled in separately after parsing.
 */
package os;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public final class ProbeEnvelope {
    /**
     * Read from Envelope/Body/ProbeMatches. strict=false on both roots lets unknown elements pass,
     * and a reply without this list keeps the empty default.
     */
    @ElementList(name = "ProbeMatches", required = false)
    @Path("Body")
    private List<ProbeMatch> probeMatches = new ArrayList<>();

    public InetAddress address;

    public ProbeEnvelope() {
    }

    public final List<ProbeMatch> getProbeMatches() {
        return probeMatches;
    }

    @Root(name = "ProbeMatch", strict = false)
    public static final class ProbeMatch {
        @Element(name = "Types", required = false)
        private String types = "";

        @Element(name = "Scopes", required = false)
        private String scopes = "";

        @Element(name = "XAddrs", required = false)
        private String xaddrs = "";

        public ProbeMatch() {
        }

        /**
         * Trims, then splits on runs of whitespace. An absent Scopes element gives a one-element
         * array holding an empty string.
         */
        public final String[] getScopes() {
            return scopes.trim().split("\\s+");
        }

        public final String getTypes() {
            return types;
        }

        public final String[] getXAddrs() {
            return xaddrs.split("\\s+");
        }
    }
}
