/*
 * Holds an integer kind with two untyped slots that stay null unless the second constructor or a
 * caller sets them.
 */
package app.dispatch2

class PairOrFactory(val kind: Int) {

    var first: Any? = null
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) : this(kind) {
        this.first = first
        this.second = second
    }
}
