package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Extra voip children are ignored since strict is false. Absent fields stay null.
 */
@Root(name = "voip", strict = false)
public class HNVoip implements Serializable {

	// Il numero di linea della shell voip del modem
	@Element(required=false)
	public String directoryNumber;

	// Lo stato della shell voip del modem
	@Element(required=false)
	public String status;

}
