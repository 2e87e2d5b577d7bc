/*
 * Holds deeplink parameter names and a map from incoming push payload keys to lowercase names.
 */
package app.settings

object AppKeys {
    @JvmField
    val deeplinkKeys: ArrayList<String> = arrayListOf("a.deeplink.id", "at_preview_token", "at_preview_endpoint")

    @JvmField
    val pushKeyMap: Map<String, String> = mapOf(
        "adb_m_id" to "pushmessageid",
        "NOTIFICATION_IDENTIFIER" to "notificationid",
    )
}
