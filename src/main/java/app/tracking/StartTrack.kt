/*
 * Holds the start TrackInfo values; appStart and rootedStart pass only pagina and sezione, so both
 * subsections stay empty.
 */
package app.tracking

object StartTrack {

    val appStart = TrackInfo("187:AMStart", "Start")

    val rootedStart = TrackInfo("187:Start:isRooted", "Start")

    object StartTermsTrack {
        val acceptTerms = TrackInfo("187:Start:Accetta", "Start", "Termini Condizioni")
    }

}
