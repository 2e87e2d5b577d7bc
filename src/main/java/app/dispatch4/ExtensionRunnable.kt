package app.dispatch4

import app.helpers.DataUtils
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView

/**
 * A [Runnable] that performs one of several operations, selected by [opcode], on two arguments.
 *
 * @property opcode The integer operation code that identifies the operation to be performed.
 * @property target The target object for the operation.
 * @property argument The argument for the operation.
 *
 * Kind 2 (a room of the floor plan takes the typed surface) is the one the tree constructs; the others
 * stand in ExtensionRunnableUncalledKinds.kt.
 */
public class ExtensionRunnable(
  /** The integer operation code that identifies the operation to be performed. */
  public val opcode: Int,
  /** The target object for the operation. */
  public val target: Any?,
  /** The argument for the operation. */
  public val argument: Any?
) : Runnable {
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (opcode) {
      2 -> {
        val view: CoverageRoomView = this.target as CoverageRoomView
        val viewModel: CreateCoverageMapViewModel = this.argument as CreateCoverageMapViewModel
        // A missing loading flag counts as false. A missing or non-integer meters string reaches
        // orZero as null.
        val loading: Boolean = DataUtils.orFalse(viewModel.isLoading.value)
        val meters: String? = viewModel.totalMeters.value
        view.setRoomMeters(DataUtils.orZero(meters?.toIntOrNull()), loading)
      }

    }
  }
}
