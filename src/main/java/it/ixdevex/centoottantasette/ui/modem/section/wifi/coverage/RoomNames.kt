/*
 * A fixed list of four room labels; the first matches gatewayRoom's default.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

object RoomNames {
    val defaultRooms: List<String> =
        listOf("Abitazione", "Personale", "Terrazzo", "Esterno")
}
