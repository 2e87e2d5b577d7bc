/*
 * Runs one of several actions chosen by opcode, after casting target and argument to the types
 * that action needs. Opcodes 0 to 4 each pass the argument to a single handler or post an event,
 * and any other value sets up a camera input surface on a GlSurfaceProcessor. A wrong pairing of
 * opcode and objects fails with ClassCastException when run() is called.
 */
package app.dispatch4

import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.util.GLUtils
import capture.CaptureRequestHandler
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import executors.CallbackExecutor
import java.util.Objects
import javax.jmdns.NetworkTopologyListener
import javax.jmdns.impl.JmmDNSImpl
import javax.jmdns.impl.NetworkTopologyEventImpl
import listeners.TransformationUpdateListener
import processing.GlRenderer
import processing.GlSurfaceProcessor
import processing.SurfaceResultHandler

public class TaskRunnable(
  public val opcode: Int,
  public val target: Any?,
  public val argument: Any?
) : Runnable {
  override fun run() {
    when (this.opcode) {
      0 -> (this.target as SurfacePreview.SurfaceRequestHandler).onSurfaceRequest(this.argument as SurfaceRequest)

      1 -> {
        val extension = this.target as ConfigurationExtension
        val appId = this.argument as String
        // The app id goes under the key config.appId, and the request is flagged as internal.
        val eventData: MutableMap<String, Any> =
          mutableMapOf("config.appId" to appId, "config.isinternalevent" to true)
        val builder = com.adobe.marketing.mobile.c_2.a_2(
          "Configuration Request",
          "com.adobe.eventType.configuration",
          "com.adobe.eventSource.requestContent",
          null
        )
        builder.d(eventData)
        val event = builder.a()
        extension.a.c(event)
      }

      2 -> {
        val handler = this.target as CaptureRequestHandler
        // The handler is completed before the image is checked, so a null image still lets
        // complete() run and then throws.
        val image = this.argument as androidx.camera.core.k_2?
        handler.complete()
        Objects.requireNonNull(image)
      }

      3 -> {
        JmmDNSImpl.f(this.target as NetworkTopologyListener, this.argument as NetworkTopologyEventImpl)
      }

      4 -> (this.target as kotlinx.coroutines.selects.e_2).b(this.argument as kotlinx.coroutines.selects.a_2, Unit)

      else -> {
        val processor = this.target as GlSurfaceProcessor
        val request = this.argument as SurfaceRequest
        // The count goes up before the GL checks below, so it is already raised if one of those
        // checks throws.
        processor.inputSurfaceCount++
        val renderer: GlRenderer = processor.renderer
        GLUtils.d(renderer.initialized, true)
        GLUtils.c(renderer.glThread)
        val textureId: Int = renderer.externalTextureId
        // The SurfaceTexture wraps the renderer's external texture, and its buffer size is set
        // from the request's size field so frames arrive at that resolution.
        val texture = SurfaceTexture(textureId)
        val size: Size = request.b
        texture.setDefaultBufferSize(size.getWidth(), size.getHeight())
        val surface = Surface(texture)
        val executor: CallbackExecutor = processor.glExecutor
        // Both the transformation listener and the surface result callback run on the GL executor,
        // on the same thread as the renderer.
        request.b(executor, TransformationUpdateListener(processor, request))
        request.a(surface, executor, SurfaceResultHandler(processor, request, texture, surface))
        // Frame callbacks go to the processor on its GL handler, after the surface has been handed
        // to the request.
        texture.setOnFrameAvailableListener(processor, processor.glHandler)
      }
    }
  }
}
