/*
 * Renders a camera viewfinder in Compose. b chooses an implementation mode for a surface request,
 * builds a layout measure object and an init callback, and passes them to a. In external mode a
 * passes no matrix. In embedded mode a computes a matrix that undoes the display rotation inside a
 * reference rectangle. Everything in b is keyed on the surface request, so a new request discards
 * all remembered state. The embedded flag created in b is shared by the measure object and the
 * init wrapper.
 */
@file:JvmName("k_2")

package androidx.camera.viewfinder.compose

import android.graphics.Matrix
import android.graphics.RectF
import android.view.Surface
import androidx.camera.viewfinder.core.ImplementationMode
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import quirks.DeviceQuirks
import quirks.EmbeddedFallbackQuirk
import quirks.EmbeddedModeQuirk
import surfacerequest.SurfaceRequest
import surfacerequest.TransformationInfo
import surfacesession.SurfaceTransforms
import androidx.compose.ui.graphics.Matrix as ComposeMatrix

@Composable
fun a(
    width: Int, height: Int, transformationInfo: TransformationInfo,
    implementationMode: ImplementationMode, modifier: Modifier, onInit: a_2.() -> Unit
) {
    // The when covers both enum values, so it needs no else branch.
    when (implementationMode) {
        ImplementationMode.EXTERNAL -> {
            androidx.camera.viewfinder.compose.internal.a(modifier, false, onInit)
        }
        ImplementationMode.EMBEDDED -> {
            // Keying on the configuration recomputes the rotation after a configuration change.
            // Any rotation value outside the four Surface constants throws.
            val rotationDegrees = key(LocalConfiguration.current) {
                when (val rotation = LocalView.current.display.rotation) {
                    Surface.ROTATION_0 -> 0
                    Surface.ROTATION_90 -> 90
                    Surface.ROTATION_180 -> 180
                    Surface.ROTATION_270 -> 270
                    else -> throw UnsupportedOperationException(
                        "Unsupported surface rotation: $rotation"
                    )
                }
            }
            // The same float array is kept across recompositions and rewritten on each pass.
            val rotationMatrix = remember { ComposeMatrix() }.values
            val targetRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val matrix = Matrix()
            val referenceRect = SurfaceTransforms.referenceRect
            // The matrix maps the view's pixel rectangle into reference space, rotates there, then
            // maps back. For example, a display at 90 degrees gives a -90 degree turn.
            matrix.setRectToRect(targetRect, referenceRect, Matrix.ScaleToFit.FILL)
            // postRotate without a pivot turns around the origin of the reference space.
            matrix.postRotate((-rotationDegrees).toFloat())
            val inverseMatrix = Matrix()
            inverseMatrix.setRectToRect(referenceRect, targetRect, Matrix.ScaleToFit.FILL)
            matrix.postConcat(inverseMatrix)
            androidx.compose.foundation.gestures.snapping.e_2.M(matrix, rotationMatrix)
            androidx.camera.viewfinder.compose.internal.a(modifier, false, rotationMatrix, onInit)
        }
    }
}

@Composable
fun b(
    surfaceRequest: SurfaceRequest,
    modifier: Modifier, transformationInfo: TransformationInfo, alignment: Alignment,
    contentScale: androidx.compose.ui.layout.f_2, onInit: a_2.() -> Unit
) {
    Box(modifier = androidx.collection.c_2.n(modifier).fillMaxSize()) {
        key(surfaceRequest) {
            // Layout direction is read from the configuration, so a locale direction change
            // rebuilds the measure object.
            val layoutDirection = LocalConfiguration.current.layoutDirection
            val width = surfaceRequest.width
            val requestedMode = surfaceRequest.implementationMode
            val height = surfaceRequest.height
            // The quirk lookup runs only when requestedMode changes, not on every recomposition.
            val mode = remember(requestedMode) {
                // Without a requested mode, a known device quirk forces EMBEDDED
                requestedMode ?: if (
                    DeviceQuirks.current.entries.any { it is EmbeddedModeQuirk } ||
                    DeviceQuirks.current.entries.any { it is EmbeddedFallbackQuirk }
                ) {
                    ImplementationMode.EMBEDDED
                } else {
                    ImplementationMode.EXTERNAL
                }
            }
            // A new mode creates a new state object. Because that object is a remember key below,
            // the measure object and init wrapper are rebuilt with it.
            val embedded = remember(mode) { mutableStateOf(mode == ImplementationMode.EMBEDDED) }
            // A change to any of these inputs creates a new measure object, and with it a new
            // layout modifier.
            val measure = remember(width, height, embedded, transformationInfo, layoutDirection, alignment, contentScale) {
                d_2(width, height, transformationInfo, layoutDirection, contentScale, alignment, embedded)
            }
            val onSurfaceInit = remember(surfaceRequest, onInit, embedded) {
                e_2(surfaceRequest, onInit, embedded)
            }
            a(width, height, transformationInfo, mode, Modifier.layout(measure), onSurfaceInit)
        }
    }
}
