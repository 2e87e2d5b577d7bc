/*
 * Keeps a modifier and eight startup dependencies (UserPreferences, EncryptedFileStore,
 * ModemApiRepository, LoginManager, ModemFiles, CertPinner, GwRepository and TokenStore). On
 * invoke it hands them all to StartupKtKt.StartupContent with the given Composer. The object does
 * no work of its own; it only lets Compose call the startup content again with the same instances.
 */
package it.ixdevex.centoottantasette.ui.startup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import app.api.TokenStore;

import app.cache.EncryptedFileStore;

import it.ixdevex.centoottantasette.data.appfiles.ModemFiles;
import it.ixdevex.centoottantasette.data.repository.GwRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.modem3.ModemApiRepository;

import app.preferences.UserPreferences;

import app.session.LoginManager;

import app.tls.CertPinner;

public final class StartupContentLambda implements Function2 {
    public final Modifier modifier;
    public final UserPreferences userPreferences;
    public final EncryptedFileStore encryptedFileStore;
    public final ModemApiRepository modemApiRepository;
    public final LoginManager loginManager;
    public final ModemFiles modemFiles;
    public final CertPinner certPinner;
    public final GwRepository gwRepository;
    /**
     * Every dependency field is final and set once, so all redraws through this object share the
     * same instances.
     */
    public final TokenStore tokenStore;

    public StartupContentLambda(Modifier modifier, UserPreferences userPreferences, EncryptedFileStore encryptedFileStore, ModemApiRepository modemApiRepository, LoginManager loginManager, ModemFiles modemFiles, CertPinner certPinner, GwRepository gwRepository, TokenStore tokenStore, int changed) {
        this.modifier = modifier;
        this.userPreferences = userPreferences;
        this.encryptedFileStore = encryptedFileStore;
        this.modemApiRepository = modemApiRepository;
        this.loginManager = loginManager;
        this.modemFiles = modemFiles;
        this.certPinner = certPinner;
        this.gwRepository = gwRepository;
        this.tokenStore = tokenStore;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The flags are the constant updateChangedFlags(7); neither the constructor's changed
        // argument nor changedValue feeds into them.
        StartupKtKt.StartupContent(this.modifier, this.userPreferences, this.encryptedFileStore, this.modemApiRepository, this.loginManager, this.modemFiles, this.certPinner, this.gwRepository, this.tokenStore, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
