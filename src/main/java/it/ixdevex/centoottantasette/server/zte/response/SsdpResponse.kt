/*
 * Maps the XML of a UPnP device description onto classes read by Simple XML: a root with URLBase
 * and one device, which holds identity strings and a list of services. Every element is optional
 * and each string defaults to empty, so an absent field reads as "" rather than null, and unknown
 * elements are skipped because the roots are not strict. Several fields, including the service
 * list and every Service field, are private and so reachable only inside their class.
 */
package it.ixdevex.centoottantasette.server.zte.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
class SsdpResponse {

    /**
     * In UPnP, relative URLs in the description resolve against this base; empty when the device
     * omits it.
     */
    @field:Element(name = "URLBase", required = false)
    var urlBase: String = ""

    /**
     * Defaults to an empty Device, so callers reading device fields never see null even if the
     * element is missing.
     */
    @field:Element(name = "device", required = false)
    var device: Device = Device()

    /**
     * Not strict, so unmapped device children such as icon lists or nested devices are ignored
     * instead of failing the parse.
     */
    @Root(name = "device", strict = false)
    class Device {
        @field:Element(name = "deviceType", required = false)
        var deviceType: String = ""

        @field:Element(name = "friendlyName", required = false)
        var friendlyName: String = ""

        @field:Element(name = "manufacturer", required = false)
        var manufacturer: String = ""

        @field:Element(name = "manufacturerURL", required = false)
        private var manufacturerURL: String = ""

        @field:Element(name = "modelDescription", required = false)
        var modelDescription: String = ""

        @field:Element(name = "modelName", required = false)
        var modelName: String = ""

        @field:Element(name = "modelNumber", required = false)
        var modelNumber: String = ""

        @field:Element(name = "modelURL", required = false)
        private var modelURL: String = ""

        @field:Element(name = "serialNumber", required = false)
        var serialNumber: String = ""

        // The device's unique name as sent in the description; read but kept private here.
        @field:Element(name = "UDN", required = false)
        private var UDN: String = ""

        // Entries are matched by the name service inside the serviceList wrapper element.
        @field:ElementList(
            name = "serviceList",
            entry = "service",
            inline = false,
            required = false
        )
        private var services: MutableList<Service> = mutableListOf()
    }

    /**
     * One entry of serviceList; its URL fields are stored exactly as written in the document.
     */
    @Root(name = "service", strict = false)
    class Service {
        @field:Element(name = "serviceType", required = false)
        private var serviceType: String = ""

        @field:Element(name = "serviceId", required = false)
        private var serviceId: String = ""

        @field:Element(name = "SCPDURL", required = false)
        private var SCPDURL: String = ""

        @field:Element(name = "controlURL", required = false)
        private var controlURL: String = ""

        @field:Element(name = "eventSubURL", required = false)
        private var eventSubURL: String = ""
    }

}
