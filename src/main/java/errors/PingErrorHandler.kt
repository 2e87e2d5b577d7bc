package errors

/** Takes the error line of a failed internet ping test (the FWA wizard's WizardFwaActionHandler kind 1). */
interface PingErrorHandler : (Any) -> Unit
