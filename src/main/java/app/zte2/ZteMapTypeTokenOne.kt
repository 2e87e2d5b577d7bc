/*
 * Gson type token for a Map from String keys to any values.
 */
package app.zte2

import com.google.gson.reflect.TypeToken

class ZteMapTypeTokenOne : TypeToken<Map<String, Any>>()
