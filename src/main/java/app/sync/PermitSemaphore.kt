/*
 * Adds the d_2 interface to the library semaphore, with no members of its own.
 */
package app.sync

import app.sync.d_2
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

class PermitSemaphore(
    maxPermits: Int,
    projectHeads: Int,
) : SemaphoreAndMutexImpl(maxPermits, projectHeads), d_2
