/*
 * No-argument factory whose result depends on kind. Some kinds build objects: a snapshots p_2 on
 * which e() is called, a window-layout extensions adapter, a device-type list, a ModemDiscovery
 * instance, or a coil3 okhttp a_2 around a new vl.s_2. Others return fixed values such as
 * Boolean.TRUE, Unit, null or a new mutable state set to false.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1;

import it.ixdevex.centoottantasette.data.modem.ModemDiscovery;
import it.ixdevex.centoottantasette.server.response.modem.model.Devices;
import it.ixdevex.centoottantasette.ui.main.MainActivity;

public final class p1_2 implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public p1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.snapshots.p_2 observer = new androidx.compose.runtime.snapshots.p_2(new FwaErrorLambdas(0));
                observer.e();
                return observer;
            case 1:
                // Reading the static field makes sure InteractiveComponentSizeKt is initialised.
                // The value itself is unused, and the result is always TRUE.
                androidx.compose.ui.layout.j_2 componentSizeLocal = InteractiveComponentSizeKt.a;
                return Boolean.TRUE;
            case 2:
                try {
                    // A null class loader leaves extensionsComponentLoader null, so the method
                    // returns null without trying any adapter.
                    ClassLoader loader = androidx.window.layout.f_2.class.getClassLoader();
                    androidx.window.layout.e_2 extensionsComponentLoader = null;
                    if (loader != null) {
                        extensionsComponentLoader = new androidx.window.layout.e_2(
                                loader, new l6.d_2(loader));
                    }

                    o6.a_2 boundAdapter = null;
                    if (extensionsComponentLoader != null) {
                        // A null component also leaves boundAdapter null, and that null is what
                        // the caller receives.
                        WindowLayoutComponent windowLayoutComponent = extensionsComponentLoader.a();
                        if (windowLayoutComponent != null) {
                            l6.d_2 classLoader = new l6.d_2(loader);

                            l6.f_2.a.getClass();
                            // The vendor API level picks an adapter, checked from the highest
                            // level down: 9 and up, 6 to 8, 2 to 5, exactly 1, and otherwise
                            // o6.a_2 for 0 or below. For example, level 7 gets o6.c_2.
                            int vendorApiLevel = l6.f_2.a();
                            if (vendorApiLevel >= 9) {
                                boundAdapter = new o6.d_2(windowLayoutComponent, classLoader);
                            } else if (vendorApiLevel >= 6) {
                                boundAdapter = new o6.c_2(windowLayoutComponent, classLoader);
                            } else if (vendorApiLevel >= 2) {
                                boundAdapter = new o6.b_2(windowLayoutComponent, classLoader);
                            } else if (vendorApiLevel == 1) {
                                boundAdapter = new ExtensionWindowBackendApi1(windowLayoutComponent, classLoader);
                            } else {
                                boundAdapter = new o6.a_2();
                            }
                        }
                    }

                    return boundAdapter;
                } catch (Throwable e) {
                    // Any failure while loading the window extensions yields no adapter.
                }
                return null;
            case 3:
                Devices devices = Devices.INSTANCE;
                // The labels are display strings kept in this fixed order, and the array is handed
                // to o2.c_2.B. Reordering or editing the strings changes what callers receive.
                String[] types = { "Automotive", "Antifurto", "Blu-ray", "Climatizzatore", "Cornice foto", "DECT", "DVD", "Decoder", "Decoder DTT", "Decoder IPTV", "Decoder SAT", "Desktop", "Dispositivo USB", "Dongle", "Ebook", "Elettrodomestico", "Energia", "Fotocamera", "Game Console", "Game Portable", "Hard Disk", "Hi-Fi", "Home Theater", "Host", "Illuminazione", "MP3", "Mac", "Media Center", "Media Player", "NAS", "Netbook", "Networking", "Notebook", "PC", "Pet Care", "POS", "Radio", "Repeater", "Robot", "Smart Home", "Plug Computer", "Smart Lock", "Smart Speaker", "Smart Watch", "Smartphone", "Stampante", "TV", "Tablet", "Termostato", "Cubovision", "TIMvision skipper", "TIMvision box", "TIMvision zapper", "TIMvision jade", "TIMvision vsb", "Videocamera", "Videocitofono", "Videotelefono", "Webcam", "Wellness" };
                return o2.c_2.B(types);
            case 4:
                // Like kinds 6 and 8, this only reads a static field and then returns a constant,
                // so its effect is to trigger that class's initialisation.
                int stable = MainActivity.$stable;
                return kotlin.Unit.INSTANCE;
            case 5:
                // Each call creates a new mutable state starting at false, so every caller gets
                // its own independent state.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
            case 6:
                androidx.compose.runtime.t0_2 compositionLocal = l5.a_2.a;
                return null;
            case 7:
                return kotlin.Unit.INSTANCE;
            case 8:
                androidx.compose.runtime.t0_2 compositionLocal2 = t5.a_2.a;
                return null;
            case 9:
                return ModemDiscovery.create();
            default:
                // A new vl.s_2 client is created on every call with this kind. Nothing here shares
                // clients between results.
                vl.s_2 client = new vl.s_2();
                return new coil3.network.okhttp.internal.a_2(client);
        }
    }
}
