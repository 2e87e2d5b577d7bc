package functional

/** Six values carried together, as a combiner of six streams hands them on. */
data class Tuple6<out A, out B, out C, out D, out E, out F>(
    val a: A,
    val b: B,
    val c: C,
    val d: D,
    val e: E,
    val f: F,
)
