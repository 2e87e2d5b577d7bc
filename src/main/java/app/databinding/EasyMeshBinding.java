/*
 * Binding for a network status diagram of images and labels that binds no values. The fourteen
 * views given to the constructor go straight to the parent constructor, and this class only tracks
 * whether a rebind was requested. The static table maps eighteen layout ids to slots 1 to 18.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

/**
 * EasyMesh status binding. It binds no variables, so invalidateAll() only sets 0x1 and c() only clears it
 * without touching any of the views.
 */
public final class EasyMeshBinding extends RepeaterStatusBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Holds 0 or 0x1; in this class it is read and written only under this object's lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.easymesh_eth, 1);
        sparseIntArray.put(R.id.ap5, 2);
        sparseIntArray.put(R.id.rssi24, 3);
        sparseIntArray.put(R.id.modem_name_5, 4);
        sparseIntArray.put(R.id.modem5, 5);
        sparseIntArray.put(R.id.modem24bg, 6);
        sparseIntArray.put(R.id.modem5bg, 7);
        sparseIntArray.put(R.id.schema_dx, 8);
        sparseIntArray.put(R.id.ap24, 9);
        sparseIntArray.put(R.id.modem24, 10);
        sparseIntArray.put(R.id.schema_sx, 11);
        sparseIntArray.put(R.id.modem_name_24, 12);
        sparseIntArray.put(R.id.textView2, 13);
        sparseIntArray.put(R.id.rssi5, 14);
        sparseIntArray.put(R.id.textView4, 15);
        sparseIntArray.put(R.id.easymesh_wifi5_cluster, 16);
        sparseIntArray.put(R.id.frameLayout2, 17);
        sparseIntArray.put(R.id.easymesh_label, 18);
    }

    /**
     * The views are forwarded by position, so they must arrive in exactly the order the parent
     * constructor expects.
     */
    public EasyMeshBinding(DataBindingComponent bindingComponent, View root, ImageView easymeshEth, ImageView ap5, ImageView rssi24, ImageView modemName5, ImageView modem5, ImageView modem24bg, ImageView modem5bg, ImageView schemaDx, ImageView ap24, TextView modem24, TextView schemaSx, TextView modemName24, TextView textView2, ImageView rssi5) {
        super(bindingComponent, root, easymeshEth, ap5, rssi24, modemName5, modem5, modem24bg, modem5bg, schemaDx, ap24, modem24, schemaSx, modemName24, textView2, rssi5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to write, so executing bindings just drops the pending flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only from invalidateAll until the next executeBindings, since no setter raises
            // the flag.
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requesting a rebind makes the runtime call executeBindings later, which clears this
        // flag.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        // No observables are tracked, so no field change is ever reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }
}
