/*
 * Kind 0 starts a test with the Context given as the argument; any other kind replaces the UI
 * state with LOADING_DATA, dropping the previous state.
 */
package app.adapters

import android.content.Context
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

// TestVeloxViewModel actions: start the test, or switch the UI state to loading
class TestVeloxActionAdapter(
    val model: TestVeloxViewModel,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val context = p0 as Context
                model.runTest(context)
            }
            else -> {
                val stateFlow = model.uiState
                // compareAndSet fails only if another writer changed the value after it was read;
                // the loop then rereads the value and retries until the swap succeeds.
                while (true) {
                    val currentValue = stateFlow.value
                    if (stateFlow.compareAndSet(
                            currentValue,
                            TestVeloxViewModel.TestVeloxUiState(TestVeloxViewModel.TestVeloxStatus.LOADING_DATA)
                        )
                    ) {
                        break
                    }
                }
            }
        }
        return Unit
    }
}
