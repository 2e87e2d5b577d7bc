/*
 * Judges whether a persisted entry's token is unusable, treating a token that lapses within the
 * next hour as already expired.
 */
package app.installations;

import android.text.TextUtils;

import androidx.activity.compose.i;

import com.google.firebase.installations.local.a_2;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TokenValidator {
    public static TokenValidator instance;
    public static final long TOKEN_EXPIRATION_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final Pattern FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public final i clock;

    public TokenValidator(i clock) {
        this.clock = clock;
    }

    public final boolean isTokenExpired(a_2 persistedInstallationEntry) {
        // A null or empty d counts as expired. Otherwise f + g must be at least the current time
        // in seconds plus 3600, so f + g = now + 3000 is expired because 3000 < 3600.
        return TextUtils.isEmpty(persistedInstallationEntry.d) || persistedInstallationEntry.f + persistedInstallationEntry.g < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TOKEN_EXPIRATION_SECONDS;
    }
}
