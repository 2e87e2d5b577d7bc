/*
 * Carries a repeater count paired with an Ethernet flag.
 */
package app.wifi

data class RepeaterInfoUi(
    val numRepeaters: Int,
    val isEthernet: Boolean
)
