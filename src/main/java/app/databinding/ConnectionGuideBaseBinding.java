package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConnectionGuideBaseBinding extends v4.i {

    public static final int DEFAULT_INDEX = 0;

    public final androidx.constraintlayout.widget.ConstraintLayout assistanceLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout goToEthernetLayout;
    public final TextView ethernetTitle;
    public final LinearLayout wifiLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout guideLayout;

    /**
     * Parameters come in a different order from the field declarations. Fields are assigned by
     * name, so only call sites must follow this order.
     */
    public ConnectionGuideBaseBinding(
            v4.e_2 bindingComponent,
            View root,
            androidx.constraintlayout.widget.ConstraintLayout goToEthernetLayout,
            LinearLayout wifiLayout,
            TextView ethernetTitle,
            androidx.constraintlayout.widget.ConstraintLayout assistanceLayout,
            androidx.constraintlayout.widget.ConstraintLayout guideLayout) {
        // 0 goes to v4.i as the third argument.
        super(bindingComponent, root, 0);
        this.goToEthernetLayout = goToEthernetLayout;
        this.wifiLayout = wifiLayout;
        this.ethernetTitle = ethernetTitle;
        this.assistanceLayout = assistanceLayout;
        this.guideLayout = guideLayout;
    }
}
