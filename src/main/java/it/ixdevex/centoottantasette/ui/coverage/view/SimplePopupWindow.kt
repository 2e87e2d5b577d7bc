/*
 * Passes its content view, size and focusability straight to PopupWindow and adds nothing of its
 * own.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.PopupWindow

@SuppressLint("InflateParams")
class SimplePopupWindow(contentView: View, width: Int, height: Int, focusable: Boolean) :
    PopupWindow(contentView, width, height, focusable)
