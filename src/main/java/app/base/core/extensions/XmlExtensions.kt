package app.base.core.extensions

/** An XML text sent escaped inside another document, with its entities turned back into characters. */
fun String.decodeXml(): String = replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
    .replace("&apos;", "'").replace("&amp;", "&")
