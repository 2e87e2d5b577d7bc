package app.base.core.tracking

import app.tracking.TrackInfo

/**
 * The pages of the line diagnosis when it is started from the modem section: the same steps that
 * the assistance section tracks under its own service type (start, waiting, result, failure).
 */
object TrackingEvents {
    val modemDiagnoseStart = TrackInfo("187:Modem:Diagnosi Avvio Percorso", "Modem", "Diagnosi")
    val modemDiagnoseWaiting = TrackInfo("187:Modem:Diagnosi Attesa Percorso", "Modem", "Diagnosi")
    val modemDiagnoseResult = TrackInfo("187:Modem:Diagnosi Esito", "Modem", "Diagnosi")
    val modemDiagnoseFailed = TrackInfo("187:Modem:Diagnosi Esito KO", "Modem", "Diagnosi")
}
