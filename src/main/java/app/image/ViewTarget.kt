/*
 * Adds access to a typed Android View to the image listener.
 */
package app.image

import android.view.View

interface ViewTarget<out T: View>: ImageListener {
    fun getView(): T
}
