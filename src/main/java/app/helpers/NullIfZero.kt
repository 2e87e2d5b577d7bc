package app.helpers

/** Null for 0 (a value that the modem or the test didn't give), else the value itself. */
fun Int?.nullIfZero(): Int? = this?.takeIf { it != 0 }
