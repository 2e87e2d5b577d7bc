/*
 * Runs a Wi-Fi throughput test screen. When the view is created, it starts and binds one of three
 * test services, chosen from the fragment arguments, and prepares the plot. It then talks to the
 * service through Messengers: it sends code 1 with its reply messenger after connecting, code 5 on
 * every poll and code 2 to stop, and the service answers with 3 (ready), 4 (band samples) and 6
 * (finished). Completion, a run of ten zero samples, ten seconds without data, the stop menu and
 * the activity callback all end in reportResult, which stops the service and hands the collected
 * series to the listener. The handlers, plotManager, dataReceived and zeroBandCount are shared
 * between the service callbacks and the lifecycle methods, and onDestroy releases them.
 */
package it.ixdevex.centoottantasette.wifitest.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.RectRegion;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.YValueMarker;

import lib.app.core.wifitest.SignalColors;
import lib.app.core.wifitest.listener.WifiTestListener;
import lib.app.core.wifitest.plot.WifiTestPlotManager;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.wifitest.WifiTestActivity;
import it.ixdevex.centoottantasette.wifitest.service.BaseWifiTestService;
import it.ixdevex.centoottantasette.wifitest.service.Iperf3WifiTestService;
import it.ixdevex.centoottantasette.wifitest.service.IperfWifiTestService;
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WifiTestServiceFragment extends Fragment implements WifiTestActivity.Callback, WifiTestListener {

    public ProgressBar progressBar;
    public ProgressDialog loadingDialog;

    /**
     * Length of the current run of zero samples, carried across successive code 4 messages; any
     * non-zero sample resets it. It is created in onCreate, and the handler relies on that having
     * happened.
     */
    public AtomicInteger zeroBandCount;
    /**
     * Set true by the first plotted batch; the ten-second timeout posted in onViewCreated reports
     * SYS_KO only while it is still false.
     */
    public AtomicBoolean dataReceived = new AtomicBoolean();


    public WifiTestPlotManager plotManager;
    public WifiTestListener listener;
    /**
     * These are only defaults: when arguments exist but lack a key, Bundle getters return false or
     * 0, so iperf3Port then becomes 0, not 5201.
     */
    public boolean isUdp = false, isIperf3 = false;
    public int iperf3Port = 5201;
    
    public View plotView;
    public ViewGroup rootContainer;

    /**
     * Both handlers are created only when the service sends code 3, so polling and progress never
     * start before the service says it is ready.
     */
    public Handler pollHandler, progressHandler;
    // asks the service for new samples at every poll interval
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (serviceMessenger != null) {
                    serviceMessenger.send(Message.obtain(null, 5));
                }
            } catch (RemoteException ignored) {
            }
            // The runnable re-posts itself, so polling goes on until stopTimers removes the
            // callback or onDestroy nulls pollHandler.
            if (pollHandler != null) {
                pollHandler.postDelayed(pollRunnable, pollIntervalMs);
            }
        }
    };
    // advances the progress bar every half second
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) {
                progressBar.setProgress(progressBar.getProgress() + 1);
            }
            if (progressHandler != null) {
                progressHandler.postDelayed(progressRunnable, 500L);
            }
        }
    };
    /**
     * Assigned and posted in onViewCreated; stopTestService removes it so it cannot report SYS_KO
     * after the test has already ended.
     */
    public Runnable timeoutRunnable;
    private Handler timeoutHandler;
    /**
     * Derived in onViewCreated from the wifi_test_time_interval resource in seconds: 2 seconds
     * gives 2000 ms between poll requests.
     */
    public int pollIntervalMs;


    public Messenger serviceMessenger;
    public boolean bound;
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registration: code 1 carries replyMessenger, so everything the service sends back
            // arrives in ServiceMessageHandler.
            serviceMessenger = new Messenger(service);
            Message msg = Message.obtain(null, 1);
            msg.replyTo = replyMessenger;

            try {
                serviceMessenger.send(msg);
            } catch (RemoteException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service dismisses the dialog and stops the timers, but it reports no
            // result and leaves bound unchanged.
            serviceMessenger = null;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            stopTimers();
        }
    };

    public enum WifiTestResult {OK, USER_KO, SYS_KO}

    // handles messages from the test service
    public final Messenger replyMessenger = new Messenger(new ServiceMessageHandler());

    public class ServiceMessageHandler extends Handler {
        public ServiceMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The service finished the test normally.
                case 6:
                    reportResult(WifiTestResult.OK);
                    break;

                case 4: {

                    // The band values arrive as a serializable list under "Bands"; a missing key
                    // gives null and falls through to the empty-batch branch.
                    ArrayList<Float> banda = (ArrayList) msg.getData().getSerializable("Bands");

                    // counts consecutive zero samples; too many of them mean a system failure
                    if (banda != null && banda.size() > 0)
                    {
                        // Only the count after the whole batch is checked. With a count of 8, the
                        // batch [0, 0, 3, 0] moves it through 9, 10, 0 and 1, so the batch is
                        // still plotted.
                        for (Float f : banda) {
                            if (f == 0f) {
                                zeroBandCount.incrementAndGet();
                            } else {
                                zeroBandCount.set(0);
                            }
                        }

                        // Fewer than ten trailing zeros: the batch is plotted. A failure in the
                        // plot update or in the listener also ends the test as SYS_KO.
                        if (zeroBandCount.get() < 10) {
                            try {
                                plotManager.update(banda);

                                // received data, signal timeout not to do anything
                                dataReceived.compareAndSet(false, true);

                                listener.onDataReceived();

                            } catch (Exception localException) {
                                reportResult(WifiTestResult.SYS_KO);
                            }
                        } else {
                            reportResult(WifiTestResult.SYS_KO);
                        }
                    } else if (zeroBandCount.incrementAndGet() >= 10) {
                        reportResult(WifiTestResult.SYS_KO);
                    }
                    break;
                }

                case 3: {
                    // On code 3, the first poll request goes out after 1 s, and the progress bar
                    // starts moving pollIntervalMs + 1000 ms later, one step every 500 ms.
                    pollHandler = new Handler();
                    pollHandler.postDelayed(pollRunnable, 1000L);

                    progressHandler = new Handler();
                    progressHandler.postDelayed(progressRunnable, pollIntervalMs + 1000);

                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }

                    // The loading dialog stays up until the service reports that it is ready.
                    if (loadingDialog != null) {
                        if(loadingDialog.isShowing())
                            loadingDialog.dismiss();
                    }

                    break;
                }

                default:
                    super.handleMessage(msg);
            }
        }
    }



    /**
     * Used by reportResult and onDestroy. Once an unbind has cleared bound, a later call only
     * removes the timeout callback, so the service is not unbound twice.
     */
    public final void stopTestService() {
        Message msg;
        Context context;

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if (bound) {
            stopTimers();
            if (serviceMessenger != null) {
                // Code 2 asks the service to stop its test before the unbind.
                msg = Message.obtain(null, 2);
                try {
                    serviceMessenger.send(msg);
                } catch (RemoteException ignored) {
                }
            }

            // Unbinding, clearing bound and stopping the service happen only with a context.
            context = getContext();
            if (context != null) {
                context.unbindService(serviceConnection);
                bound = false;
                context.stopService(new Intent(getActivity(), getServiceClass()));
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must be a WifiTestActivity, otherwise this cast throws; it receives
        // onDataReceived and onTestCompleted.
        this.listener = ((WifiTestActivity) context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        zeroBandCount = new AtomicInteger(0);

        Bundle arguments = getArguments();
        if (arguments != null) {
            isUdp = arguments.getBoolean("is_udp");
            isIperf3 = arguments.getBoolean("is_iperf3");
            iperf3Port = arguments.getInt("iperf3_port");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_graph, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_test_service, container, false);
        // The container is kept so that onDestroy can remove all of its child views.
        rootContainer = container;
        return view;
    }

    @Override
    public void onDestroy() {
        // The service and the timers are stopped first, so no poll or timeout callback can touch
        // the plot manager after it is released below.
        stopTestService();

        pollHandler = null;

        loadingDialog = null;

        if (plotManager != null) {
            plotManager.averageValues.clear();
            plotManager.bookmarks.clear();
            plotManager.plot.removeMarkers();
            plotManager.plot.clear();
            plotManager.averageSeries = null;
            plotManager.averageFormatter = null;
            if (plotManager.flagBitmap != null) {
                // The flag bitmap is recycled and the reference is dropped, so nothing may draw
                // with it after this point.
                plotManager.flagBitmap.recycle();
            }

            plotManager.flagBitmap = null;
            plotManager.bookmarkFormatter = null;
            plotManager = null;
        }
        if (progressBar != null) {
            progressBar.destroyDrawingCache();
            progressBar = null;
        }
        if (plotView != null) {
            plotView.destroyDrawingCache();
            plotView = null;
        }
        if (rootContainer != null) {
            rootContainer.removeAllViews();
            rootContainer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.menu_add_bookmark) {
            // This only raises a flag on the plot manager; no bookmark is added here.
            plotManager.bookmarkRequested.set(true);
            return true;
        } else if (menuItemId == R.id.menu_stop_test) {
            // Stopping from the menu is reported as a user abort, not as a system failure.
            reportResult(WifiTestResult.USER_KO);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity;
        Resources res;
        int timeTestSeconds;
        int timeIntervalSeconds;

        activity = getActivity();
        if (activity != null) {
            // The service is started as well as bound later on, so it stays alive between the two
            // steps; stopTestService calls both unbindService and stopService.
            activity.startService(new Intent(getActivity(), getServiceClass()));

            loadingDialog = new ProgressDialog(activity);

            (timeoutHandler = new Handler()).postDelayed(timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // if data was not received yet
                    if (!dataReceived.get()) {
                        // KO SYSTEM if no data received
                        reportResult(WifiTestResult.SYS_KO);
                    }
                }
            }, 10000L);

            // The reset runs before the timeout can fire, since both run on this thread and the
            // timeout waits 10 s. It clears the flag left by an earlier view of the same fragment.
            dataReceived.set(false);

            loadingDialog.setMessage("Caricamento in corso ...");

            /* SETTING PLOT CALIBRATION */
            res = getResources();
            timeTestSeconds = res.getInteger(R.integer.wifi_test_time);
            timeIntervalSeconds = res.getInteger(R.integer.wifi_test_time_interval);
            pollIntervalMs = timeIntervalSeconds * 1000;

            progressBar = view.findViewById(R.id.wifi_test_pBar);

            plotView = view.findViewById(R.id.wifi_test_dynamic_plot);

            plotManager = new WifiTestPlotManager(plotView,
                    timeTestSeconds,
                    timeIntervalSeconds,
                    res.getInteger(R.integer.wifi_test_window_samples),
                    SignalColors.getBitmap(this, R.drawable.ic_flag),
                    res.getColor(R.color.wifi_test_h_region),
                    res.getColor(R.color.wifi_test_m_region),
                    res.getColor(R.color.wifi_test_l_region));

            Intent intent = activity.getIntent();
            WifiTestPlotManager plotManager = this.plotManager;

            // The extras are read under the keys as spelled, default to 0, and are divided by 1000
            // with integer division, so 25999 becomes a limit of 25.
            int thresholdH = intent.getIntExtra("treshold_h", 0);
            int thresholdB = intent.getIntExtra("soglia_b", 0);
            int highLimit = thresholdH / 1000;
            int lowLimit = thresholdB / 1000;

            // background bands: below the low limit, between the limits, above the high limit
            RectRegion internetRegion = new RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY,
                    Float.NEGATIVE_INFINITY, lowLimit, "internet");
            RectRegion sdRegion = new RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY,
                    lowLimit, highLimit, "sd");
            RectRegion hdRegion = new RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY,
                    highLimit, Float.POSITIVE_INFINITY, "hd");
            // The three bands are attached to backgroundFormatter, which the placeholder series
            // below uses when it is added to the plot.
            plotManager.backgroundFormatter.addRegion(internetRegion, plotManager.internetRegionFormatter);
            plotManager.backgroundFormatter.addRegion(sdRegion, plotManager.sdRegionFormatter);
            plotManager.backgroundFormatter.addRegion(hdRegion, plotManager.hdRegionFormatter);

            plotManager.domainPaddingRight = res.getInteger(R.integer.wifi_test_domain_padding_right);
            plotManager.callback = this;

            /* SETTING FIRST MEASURES */
            // firstly emptying temporary buffers
            plotManager.averageValues.clear();
            plotManager.instantValues.clear();
            plotManager.bookmarks.clear();

            plotManager.plot.clear();

            // populate initial graph
            int t = plotManager.xValues.get(plotManager.currentIndex) + 1;

            // t is one past the x value at the current index. For example, an x value of 59 and a
            // right padding of 5 give t = 60 and domain labels -65 and 65.
            List<Float> domainLabels = new ArrayList<>();
            domainLabels.add((float) -(t + plotManager.domainPaddingRight));
            domainLabels.add((float) (t + plotManager.domainPaddingRight));

            List<Integer> list2 = new ArrayList<>();
            // Both placeholder y values are Integer.MAX_VALUE, far above the fixed 0–50 range, so
            // the series only serves to carry the background formatter.
            list2.add(Integer.MAX_VALUE);
            list2.add(Integer.MAX_VALUE);

            SimpleXYSeries psplineObj = new SimpleXYSeries(domainLabels
                    , list2
                    , "");

            plotManager.plot.setRangeBoundaries(0, 50, BoundaryMode.FIXED);

            plotManager.averageSeries = new SimpleXYSeries("upAverage");
            plotManager.instantSeries = new SimpleXYSeries("upInstant");
            plotManager.lastInstantSeries = new SimpleXYSeries("lastInstant");
            plotManager.bookmarkSeries = new SimpleXYSeries("bookmark");

            // With the numbers above, the visible domain runs from -60 to 65, leaving room for
            // padding on the right.
            plotManager.plot.setDomainBoundaries(-t, (float) t + plotManager.domainPaddingRight, BoundaryMode.FIXED);
            plotManager.plot.addSeries(psplineObj, plotManager.backgroundFormatter);

            plotManager.createMarkers(50.0F, 5);

            // Series are added in layering order: the background first, then the average, instant,
            // last-instant and bookmark series above it.
            plotManager.plot.addSeries(plotManager.averageSeries, plotManager.averageFormatter);
            plotManager.plot.addSeries(plotManager.instantSeries, plotManager.instantFormatter);

            plotManager.plot.addSeries(plotManager.lastInstantSeries, plotManager.lastInstantFormatter);
            plotManager.plot.addSeries(plotManager.bookmarkSeries, plotManager.bookmarkFormatter);

            for (YValueMarker ym : plotManager.markers) {
                plotManager.plot.addMarker(ym);
            }

            plotManager.plot.redraw();

            FragmentActivity bindingActivity = getActivity();
            if (bindingActivity != null) {
                // The gateway address from the activity intent is passed to the service as
                // "GATEWAY"; "PORT" is added only for the iperf3 service, matched by simple class
                // name.
                final String gatewayAddr = bindingActivity.getIntent().getStringExtra("gateway_ip");

                Class<? extends BaseWifiTestService> cls = getServiceClass();
                Intent serviceIntent = new Intent(bindingActivity, cls);
                serviceIntent.putExtra("GATEWAY", gatewayAddr);
                if (cls.getSimpleName().equals(Iperf3WifiTestService.class.getSimpleName())) {
                    serviceIntent.putExtra("PORT", iperf3Port);
                }
                bindingActivity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                // bound is set as soon as bindService is called, whatever that call returns.
                bound = true;
            }

        }
    }

    /**
     * The bar jumps to its maximum so it shows as full whenever the timers stop, whether the test
     * ended normally or not.
     */
    public final void stopTimers() {

        if (pollHandler != null)
            pollHandler.removeCallbacks(pollRunnable);

        if (progressBar != null)
            progressBar.setProgress(progressBar.getMax());

        if (progressHandler != null)
            progressHandler.removeCallbacks(progressRunnable);
    }

    /** WifiTestActivity.Callback: the user or the system ends the test; the result is reported as for any end. */
    @Override
    public void stopTest(WifiTestResult result) {
        reportResult(result);
    }

    /**
     * The service is always stopped. The results bundle is built only while a listener is
     * attached, so after onDetach nothing is reported.
     */
    public void reportResult(WifiTestResult result) {

        stopTestService();

        if (listener != null) {
            Bundle results = new Bundle();
            results.putSerializable("wifi_test_result", result);

            WifiTestListener listener = this.listener;
            WifiTestPlotManager plot = plotManager;

            // The last average and the last instant value are dropped before they are handed over.
            ArrayList<Float> averages = plot.averageValues;
            if (!averages.isEmpty()) {
                averages.remove(averages.size() - 1);
            }
            ArrayList<Float> instants = plot.instantValues;
            if (!instants.isEmpty()) {
                instants.remove(instants.size() - 1);
            }

            // xValues is cut down to the length of averageValues. For example, 11 averages and 20
            // x values leave 11 x values; if xValues is already shorter, nothing is removed.
            int instants_size = plot.averageValues.size();
            while (instants_size < plot.xValues.size()) {
                plot.xValues.remove(instants_size);
            }

            results.putIntegerArrayList("X_VALUES", plot.xValues);
            results.putSerializable("Y_VALUES_AVERAGE", plot.averageValues);
            results.putSerializable("Y_VALUES_INSTANT", plot.instantValues);
            results.putParcelableArrayList("BOOKMARKS", plot.bookmarks);


            listener.onTestCompleted(results);
        }
    }

    public final Class<? extends BaseWifiTestService> getServiceClass() {
        // UDP takes priority: isUdp selects UdpSpeedTestService whatever isIperf3 says; otherwise
        // isIperf3 selects iperf3, and the default is IperfWifiTestService.
        return (!isUdp) ? (!isIperf3) ? IperfWifiTestService.class : Iperf3WifiTestService.class : UdpSpeedTestService.class;
    }

    /**
     * These two listener callbacks do nothing here; this fragment is registered as the plot
     * manager's callback in onViewCreated.
     */
    @Override
    public void onTestCompleted(Bundle results) {
    }

    @Override
    public void onDataReceived() {
    }

    @Override
    public void onValuesReady() {
        // The progress drawable is swapped once the values are ready, and the old bounds are
        // copied over so the bar keeps its size and position.
        Drawable customProgressBar = getResources().getDrawable(R.drawable.custom_progress2);
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(customProgressBar);
        progressBar.getProgressDrawable().setBounds(bounds);
    }
}
