/*
 * A y_2 whose shared instance b is built with version -1.
 */
package androidx.datastore.core

class a0_2(version: Int) : y_2<Any>(version) {
    companion object {
        @JvmField
        val b = a0_2(-1)
    }
}
