package com.selvavia.httpclientandroidlib.auth;

/**
 * Represents the state of the authentication process.
 */
public enum AuthProtocolState {

    /**
     * Initial state.
     */
    UNCHALLENGED,

    /**
     * Challenge received.
     */
    CHALLENGED,

    /**
     * Handshake in progress.
     */
    HANDSHAKE,

    /**
     * Authorization failed.
     */
    FAILURE,

    /**
     * Authorization succeeded.
     */
    SUCCESS

}
