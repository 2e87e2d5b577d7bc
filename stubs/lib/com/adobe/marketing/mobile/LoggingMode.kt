// Stand-in of Adobe Experience Platform Mobile's LoggingMode (not served by the registry).
package com.adobe.marketing.mobile

enum class LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }
