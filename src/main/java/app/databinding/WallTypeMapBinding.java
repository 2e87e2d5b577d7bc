/*
 * Binds the wall type map screen. Mapping finds the chess board, seven wall-type labels and their
 * containers in the inflated view tree, and the labels are then filled once from the wall type
 * constants. The constructor clears the binding tags, stores the binding on the root and calls
 * invalidateAll(), which sets bit 0x2 and requests a rebind; executeBindings then writes every
 * label. No variable or observed field can set 0x2 again, so a later refresh happens only through
 * another invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.model.config.response.ConfigModem;
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;

/**
 * The implementation of the {@link ChessBoardBinding} class for the wall type map layout.
 */
public final class WallTypeMapBinding extends ChessBoardBinding {

    /**
     * Four views get fixed slots, 8 to 11, in the array mapBindings returns; slot 9 is the chess
     * board passed to the superclass.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.wall_coverage_map_container, 8);
        viewIds.put(R.id.wall_coverage_map_chess_board_view, 9);
        viewIds.put(R.id.wall_coverage_map_wall_section, 10);
        viewIds.put(R.id.wall_coverage_map_type_wall_table, 11);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll() call then replaces it with 0x2.
     */
    public long dirtyFlags = -1L;
    public final TextView concreteText;
    public final TextView thickWallText;
    public final TextView thinWallText;
    public final TextView woodText;
    public final TextView plasterboardText;
    public final TextView glassText;
    public final TextView absentText;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock means an invalidateAll() that runs during the updates
        // below leaves 0x2 set for the next pass, instead of having it wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String concreteBinding = null;
        String thickWallBinding = null;
        String woodBinding = null;
        String thinWallBinding = null;
        String glassBinding = null;
        String plasterboardBinding = null;
        String absentBinding = null;

        // Initializes binds default texts
        if ((dirtyFlags & 0x2L) != 0) {

            // The labels come from the wall type constants, not from any variable, so they only
            // change on the 0x2 refresh that invalidateAll() asks for.
            concreteBinding = ConfigModem.AttenPareti.WallTypeInCoverageMapData.CEMENTO_ARMATO.getType();
            woodBinding = ConfigModem.AttenPareti.WallTypeInCoverageMapData.LEGNO.getType();
            absentBinding = ConfigModem.AttenPareti.WallTypeInCoverageMapData.ASSENTE.getType();
            thinWallBinding = ConfigModem.AttenPareti.WallTypeInCoverageMapData.MURO_SOTTILE.getType();
            thickWallBinding = ConfigModem.AttenPareti.WallTypeInCoverageMapData.MURO_SPESSO.getType();
            glassBinding = ConfigModem.AttenPareti.WallTypeInCoverageMapData.VETRO.getType();
            plasterboardBinding = ConfigModem.AttenPareti.WallTypeInCoverageMapData.CARTONGESSO.getType();
        }

        /*
         * Updates the wall type labels.
         */
        if ((dirtyFlags & 0x2L) != 0) {
            // The strings are null unless 0x2 is set, and 0x2 is also the only case that reaches
            // these calls, so a label never receives a null from here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.concreteText, concreteBinding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thickWallText, thickWallBinding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thinWallText, thinWallBinding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.woodText, woodBinding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plasterboardText, plasterboardBinding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.glassText, glassBinding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.absentText, absentBinding);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces the initial -1, and any other bits, with 0x2, the only bit
            // executeBindings reads.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            {
                if (this.dirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int fieldId, final Object object, final int observableId) {
        return false;
    }

    /**
     * Instantiate a new WallTypeMapBinding by mapping the child views of the given root view.
     *
     * @param bindingComponent The binding component.
     * @param root             The root view.
     */
    public WallTypeMapBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 12 is the size of the returned array. Slots 8 to 11 come from viewIds, and the other
        // slots come from the layout's binding tags, with slot 0 holding the ScrollView root.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private WallTypeMapBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (ChessBoardView) bindings[9]);
        this.concreteText = (TextView) bindings[1];
        // Each setTag(null) removes the binding tag that mapBindings used to find the view. A slot
        // holding a different view type throws ClassCastException at its cast.
        this.concreteText.setTag(null);
        this.thickWallText = (TextView) bindings[2];
        this.thickWallText.setTag(null);
        this.thinWallText = (TextView) bindings[3];
        this.thinWallText.setTag(null);
        this.woodText = (TextView) bindings[4];
        this.woodText.setTag(null);
        this.plasterboardText = (TextView) bindings[5];
        this.plasterboardText.setTag(null);
        this.glassText = (TextView) bindings[6];
        this.glassText.setTag(null);
        this.absentText = (TextView) bindings[7];
        this.absentText.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll() runs last so that the
        // rebind it requests finds every label field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // This accepts any id without storing anything, since this binding declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
