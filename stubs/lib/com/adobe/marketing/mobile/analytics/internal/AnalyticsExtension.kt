// Stand-in of Adobe Experience Platform Mobile's Analytics extension (not served by the registry): the
// class that the app hands to MobileCore.registerExtensions; the stand-in core only records it.
package com.adobe.marketing.mobile.analytics.internal

class AnalyticsExtension
