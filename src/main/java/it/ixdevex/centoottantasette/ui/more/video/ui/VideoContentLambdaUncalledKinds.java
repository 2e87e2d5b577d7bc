package it.ixdevex.centoottantasette.ui.more.video.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.api.TokenStore;
import kotlin.Unit;
import app.preferences.UserPreferences;
import screen.ScreenDependency;
import app.session.SessionManager;
import app.ui.settings.SettingsScreenKt;

// Kinds of VideoContentLambda that nothing in the tree constructs, moved here unchanged from VideoContentLambda.java.
final class VideoContentLambdaUncalledKinds {
    static Object kinds(int kind, Modifier modifier, Object first, Object second, Object third, Object fourth,
                        Object composerValue, Object changedValue) {
        switch (kind) {
            // Every variant other than 0 needs a SessionManager, UserPreferences, TokenStore and
            // ScreenDependency, in that order.
            default: {
                SessionManager sessionManager = (SessionManager) first;
                UserPreferences userPreferences = (UserPreferences) second;
                TokenStore tokenStore = (TokenStore) third;
                ScreenDependency screenDependency = (ScreenDependency) fourth;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                SettingsScreenKt.SettingsRoute(modifier, sessionManager, userPreferences, tokenStore, screenDependency, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
