package app.tracking

import it.ixdevex.centoottantasette.tracking.Const

/**
 * Page navigation tracking info: pagina, sezione and the optional sottosezione1 and
 * sottosezione2, plus an optional error description.
 */
data class TrackInfo (
        val pagina: String,
        val sezione: String?,
        val sottosezione1: String = "",
        var sottosezione2: String = "",
        var errorInfo: String = "") {

    /**
     * The form the decompiled callers use: the Int is the default-arguments mask of the call (16 =
     * errorInfo left to its default) and the last String is sottosezione2.
     */
    constructor(pagina: String, sezione: String?, sottosezione1: String, defaultsMask: Int, sottosezione2: String) :
            this(pagina, sezione, sottosezione1, sottosezione2)

    /**
     * Overwrites any previous errorInfo with "service:error".
     */
    fun setErrorInfo(service: Const.ErrorInfo.Service, error: Const.ErrorInfo.Error) {
        errorInfo = "${service.value}:${error.value}"
    }

    /**
     * Like setErrorInfo with "=value" appended, e.g. value "42" gives "S:E=42".
     */
    fun setErrorInfoWithValue(service: Const.ErrorInfo.Service,
                              error: Const.ErrorInfo.Error, value: String) {
        errorInfo = "${service.value}:${error.value}=$value"
    }

}
