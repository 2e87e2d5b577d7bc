/*
 * Holds one shared TrackInfo for the certificate page, with sottosezione2 left empty.
 */
package app.tracking

object CertificateTrack {
    val certificate = TrackInfo("187:Impostazioni:Certificato", "Utils", "Certificato")
}
