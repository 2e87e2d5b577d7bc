/*
 * Takes deep-link page names from the front of a shared queue and routes MainActivity to the
 * matching place: a tab, a wizard activity, a modem sub-fragment, a tracking call or an invoice
 * alert. Each invoke consumes one entry, or two when the first is "modem". Unknown names and an
 * empty queue change nothing. The result is always Unit.
 */
package it.ixdevex.centoottantasette.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.tracking.NotificationsTrack;
import app.util.ComponentFactory;

import bundle.Bundles;

import it.ixdevex.centoottantasette.model.modem.WizardState;
import it.ixdevex.centoottantasette.ui.modem.ModemFragment;
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity;

import java.util.LinkedList;
import java.util.Queue;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;

import tasks.DelayedTask;

import kotlin.Unit;

public final class DeepLinkRunnable implements Function0 {
    /**
     * The caller's list itself, not a copy, so entries polled here are gone for the caller too.
     */
    public final LinkedList queue;
    public final MainActivity activity;

    /**
     * Optional bundle read only by the invoice branch. When it is null, no alert is built.
     */
    public final Bundle ownerVar;

    public DeepLinkRunnable(LinkedList linkedList, MainActivity mainActivity, Bundle bundle) {
        this.queue = linkedList;
        this.activity = mainActivity;
        this.ownerVar = bundle;
    }

    @Override
    public final Object invoke() {
        // static read of MainActivity state, value unused
        int marker = MainActivity.INIT_MARKER;
        MainActivity activity = this.activity;
        Queue<String> queue = this.queue;
        // poll returns null on an empty queue instead of throwing, which lets the null check below
        // end routing quietly.
        String page = queue.poll();
        if (page != null) {
            // The switch matches on the string's hash, and equals then confirms the name, because
            // different strings can share a hash. A name that matches no case falls through to
            // return Unit.
            switch (page.hashCode()) {
                case -2138183181:
                    if (!page.equals("wizardrepeater")) {
                        break;
                    } else {
                        Intent intent = new Intent(activity, (Class<?>) WizardActivity.class);
                        // The wizard_state extra chooses the wizard flow, and starting_class
                        // carries this activity's class name to the wizard.
                        intent.putExtra("wizard_state", WizardState.WizardRepeater.INSTANCE);
                        intent.putExtra("starting_class", activity.getClass().getName());
                        activity.startActivity(intent);
                        break;
                    }
                case 3208415:
                    if (!page.equals("home")) {
                        break;
                    } else {
                        activity.openTab(MainActivity.TabPage.HOME);
                        break;
                    }
                case 104069930:
                    if (!page.equals("modem")) {
                        break;
                    } else {
                        // For "modem", the next entry names the sub-page. For example, queue
                        // [modem, devices] selects the modem tab and opens ModemFragment with
                        // open_fragment=devices, while [modem] alone just opens the modem tab.
                        String nextPage = queue.poll();
                        if (nextPage != null) {
                            activity.selectTab(MainActivity.TabPage.MODEM);
                            Pair[] pairs = {new Pair<>("open_fragment", nextPage)};
                            MainActivity.openFragment(activity, ModemFragment.class, Bundles.of(pairs), 4);
                            break;
                        } else {
                            activity.openTab(MainActivity.TabPage.MODEM);
                            break;
                        }
                    }
                case 469841842:
                    if (!page.equals("wifi_alert")) {
                        break;
                    } else {
                        // This branch only records the notification open and performs no
                        // navigation.
                        ComponentFactory.trackError(NotificationsTrack.NotificationOpenTrack.openMemoWifiOff);
                        break;
                    }
                case 532838445:
                    if (!page.equals("wizardconndevice")) {
                        break;
                    } else {
                        Intent intent2 = new Intent(activity, (Class<?>) WizardActivity.class);
                        // Unlike the repeater case, this branch builds a new DevicesWizard state
                        // with true.
                        intent2.putExtra("wizard_state", new WizardState.DevicesWizard(true));
                        intent2.putExtra("starting_class", activity.getClass().getName());
                        activity.startActivity(intent2);
                        break;
                    }
                case 1375124345:
                    if (!page.equals("assistenza")) {
                        break;
                    } else {
                        activity.openTab(MainActivity.TabPage.ASSISTANCE);
                        break;
                    }
                case 1960198957:
                    if (!page.equals("invoice")) {
                        break;
                    } else {
                        activity.getClass();
                        Bundle bundle2 = (Bundle) this.ownerVar;
                        if (bundle2 != null) {
                            // If the key is missing, the message is an empty string rather than
                            // null.
                            String string = bundle2.getString("ui_alert_message", "");
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            // The positive button launches another app through
                            // StoreOpenClickListener. The negative button uses kind 1 of
                            // MainDialogClickListener, which dismisses the dialog.
                            builder.setTitle(it.ixdevex.centoottantasette.R.string.notification_invoice_alert_title).setMessage(string).setPositiveButton(it.ixdevex.centoottantasette.R.string.notification_invoice_alert_mytim_button, new StoreOpenClickListener(activity)).setNegativeButton(it.ixdevex.centoottantasette.R.string.notification_invoice_alert_mytim_close, new MainDialogClickListener(1)).create();
                            // The builder is handed to a DelayedTask posted on the main looper
                            // with a 1000 ms delay, so that task runs on the UI thread about one
                            // second after routing.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(builder, 4), 1000L);
                            break;
                        } else {
                            break;
                        }
                    }
            }
        }
        return Unit.INSTANCE;
    }
}
