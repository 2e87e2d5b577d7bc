/*
 * Holds the title and back-button state for a screen whose sections are fragments on a back stack,
 * and turns a back press into either popping one section or closing the activity. setSection keeps
 * the title in step with whichever section is on top.
 */
package app.coverage2

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity

class CoverageMapViewModel : BaseViewModel() {
    val title = MutableLiveData<String>()
    val backEnabled = MutableLiveData<Boolean>()

    init {
        title.setValue("")
        backEnabled.setValue(false)
    }

    /**
     * context must be a FragmentActivity or the cast throws. With two or more fragments, one is
     * popped immediately so the list read next is already updated, and the new top fragment's tag
     * picks the title, with unknown tags falling back to the create title. With one or none, the
     * activity finishes.
     */
    fun onBackPressed(context: Context) {
        val manager = (context as FragmentActivity).supportFragmentManager
        val fragmentStore = manager

        if (fragmentStore.fragments.size > 1) {
            manager.popBackStackImmediate()

            backEnabled.setValue(fragmentStore.fragments.size > 1)
            when (fragmentStore.fragments.last().tag) {
                CoverageMapActivity.Companion.Sections.CREATE.tag -> setSection(CoverageMapActivity.Companion.Sections.CREATE, context)
                CoverageMapActivity.Companion.Sections.WALL.tag -> setSection(CoverageMapActivity.Companion.Sections.WALL, context)
                else -> setSection(CoverageMapActivity.Companion.Sections.CREATE, context)
            }
        } else context.finish()
    }

    fun setSection(section: CoverageMapActivity.Companion.Sections, context: Context) {
        title.setValue(
            context.getString(
                when (section) {
                    CoverageMapActivity.Companion.Sections.WALL -> R.string.coverage_map_wall_title
                    CoverageMapActivity.Companion.Sections.CREATE -> R.string.coverage_map_create_title
                }
            )
        )
    }
}
