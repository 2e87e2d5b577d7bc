package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

/**
 * Handler vuoto per gli errori della creazione del ticket.
 */
private object NoOpErrorHandler: Function1<Throwable, Unit> {
    /**
     * Swallows the error: nothing is shown or tracked.
     */
    override fun invoke(p1: Throwable) {}
}
