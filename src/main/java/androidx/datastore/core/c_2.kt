/*
 * A y_2 that also carries a value b and integer c.
 */
package androidx.datastore.core

class c_2<T>(@JvmField val b: T, @JvmField val c: Int, version: Int) : y_2<T>(version)
