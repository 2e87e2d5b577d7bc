/*
 * Holds one internet service test row: the service name and URI, its status, min, avg and max
 * times and packet loss as text, plus mutable flags.
 */
package it.ixdevex.centoottantasette.model.modem

data class TestInternetServices(var id: Int, var item: String, var serviceName: String, var status: String,
                                var serviceUri: String, var min: String, var avg: String,
                                var max: String, var packetLoss: String, var expand: Boolean, var loading: Boolean,
                                var dns: Boolean, var cs: Boolean)
