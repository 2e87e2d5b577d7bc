/*
 * Open, argument-free exception that DisserviziResponse.toEither wraps in a Failure.
 */
package it.ixdevex.centoottantasette.model.generic.response

open class DisserviziResponseException() : Exception()
