/*
 * Abstract read-only view of a token with its creation and expiration timestamps.
 */
package app.installations;

public abstract class TokenResult {
    public abstract String getToken();

    public abstract long getTokenCreationTimestamp();

    public abstract long getTokenExpirationTimestamp();
}
