/*
 * Declares the lifecycle and unsubscribe operations that a service holder must implement.
 */
package holder

import ml.Service2

internal interface ServiceHolder {
    fun clearAll()

    fun release()

    fun unsubscribe(service: Service2)

    fun refresh()

    fun start()

    fun stop()
}
