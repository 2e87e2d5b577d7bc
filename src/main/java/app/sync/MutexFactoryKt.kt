/*
 * Provides a factory for new a_2 instances and the NO_OWNER constant.
 */
package app.sync

import androidx.compose.animation.core.o2_2
import kotlinx.coroutines.sync.a_2

internal fun createMutex(): a_2 = a_2(false)

internal val NO_OWNER = o2_2("NO_OWNER", 7)
