package s6

import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service

/**
 * A failed discovery command as the error tracking reports it: the command ([command]), the service
 * ([service]), the kind of error ([error]) and its code ([code], empty when there is none).
 */
data class DiscoveryCommandError(val command: String, val service: Service, val error: Error, val code: String)
