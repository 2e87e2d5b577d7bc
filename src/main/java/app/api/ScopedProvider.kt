/*
 * Provider restricted by the A: Any bound to non-null types, adding nothing.
 */
package app.api

interface ScopedProvider<A: Any>: Provider<A> {

}
