/*
 * A no-argument callback that finishes the stored Activity when invoked and returns Unit. The
 * variant picks one of three branches, but each branch does the same null check and finish call,
 * so every variant behaves the same way.
 */
package it.ixdevex.centoottantasette.ui.startup;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    public final int variant;
    public final Activity activity;

    public FinishActivityAction(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Activity activity = this.activity;
                // A null activity makes the call a no-op instead of a NullPointerException.
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 1:
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.finish();
                }
                return Unit.INSTANCE;
            default:
                Activity activity3 = this.activity;
                if (activity3 != null) {
                    activity3.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
