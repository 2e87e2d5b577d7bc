@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareResponse
import it.ixdevex.centoottantasette.server.zte.ZteResponse


// Kinds of h0_2 that nothing in the tree constructs, moved here unchanged from h0_2.kt.
object h0_2UncalledKinds {
    fun acceptKinds(kind: Int, target: Any?, value: Any?): Any? {
        return when (kind) {
            13 -> (target as (Any?) -> Any?).invoke(value)
            14 -> (target as (Any?) -> Any?).invoke(value)
            16 -> (target as (Any?) -> Any?).invoke(value)
            18 -> (target as (Any?) -> Any?).invoke(value)
            20 -> (target as (Any?) -> Any?).invoke(value)
            22 -> (target as (Any?) -> Any?).invoke(value)
            24 -> (target as (Any?) -> Any?).invoke(value)
            25 -> (target as (Any?) -> Any?).invoke(value)
            else -> null
        }
    }

    fun transformKinds(kind: Int, target: Any?, value: Any): Any? {
        return when (kind) {
        2 -> (target as (Any?) -> Any?).invoke(value)
        3 -> (target as (Any?) -> Any?).invoke(value)
        7 -> (target as (Any?) -> Any?).invoke(value)
        15 -> (target as (Any?) -> Any?).invoke(value)
        17 -> (target as (Any?) -> Any?).invoke(value)
        19 -> (target as (Any?) -> Any?).invoke(value)
            else -> null
        }
    }

    fun applyKinds(kind: Int, target: Any?): Any? {
        return when (kind) {
        9 -> ZteResponse.describe(target as ZteResponse)
        10 -> AGHomewareResponse.describe(target as AGHomewareResponse)
            else -> null
        }
    }
}
