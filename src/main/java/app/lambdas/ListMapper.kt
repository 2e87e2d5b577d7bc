package app.lambdas

/** A mapping lambda whose result is a List (CallbackAdapter's default kind casts it so). */
typealias ListMapper = (Any?) -> Any?
