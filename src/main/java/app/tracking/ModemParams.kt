/*
 * Parcelable modem description that WifiTrack's coverage and backup builders read to label
 * sottosezione1.
 */
package app.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModemParams(val tipoModem: String, val vendor: String, val softwareVersion: String) : Parcelable
