/*
 * Declares a callback that passes on a selected Fragment.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment

interface FragmentListener {
    fun onFragmentSelected(fragment: Fragment)
}
