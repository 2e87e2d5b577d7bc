/*
 * Names a list of string-to-string maps as its own type, with no added members.
 */
package it.ixdevex.centoottantasette.server.response.modem.model.sercomm;

import java.util.ArrayList;
import java.util.HashMap;

public class ReadResponse extends ArrayList<HashMap<String, String>> {
}
