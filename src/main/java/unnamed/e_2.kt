/*
 * Adds boolean modifier flags over b_2 and zj.d_2, redeclaring isSuspend.
 */
package unnamed

interface e_2<R> : b_2<R>, zj.d_2<R> {
    val isExternal: Boolean

    val isInfix: Boolean

    val isInline: Boolean

    val isOperator: Boolean

    override val isSuspend: Boolean
}
