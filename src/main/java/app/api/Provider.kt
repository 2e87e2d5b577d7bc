/*
 * Supplies one value through get(), which the providers here implement.
 */
package app.api

interface Provider<A>  {

    fun get(): A

}
