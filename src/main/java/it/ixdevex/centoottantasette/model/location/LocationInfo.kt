/*
 * Sealed result of a location request: a Data reading with zeroed defaults, a Failure holding a
 * LocationException, or None.
 */
package it.ixdevex.centoottantasette.model.location

import it.ixdevex.centoottantasette.extensions.LocationException

sealed class LocationInfo {
    data class Data(val latitude:Double = 0.0, val longitude:Double = 0.0, val accuracy : Float= 0.0f, val date: String ="", val altitude: Double = 0.0, val speed : Float= 0.0f) : LocationInfo()
    data class Failure(val error: LocationException) : LocationInfo()
    data object None : LocationInfo()
}
