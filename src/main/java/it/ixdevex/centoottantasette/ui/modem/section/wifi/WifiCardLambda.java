/*
 * Content block that, when Compose requires it, calls androidx.compose.material3.g0_2.c with the
 * stored onClick, a color set and a WifiCardContent lambda that carries the enabled flag.
 * Otherwise it skips to the end of the group.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import androidx.compose.foundation.layout.b2_2;
import androidx.compose.material3.x0_2;
import androidx.compose.material3.y0_2;
import androidx.compose.material3.z_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.g0_2;

import app.util.ComposableLambdas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class WifiCardLambda implements Function2 {

    public final Function0 onClick;

    public final boolean enabled;

    public WifiCardLambda(boolean enabled, Function0 onClick) {
        this.onClick = onClick;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) flagsArg).intValue();
        // Example: flags 2 give (2 & 3) == 2, so the first argument is false and Compose may skip
        // the body, while flags 3 give 3 and pass true.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            b2_2 contentPadding = z_2.a;
            long contentColor = g0_2.d;
            long containerColor = g0_2.h;
            // containerColor fills the first, third and fourth color slots, and contentColor fills
            // the second.
            androidx.compose.material3.g0_2.c(this.onClick, null, false, null, z_2.d((x0_2) composer.consume(y0_2.a)).a(containerColor, contentColor, containerColor, containerColor), null, ComposableLambdas.composableLambda(-457163574, new WifiCardContent(this.enabled), composer), composer, 805306368, 494);
        } else {
            // Skipping keeps the output from the previous composition in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
