/*
 * Positive-button handler for the invoice alert built in DeepLinkRunnable. Pressing it launches
 * another app by package name, using the stored activity as the context, and then dismisses the
 * dialog.
 */
package it.ixdevex.centoottantasette.ui.main;

import android.content.DialogInterface;

import app.helpers.AppLauncher;

public final class StoreOpenClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity passed to launchApp as the launch context.
     */
    public final MainActivity kind;

    public StoreOpenClickListener(MainActivity mainActivity) {
        this.kind = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // static read of MainActivity state, value unused
        int marker = MainActivity.INIT_MARKER;
        AppLauncher.launchApp(this.kind, "it.ixdevex.centodiciannove");
        dialogInterface.dismiss();
    }
}
