/*
 * Defines the CLI-change tracking event, with a nested object that adds the delete sub-event under
 * it.
 */
package app.tracking

object ChangeCliTracking {
    val changeCli = TrackInfo("187:Cambio CLI", "Cambio CLI")

    object CliDeleteTracking {
        val cliDelete = TrackInfo("187:Cambio CLI:Elimina", "Cambio CLI", "Elimina")
    }
}
