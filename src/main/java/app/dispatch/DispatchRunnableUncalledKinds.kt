@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch

import android.util.Log

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraControl
import androidx.compose.foundation.gestures.snapping.e_2
import androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.v_2
import androidx.lifecycle.w_2

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging

import collect.SafeIterableMap

import adapters.CollectionUtils2
import app.dispatch4.CameraIdentifier

import javax.jmdns.NetworkTopologyListener
import javax.jmdns.impl.JmmDNSImpl
import javax.jmdns.impl.NetworkTopologyEventImpl

import camera.Camera
import camera.CameraPresenceSource
import camera.Registry
import components.ProviderSet
import concurrent.Futures
import inject.Provider
import lambdas.IndexedLambda
import livedata.FunctionObserver
import livedata.MediatorState
import tasks.SettableTaskFuture
import utils.ListUtils

/**
 * Kinds 0-6 and the fallback (else) kind; nothing constructs DispatchRunnable at all of DispatchRunnable that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from DispatchRunnable; nothing calls them. Out of the build.
 */
object DispatchRunnableUncalledKinds {
    fun kinds(kind: Int, target: Any?, argument: Any?): Any? = when (kind) {
			0 -> {
				run {
					val cameraControlState = target as CameraControlState
					val newCompleter = argument as CallbackToFutureAdapter.Completer<Void?>
					// pendingUpdate stays true until the update is submitted. It is cleared below
					// only when the state is active, so an inactive state keeps the update
					// pending.
					cameraControlState.pendingUpdate = true

					// Cancel the completer of the previous update before keeping the new one.
					val cancelledException = CameraControl.OperationCanceledException(
						"Camera2CameraControl was updated with new options."
					)
					// Only one completer is kept at a time. A newer update fails the previous
					// caller's future with OperationCanceledException, so that future does not
					// stay unresolved.
					val completer = cameraControlState.completer
					if (completer != null) {
						completer.setException(cancelledException)
						cameraControlState.completer = null
					}
					cameraControlState.completer = newCompleter

					if (cameraControlState.active) {
						// When this future finishes, ViewActionRunnable kind 0 sets the stored
						// completer to a null result and clears the field.
						Futures.nonCancellationPropagating(
							CallbackToFutureAdapter.getFuture(RxMapperConsumerTestAdapter(cameraControlState.camera, 23))
						)
							.addListener(ViewActionRunnable(cameraControlState, 0), cameraControlState.executor)
						cameraControlState.pendingUpdate = false
					}
				}
				Unit
			}
			1 -> {
				run {
					val exRefDAO = target as ProviderSet<Any?>
					val requestToStore = argument as Provider<Any?>
					// Both branches run under the lock on exRefDAO. While values is null, the
					// provider itself is kept in providers. Once values exists, the provider's
					// get() result is added instead.
					synchronized(exRefDAO) {
						if (exRefDAO.values != null) {
							exRefDAO.values!!.add(requestToStore.get())
						} else {
							exRefDAO.providers.add(requestToStore)
						}
					}
				}
				Unit
			}
			2 -> {
				run {
					val command = target as Runnable
					val ownerFuture = (argument as SettableTaskFuture.Runner).owner
					// An Exception from the command goes to the owner's m and does not escape run.
					// l(null) is reached only after the command returns normally.
					try {
						command.run()
						ownerFuture.l(null)
					} catch (th: Exception) {
						ownerFuture.m(th)
					}
				}
				Unit
			}
			3 -> {
				run {
					val mediator = target as MediatorState
					val source = argument as v_2<Any?>?
					val onChanged = FunctionObserver(IndexedLambda(mediator, 9))
					// A null source is rejected before the map is touched.
					if (source == null) {
						throw NullPointerException("source cannot be null")
					}
					val observer = w_2.a_2(source, onChanged)
					val sources = mediator.sources
					// A source that is already present is not appended again. The identity check
					// below decides whether that throws.
					val existing = sources.get(source)
					var existingObserver: Any? = null
					if (existing != null) {
						existingObserver = existing.value
					} else {
						// Append the new source after the last entry.
						val newEntry = SafeIterableMap.Entry(source, observer)
						// Size, head and tail are updated together. For an empty map (tail is
						// null), the new entry becomes both head and tail.
						sources.size++
						val tail = sources.tail
						if (tail == null) {
							sources.head = newEntry
							sources.tail = newEntry
						} else {
							tail.next = newEntry
							newEntry.prev = tail
							sources.tail = newEntry
						}
					}

					val existingSource = existingObserver as w_2.a_2<*>?
					if (existingSource != null && existingSource.e !== onChanged) {
						throw IllegalArgumentException(
							"This source was already added with the different observer"
						)
					}
					// The observer is attached to the source right away only while the mediator
					// has active observers.
					if (existingSource == null && mediator.activeCount > 0) {
						source.f(observer)
					}
				}
				Unit
			}
			4 -> {
				run {
					val listener = target as NetworkTopologyListener
					val event = argument as NetworkTopologyEventImpl
					JmmDNSImpl.k(listener, event)
				}
				Unit
			}
			5 -> {
				run {
					val firebaseMessaging = target as FirebaseMessaging
					val taskCompletionSource = argument as TaskCompletionSource<Any?>
					// Any Exception from a() completes the task source with that exception instead
					// of leaving it unset.
					try {
						taskCompletionSource.setResult(firebaseMessaging.a())
					} catch (e: Exception) {
						taskCompletionSource.setException(e)
					}
				}
				Unit
			}
			6 -> {
				run {
					val parent = target as Camera
					val interceptor = argument as Registry.ResultListener
					parent.sessionCallback.resultListeners.remove(interceptor)
				}
			}
			else -> {
				run {
					val adapter = target as CameraPresenceSource
					val completer = argument as CallbackToFutureAdapter.Completer<List<CameraIdentifier>>
					// Each camera id becomes its own single-element identifier, kept in the
					// manager's order. For example, ids "0" and "1" give two identifiers.
					try {
						val cameraIdList = adapter.cameraManager.c()
						val cameraIdentifierList = ArrayList<CameraIdentifier>(cameraIdList.size)
						for (cameraId in cameraIdList) {
							val cameraIdStrings = ListUtils.asList(arrayOf(cameraId!!))
							cameraIdentifierList.add(CameraIdentifier(cameraIdStrings, null))
						}
						Log.d(
							"Camera2PresenceSrc",
							"[FetchData] Refreshed camera list: "
									+ CollectionUtils2.joinToString(cameraIdentifierList, null, null, null, null, 63)
						)
						// updateData receives either the list or the converted exception, never
						// both, and the completer gets the same outcome.
						adapter.updateData(cameraIdentifierList, null)
						completer.set(cameraIdentifierList)
					} catch (exception: CameraAccessExceptionCompat) {
						Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", exception)
						val cameraUnavailableException = e_2.h(exception)
						adapter.updateData(null, cameraUnavailableException)
						completer.setException(cameraUnavailableException)
					}
				}
				Unit
			}
    }
}
