package it.ixdevex.centoottantasette.ui.lineselect;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.q2_2;
import androidx.compose.ui.graphics.g0_2;

import it.ixdevex.centoottantasette.R;

/**
 * Icona preferito di una linea: piena se la linea è preferita, vuota altrimenti.
 */
public final class FavoriteIconLambda implements kotlin.jvm.functions.Function2 {
    public final boolean favorite;

    public FavoriteIconLambda(final boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        // If changed & 3 equals 2, as for changed = 2, composer.C gets false as its second
        // argument. When composer.C returns false, the else branch calls composer.skipToGroupEnd() and no icon
        // is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            androidx.compose.ui.Modifier modifier = SizeKt.n(androidx.compose.ui.Modifier.Companion.b, 36);
            androidx.compose.ui.graphics.vector.c_2 icon;
            // The branches differ only in the drawable and the L key. Each opens with composer.L
            // and closes with composer.D before q2_2.b uses the icon.
            if (favorite) {
                composer.startReplaceGroup(-461273434);
                icon = androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.preferito_filled, composer, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-461269569);
                icon = androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.preferito, composer, 6);
                composer.endReplaceGroup();
            }
            q2_2.b(icon, null, modifier, g0_2.h, composer, 3504, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
