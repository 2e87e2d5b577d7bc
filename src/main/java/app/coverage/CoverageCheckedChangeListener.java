/*
 * Forwards a compound button's checked-state change to the coverage-map view model held by the
 * binding. The view model then recomputes the total meters from the current total string and the
 * new checked flag.
 */
package app.coverage;

import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import app.databinding.CreateCoverageMapBinding;

import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel;

public final class CoverageCheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    public final CreateCoverageMapBinding vmHolder;

    public CoverageCheckedChangeListener(CreateCoverageMapBinding vmHolder) {
        this.vmHolder = vmHolder;
    }


    @Override
    public final void onCheckedChanged(CompoundButton bt, boolean isChecked) {
        // The view model is read from the binding on every event, not captured once. A null view
        // model makes the event a no-op.
        CreateCoverageMapViewModel createCoverageMapViewModel = vmHolder.viewModel;

        if (createCoverageMapViewModel != null) {

            MutableLiveData<String> vm = createCoverageMapViewModel.getTotalMeters();
            // A null LiveData skips the update. Its current value is passed on even when it is
            // unset (null).
            if (null != vm) {
                createCoverageMapViewModel.updateTotalMeters(vm.getValue(), isChecked);
            }
        }
    }
}
