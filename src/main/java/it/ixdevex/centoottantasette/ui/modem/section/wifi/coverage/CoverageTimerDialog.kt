/*
 * Shows a dialog that counts down to an absolute end time, read from the "timer_duration" argument
 * as epoch millis, and closes when that time arrives or the stop button is tapped. onCreate builds
 * the timer from the time still remaining, and onViewCreated starts it once. onFinish posts the
 * dismissal to the main looper and defers it through dismissPending if state is already saved;
 * onResume then completes it. onDestroy cancels the timer and drops any posted work.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import it.ixdevex.centoottantasette.R

class CoverageTimerDialog : DialogFragment() {
    private var timer: CountDownTimer? = null
    /**
     * Prevents a second start when the view is recreated while the retained instance keeps the
     * same timer.
     */
    private var timerStarted = false
    var dismissPending = false
    private val handler = Handler(Looper.getMainLooper())
    @JvmField var timerText = ""

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
        // Keeps the fragment across configuration changes, so onCreate and the timer are set up
        // only once.
        retainInstance = true

        val date = arguments?.getLong("timer_duration") ?: throw IllegalStateException(
            "Missing required argument: timer duration"
        )

        // An end time of now plus 60000 gives a 60 s countdown ticking every second; a time
        // already past gives zero or less, and the timer finishes as soon as it starts.
        val remainingTime = date - System.currentTimeMillis()

        timer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                handler.post(TimerUpdateRunnable(this@CoverageTimerDialog, millisUntilFinished))
            }

            override fun onFinish() {
                handler.post {
                    // Calling dismiss() after state has been saved would throw, so the dismissal
                    // waits for onResume.
                    if (isStateSaved) {
                        dismissPending = true
                    } else {
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_coverage_timer, container)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        // Clears queued tick and finish runnables so none run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (dismissPending) {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            it.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(v: View, b: Bundle?) {
        super.onViewCreated(v, b)
        if (!timerStarted) {
            timer?.start()
            timerStarted = true
        }
        v.findViewById<TextView>(R.id.stop_btn).setOnClickListener {
            dismiss()
        }
    }
}
