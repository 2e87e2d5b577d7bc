/*
 * Wraps two one-argument function bodies in one object and picks the body by the tag c that each
 * public constructor fixes: the first sets 0 and the second sets 1. Tag 0 configures the
 * TextureView passed in. It assigns k as its surface texture listener, calling v first when the
 * listener changes, sets opacity from e and applies a transform built from the optional array. Tag
 * 1 ignores its argument and either sets a Boolean state or calls the callbacks' action.
 */
package androidx.camera.viewfinder.compose.internal

import android.content.Context
import android.view.TextureView
import androidx.compose.foundation.gestures.snapping.e_2
import androidx.compose.runtime.MutableState
import g3.PackedSize
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel

/** Runs the function body selected by [c]. */
class d_2 private constructor(
    @JvmField val c: Int,
    @JvmField val k: Any?,
    @JvmField val v: Any?,
    @JvmField val e: Boolean,
    @JvmField val H: Any?
) : (Any?) -> Any? {

    /**
     * Tag 0 stores the h_2 value in k, its callback in v and the nullable float array in H.
     */
    constructor(
        k: h_2,
        v: (h_2) -> Unit,
        e: Boolean,
        fs: FloatArray?
    ) : this(0, k, v, e, fs)

    /**
     * Tag 1 stores the callbacks in k, the context in v and the Boolean state in H.
     */
    constructor(
        e: Boolean,
        k: WizardFwaViewModel.Callbacks,
        v: Context,
        state: MutableState<Boolean>
    ) : this(1, k, v, e, state)

    override fun invoke(`object`: Any?): Any? {
        return when (c) {
            0 -> {
                val textureViewSurfaceListener = k as h_2
                val onSurfaceProviderReady = v as (h_2) -> Unit
                val transform = H as FloatArray?
                val textureView: TextureView = `object` as f_2
                if (!PackedSize.isEqual(0L, 0L)) {
                    textureView.surfaceTexture?.setDefaultBufferSize(0, 0)
                }
                // The callback runs only when the view's listener differs from k, so repeat calls
                // on an already configured view skip it; it runs before the assignment.
                if (textureView.surfaceTextureListener != textureViewSurfaceListener) {
                    onSurfaceProviderReady.invoke(textureViewSurfaceListener)
                    textureView.surfaceTextureListener = textureViewSurfaceListener
                }
                // Opacity is set on every call, whether or not the listener changed.
                textureView.isOpaque = e
                // A null array passes null to setTransform; otherwise k's d is passed after e_2.L
                // is called with it and the array.
                textureView.setTransform(transform?.let { trans ->
                    textureViewSurfaceListener.d.apply {
                        e_2.L(this, trans)
                    }
                })
                Unit
            }
            else -> {
                val listener = k as WizardFwaViewModel.Callbacks
                val context = v as Context
                val state = H as MutableState<Boolean>
                // When e is true, only the state is set to true. When e is false, only the action
                // runs, with the stored context.
                if (e) {
                    state.setValue(true)
                } else {
                    listener.action(context)
                }
                Unit
            }
        }
    }
}
