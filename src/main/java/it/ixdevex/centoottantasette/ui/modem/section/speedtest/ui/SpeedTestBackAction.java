/*
 * Reports the web view's last loaded URL through the speed-test data's result handler, then
 * finishes the activity. The handler receives the activity, the stored label and the URL; the
 * result is delivered before finish() is requested.
 */
package it.ixdevex.centoottantasette.ui.modem.section.speedtest.ui;

import android.app.Activity;

import com.kevinnzou.web.WebViewState;

import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestViewModel;

public final class SpeedTestBackAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final SpeedtestViewModel.SpeedtestData config;
    public final Activity activity;
    public final String label;
    public final WebViewState state;
    public SpeedTestBackAction(SpeedtestViewModel.SpeedtestData speedtestData, Activity activity, String str, WebViewState f_2Var){
        this.config = speedtestData;
        this.activity = activity;
        this.label = str;
        this.state = f_2Var;
    }
    @Override
    public final kotlin.Unit invoke() {
        String value = state.getLastLoadedUrl();
        // A null last-loaded URL is replaced by an empty string, so the handler never receives
        // null for the URL.
        this.config.getOnSetResult().invoke(this.activity, label, value == null ? "" : value);
        Activity activity = this.activity;
            // The activity itself may be null: the handler is still called with it, and only
            // finish() is skipped.
            if (activity != null) {
                activity.finish();
            }
        return kotlin.Unit.INSTANCE;
    }
}
