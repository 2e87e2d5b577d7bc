/*
 * Stores a modifier, a Content value and a callback, and on invoke draws
 * AgreementsKt.AgreementContent with them and the supplied Composer.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AgreementsDetailLambda implements Function2 {

    public final Modifier modifier;
    public final Content content;
    public final Function0 onAction;

    public AgreementsDetailLambda(Modifier modifier, Content content, Function0 onAction, int changed) {
        this.modifier = modifier;
        this.content = content;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The fixed constant 385 goes through updateChangedFlags on each call; the constructor's
        // changed argument is not kept.
        AgreementsKt.AgreementContent(this.modifier, this.content, this.onAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
