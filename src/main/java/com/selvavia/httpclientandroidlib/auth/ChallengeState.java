package com.selvavia.httpclientandroidlib.auth;

/**
 * Represents the challenge state.
 */
public enum ChallengeState {

    /**
     * Target
     */
    TARGET,

    /**
     * Proxy
     */
    PROXY

}
