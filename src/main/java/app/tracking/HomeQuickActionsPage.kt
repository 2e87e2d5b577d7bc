/*
 * Holds one TrackInfo for the Home quick-actions edit page; its pagina carries an extra Modifica
 * segment.
 */
package app.tracking

object HomeQuickActionsPage {
    val info = TrackInfo("187:Home:Azioni veloci:Modifica", "Home", "Azioni veloci")
}
