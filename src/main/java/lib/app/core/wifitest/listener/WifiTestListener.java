package lib.app.core.wifitest.listener;

import android.os.Bundle;

/**
 * Events of a running Wi-Fi test, as WifiTestServiceFragment reports them: results at the end,
 * each batch of samples received, and the moment the plotted values are ready.
 */
public interface WifiTestListener {
    void onTestCompleted(Bundle results);

    void onDataReceived();

    void onValuesReady();
}
