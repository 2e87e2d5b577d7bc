/*
 * Each call reports a Wi-Fi outcome through ComponentFactory.trackError. The report is built by
 * WifiTrack.Companion.wifiOkKo from Const$Generic.EMPTY and the stored success flag.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import app.tracking.WifiTrack;
import app.util.ComponentFactory;

import it.ixdevex.centoottantasette.tracking.Const$Generic;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class TrackingEventLambda implements Function1 {

    public final boolean success;

    public TrackingEventLambda(boolean success) {
        this.success = success;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object disposableArg) {
        // The argument is only cast, so a value of another type throws ClassCastException;
        // otherwise it plays no part in the result.
        cf.b_2 disposable = (cf.b_2) disposableArg;
        ComponentFactory.trackError(WifiTrack.Companion.wifiOkKo(Const$Generic.EMPTY, this.success));
        return Unit.INSTANCE;
    }
}
