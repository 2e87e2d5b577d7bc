/*
 * Click listener that captures the same handler, context and network credentials as the print
 * action and, on each click, hands them to the handler's share callback in context, ssid,
 * password, security order.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.ui;

import android.content.Context;
import android.view.View;

import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.QrCodeViewModel;

public final class QrCodeShareClickListener implements View.OnClickListener {
    public final String password;
    public final String ssid;
    public final String security;
    public final Context context;
    public final QrCodeViewModel.Data handler;

    public QrCodeShareClickListener(QrCodeViewModel.Data handler, Context context, String ssid, String password, String security) {
        this.handler = handler;
        this.context = context;
        this.ssid = ssid;
        this.password = password;
        this.security = security;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        String ssid = this.ssid;
        String password = this.password;
        String security = this.security;
        // getOnShare is read on each click, so whatever share function the handler holds at that
        // moment is the one invoked; the clicked view is ignored.
        this.handler.getOnShare().invoke(context, ssid, password, security);
    }
}
