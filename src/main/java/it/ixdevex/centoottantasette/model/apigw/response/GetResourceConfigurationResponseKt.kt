/*
 * Reads radio data from configuration resources by resource ID and variable name.
 */
package it.ixdevex.centoottantasette.model.apigw.response

/**
 * Throws NoSuchElementException when there is no RADIO-INFO resource or no CurrentAccessTechnology
 * variable.
 */
fun List<Resource>.getCurrentTechnology(): String {
    val current = first { it.resourceID == "RADIO-INFO" }

    return current.variable.first { it.variableName == "CurrentAccessTechnology" }.variableValue
}

/**
 * Takes the first resource whose AccessTechnology matches and keeps its SINR, RSRP and CGI
 * variables; with no match it returns an empty list instead of throwing.
 */
fun List<Resource>.getResourcesForCurrentTechnology(currentTechnology: String): List<Variable> {
    return firstOrNull {
        it.variable.any {
            item ->
            item.variableName == "AccessTechnology" &&
                    item.variableValue == currentTechnology
        }
    }?.variable
        ?.filter {
            listOf("SINR", "RSRP", "CGI").contains(it.variableName)
        }
        ?: emptyList()
}

/**
 * Reads from the first resource other than RADIO-INFO, throwing when that resource or the variable
 * is missing.
 */
internal fun List<Resource>.getDevice(variable: String) =
    first { it.resourceID != "RADIO-INFO" }.variable.first { it.variableName == variable }.variableValue
