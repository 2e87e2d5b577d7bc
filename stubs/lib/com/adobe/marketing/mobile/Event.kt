// Stand-in of Adobe Experience Platform Mobile's Event (not served by the registry): a name, a type,
// a source and the data, with only the members that the app calls.
package com.adobe.marketing.mobile

class Event private constructor(val name: String, val type: String, val source: String, val eventData: Map<String, Any?>) {

    class Builder(private val name: String, private val type: String, private val source: String) {
        private var data: Map<String, Any?> = emptyMap()

        fun setEventData(data: Map<String, Any?>?): Builder = apply { this.data = data ?: emptyMap() }

        fun build(): Event = Event(name, type, source, data)
    }
}
