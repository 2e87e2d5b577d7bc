/*
 * Compose content function that lays out a bordered material3 container and gives it a
 * CertificateValidityCard lambda as its body. That lambda gets the certificate's title, issuer,
 * path and fingerprint plus the two shared states. The dialog and error MutableState objects are
 * passed through as they are, so the inner card reads and writes the same state as the caller. Top
 * padding and border width come from the spacing tokens in the composition locals, and the border
 * colour comes from the app palette.
 */
package it.ixdevex.centoottantasette.ui.more.certificate;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.material3.h0_2;
import androidx.compose.material3.i0_2;
import androidx.compose.material3.o0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.g0_2;
import androidx.compose.ui.Modifier;

import app.theme.AppColors;
import app.theme.ColorTheme;
import app.theme.Dimensions;
import app.theme.SpacingTokens;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class CertificateContent implements Function2 {
    public final String title;
    public final String issuer;
    public final MutableState showDialog;
    public final String path;
    public final String fingerprint;
    public final MutableState errorState;

    public CertificateContent(String title, String issuer, MutableState showDialog, String path, String fingerprint, MutableState errorState) {
        this.title = title;
        this.issuer = issuer;
        this.showDialog = showDialog;
        this.path = path;
        this.fingerprint = fingerprint;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // changed carries Compose change bits; low bits equal to 2 mean no parameter changed, so
        // the composer may skip the body.
        int intValue = ((Integer) changed).intValue();
        // Skips the card when the composition can be skipped
        if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Only the top padding is taken from LocalSpacing, and the fillMaxWidth fraction 0.9f
            // makes the container 90% of the available width.
            Modifier modifier = androidx.compose.animation.g_2.a(SizeKt.fillMaxWidth(w1_2.j(Modifier.Companion, 0.0f, ((Dimensions) composer2.consume(SpacingTokens.LocalSpacing)).topPadding, 0.0f, 0.0f, 13), 0.9f), null, 3);
            h0_2 cardColors = i0_2.a(composer2);
            // Copies the default colours but replaces the first one with g0_2.d, keeping the other
            // three.
            h0_2 colors = cardColors.a(g0_2.d, cardColors.b, cardColors.c, cardColors.d);
            float borderWidth = ((Dimensions) composer2.consume(SpacingTokens.LocalSpacing)).borderWidth;
            ((AppColors) composer2.consume(ColorTheme.LocalAppColors)).palette.getClass();
            // The body lambda is remembered under a fixed key, so it keeps its identity across
            // recompositions while receiving a fresh CertificateValidityCard with the current
            // field values.
            o0_2.a(modifier, null, colors, null, o2.c_2.a(borderWidth, AppColors.Palette.onSecondary),
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1805104484, true, new CertificateValidityCard(this.title, this.issuer, this.showDialog, this.path, this.fingerprint, this.errorState), composer2, 54),
                    composer2, 196608, 10);
        } else {
            // When skipped, the composer jumps to the end of the group, so the previously emitted
            // output stays in place.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
