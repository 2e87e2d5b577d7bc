/*
 * Reads one radio channel element from XML, and after parsing turns its text auto-channel flag
 * into the boolean autoChannel.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "radioChannel", strict = false)
public class HNRadioChannel implements Serializable{



	// <autoChannelEnable>1</autoChannelEnable>
	@Element(required=false)
	public String autoChannelEnable;

	// Indica canale in uso
	@Element(required=false)
	public int channelInUse=0;

	// <operatingFrequencyBand>2.4GHz</operatingFrequencyBand>
	@Element(required=false)
	public String operatingFrequencyBand;


	// True in caso canale automatico
	public boolean autoChannel = false;

	@Commit
	public void build() {
		// Only the exact strings "1" or "true" turn it on; "TRUE", "0" or a missing element leave
		// autoChannel false.
		if (autoChannelEnable != null && (autoChannelEnable.equals("1") || autoChannelEnable.equals("true"))) {
			autoChannel = true;
		}
	}

}
