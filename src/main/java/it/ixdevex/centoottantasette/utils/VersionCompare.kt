package it.ixdevex.centoottantasette.utils

/**
 * Compares two dotted firmware versions part by part: numerically where both parts are numbers
 * (so "1.10" is above "1.9"), as text otherwise; a missing part counts as "0".
 */
fun compareVersions(a: String, b: String): Int {
    val pa = a.split('.')
    val pb = b.split('.')
    for (i in 0 until maxOf(pa.size, pb.size)) {
        val x = pa.getOrElse(i) { "0" }
        val y = pb.getOrElse(i) { "0" }
        val nx = x.toLongOrNull()
        val ny = y.toLongOrNull()
        val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
        if (c != 0) return c
    }
    return 0
}
