package com.selvavia.httpclientandroidlib.impl.cookie;

import n4.e_2;
import n4.f_2;

/**
 * Factory of the cookie spec commonly seen in browser applications.
 *
 */
public final class BrowserCompatSpecFactory implements f_2 {

    public enum SecurityLevel {

        /** Default */
        SECURITYLEVEL_DEFAULT,

        /** Less strict */
        SECURITYLEVEL_IE_MEDIUM

    }

    @Override
    public e_2 a() {
        // Each call returns a fresh spec built with a null argument, so this factory never shares
        // instances.
        return new BrowserCompatSpec(null);
    }

}
