/*
 * Declares a listener whose start callback does nothing unless overridden.
 */
package app.image

import coil3.Image

interface ImageListener {
    fun onStart(request: Image) {}

}
