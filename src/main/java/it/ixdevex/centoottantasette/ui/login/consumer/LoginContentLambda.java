/*
 * Holds the arguments of a login composable until Compose calls it with a Composer. Kind 0 renders
 * LoginConsumer and any other kind renders Login, both with the same modifier, login manager and
 * preferences. The changed value passed in is read and then dropped, and each branch passes
 * updateChangedFlags(1) instead.
 */
package it.ixdevex.centoottantasette.ui.login.consumer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.preferences.UserPreferences;
import app.session.LoginManager;

import it.ixdevex.centoottantasette.ui.login.ui.LoginKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LoginContentLambda implements Function2 {
    public final int kind;

    public final Modifier owner;

    public final LoginManager ownerVar;

    public final UserPreferences argument;

    /**
     * flags is accepted but not stored. Only kind decides which screen is rendered, so any kind
     * except 0 renders Login.
     */
    public LoginContentLambda(Modifier modifier, LoginManager loginManager, UserPreferences userPreferences, int flags, int kind) {
        this.kind = kind;
        this.owner = modifier;
        this.ownerVar = loginManager;
        this.argument = userPreferences;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                LoginConsumerKt.LoginConsumer(this.owner, this.ownerVar, this.argument, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                LoginKt.Login(this.owner, this.ownerVar, this.argument, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
