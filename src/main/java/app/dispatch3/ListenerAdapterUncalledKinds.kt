package app.dispatch3

import androidx.compose.animation.core.j2_2
import androidx.compose.material3.g2_2

/** Kinds of ListenerAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object ListenerAdapterUncalledKinds {
    fun acceptKinds(caseId: Int, target: Any?, o: Any?): Any? = when (caseId) {
            0 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            5 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            9 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            13 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            15 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            19 -> {
                (target as j2_2).invoke(o)
            }
        else -> null
    }
    fun applyKinds(caseId: Int, target: Any?, o: Any): Any? = when (caseId) {
            2 -> (target as (Any?) -> Any?).invoke(o)
            7 -> (target as (Any?) -> Any?).invoke(o)
            8 -> (target as (Any?) -> Any?).invoke(o)
            10 -> (target as (Any?) -> Any?).invoke(o)
            11 -> (target as (Any?) -> Any?).invoke(o)
            12 -> (target as j2_2).invoke(o)
            14 -> (target as androidx.camera.viewfinder.compose.internal.k_2).invoke(o)
            16 -> (target as (Any?) -> Any?).invoke(o)
            17 -> (target as androidx.camera.compose.a_2).invoke(o)
            26 -> (target as g2_2).invoke(o)
            28 -> (target as j2_2).invoke(o)
        else -> null
    }
    fun onSuccessKinds(caseId: Int, target: Any?, o: Any?): Any? = when (caseId) {
            6 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        else -> null
    }
}
