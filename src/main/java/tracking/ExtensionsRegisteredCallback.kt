package tracking

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.MobileCore

/** Once the analytics extensions are registered, configures the SDK with the app's id. */
class ExtensionsRegisteredCallback(private val appId: String) : AdobeCallback<Any?> {
    override fun call(value: Any?) {
        MobileCore.configureWithAppID(appId)
    }
}
