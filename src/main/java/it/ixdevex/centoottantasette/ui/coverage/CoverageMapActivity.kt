/*
 * Hosts the floor-plan screens. onCreate binds the layout to the view model, asks it to show the
 * CREATE section, locks portrait and picks the map data for this session. The companion object
 * holds mutable state that lives as long as the process, not the activity, so the fragments can
 * share it. onDestroy reports how many rooms the first floor has, and touch dispatch hides the
 * keyboard when a tap lands outside a focused EditText.
 */
package it.ixdevex.centoottantasette.ui.coverage

import app.util.ComponentFactory
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.ui.components.BaseActivity
import app.databinding.ActivityCoverageMapBinding
import app.di.AppComponentDelegate
import app.helpers.orZero
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import javax.inject.Inject
import coverage.map.CoverageMapData
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.coverage2.CoverageMapViewModel
import it.ixdevex.centoottantasette.ui.coverage.ui.wallmap.WallCoverageMapFragment
import it.ixdevex.centoottantasette.ui.coverage.view.WallView

class CoverageMapActivity : BaseActivity() {

    companion object {
        /**
         * These values are static and outlive any one activity instance; nothing in this activity
         * resets them except activeModemData, which onCreate replaces.
         */
        var pendingFlag = false
        var isMapSaved = false
        val sectionList: ArrayList<WallCoverageMapFragment.WallLinked> = arrayListOf()
        val pendingList: ArrayList<WallView> = arrayListOf()
        var activeModemData: CoverageMapData = CoverageMapData()

        /** The screens of the floor plan, each under its back-stack tag. */
        enum class Sections(val tag: String) {
            CREATE("create"), WALL("wall");

            /** The section's screen, a new one each time the section opens. */
            val fragment: androidx.fragment.app.Fragment
                get() = if (this == WALL) WallCoverageMapFragment()
                else it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment()
        }
    }

    init {
        // Injection runs at construction, before onCreate, so modemFiles is ready when onCreate
        // reads it.
        AppComponentDelegate.instance.delegate.injectCoverageMapActivity(this)
    }

    @Inject
    lateinit var modemFiles: ModemFiles

    val viewModel: CoverageMapViewModel by viewModels()
    override fun getViewModel(): it.ixdevex.centoottantasette.ui.base.BaseViewModel = viewModel

    lateinit var binding: ActivityCoverageMapBinding

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_coverage_map)

        binding.lifecycleOwner = this
        binding.handler = viewModel

        // The CREATE section is always the first screen shown.
        viewModel.setSection(Sections.CREATE, this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Falls back to the map stored for the current line
        activeModemData = ModemStateStore.coverageMapState
            .get()
            .takeUnless { it.hasSingleFloorWithoutRooms() }
            ?: modemFiles.loadCoverageMapData(ModemStateStore.lineState.get().cli)
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() = viewModel.onBackPressed(this)

    override fun onDestroy() {
        super.onDestroy()
        // This yields 0 when there are no floors or the rooms list is null. For example, a first
        // floor with 3 rooms gives "Stanze:3".
        val roomCount = activeModemData.floors.firstOrNull()?.rooms?.size.orZero()
        ComponentFactory.trackError(
            TrackInfo("187:Modem:Planimetria Exit", "Modem", "Planimetria", 16, "Stanze:$roomCount")
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        // The check runs only on ACTION_DOWN, so it happens once per gesture rather than on every
        // move.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val w: Rect = Rect()
                view.getGlobalVisibleRect(w)
                // rawX and rawY are screen coordinates, the same space as getGlobalVisibleRect, so
                // the hit test compares like with like.
                if (!w.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        // The event is always passed on, so the tap still reaches the view it landed on.
        return super.dispatchTouchEvent(ev)
    }

}
