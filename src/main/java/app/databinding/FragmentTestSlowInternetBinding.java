/*
 * Binds a TestWizardInternet state and a TestWizardViewModel to a results screen of four cards,
 * warning texts and layouts, plus four included result-message bindings. The setters raise bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits, derives
 * visibility, texts, colors and a ping verdict string from the state, pushes them into the views
 * and included bindings, then runs those bindings. The view model drives no view; it is used only
 * when the title is clicked, to switch navigation to the ping test.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardInternet;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;
import it.ixdevex.centoottantasette.utils.ViewExtensions;
import app.coverage.PositionClickListener;

/**
 * Implements PositionClickListener.Callback so that clicks on the title reach onPositionClicked.
 */
public final class FragmentTestSlowInternetBinding extends TestSlowInternetBaseBinding implements PositionClickListener.Callback {

    /**
     * Include table over 27 view slots; the static block fills it so that mapBindings builds a
     * binding for each included layout.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);

    /**
     * Maps layout ids to slots 19 to 26; mapBindings collects these views, but this class never
     * reads them.
     */
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout mboundView1;

    @NonNull
    public final AbstractWizardResultBinding mboundView14;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final AbstractWizardResultBinding mboundView15;

    @NonNull
    public final AbstractWizardResultBinding mboundView16;

    @NonNull
    public final AbstractWizardResultBinding mboundView17;

    @NonNull
    public final PositionClickListener mCallback93;

    // Bit 0: state, bit 1: view model, bit 2: full rebind
    public long mDirtyFlags = -1;

    static {
        // Each call places one include inside the view at slot 3, 6, 9 or 11 and stores its
        // binding at slot 15, 16, 17 or 18, in that pairing.
        includes.setIncludes(3, new String[]{"view_wizard_slow_internet_result_message"}, new int[]{15}, new int[]{R.layout.view_wizard_slow_internet_result_message});
        includes.setIncludes(6, new String[]{"view_wizard_slow_internet_result_message"}, new int[]{16}, new int[]{R.layout.view_wizard_slow_internet_result_message});
        includes.setIncludes(9, new String[]{"view_wizard_slow_internet_result_message"}, new int[]{17}, new int[]{R.layout.view_wizard_slow_internet_result_message});
        includes.setIncludes(11, new String[]{"view_wizard_slow_internet_result_message"}, new int[]{18}, new int[]{R.layout.view_wizard_slow_internet_result_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slow_internet_title, 19);
        sViewsWithIds.put(R.id.slow_internet_main_desc, 20);
        sViewsWithIds.put(R.id.card_slow_internet, 21);
        sViewsWithIds.put(R.id.label_1, 22);
        sViewsWithIds.put(R.id.label_1_upload, 23);
        sViewsWithIds.put(R.id.label_ping, 24);
        sViewsWithIds.put(R.id.label_internet_connection, 25);
        sViewsWithIds.put(R.id.info_desc, 26);
    }

    /**
     * mapBindings walks the view tree and returns the 27-slot array that the private constructor
     * unpacks.
     */
    public FragmentTestSlowInternetBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(dataBindingComponent, view, 27, includes, sViewsWithIds));
    }

    private FragmentTestSlowInternetBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots passed to the base class, in order: title 14, cards 11, 8, 2, 5, values 10, 12, 4,
        // 7, layouts 3, 6, 9. The includes therefore sit in pingLayout (3), uploadLayout (6),
        // downloadLayout (9) and pingCard (11).
        super(dataBindingComponent, view, (TextView) objArr[14], (ConstraintLayout) objArr[11], (ConstraintLayout) objArr[8], (ConstraintLayout) objArr[2], (ConstraintLayout) objArr[5], (TextView) objArr[10], (TextView) objArr[12], (TextView) objArr[4], (TextView) objArr[7], (ConstraintLayout) objArr[3], (ConstraintLayout) objArr[6], (ConstraintLayout) objArr[9]);
        this.titleView.setTag(null);
        this.pingCard.setTag(null);
        this.uploadCard.setTag(null);
        this.downloadCard.setTag(null);
        this.connectionCard.setTag(null);
        this.pingValue.setTag(null);
        this.uploadValue.setTag(null);
        this.downloadValue.setTag(null);
        this.connectionValue.setTag(null);
        this.pingLayout.setTag(null);
        this.uploadLayout.setTag(null);
        this.downloadLayout.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.mboundView1 = (ConstraintLayout) objArr[1];
        this.mboundView1.setTag(null);
        // mboundView14 comes from slot 18, the include inside pingCard, and not from slot 14,
        // which holds the title TextView.
        this.mboundView14 = (AbstractWizardResultBinding) objArr[18];
        if (this.mboundView14 != null) {
            // Registering the include as contained routes its rebind requests through this
            // binding.
            setContainedBinding(this.mboundView14);
        }
        this.infoText = (TextView) objArr[13];
        this.infoText.setTag(null);
        this.mboundView15 = (AbstractWizardResultBinding) objArr[15];
        if (this.mboundView15 != null) {
            setContainedBinding(this.mboundView15);
        }
        this.mboundView16 = (AbstractWizardResultBinding) objArr[16];
        if (this.mboundView16 != null) {
            setContainedBinding(this.mboundView16);
        }
        this.mboundView17 = (AbstractWizardResultBinding) objArr[17];
        if (this.mboundView17 != null) {
            setContainedBinding(this.mboundView17);
        }
        setRootTag(view);
        // The listener is created before invalidateAll(), so the first pass can attach it to titleView.
        this.mCallback93 = new PositionClickListener(this, 1);
        // Replaces the -1 from the field initializer with 4 and invalidates the included bindings,
        // so the first executeBindings is a full pass that also attaches the click listener.
        invalidateAll();
    }

    /**
     * view and id are ignored; with no view model set, the click does nothing.
     */
    @Override
    public final void onPositionClicked(View view, int id) {
        TestWizardViewModel testWizardViewModel = this.viewModel;
        if (testWizardViewModel != null) {
            testWizardViewModel.setNavigationCase(NavigationTestCase.TestPing);
        }
    }

    /**
     * Besides input bits 0 to 2, the local copy of dirty is used as scratch: 512/1024 mark the
     * ping color as not red/red, 8/16 as not yellow/yellow, 32/64 as not green/green, and 2176 or
     * 4352 record the isNavigazioneUp branch. Bit 1 (view model) has no branch here.
     */
    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TestWizardInternet testWizardInternet = this.state;
        // Bit 0 or bit 2 means the state changed or a full rebind was requested; only then are the
        // state getters read.
        long dirtyState = dirty & 5;
        boolean isInternetSpeedWarningNotNull;
        int uploadColor;
        String speed;
        boolean isUploadNotNull;
        boolean isPingInternetRed;
        String uploadWarning;
        boolean isPingNotNull;
        boolean isNavigazioneUpWarningNotNull;
        boolean isInDefaultNot;
        String isNavigazioneUpWarning;
        String upload;
        boolean isNavigazioneUpNotNull;
        String internetSpeedWarning;
        boolean isSpeedNotNull;
        boolean isPingInternetWarningNotNull;
        boolean isInDefault;
        int speedColor;
        String pingInternetWarning;
        boolean isUploadWarningNotNull;
        String stringFromResource;
        int pingInternetColor;
        if (dirtyState != 0) {
            String ping;
            Boolean isNavigazioneUp;
            if (testWizardInternet != null) {
                ping = testWizardInternet.getPing();
                speed = testWizardInternet.getSpeed();
                internetSpeedWarning = testWizardInternet.getInternetSpeedWarning();
                pingInternetColor = testWizardInternet.getPingInternetColor();
                isNavigazioneUpWarning = testWizardInternet.isNavigazioneUpWarning();
                upload = testWizardInternet.getUpload();
                uploadWarning = testWizardInternet.getUploadWarning();
                pingInternetWarning = testWizardInternet.getPingInternetWarning();
                isNavigazioneUp = testWizardInternet.isNavigazioneUp();
                speedColor = testWizardInternet.getSpeedColor();
                uploadColor = testWizardInternet.getUploadColor();
                isInDefault = testWizardInternet.isInDefault();
            } else {
                // With a null state every text is null and every color 0, so each null-driven view
                // hides and the included results receive color 0.
                isInDefault = false;
                isNavigazioneUp = null;
                internetSpeedWarning = null;
                pingInternetColor = 0;
                isNavigazioneUpWarning = null;
                upload = null;
                uploadWarning = null;
                pingInternetWarning = null;
                uploadColor = 0;
                speedColor = 0;
                ping = null;
                speed = null;
            }
            isPingNotNull = ping != null;
            isSpeedNotNull = speed != null;
            isInternetSpeedWarningNotNull = internetSpeedWarning != null;
            // Compared with a color resource id, not with a resolved ARGB value.
            isPingInternetRed = pingInternetColor == R.color.wizard_slow_internet_red;
            isNavigazioneUpWarningNotNull = isNavigazioneUpWarning != null;
            isUploadNotNull = upload != null;
            isUploadWarningNotNull = uploadWarning != null;
            isPingInternetWarningNotNull = pingInternetWarning != null;
            boolean isNavigazioneUpValue = safeUnbox(isNavigazioneUp);
            isNavigazioneUpNotNull = isNavigazioneUp != null;
            isInDefaultNot = !isInDefault;
            if (dirtyState != 0) {
                if (isPingInternetRed) {
                    dirty |= 1024;
                } else {
                    dirty |= 512;
                }
            }
            if ((dirty & 5) != 0) {
                // Either branch sets one of bits 2048 or 4096, so on every state pass colorDefault
                // below becomes the green resource; isNavigazioneUpValue only picks which bit is
                // set.
                dirty |= isNavigazioneUpValue ? 4352 : 2176;
            }
            // The fixed OK string becomes the title of mboundView14 on each state pass.
            stringFromResource = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_ok);
        } else {
            // Placeholders only; the view writes below need the same bits, so none of these values
            // reach a view.
            isPingNotNull = false;
            isPingInternetWarningNotNull = false;
            isSpeedNotNull = false;
            isInDefault = false;
            isNavigazioneUpNotNull = false;
            internetSpeedWarning = null;
            isInternetSpeedWarningNotNull = false;
            isNavigazioneUpWarning = null;
            isUploadWarningNotNull = false;
            stringFromResource = null;
            uploadWarning = null;
            pingInternetWarning = null;
            isNavigazioneUpWarningNotNull = false;
            isUploadNotNull = false;
            isPingInternetRed = false;
            pingInternetColor = 0;
            uploadColor = 0;
            speedColor = 0;
            upload = null;
            speed = null;
            isInDefaultNot = false;
        }
        long dirtyNotRed = dirty & 512;
        boolean isPingInternetYellow;
        // Ping color is not red: read it again from the state and test it for yellow.
        if (dirtyNotRed != 0) {
            if (testWizardInternet != null) {
                pingInternetColor = testWizardInternet.getPingInternetColor();
            }
            isPingInternetYellow = pingInternetColor == R.color.wizard_slow_internet_yellow;
            if (dirtyNotRed != 0) {
                if (isPingInternetYellow) {
                    dirty |= 16;
                } else {
                    dirty |= 8;
                }
            }
        } else {
            isPingInternetYellow = false;
        }
        // Worked case: a state pass sets 2176 or 4352, so dirty & 6144 is non-zero and the color
        // is green; without a state pass the next check forces 0.
        int colorDefault = (dirty & 6144) != 0 ? R.color.wizard_slow_internet_green : 0;
        if ((dirty & 5) == 0) {
            colorDefault = 0;
        }
        long dirtyNotYellow = dirty & 8;
        String pingInternetResult;
        // Neither red nor yellow: green gives the green verdict string, any other color gives
        // null.
        if (dirtyNotYellow != 0) {
            boolean isPingInternetGreen = pingInternetColor == R.color.wizard_slow_internet_green;
            if (dirtyNotYellow != 0) {
                dirty |= isPingInternetGreen ? 64 : 32;
            }
            if (isPingInternetGreen) {
                pingInternetResult = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_green);
            } else {
                pingInternetResult = null;
            }
        } else {
            pingInternetResult = null;
        }
        // Worked case, yellow: 512 and then 16 are set, the green step is skipped, and the yellow
        // string is chosen here; the red check below keeps it. Red: 512 is clear, so this resets
        // to null and the red check sets the red string.
        if ((dirty & 512) != 0) {
            if (isPingInternetYellow) {
                pingInternetResult = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_yellow);
            }
        } else {
            pingInternetResult = null;
        }
        // Final verdict: the red, yellow or green string, or null for any other color or when
        // there is no state pass.
        boolean stateChanged = (dirty & 5) != 0;
        if (stateChanged) {
            if (isPingInternetRed) {
                pingInternetResult = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_red);
            }
        } else {
            pingInternetResult = null;
        }
        // The click listener is attached only on a full rebind, that is after construction or invalidateAll().
        if ((dirty & 4) != 0) {
            this.titleView.setOnClickListener(this.mCallback93);
        }
        if (stateChanged) {
            // Each visibility follows whether a state value is non-null, paired as written:
            // pingCard with isNavigazioneUp, uploadCard with ping, downloadCard with speed,
            // connectionCard with upload. A null value hides the view.
            ViewExtensions.setVisible(this.pingCard, isNavigazioneUpNotNull);
            ViewExtensions.setVisible(this.uploadCard, isPingNotNull);
            ViewExtensions.setVisible(this.downloadCard, isSpeedNotNull);
            ViewExtensions.setVisible(this.connectionCard, isUploadNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pingValue, pingInternetWarning);
            ViewExtensions.setVisible(this.pingValue, isPingInternetWarningNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadValue, isNavigazioneUpWarning);
            ViewExtensions.setVisible(this.uploadValue, isNavigazioneUpWarningNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadValue, internetSpeedWarning);
            ViewExtensions.setVisible(this.downloadValue, isInternetSpeedWarningNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.connectionValue, uploadWarning);
            ViewExtensions.setVisible(this.connectionValue, isUploadWarningNotNull);
            ViewExtensions.setVisible(this.pingLayout, isSpeedNotNull);
            ViewExtensions.setVisible(this.uploadLayout, isUploadNotNull);
            ViewExtensions.setVisible(this.downloadLayout, isPingNotNull);
            // mboundView1 shows in the default state and infoText otherwise, so exactly one of
            // them is visible.
            ViewExtensions.setVisible(this.mboundView1, isInDefault);
            // Setters on the included bindings only mark them dirty; the executeBindingsOn calls
            // below apply the values.
            this.mboundView14.setColorValue(Integer.valueOf(colorDefault));
            this.mboundView14.setTitle(stringFromResource);
            ViewExtensions.setVisible(this.infoText, isInDefaultNot);
            this.mboundView15.setColorValue(Integer.valueOf(speedColor));
            this.mboundView15.setTitle(speed);
            this.mboundView16.setColorValue(Integer.valueOf(uploadColor));
            this.mboundView16.setTitle(upload);
            this.mboundView17.setColorValue(Integer.valueOf(pingInternetColor));
            this.mboundView17.setTitle(pingInternetResult);
        }
        // Runs on every pass, even without a state pass; each included binding acts only on its
        // own dirty bits.
        executeBindingsOn(this.mboundView15);
        executeBindingsOn(this.mboundView16);
        executeBindingsOn(this.mboundView17);
        executeBindingsOn(this.mboundView14);
    }

    /**
     * Pending when this binding or any of the four included ones has dirty bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView15.hasPendingBindings()) {
            return true;
        }
        else if (this.mboundView16.hasPendingBindings()) {
            return true;
        }
        else if (this.mboundView17.hasPendingBindings()) {
            return true;
        }
        else {
            return this.mboundView14.hasPendingBindings();
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending bits 0 and 1 because the full pass covers
            // them.
            this.mDirtyFlags = 4;
        }
        this.mboundView15.invalidateAll();
        this.mboundView16.invalidateAll();
        this.mboundView17.invalidateAll();
        this.mboundView14.invalidateAll();
        requestRebind();
    }

    /**
     * No observable fields are registered, so change notifications never mark this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int variableId, Object obj, int fieldId) {
        return false;
    }

    /**
     * Passes the owner on to the four included bindings as well.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView15.setLifecycleOwner(lifecycleOwner);
        this.mboundView16.setLifecycleOwner(lifecycleOwner);
        this.mboundView17.setLifecycleOwner(lifecycleOwner);
        this.mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores the state and sets bit 0; setVariable maps id 19 to this setter.
     */
    @Override
    public final void setState(@Nullable TestWizardInternet testWizardInternet) {
        this.state = testWizardInternet;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    /**
     * Bit 1 set here drives no view update in executeBindings; the model is read only when the
     * title is clicked.
     */
    @Override
    public final void setViewModel(@Nullable TestWizardViewModel testWizardViewModel) {
        this.viewModel = testWizardViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    /**
     * Unknown ids return false; a value of the wrong type for id 19 or 25 fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setState((TestWizardInternet) variable);
        } else if (25 == variableId) {
            setViewModel((TestWizardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
