/*
 * An exception that carries one integer, exposed as unknownType.
 */
package it.ixdevex.centoottantasette.ui.base

class UnknownTypeException(val unknownType: Int):Exception()
