/*
 * Maps an ag XML root whose optional ConfigurazioneVOIP text goes into config, which stays "" when
 * the element is absent.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ag", strict = false)
public class VoipConfig {

    @Element(name = "ConfigurazioneVOIP",required = false)
    public String config = "";

    public boolean Success;
}
