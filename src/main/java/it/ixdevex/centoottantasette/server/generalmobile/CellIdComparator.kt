/*
 * Orders cells by ascending cellId when sorting, and compareValues ranks a null id before any
 * other value.
 */
package it.ixdevex.centoottantasette.server.generalmobile

import router.response.RouterResponse

class CellIdComparator : Comparator<RouterResponse.CellIdResponse.Cell> {
    override fun compare(b: RouterResponse.CellIdResponse.Cell, a: RouterResponse.CellIdResponse.Cell) = compareValues(b.cellId, a.cellId)
}
