/*
 * Gives Gson the full generic type of a nullable list of nullable Ints.
 */
package app.types

import com.google.gson.reflect.TypeToken

class IntegerListTypeToken : TypeToken<List<Int?>?>()
