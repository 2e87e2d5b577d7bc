/*
 * Marks a Config that toEither rejects because its configUrls map is empty.
 */
package it.ixdevex.centoottantasette.model.config.response

open class ConfigResponseException : java.lang.Exception()
