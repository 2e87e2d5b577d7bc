/*
 * Zero-argument callback that runs one action chosen by c, casts the payloads e and k to what that
 * action needs, and always returns kotlin.Unit.INSTANCE. The actions set a Function0 on an l_2,
 * pass a stream to an HTTP/2 connection's c, or run a stored Function1 or a launcher with a
 * Context. Others finish an activity or defer to a web-view navigator, call c on each listener of
 * a UPnP manager, or send an SSDP datagram once a pending task is ready. A payload whose type
 * doesn't fit c fails with ClassCastException.
 */
package androidx.compose.foundation.gestures.snapping;

import android.app.Activity;
import android.content.Context;

import app.helpers.AppLauncher;
import app.modem.wizard.WizardHelpItem;

import com.kevinnzou.web.WebViewNavigator;

import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel;
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.internal.http2.ErrorCode;

public final class e_2 implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the action: 0 to 8 have their own cases, and every other value, negative ones
     * included, takes the default SSDP-send branch.
     */
    public final int c;
    /**
     * Payload types vary with c: for example, c = 8 needs a Context here and a String in k, while
     * c = 0 needs an l_2 here and a Function0 in k.
     */
    public final Object e;
    public final Object k;

    public e_2(int i, Object obj, Object obj2) {
        this.c = i;
        this.e = obj;
        this.k = obj2;
    }

    // A datagram that fails to send is dropped.
    private static void O() {
    }

    @Override
    public final Object invoke() {
        switch (this.c) {
            case 0:
                ((l_2) this.e).c = (kotlin.jvm.functions.Function0) this.k;
                return kotlin.Unit.INSTANCE;

            case 1: {
                cm.j_2 http2Session = (cm.j_2) this.e;
                cm.m_2 streamChannel = (cm.m_2) this.k;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // On IOException, a message naming the session's k goes to the platform's j
                    // with 4 and the exception, then PROTOCOL_ERROR and the same exception go to
                    // the stream's d; an IOException from that step is swallowed.
                    http2Session.c.b(streamChannel);
                } catch (IOException ioException) {
                    okhttp3.internal.platform.c_2 platform = okhttp3.internal.platform.c_2.a;
                    platform.j("Http2Connection.Listener failure for " + http2Session.k, 4, ioException);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        streamChannel.d(ErrorCode.PROTOCOL_ERROR, ioException);
                    } catch (IOException ignore) {
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            // Cases 2, 4 and 5 all run a stored Function1 on the Context in k; they differ only in
            // where that function is held.
            case 2: {
                HomeFragmentViewModel.ActionHolder actionHolder = (HomeFragmentViewModel.ActionHolder) this.e;
                Context context = (Context) this.k;
                actionHolder.action.invoke(context);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Context CANNOT_BE_NULL = (Context) this.e;
                WizardHelpItem wizardHelpItem = (WizardHelpItem) this.k;
                int num = WizardActivity.DEFAULT_INDEX;
                WizardActivity.Launcher.start(CANNOT_BE_NULL, wizardHelpItem.getWizardState());
                return kotlin.Unit.INSTANCE;
            }
            
            case 4: {
                QrcodeScanResultViewModel.ScanResultHolder scanResultHolder = (QrcodeScanResultViewModel.ScanResultHolder) this.e;
                Context nullUnchecked = (Context) this.k;
                scanResultHolder.action.invoke(nullUnchecked);
                return kotlin.Unit.INSTANCE;
            }

            case 5: {
                ((kotlin.jvm.functions.Function1) this.e).invoke((Context) this.k);
                return kotlin.Unit.INSTANCE;
            }

            case 6: {
                WebViewNavigator webViewNavigator = (WebViewNavigator) this.e;
                Activity activity = (Activity) this.k;
                // When the navigator's c state holds false, a non-null activity is finished and a
                // null one is left alone; when it holds true, the navigator's c() runs instead.
                if (!(((Boolean) webViewNavigator.c.getValue()).booleanValue())) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    webViewNavigator.c();
                }

                return kotlin.Unit.INSTANCE;
            }

            case 7: {
                net.mm2d.upnp.internal.impl.c_2 manager = (net.mm2d.upnp.internal.impl.c_2) this.e;
                net.mm2d.upnp.internal.impl.d_2 device = (net.mm2d.upnp.internal.impl.d_2) this.k;
                // A CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed
                // during the loop don't change this pass.
                for (ml.b_2.a_2 listener : (CopyOnWriteArraySet<ml.b_2.a_2>) manager.b) {
                    listener.c(device);
                }
                return kotlin.Unit.INSTANCE;
            }

            case 8: {
                Context requireContext = (Context) this.e;
                AppLauncher.open(requireContext, (String) this.k);
                return kotlin.Unit.INSTANCE;
            }

            default: {
                rl.f_2 server = (rl.f_2) this.e;
                // k is invoked before the gate is checked, so the message is built even when
                // nothing ends up sent.
                ml.j_2 message = (ml.j_2) ((androidx.compose.animation.core.MenuItemClickAction) this.k).invoke();
                sl.c_2 taskGate = server.Q;
                // The lock guards the gate's b, d and e; finally releases it on every path,
                // including an interrupted wait.
                ReentrantLock lock = taskGate.c;
                lock.lock();
                // Waits briefly for a pending task before deciding whether to send.
                boolean ready;
                try {
                    FutureTask task = taskGate.b;
                    // No task, or a finished one, means no send; a pending task gets a wait of at
                    // most sl.c_2.f nanoseconds unless e is already true, and e alone decides
                    // afterwards.
                    if (task == null || task.isDone()) {
                        ready = false;
                    } else {
                        if (!taskGate.e) {
                            try {
                                // An interrupt just ends the wait early; e is then read as it
                                // stands.
                                taskGate.d.awaitNanos(sl.c_2.f);
                            } catch (InterruptedException ignore) {
                            }
                        }
                        ready = taskGate.e;
                    }
                } finally {
                    lock.unlock();
                }
                if (!ready) {
                    Arrays.copyOf(new Object[0], 0);
                } else {
                    DatagramSocket datagramSocket = server.L;
                    if (datagramSocket != null) {
                        try {
                            // A fresh buffer is handed to the message's c, and its bytes go out as
                            // one datagram to the SSDP socket address from the server's e.
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            message.c(byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            datagramSocket.send(new DatagramPacket(byteArray, byteArray.length, server.e.getSsdpSocketAddress()));
                        } catch (IOException ioException) {
                            androidx.compose.foundation.gestures.snapping.e_2.O();
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

        }
    }
}
