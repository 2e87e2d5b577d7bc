package s6

import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service

/**
 * A failed discovery command as the error tracking reports it: the command ([a]), the service
 * ([b]), the kind of error ([c]) and its code ([d], empty when there is none).
 */
data class e_2(val a: String, val b: Service, val c: Error, val d: String)
