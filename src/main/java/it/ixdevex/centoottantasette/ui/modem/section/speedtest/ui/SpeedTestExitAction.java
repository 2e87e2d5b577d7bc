/*
 * Passes the stored label and the web view's last loaded URL, together with the activity, to the
 * speed-test data's result handler, and then finishes that activity. Reporting always comes first,
 * so the result is handed over before the activity is asked to close.
 */
package it.ixdevex.centoottantasette.ui.modem.section.speedtest.ui;

import android.app.Activity;

import com.kevinnzou.web.WebViewState;

import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestViewModel;

public final class SpeedTestExitAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final SpeedtestViewModel.SpeedtestData config;
    public final Activity activity;
    public final String label;
    public final WebViewState state;
    public SpeedTestExitAction(SpeedtestViewModel.SpeedtestData speedtestData, Activity activity, String str, WebViewState f_2Var){
        this.config = speedtestData;
        this.activity = activity;
        this.label = str;
        this.state = f_2Var;
    }
    @Override
    public final kotlin.Unit invoke() {
        String value = state.getLastLoadedUrl();
        // When getLastLoadedUrl() returns null, an empty string is sent in its place.
        this.config.getOnSetResult().invoke(this.activity, label, value == null ? "" : value);
        Activity activity_ = this.activity;
            // With a null activity the handler call above still runs and only the finish step is
            // left out.
            if (activity_ != null) {
                activity_.finish();
            }
        return kotlin.Unit.INSTANCE;
    }
}
