/*
 * Holds a GPON summary read from XML (availability, enabled flag and down/up power as integers),
 * or built directly through the four-argument constructor. All elements are optional, so missing
 * ones leave false or 0.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AgGponInfo implements Serializable {

    /**
     * One shared instance with both flags false and both powers 0.
     */
    public static AgGponInfo DEFAULT = new AgGponInfo();

    @Element(name = "available", required = false)
    private boolean available;
    /**
     * Protected, unlike the other fields, so subclasses can set it directly.
     */
    @Element(name = "enabled", required = false)
    protected boolean enabled;
    @Element(name = "powerDown", required = false)
    private int powerDown;
    @Element(name = "powerUp", required = false)
    private int powerUp;

    public AgGponInfo() {

    }

    public AgGponInfo(boolean available, boolean enabled, int powerDown, int powerUp){
        this.available = available;
        this.enabled = enabled;
        this.powerDown = powerDown;
        this.powerUp = powerUp;
    }

    public int getPowerDown() {
        return powerDown;
    }

    public int getPowerUp() {
        return powerUp;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnabled() {
        return enabled;
    }


}
