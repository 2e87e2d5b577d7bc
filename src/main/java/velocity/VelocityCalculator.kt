/*
 * Produces a Long result from velocityTracker's a and b parts after checking that both components
 * read from maximumVelocity are above zero.
 */
package velocity

import androidx.compose.foundation.gestures.snapping.e_2
import androidx.compose.ui.input.pointer.util.a_2
import g3.p_2

class VelocityCalculator {
    val velocityTracker = a_2()

    fun calculateVelocity(
        maximumVelocity: Long,
    ): Long {
        // The check is written as !(x > 0f), so a NaN component also fails it.
        if (!(p_2.b(maximumVelocity) > 0.0f) || !(p_2.c(maximumVelocity) > 0.0f)) {
            r2.a_2.b("maximumVelocity should be a positive value. You specified=${p_2.g(maximumVelocity)}")
        }
        val velocityX = velocityTracker.a.b(p_2.b(maximumVelocity))
        val velocityY = velocityTracker.b.b(p_2.c(maximumVelocity))
        return e_2.b(velocityX, velocityY)
    }
}
