/*
 * An exception that carries a string error code, which is also its message.
 */
package it.ixdevex.centoottantasette.model.generic.response

open class ApiGwException(val errorCode: String): Exception(errorCode)
