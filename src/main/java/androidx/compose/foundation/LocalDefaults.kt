package androidx.compose.foundation

/**
 * The default factory is e1_2's kind 0 (in e1_2UncalledKinds), which yields a new d1_2.
 */
object f1_2 {
    @JvmField
    val a: androidx.compose.runtime.t0_2<Any?> = androidx.compose.runtime.t0_2<Any?>({ e1_2UncalledKinds.kinds(0) })
}
