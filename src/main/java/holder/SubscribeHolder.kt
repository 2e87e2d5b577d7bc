/*
 * Runs a background loop that expires subscriptions whose expiresAt has passed, removing each from
 * subscriptions and telling its service to expire. Every access to the map goes through lock, and
 * run() takes the lock step by step rather than for the whole loop, so unsubscribe can run on
 * other threads between rounds. Its signalAll wakes a waiting loop, which then works out the next
 * deadline again. The loop ends when queue reports stopped or the thread is interrupted.
 */
package holder

import androidx.compose.animation.core.n2_2
import g6.TaskExecutors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ml.Service2
import sl.TaskQueue

class SubscribeHolder(taskExecutors: TaskExecutors) : Runnable {

    val queue = TaskQueue(taskExecutors.executor as n2_2)
    val lock = ReentrantLock()
    val condition = lock.newCondition()

    val subscriptions = mutableMapOf<String, Subscription>()

    fun unsubscribe(service: Service2) {
        lock.withLock {
            if (subscriptions.remove(service.id()) != null) {
                condition.signalAll()
            }
        }
    }

    /**
     * ReentrantLock lets the nested unsubscribe take lock again on the same thread.
     * service.expire() runs while the lock is still held.
     */
    fun removeExpired() {
        lock.withLock {
            val current = System.currentTimeMillis()

            val expired = subscriptions.values.filter { descriptor ->
                descriptor.expiresAt < current
            }

            expired.map { it.service }.forEach { service ->
                unsubscribe(service)
                service.expire()
            }
        }
    }

    fun awaitNextExpiry() {
        val set = subscriptions
        lock.withLock {
            if (set.isEmpty()) {
                return
            }

            val nextExpiry = set.values.minByOrNull { it.expiresAt }?.expiresAt

            // Waits at least pollMillis. A deadline 250 ms away gives a 1000 ms wait, and one 5000
            // ms away gives a 5000 ms wait.
            val timeout = (nextExpiry ?: 0L) - System.currentTimeMillis()
            val duration = maxOf(timeout, pollMillis)

            condition.await(duration, TimeUnit.MILLISECONDS)
        }
    }

    override fun run() {
        val thread = Thread.currentThread()
        thread.name += "-subscribe-holder"

        val now = {
            System.currentTimeMillis()
        }

        try {
            while (!queue.isStopped()) {
                val subscriptionCrossThread = lock.withLock {
                    while (subscriptions.isEmpty()) {
                        condition.await()
                    }

                    subscriptions.values.toList()
                }

                subscriptionCrossThread.forEach { subscription ->
                    now()
                }

                removeExpired()
                awaitNextExpiry()
            }
        } catch (_: InterruptedException) {
            // Interruption ends the loop.
        }
    }

    companion object {
        val pollMillis = TimeUnit.SECONDS.toMillis(1)
    }
}
