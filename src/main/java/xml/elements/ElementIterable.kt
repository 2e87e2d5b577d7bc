/*
 * Iterates the Element nodes among a DOM node and its following siblings, starting with that node.
 * Each iterator() call starts fresh.
 */
package xml.elements

import org.w3c.dom.Element
import org.w3c.dom.Node

class ElementIterable : Iterable<Element> {
    val node: Node

    constructor(node: Node) {
        this.node = node
    }

    override fun iterator() : Iterator<Element> {
        val iter = ElementIterator()
        iter.current = node
        return iter
    }
}
