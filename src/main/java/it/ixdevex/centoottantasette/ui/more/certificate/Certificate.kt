/*
 * Shows a collapsible card with the issuer common name, the validity dates and a SHA-256 of the
 * PEM text of a certificate held in the app keystore. On first composition it reports
 * CertificateTrack.certificate, then reads the certificate on the IO dispatcher and assigns four
 * strings to a remembered state array, and that write recomposes the card. Until then the array is
 * empty, and each value falls back to an empty string passed through withFallbackText.
 */
package it.ixdevex.centoottantasette.ui.more.certificate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.helpers.DataUtils
import app.helpers.withFallbackText
import app.tracking.CertificateTrack
import app.util.ComponentFactory
import logging.Logger
import it.ixdevex.centoottantasette.compose.ui.AnimatedContentBox
import it.ixdevex.centoottantasette.util.PemCertificateExporter
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun Certificate(modifier: Modifier) {
    // Expanded flag shared with ExpandHeader and CertificateCard, while AnimatedContentBox
    // receives only its current value.
    val certificateSection = remember { mutableStateOf(false) }
    val showCertificatePEM = remember { mutableStateOf(false) }
    // Issuer CN, valid from, valid to, PEM
    var certificates by remember { mutableStateOf(arrayOf<String?>()) }

    // Indexing the empty array throws ArrayIndexOutOfBoundsException, a subclass of
    // IndexOutOfBoundsException, which the catch turns into an empty string.
    val commonNameLastStep = (try {
        certificates[0]
    } catch (e: IndexOutOfBoundsException) {
        ""
    }).withFallbackText()
    val validFromLastStep = (try {
        certificates[1]
    } catch (e: IndexOutOfBoundsException) {
        ""
    }).withFallbackText()
    val validToLastStep = (try {
        certificates[2]
    } catch (e: IndexOutOfBoundsException) {
        ""
    }).withFallbackText()
    val sha256PEMLastStep = (try {
        // A null PEM at index 3 yields null through the safe call instead of a hash.
        certificates[3]?.run { DataUtils.sha256Hex(this) }
    } catch (e: IndexOutOfBoundsException) {
        ""
    }).withFallbackText()

    // Keyed on Unit, so it runs once when the card enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        ComponentFactory.trackError(CertificateTrack.certificate)
        launch(Dispatchers.IO) {
            val certificate = try {
                // A missing alias or a non-X509 entry gives null through as?, and a thrown
                // exception is logged and also gives null.
                PemCertificateExporter.keyStore.getCertificate("App Acme Modem") as? X509Certificate
            } catch (e: Exception) {
                Logger.w("Keystore Certificate Error: ${e.message}")
                null
            }
            // The order must match indexes 0–3 above. With no certificate, the name and both
            // dates are empty. substringAfter keeps what follows the first "CN=" (the whole name
            // if it has none), and substringBefore cuts it at the next component.
            certificates = arrayOf(
                certificate?.issuerX500Principal?.name?.substringAfter("CN=")?.substringBefore(",") ?: "",
                certificate?.notBefore?.let {
                    // Locale.ROOT keeps the digits and separators the same whatever the device
                    // locale.
                    SimpleDateFormat(
                        "dd/MM/yyy HH:mm:ss",
                        Locale.ROOT
                    ).format(it)
                } ?: "",
                certificate?.notAfter?.let {
                    SimpleDateFormat(
                        "dd/MM/yyy HH:mm:ss",
                        Locale.ROOT
                    ).format(it)
                } ?: "",
                PemCertificateExporter.certificatePEM
            )

        }
    }

    AnimatedContentBox(
        modifier,
        certificateSection.value,
        animatedContent = { ExpandHeader(certificateSection) },
        alignment = Alignment.TopCenter,
        content = {
            CertificateCard(
                commonNameLastStep,
                sha256PEMLastStep,
                certificateSection,
                validFromLastStep,
                validToLastStep,
                showCertificatePEM
            )
        }
    )
}
