/*
 * Holds one shared camera config key, built from CaptureRequestConfigurator's class and a fixed id
 * string.
 */
package app.dispatch

import androidx.camera.core.impl.Config

object CameraConfigKeys {
	@JvmField
	val CAPTURE_REQUEST_CONFIGURATOR =
		Config.a_2.a(
			CaptureRequestConfigurator::class.java,
			"camerax.core.appConfig.captureRequestConfigurator"
		)
}
