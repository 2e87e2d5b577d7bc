/*
 * Defers one of eight actions, chosen by kind and applied to target after a cast. Kind 0 does most
 * of the work: it checks under the loader.d lock that loader.h is still set, fetches font data,
 * builds a typeface and metadata inside nested trace sections, then gives the metadata or the
 * error to loader.h under the same lock. Both the success path and the failure path end with
 * loader.b(). The other kinds each cast target and make one or two calls on it, and any kind above
 * 6 starts a one-thread warm-up executor.
 */
package app.text

import android.content.Context
import android.graphics.Typeface
import android.os.Trace
import android.util.Log

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController

import base.DeferredTask

import callbacks.ZeroArgAction

import capture.CaptureScheduler

import sections.SectionNames

import tracing.TraceSupport

import typeface.TypefaceFactory
import typeface.TypefaceUtils

import java.nio.MappedByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class MixedRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val loader = target as androidx.emoji2.text.g_2.b_2
                synchronized(loader.d) {
                    // With no callback left there is nobody to report to, so the load is skipped
                    // entirely.
                    if (loader.h == null) {
                        return
                    }
                }

                try {
                    val result = loader.c()

                    // A code of 2 is still non-zero, so it goes on to the check below and is
                    // thrown as an error.
                    if (result.resultCode == 2) {
                        // Only acquires and releases the lock.
                        synchronized(loader.d) {}
                    }
                    // Any non-zero code, for example 1, throws "fetchFonts result is not OK. (1)",
                    // which the catch below reports to the callback.
                    if (result.resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + result.resultCode + ")")
                    }

                    // The try is an expression, so metadata receives the h_2 object built in the
                    // innermost block.
                    val metadata = try {
                        TraceSupport.apiLevel
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        TypefaceFactory.impl
                        // Each beginSection is paired with an endSection in a finally, so the
                        // nested trace sections close in reverse order even when a step throws.
                        Trace.beginSection(SectionNames.normalize("TypefaceCompat.createFromFontInfo"))
                        val typeface: Typeface? = try {
                            TypefaceFactory.impl.createFromFontInfo(loader.a, arrayOf(result), 0)
                        } finally {
                            Trace.endSection()
                        }

                        val buffer: MappedByteBuffer? = TypefaceUtils.mapFile(loader.a, result.uri)

                        // A missing buffer or typeface is turned into an exception, so it takes
                        // the same error path as a failed fetch.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.h_2(
                                typeface,
                                FontFamilyFactory.readMetadata(buffer)
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // loader.h is read again under the lock; if it was cleared during loading, the
                    // metadata is dropped without a call.
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            callback.b(metadata)
                        }
                    }
                    loader.b()
                } catch (error: Throwable) {
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            callback.a(error)
                        }
                    }
                    loader.b()
                }
            }

            1 -> {
                val transitionEffect = target as DefaultSpecialEffectsController.TransitionEffect
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed")
                }
                // Unlike TaskDispatcher kind 2, which completes one operation, this completes
                // every operation listed in the effect's c collection.
                val iterator: Iterator<*> = transitionEffect
                    .c
                    .iterator()
                while (iterator.hasNext()) {
                    val info: DefaultSpecialEffectsController.g_2 =
                        iterator.next() as DefaultSpecialEffectsController.g_2
                    val operation: SpecialEffectsController.Operation = info.a
                    operation.c(transitionEffect)
                }
            }

            2 -> {
                DeferredTask.runPending((target as DeferredTask))
            }

            3 -> {
                // A null target makes this branch do nothing.
                val callback =(target as androidx.camera.core.n_2?)
                callback?.b()
            }

            4 -> {
                val finish = target as CaptureScheduler
                // The current request is cleared before issueNext(), so the next request is issued
                // with no current one still set.
                finish.currentRequest = null
                finish.issueNext()
            }

            5 -> {
                if (((target as Toolbar).b1?.e) != null) {
                    target
                        .b1
                        ?.e
                        ?.collapseActionView()
                }
            }

            6 -> {
                // The cast smart-casts the val target, so it can be invoked directly on the next
                // line.
                target as ZeroArgAction
                target()
            }

            else -> {
                val context = target as Context
                // Core size 0, at most 1 thread, zero keep-alive and an unbounded queue: queued
                // tasks run one at a time on a single worker that ends as soon as the queue is
                // empty.
                val warmupExecutor = ThreadPoolExecutor(
                    0, 1,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue()
                )
                warmupExecutor.execute(androidx.compose.ui.b_2(context, 10))
            }
        }
    }
}
