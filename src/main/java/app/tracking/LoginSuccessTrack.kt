/*
 * Holds three login success TrackInfo values for different profile kinds; they share Utils, Login
 * and Successo, so only pagina tells them apart.
 */
package app.tracking

object LoginSuccessTrack {

    val successMedium = TrackInfo("187:Login:Successo Profilo Medio", "Utils", "Login", "Successo")

    val successFullNoCert = TrackInfo("187:Login:Successo Profilo FullNoCert", "Utils", "Login", "Successo")

    val successFullAssAuto = TrackInfo("187:Login:Successo Profilo FullAssAuto", "Utils", "Login", "Successo")

}
