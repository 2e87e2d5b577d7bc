package app.api

/** A client provider that hands its Retrofit API out untyped (the providers of the back-end clients). */
interface Provider2 {
    val get: Any
}
