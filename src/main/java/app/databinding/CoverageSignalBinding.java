/*
 * Binds a coverage row that shows a room name and signal readings for two bands, each as a test
 * and a simulation value. The constructor passes nine views to the base binding. The only state is
 * a single dirty flag: invalidateAll raises it and schedules a pass, executeBindings clears it
 * without touching any view, and hasPendingBindings reports it. No variables or observables are
 * bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class CoverageSignalBinding extends CoverageSignalBaseBinding {

    public long dirtyFlags;
    /**
     * Fills slots 1 to 14 in this order: the guideline and the room name first, then four groups
     * of container, image and text for 24 test, 24 simulation, 5 test and 5 simulation. This class
     * never reads the map.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.guideline_coverage, 1);
        viewIdIndex.put(R.id.room_name_coverage_test, 2);
        viewIdIndex.put(R.id.container_signal_strength_24_test, 3);
        viewIdIndex.put(R.id.image_rssi24_test, 4);
        viewIdIndex.put(R.id.text_rssi24_test, 5);
        viewIdIndex.put(R.id.container_signal_strength_24_sim, 6);
        viewIdIndex.put(R.id.image_rssi24_simulation, 7);
        viewIdIndex.put(R.id.text_rssi24_simulation, 8);
        viewIdIndex.put(R.id.container_signal_strength_5_test, 9);
        viewIdIndex.put(R.id.image_rssi5_test, 10);
        viewIdIndex.put(R.id.text_rssi5_test, 11);
        viewIdIndex.put(R.id.container_signal_strength_5_sim, 12);
        viewIdIndex.put(R.id.image_rssi5_simulation, 13);
        viewIdIndex.put(R.id.text_rssi5_simulation, 14);
    }

    public CoverageSignalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                 ImageView imageRssi24Test,
                                 ImageView imageRssi24Simulation,
                                 ImageView imageRssi5Test,
                                 ImageView imageRssi5Simulation,
                                 TextView roomNameText,
                                 TextView textRssi24Test,
                                 TextView textRssi24Simulation,
                                 TextView textRssi5Test,
                                 TextView textRssi5Simulation) {
        // The nine views go through unchanged and in the same order: four images, the room name,
        // then four texts. The containers listed in viewIdIndex are not parameters.
        super(bindingComponent, root, imageRssi24Test, imageRssi24Simulation, imageRssi5Test,
                imageRssi5Simulation, roomNameText, textRssi24Test, textRssi24Simulation,
                textRssi5Test, textRssi5Simulation);
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole binding pass, so repeated invalidations never change what
        // the views show.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only non-zero state this class uses for the flag.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means no observable change ever causes a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }
}
