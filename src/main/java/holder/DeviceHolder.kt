/*
 * Runs a background loop that drops entries whose expiry time has passed and reports each one to
 * onExpired, then sleeps on condition until the next check. run() holds lock for the whole loop,
 * and condition.await releases it while waiting, so other threads can take lock, change entries
 * and signal. The loop ends when queue reports stopped or the thread is interrupted.
 */
package holder

import adapters.u_2
import androidx.compose.animation.core.n2_2
import androidx.compose.foundation.ScreenEventCallbacks
import g6.TaskExecutors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ml.ExpiringItem
import sl.TaskQueue

class DeviceHolder(
    taskExecutors: TaskExecutors,
    val onExpired: ScreenEventCallbacks,
) : Runnable {

    val queue = TaskQueue(taskExecutors.executor as n2_2)
    val lock = ReentrantLock()
    val condition = lock.newCondition()

    val entries = mutableMapOf<Any, ExpiringItem>()

    /**
     * Called only from run() while lock is held. Expired entries are copied into a list first, so
     * the map is not changed while its values are being iterated.
     */
    fun removeExpired() {
        val current = System.currentTimeMillis()

        val expired = entries.values.filter { descriptor ->
            descriptor.expiryTime() < current
        }

        expired.forEach { descriptor ->
            entries.remove(descriptor.id())
            onExpired.invoke(descriptor)
        }
    }

    fun awaitNextExpiry() {
        val set = entries.values
        if (set.isEmpty()) {
            return
        }

        val nextExpiry: Long? = u_2.x0(set.map { it.expiryTime() })

        // Waits at least timeoutMillis. An expiry 3000 ms away gives 3000 + 10000 = 13000 ms, and
        // a null result makes the timeout negative, so the wait is 10000 ms.
        val timeout = (nextExpiry ?: 0L) - System.currentTimeMillis() + timeoutMillis
        val duration = maxOf(timeout, timeoutMillis)

        condition.await(duration, TimeUnit.MILLISECONDS)
    }

    override fun run() {
        val thread = Thread.currentThread()
        thread.name += "-device-holder"

        lock.withLock {
            try {
                while (!queue.isStopped()) {
                    while (entries.isEmpty()) {
                        condition.await()
                    }

                    removeExpired()
                    awaitNextExpiry()
                }
            } catch (e: InterruptedException) {
                // Interruption ends the loop.
            }
        }
    }

    companion object {
        val timeoutMillis = TimeUnit.SECONDS.toMillis(10)
    }
}
