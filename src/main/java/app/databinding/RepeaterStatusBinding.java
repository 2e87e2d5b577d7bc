package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The binding of view_wifi_repeater_status (the repeater's link to the modem, per band): the views that
 * RepeaterVisualizerItem fills. Its constructor takes them in the order of their ids (ap24, ap5, easymesh_eth,
 * easymesh_label, easymesh_wifi5_cluster, modem24, modem24bg, modem5, modem5bg, modem_name_24, modem_name_5,
 * rssi24, rssi5, schema_dx), the order in which EasyMeshBinding and the app's mapper hand them in.
 */
public abstract class RepeaterStatusBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView wifi24Icon;
    public final ImageView wifi5Icon;
    public final ImageView linkLine;
    public final ImageView easymeshLabel;
    public final ImageView easymeshWifi5Cluster;
    public final ImageView linkIconStart;
    public final ImageView modem24bg;
    public final ImageView linkIconEnd;
    public final ImageView modem5bg;
    public final TextView ssid24Label;
    public final TextView ssid5Label;
    public final TextView rssi24Label;
    public final TextView rssi5Label;
    public final ImageView connectionLine;

    public RepeaterStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            ImageView wifi24Icon, ImageView wifi5Icon, ImageView linkLine, ImageView easymeshLabel,
            ImageView easymeshWifi5Cluster, ImageView linkIconStart, ImageView modem24bg, ImageView linkIconEnd,
            ImageView modem5bg, TextView ssid24Label, TextView ssid5Label, TextView rssi24Label,
            TextView rssi5Label, ImageView connectionLine) {
        super(bindingComponent, root, 0);
        this.wifi24Icon = wifi24Icon;
        this.wifi5Icon = wifi5Icon;
        this.linkLine = linkLine;
        this.easymeshLabel = easymeshLabel;
        this.easymeshWifi5Cluster = easymeshWifi5Cluster;
        this.linkIconStart = linkIconStart;
        this.modem24bg = modem24bg;
        this.linkIconEnd = linkIconEnd;
        this.modem5bg = modem5bg;
        this.ssid24Label = ssid24Label;
        this.ssid5Label = ssid5Label;
        this.rssi24Label = rssi24Label;
        this.rssi5Label = rssi5Label;
        this.connectionLine = connectionLine;
    }
}
