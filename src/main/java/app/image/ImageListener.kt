package app.image

import coil3.h_2

interface ImageListener {
    /**
     * The default does nothing, so implementers override only the callbacks they need.
     */
    fun onStart(request: h_2) {}

}
