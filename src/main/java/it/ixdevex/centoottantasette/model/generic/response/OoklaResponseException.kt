/*
 * Open, argument-free exception that OoklaResponse.toEither wraps in a Failure.
 */
package it.ixdevex.centoottantasette.model.generic.response

open class OoklaResponseException() : Exception()
