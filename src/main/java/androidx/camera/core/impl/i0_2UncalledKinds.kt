@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl

import android.os.Process
import android.os.StrictMode
import androidx.camera.core.SurfaceRequest
import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.google.android.gms.common.util.BiConsumer
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import java.util.concurrent.CountDownLatch
import android.graphics.Bitmap

// Kinds of i0_2 that nothing in the tree constructs, moved here unchanged from i0_2.kt.
object i0_2UncalledKinds {
    fun kinds(kind: Int, target: Any?, argument: Any?): Any? {
        return when (kind) {
            4 -> {
                val callback = target as imaging.BitmapCallback
                val bitmap = argument as Bitmap
                val processor = callback.processor
                // Must run on the main thread. Once the processor is closed, the bitmap is dropped
                // without delivery.
                threading.ThreadChecks.checkMainThread()
                if (!processor.isClosed) {
                    val delivery = processor.delivery
                    delivery.callbackExecutor().execute(imaging.BitmapDeliveryTask(delivery, bitmap))
                }
            }

            1 -> {
                val listener = target as SurfaceRequest.TransformationInfoListener
                val info = argument as SurfaceRequest.TransformationInfo
                listener.onTransformationInfoUpdate(info)
            }

            2 -> {
                val hub = target as EventHub
                val event = argument as com.adobe.marketing.mobile.c_2
                hub.b(event)
            }

            3 -> {
                val factory = target as com.google.firebase.concurrent.CustomThreadFactory
                val task = argument as Runnable
                // Priority and policy are set on the running thread before the task, so the task
                // runs under both. A null policy leaves the thread's current policy in place.
                Process.setThreadPriority(factory.priority)
                val policy = factory.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }

            5 -> {
                val action = target as Runnable
                val latch = argument as CountDownLatch
                try {
                    action.run()
                } finally {
                    latch.countDown()
                }
            }

            6 -> {
                val view = target as CoverageRoomView
                val viewModel = argument as CreateCoverageMapViewModel

                view.refreshViewRect()

                val tagSelectedRoom = viewModel.tagSelectedRoom
                val totalMeters = viewModel.totalMeters
                tagSelectedRoom.setValue(view.tag.toString())
                view.setTagSelectedRoom(tagSelectedRoom)
                view.setBlockScrollInCreate(viewModel.blockScrollInCreate)
                val isSaveVisible = viewModel.isSaveVisible
                view.setIsWallWarningVisible(isSaveVisible)

                val isMapChanged = viewModel.isMapChanged
                view.setIsMapChanged(isMapChanged)
                CoverageMapActivity.pendingFlag = true

                val walls = viewModel.walls
                // first wall that is neither thick nor thin
                val otherWall = collectionutils.CollectionHelpers.pickElement(walls.layers).items.firstOrNull {
                    it.type != "Muro spesso" && it.type != "Muro sottile"
                }
                // The save control is visible only when some wall has a type other than the two
                // excluded ones.
                isSaveVisible.setValue(otherWall != null)
                val hasRooms = viewModel.hasRooms
                hasRooms.setValue(true)
                app.wifi.WifiScanState.roomViews.add(view)

                if (!totalMeters.value.isNullOrBlank()) {
                    if (app.helpers.DataUtils.orZero(totalMeters.value?.toIntOrNull()) > 0) {
                        view.setRoomMeters(totalMeters.value.orEmpty().toInt(), app.helpers.DataUtils.orFalse(viewModel.isLoading.value))
                    }
                } else {
                    view.setRoomMeters(app.helpers.DataUtils.orZero(totalMeters.value?.toIntOrNull()), app.helpers.DataUtils.orFalse(viewModel.isLoading.value))
                }
                viewModel.isMapEdited.setValue(
                    app.wifi.WifiScanState.roomViews.size > 0
                )
                isMapChanged.postValue(true)
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = target as BiConsumer<String, com.google.firebase.remoteconfig.internal.b_2>
                val config = argument as com.google.firebase.remoteconfig.internal.b_2
                consumer.accept(
                    "CApinning", config
                )
            }

            0 -> {
                val repository = target as CameraRepository
                val camera = argument as CameraInternal
                // Same lock as attachCompleter. The deinit future completes only when the last
                // camera leaves the set, and `e!!` throws if no completer was attached by then.
                synchronized(repository.mCamerasLock) {
                    repository.mReleasingCameras.remove(camera)
                    if (repository.mReleasingCameras.isEmpty()) {
                        repository.mDeinitCompleter!!.set(null)
                        repository.mDeinitCompleter = null
                        repository.mDeinitFuture = null
                    }
                }
            }

            else -> null
        }
    }
}
