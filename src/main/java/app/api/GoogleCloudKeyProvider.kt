/*
 * Reads the google_cloud_key string resource once, at construction, and exposes it unchanged as
 * googleCloudKey.
 */
package app.api

import android.content.Context
import it.ixdevex.centoottantasette.R
import javax.inject.Inject

class GoogleCloudKeyProvider @Inject constructor(context: Context) {
    val googleCloudKey : String ;
    init {
        googleCloudKey = context.getString(R.string.google_cloud_key)
    }
}
