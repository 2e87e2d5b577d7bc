/*
 * Simple XML maps this class to a user element, and strict set to false lets unknown elements be
 * ignored.
 */
package it.ixdevex.centoottantasette.util;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "user", strict = false)
public class User implements Serializable {

    private static final long serialVersionUID = -8727026817383079077L;
    public static final String fileName = "userData.xml";

    /**
     * Each element is optional, so a missing one keeps its field initializer: false for the flag,
     * or an empty string for the text fields.
     */
    @Element(name = "autologin", required = false)
    public boolean AutoLogin = false;

    @Element(name = "username", required = false)
    public String UserName = "";

    @Element(name = "password", required = false)
    public String Passw = "";
}
