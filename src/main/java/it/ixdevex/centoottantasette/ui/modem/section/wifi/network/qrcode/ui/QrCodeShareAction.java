/*
 * No-argument function that captures a QR code view model's data handler, a context and the
 * network's SSID, password and security type. When invoked, it forwards them to the handler's
 * print callback and returns Unit.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.ui;

import android.content.Context;

import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.QrCodeViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class QrCodeShareAction implements Function0 {
    public final String password;
    public final String ssid;
    public final String security;
    public final Context context;
    public final QrCodeViewModel.Data handler;

    public QrCodeShareAction(QrCodeViewModel.Data handler, Context context, String ssid, String password, String security) {
        this.handler = handler;
        this.context = context;
        this.ssid = ssid;
        this.password = password;
        this.security = security;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        String ssid = this.ssid;
        String password = this.password;
        String security = this.security;
        // onPrint is read at invoke time rather than at construction, so the handler's current
        // print function is the one called.
        this.handler.getOnPrint().invoke(context, ssid, password, security);
        return Unit.INSTANCE;
    }
}
