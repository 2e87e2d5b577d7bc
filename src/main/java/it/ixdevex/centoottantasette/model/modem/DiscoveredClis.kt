/*
 * Holds one local CLI with its Modem.Type and a set of remote CLIs. Each with-method returns an
 * updated copy and leaves the receiver unchanged.
 */
package it.ixdevex.centoottantasette.model.modem

data class DiscoveredClis(
    val localCli: String? = null,
    val remoteClis: Set<String> = emptySet(),
    val localType: Modem.Type = Modem.Type.None
) {
    fun contains(cli: String) = cli == localCli || remoteClis.contains(cli)

    fun withLocal(cli: String, localType: Modem.Type = Modem.Type.None) = copy(
        localCli = cli,
        localType = localType
    )

    fun withRemote(cli: String) = copy(remoteClis = remoteClis + cli)

    /**
     * This uses set subtraction, so listed CLIs that are absent or repeated are simply ignored.
     */
    fun withoutRemotes(clis: List<String>) = copy(remoteClis = remoteClis - clis)
}
