/*
 * Pairs a label with a count and declares a listener for progress values and error messages.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

class SpeedTestInfo(val label: String, val count: Int) {

	interface SpeedTestListener {

		fun onProgress(value: Double, time: Double)
		fun onError(error: String)
	}
}
