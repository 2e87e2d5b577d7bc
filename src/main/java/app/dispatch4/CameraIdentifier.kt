package app.dispatch4

import androidx.camera.core.impl.Identifier
import androidx.core.util.Preconditions

/**
 * A unique identifier for a camera, which consists of a set of camera IDs that are treated as a single entity.
 *
 * It can be a single camera ID (i.e. composed from a single camera ID) or a multiple camera IDs (i.e. composed from multiple camera IDs).
 *
 * @constructor Creates a `CameraIdentifier` with the given camera IDs and [compatId].
 *
 * @param cameraIds The IDs of the cameras that make up the identifier.
 * @param compatId The [Identifier] associated with the identifier, or null.
 */
public class CameraIdentifier(
  public val cameraIds: ArrayList<String>,
  public val compatId: Identifier?
) {
  /**
   * An identifier must name at least one camera ID, checked when it is built.
   */
  init {
    Preconditions.checkArgument(
      !cameraIds.isEmpty(), "Camera ID set cannot be empty."
    )
  }

  /**
   * Valid only for an identifier with exactly one camera ID. An identifier made from several
   * cameras fails the state check.
   */
  public fun getInternalId2(): String {
    Preconditions.checkState(
      cameraIds.size == 1,
      "getInternalId() is only available for single-camera identifiers."
    )
    return cameraIds.first()
  }

  override fun equals(other: Any?): Boolean {
    // Check if the objects are identical
    if (this === other) return true
    // Check if the other object is of the same type
    if (other !is CameraIdentifier) return false
    // The ID lists are compared in order, so the same IDs in a different order are not equal.
    return cameraIds == other.cameraIds && compatId == other.compatId
  }

  override fun hashCode(): Int {
    // Uses the same fields as equals. A null compatId adds 0, so the hash is then 31 *
    // cameraIds.hashCode().
    return 31 * cameraIds.hashCode() + (compatId?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return "CameraIdentifier{" +
      "cameraIds=" +
      cameraIds.joinToString(",") +
      (if (compatId == null) "" else ", compatId=" + compatId) +
      '}'
  }
}
