/*
 * Builds one checkup card by inflating a data-bound layout and filling its text, image and alert
 * views from the constructor values. The optional description, image and Wi-Fi alert are shown
 * only when their resource is non-null. The visibility of the status line is decided twice: first
 * from the problem list and Wi-Fi problem, then again from the unknown device count, and the
 * second decision wins. Each problem resource is then added as its own styled TextView.
 */
package it.ixdevex.centoottantasette.ui.modem.section.checkup

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil

import androidx.core.content.ContextCompat

import app.databinding.CheckupBindingBase

import androidx.core.content.res.ResourcesCompat

import app.helpers.hide
import app.helpers.makeInvisible
import app.helpers.show

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

import logging.Logger

class CheckupCardItem(
        val title: String?,
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int?,
        @DrawableRes val imageRes: Int?,
        @StringRes val footerRes: Int,
        override val action: Action.Generic?,
        @StringRes val problemList: List<Int?>,
        val devicesConnected: String,
	@StringRes val wifiProblemRes: Int?,
        val unknownDevices: Int?
) : CheckupItem() {
    override fun createView(context: Context): View {
        // The view is inflated with no parent and is not attached, so the caller must add the
        // returned root to a container.
        with(DataBindingUtil.inflate<CheckupBindingBase>(LayoutInflater.from(context), R.layout.layout_single_card_modem_line_checkup, null, false, null)) {
            devicesUnknown.text = this@CheckupCardItem.title
            wifiProblem.text = context.resources.getText(titleRes)
            status.text = devicesConnected
            descriptionRes?.let {
                description.show()
                description.text = context.resources.getText(it)
            }
            imageRes?.let {
                image.show()
                image.setImageDrawable(ContextCompat.getDrawable(context, it))
            }
	    // A Wi-Fi problem hides the status and shows the alert text, but the checks below can show
	    // the status again.
	    wifiProblemRes?.let {
                status.makeInvisible()
                devicesDescAlert.show()
                devicesDescAlert.text = context.resources.getText(it)
            }

            // This first pass only matters when the chain below leaves the status alone, as in the
            // branch at the problem-list case.
            if(problemList.isEmpty() && wifiProblemRes == null){
                status.show()
            }else {
                status.makeInvisible()
            }
	
	    // A count of 0 shows the status even when the problem list is not empty, overriding the
	    // pass above.
	    if(unknownDevices == 0){
                devicesDescAlert.hide()
                problems.hide()
		status.show()
	    }else if(unknownDevices == null && wifiProblemRes == null && problemList.isEmpty()){
                status.show()
                devicesDescAlert.hide()
                description2.hide()
                problems.hide()
            }else if((wifiProblemRes != null && unknownDevices == null) || problemList.isNotEmpty()){
                status.makeInvisible()
            } else {
		    Logger.e("dev $unknownDevices")
                status.show()
                description2.show()
                problems.show()
                problems.text = unknownDevices.toString()
            }

            title.text = context.resources.getText(footerRes)

            // The container is shown only if there is at least one entry. A null entry still adds
            // a TextView, just with no text.
            for (problem in problemList) {
                problemsContainer.show()

                val textView = TextView(context)
                problem?.let {
                    textView.text = textView.resources.getText(it)
                }
                textView.setTextAppearance(R.style.CheckupTextProblem)
                textView.typeface = ResourcesCompat.getFont(context,
                        R.font.timsans_medium)
                // This applies bold on top of the loaded font, after the text appearance, so the
                // style's typeface is replaced.
                textView.setTypeface(textView.typeface, Typeface.BOLD)

                problemsContainer.addView(textView)
            }

            return root
        }
    }
}
