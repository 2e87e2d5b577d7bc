/*
 * Binds the modem line checkup screen, feeding two LiveData values from the view model into an
 * included status card: the last access date becomes the card's label and the checkup time flag
 * becomes its enabled state. Setting the view model or invalidating marks flags. executeBindings
 * then re-reads each LiveData whose mask is hit and registers it as local field 1 or 2, so its
 * changes come back through onFieldChange, before pushing the values to the card. Changes on the
 * card itself arrive as local field 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView;
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupViewModel;

public final class ModemLineCheckupBinding extends ModemLineCheckupBaseBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table sizes the bindings array at 5 slots. The first-card layout included
        // under slot 1 is stored at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"layout_first_card_modem_line_checkup"},
            new int[] {2},
            new int[] {R.layout.layout_first_card_modem_line_checkup});
        // The access-status view and the checkup container take slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modem_checkup_line_access_status, 3);
        sViewsWithIds.put(R.id.view_container_checkup, 4);
    }

    public ModemLineCheckupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ModemCheckupBaseBinding statusBinding, ModemAccessStatusView modemCheckupLineAccessStatus, LinearLayout viewContainerCheckup) {
        super(bindingComponent, root, statusBinding, modemCheckupLineAccessStatus, viewContainerCheckup);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so flags raised while this pass runs survive
        // for the next one.
        synchronized(this) {
            dirtyFlags = m_dirtyFlags;
            m_dirtyFlags = 0;
        }
        ModemLineCheckupViewModel viewModel = this.viewModel;
        String javaLangStringLastAccessDate = null;
        Boolean viewModelCheckupTimeFlag = null;
        androidx.lifecycle.MutableLiveData<String> viewModelLastAccessDate = null;
        androidx.lifecycle.MutableLiveData<Boolean> viewModelCheckupTimeFlag1 = null;

        // Mask 0x1a is 0x2 | 0x8 | 0x10. The date is re-read when its LiveData changed, when the
        // view model was replaced or when everything was invalidated. For example, setViewModel
        // sets 0x8, and 0x8 & 0x1a is nonzero.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewModel.lastAccessDate.d()
            viewModelLastAccessDate = viewModel != null ? viewModel.getLastAccessDate() : null;
            // Registers local field 1 again on each pass in which this branch runs, so a replaced
            // view model's LiveData is observed in place of the old one.
            updateLiveDataRegistration(1, viewModelLastAccessDate);

            // A null view model or a null LiveData leaves the label value null.
            if (viewModelLastAccessDate != null) {
                javaLangStringLastAccessDate = viewModelLastAccessDate.getValue();
            }
        }
        // Mask 0x1c is 0x4 | 0x8 | 0x10. It applies the same rule to the checkup time flag,
        // observed as local field 2.
        if ((dirtyFlags & 0x1cL) != 0) {
            // read viewModel.checkupTimeFlag.d()
            viewModelCheckupTimeFlag1 = viewModel != null ? viewModel.getCheckupTimeFlag() : null;
            updateLiveDataRegistration(2, viewModelCheckupTimeFlag1);

            if (viewModelCheckupTimeFlag1 != null) {
                viewModelCheckupTimeFlag = viewModelCheckupTimeFlag1.getValue();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.statusBinding.setLabel(javaLangStringLastAccessDate);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Passes the boxed Boolean, which is null when the view model, the LiveData or its
            // value is missing.
            this.statusBinding.setEnabled(viewModelCheckupTimeFlag);
        }
        // Always flushes the status card's own pending bindings, including any the setters above
        // just raised.
        executeBindingsOn(statusBinding);
    }

    /**
     * Sets the view model used by the layout.
     */
    @Override
    public final void setViewModel(ModemLineCheckupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Flag 0x8 is in both masks, so a new view model refreshes both the label and the
            // enabled state.
            m_dirtyFlags |= 0x8L;
        }
        // 24 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(24);
        requestRebind();
    }

    /**
     * Invalidates the data-bindings of this layout and of the included status binding.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Flag 0x10 hits both masks. Assigning it replaces earlier flags, and 0x10 alone
            // already covers every branch.
            m_dirtyFlags = 0x10L;
        }
        // Passes the full invalidation down to the included status card, so it rebinds fully too.
        statusBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns {@code true} if there are pending data-bindings that have not yet updated.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.m_dirtyFlags != 0) {
                return true;
            }
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns the lifecycle owner to this binding and to the included status binding.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Gives the included card the same lifecycle owner as this binding.
        this.statusBinding.setLifecycleOwner(owner);
    }

    private boolean onChangeViewModelLastAccessDate(androidx.lifecycle.LiveData lastAccessDate, int fieldId) {
        // Only fieldId 0, the id a LiveData change arrives with, marks flag 0x2. Other ids are
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            m_dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelCheckupTimeFlag(androidx.lifecycle.LiveData checkupTimeFlag, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            m_dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeStatusBinding(ModemCheckupBaseBinding statusBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Flag 0x1 is in neither mask. A change on the card only makes hasPendingBindings
            // report true until the next pass clears it.
            m_dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id: 0 is the status card, 1 the last-access-date LiveData and
        // 2 the checkup-time-flag LiveData. These match the registration indexes used in
        // executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeStatusBinding((ModemCheckupBaseBinding) object, fieldId);
            }
            case 1: {
                return onChangeViewModelLastAccessDate((androidx.lifecycle.LiveData) object, fieldId);
            }
            case 2: {
                return onChangeViewModelCheckupTimeFlag((androidx.lifecycle.LiveData) object, fieldId);
            }
        }
        return false;
    }

    // dirty flag
    public long m_dirtyFlags;
    /* flag mapping
        flag 0 (0x1L): statusBinding
        flag 1 (0x2L): viewModel.lastAccessDate
        flag 2 (0x4L): viewModel.checkupTimeFlag
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 24 is accepted. The value is cast to the view model type, so an object
        // of another type throws ClassCastException.
        if (24 == variableId) {
            setViewModel((ModemLineCheckupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
