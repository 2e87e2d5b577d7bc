/*
 * Declares three interface kinds as constants, with no further members.
 */
package it.ixdevex.centoottantasette.extensions

enum class InterfaceType {
    Wifi,
    Ethernet,
    Home
}
