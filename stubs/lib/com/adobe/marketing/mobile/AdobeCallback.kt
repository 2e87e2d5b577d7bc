// Stand-in of Adobe Experience Platform Mobile's AdobeCallback (not served by the registry).
package com.adobe.marketing.mobile

fun interface AdobeCallback<T> {
    fun call(value: T)
}
