/*
 * Returns the named variable's value from the first resource, throwing if either is missing.
 */
package it.ixdevex.centoottantasette.model.apigw.response

internal fun List<GetDeviceStatusResponse.Resource>.getDevice(variable: String) =
    first().variable.first { it.variableName == variable }.variableValue
