package app.types

import app.util.ClassToken

/**
 * Subclassing fixes List<Int?>? as the generic superclass's type argument.
 */
class IntegerListTypeToken : ClassToken<List<Int?>?>()
