package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.util.Log
import androidx.camera.compose.StartupAndWifiTestLambdas
import androidx.camera.core.impl.s0_2
import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.foundation.ViewModelCallbacks
import androidx.concurrent.futures.CallbackToFutureAdapter
import callbacks.ValueCallback
import camera.CapturePipeline
import camera.FocusController
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.c_2
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.b_2
import functions.ValueConsumer
import functions.ValueMapper
import functions.ValuePredicate
import futures.AsyncTransform
import futures.ImmediateFuture
import futures.TimeoutResolver
import java.util.concurrent.TimeUnit
import mappers.ValueTransformer
import org.json.JSONException
import remoteconfig.RemoteConfigClient
import results.Outcome
import streams.SingleValueSource
import streams.StreamSource
import tasks.ControlRunnable

/** Kinds of CallbackDispatcher that nothing in the tree constructs (only kind 0 is), moved out of the class unchanged. */
object CallbackDispatcherUncalledKinds {
    /**
     * Kind 1 expects a ValueCallback and every other kind a StartupAndWifiTestLambdas. A mismatched target throws
     * ClassCastException.
     */
    fun acceptKinds(kind: Int, target: Any, t: Any?): Any? {
        when (kind) {
            1 -> (target as ValueCallback).invoke(t)
            else -> (target as StartupAndWifiTestLambdas).invoke(t)
        }
        return null
    }
    /**
     * Each kind fixes both the target's type and the cast applied to its result. Kind 8 returns
     * Unit, and unlisted kinds expect a ValueTransformer returning a SingleValueSource.
     */
    fun transformKinds(kind: Int, target: Any, t: Any): Any {
        when (kind) {
            5 -> {
                val callback = target as StartupAndWifiTestLambdas
                return (callback.invoke(
                    t
                ) as Outcome)
            }
            6 -> {
                val callback = target as ValueTransformer
                return (callback.invoke(
                    t
                ) as StreamSource)
            }
            8 -> {
                val callback = target as StartupAndWifiTestLambdas
                return callback.invoke(
                    t
                ) as Unit
            }
            9 -> {
                val callback = target as StartupAndWifiTestLambdas
                return (callback.invoke(
                    t
                ) as Outcome)
            }
            else -> {
                val callback = target as ValueTransformer
                return callback.invoke(
                    t
                ) as SingleValueSource
            }
        }
    }
}

/** Interface methods of CallbackDispatcher that only its uncalled kinds use, moved out unchanged. */
abstract class CallbackDispatcherUncalledMethods(val target: Any, val kind: Int) : Continuation<Any?, Any?>, AsyncTransform, CallbackToFutureAdapter.Resolver<Any?>, ValuePredicate {
    /**
     * This ignores kind. The returned string is the label CallbackToFutureAdapter uses to describe
     * the future; completion happens on the controller's executor.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val c1 = target as FocusController
        c1.executor.execute(s0_2(3, c1, completer))
        return "triggerAePrecapture"
    }

    /**
     * This ignores kind; the target's result must be a Boolean or the cast throws.
     */
    override fun test(t: Any): Boolean {
        val callback = target as HomeCardLambdas
        return callback.invoke(
            t
        ) as Boolean
    }

    /**
     * A failed task returns false and leaves the cache and the file untouched.
     */
    override fun then(task: Task<Any?>): Any {
        val callback = target as RemoteConfigClient
        if (task.isSuccessful) {
            val b3 = callback.activatedCache
            // The cached task is reset to a completed null result before the file is deleted. Each
            // step runs under its own object's lock.
            synchronized(b3) {
                b3.cachedTask =
                    Tasks.forResult(null)
            }
            val d = b3.storage
            synchronized(d) {
                d.context.deleteFile(d.fileName)
            }
            val result =
                task.result as b_2?
            if (result != null) {
                // The experiments are replaced only when abTesting is set. Parse and ABT errors
                // are only logged.
                val booleanValue = result.d
                val e = callback.abTesting
                if (e != null) {
                    try {
                        e.replaceAll(
                            RemoteConfigClient.parseExperiments(
                                booleanValue
                            )
                        )
                    } catch (e3: JSONException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not parse ABT experiments from the JSON response.",
                            e3
                        )
                    } catch (e4: AbtException) {
                        Log.w(
                            "FirebaseRemoteConfig",
                            "Could not update ABT experiments.",
                            e4
                        )
                    }
                }
                val aVar = callback.rolloutsHandler
                try {
                    // If creating the state throws, no subscriber is notified. Otherwise each
                    // subscriber is called on the handler's executor.
                    val a = aVar.stateFactory.create(result)
                    val i27 =
                        aVar.subscribers.iterator()
                    while (i27.hasNext()) {
                        val i = i27.next()
                        aVar.executor.execute(
                            androidx.fragment.app.s0_2(
                                6,
                                i,
                                a
                            )
                        )
                    }
                } catch (e5: FirebaseRemoteConfigException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e5
                    )
                }
            } else {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Activated configs written to disk are null."
                )
            }
            // Success is reported even when the result is null or the experiment or rollout
            // updates failed.
            return true
        }
        return false
    }

    override fun apply(t: Any?): c_2 {
        val callback = target as CapturePipeline.PipelineTask
        // A null or false input skips the wait and completes at once with null.
        if ((t as Boolean?) == true) {
            val length = callback.timeoutNanos
            val executor = callback.scheduler
            val backoffPolicy = callback.cameraControl
            val supplier = androidx.compose.runtime.OutlinedAppHelpers(
                16
            )
            // For example, 1_000_000_000 ns gives 1000 ms. The conversion truncates, so 1_500_000
            // ns gives 1 ms.
            val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(length)
            val a2 = CapturePipeline.ResultListener(supplier)
            backoffPolicy.addResultListener(a2)
            val d = ControlRunnable(
                6,
                backoffPolicy,
                a2
            )
            val executor1 = backoffPolicy.executor
            val b = a2.future
            b.e.a(d, executor1)
            val base = TimeoutResolver(
                b,
                executor,
                timeoutMillis
            )
            return CallbackToFutureAdapter.getFuture(base)
        }
        return ImmediateFuture.Success.NULL
    }
}
