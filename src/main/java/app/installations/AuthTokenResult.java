/*
 * Immutable value holding an auth token together with its expiration and creation timestamps,
 * exposed through TokenResult. Equality and hashing cover all three fields, and equals accepts any
 * TokenResult implementation by comparing through its getters. toString builds a labelled field
 * list.
 */
package app.installations;

import androidx.compose.ui.graphics.colorspace.ChannelAndIpcpFilters;

public final class AuthTokenResult extends TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public AuthTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    public final String getToken() {
        return this.token;
    }

    public final long getTokenCreationTimestamp() {
        return this.tokenCreationTimestamp;
    }

    public final long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison is made against any TokenResult through its getters, not only against this
        // class.
        if (!(obj instanceof TokenResult)) {
            return false;
        }
        TokenResult tokenResult = (TokenResult) obj;
        // this.token is assumed non-null. The only construction shown, in TokenResultListener,
        // rejects a null token before building this object.
        if (!this.token.equals(tokenResult.getToken()) || this.tokenExpirationTimestamp != tokenResult.getTokenExpirationTimestamp() || this.tokenCreationTimestamp != tokenResult.getTokenCreationTimestamp()) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each field is mixed in with XOR and the multiplier 1000003. Each long is first folded to
        // an int by XORing its high and low 32 bits: for example, 0x1_0000_0002 folds to 1 ^ 2 =
        // 3.
        int hashCode = (this.token.hashCode() ^ 1000003) * 1000003;
        long expiration = this.tokenExpirationTimestamp;
        long creation = this.tokenCreationTimestamp;
        return ((hashCode ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003) ^ ((int) (creation ^ (creation >>> 32)));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("InstallationTokenResult{token=");
        builder.append(this.token);
        builder.append(", tokenExpirationTimestamp=");
        builder.append(this.tokenExpirationTimestamp);
        builder.append(", tokenCreationTimestamp=");
        return ChannelAndIpcpFilters.f(this.tokenCreationTimestamp, "}", builder);
    }
}
