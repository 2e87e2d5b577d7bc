/*
 * Defers one of seven actions until run() is called, chosen by the integer kind and applied to
 * target and argument, which each branch casts to the types it expects. A mismatched cast throws
 * ClassCastException when run() executes, not when the object is built. Branches 0 to 5 each match
 * one kind, and every other value falls to the final branch. Branch 3 hands the captured image on
 * to a TaskRunnable of kind 2 on the request's executor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.tasks

import android.graphics.Typeface
import android.util.Log

import androidx.camera.camera2.internal.ProcessingCaptureSession
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.a0_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.w0_2
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController

import app.dispatch4.TaskRunnable

import capture.CaptureRequestState
import capture.CaptureResultHandler

import checks.Preconditions

import com.google.android.gms.tasks.TaskCompletionSource

import improve.ImproveViewItem

import threading.ThreadChecks

class TaskDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val selfWrapper = target as TypefaceRequest.Callback

                // The cast is nullable, so a null argument reaches onTypefaceReady as null rather
                // than failing.
                val resultTypeface: Typeface? = argument as Typeface?
                selfWrapper.onTypefaceReady(resultTypeface)
            }
            1 -> {
                val parent: a0_2 = target as a0_2
                parent.f().f((argument as d0_2))
            }
            2 -> {
                val operation = target as SpecialEffectsController.Operation
                val container = argument as DefaultSpecialEffectsController.TransitionEffect
                // Level 2 is Log.VERBOSE, so this message is only built when verbose
                // FragmentManager logging is on.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log
                        .v(
                            "FragmentManager",
                            "Transition for operation " + operation + " has completed"
                        )
                }
                operation.c(container)
            }
            3 -> {
                val owner: CaptureResultHandler = target as CaptureResultHandler
                val image: androidx.camera.core.k_2 =
                    argument as androidx.camera.core.k_2
                val callback: CaptureRequestState = owner.request
                ThreadChecks.checkMainThread()
                // An aborted request has no consumer, so the image is closed here and never passed
                // on.
                if (callback.aborted) {
                    image.close()
                } else {
                    // Enforces call order: the capture future must already be done before the
                    // final result is accepted, otherwise checkState fails.
                    Preconditions
                        .checkState(
                            "onImageCaptured() must be called before onFinalResult()",
                            callback.capture.future.isDone()
                        )
                    callback.markComplete()
                    val pictureRequest = callback.pictureRequest
                    // From here the TaskRunnable owns the image and runs on the picture request's
                    // own executor, not on this thread.
                    pictureRequest.appExecutor().execute(TaskRunnable(2, pictureRequest, image as AutoCloseable))
                }
            }
            4 -> {
                // A null string is passed through unchanged, always with false as the second
                // argument.
                val n: String? = argument as String?
                (target as com.google.firebase.crashlytics.internal.common.b_2).c(n, false)
            }
            5 -> {
                val e = target as ImproveViewItem
                val k = argument as TaskCompletionSource<Any?>
                // A failure in compute() completes the task with setException instead of escaping
                // run(); only Exception is caught, not Error.
                try {
                    k.setResult(e.compute())
                } catch (e1: Exception) {
                    k.setException(e1)
                }
            }

            else -> (target as ProcessingCaptureSession).let { saved ->
                val session: DeferrableSurface? = argument as DeferrableSurface?
                w0_2.a(saved.e)
                // When the surface argument is null, b() is skipped; the w0_2.a call above still
                // runs.
                session?.b()
            }
        }
    }
}
