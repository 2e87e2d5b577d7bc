/*
 * Holds VoIP state read from XML: two flags and three lines (fxs1, fxs2, dect), each a nested
 * VoipLine with an up flag and a number. Line fields start as empty objects, so getters return a
 * line even when its element is missing. Setters let callers change the flags and line data after
 * parsing.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AgVoipInfo implements Serializable {

    @Element(name = "voipEnabled", required = false)
    private boolean voipEnabled;
    @Element(name = "voipConfigured", required = false)
    private boolean voipConfigured;
    /**
     * Pre-built so a missing element still yields a line that is down with number "".
     */
    @Element(name = "fxs1", required = false)
    private VoipLine fxs1 = new VoipLine();
    @Element(name = "fxs2", required = false)
    private VoipLine fxs2 = new VoipLine();
    @Element(name = "dect", required = false)
    private VoipLine dect = new VoipLine();

    public AgVoipInfo(){

    }

    public VoipLine getDect() {
        return dect;
    }

    public VoipLine getFxs1() {
        return fxs1;
    }

    public VoipLine getFxs2() {
        return fxs2;
    }

    public boolean isVoipConfigured() {
        return voipConfigured;
    }

    public boolean isVoipEnabled() {
        return voipEnabled;
    }

    public void setVoipConfigured(boolean voipConfigured) {
        this.voipConfigured = voipConfigured;
    }

    public void setVoipEnabled(boolean voipEnabled) {
        this.voipEnabled = voipEnabled;
    }

    @Root(strict = false)
    public static class VoipLine implements Serializable {

        @Element(name = "lineUp", required = false)
        private boolean up;
        /**
         * Starts as "" so a line without lineNumber reports empty text.
         */
        @Element(name = "lineNumber", required = false)
        private String number = "";

        public VoipLine() {

        }

        public String getNumber() {
            return number;
        }

        public boolean isUp() {
            return up;
        }

        public void setNumber(String number) {
            // Null becomes "", so after this setter getNumber never returns null; for example
            // setNumber(null) stores "".
            this.number = number == null ? "" : number;
        }

        public void setUp(boolean up) {
            this.up = up;
        }

    }

}
