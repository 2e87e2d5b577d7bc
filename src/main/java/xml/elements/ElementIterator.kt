/*
 * Walks a DOM sibling chain and yields only Element nodes, skipping every other node type. hasNext
 * and next both skip forward and store the found element in current, so calling hasNext first is
 * optional. next then moves current to the returned element's next sibling.
 */
package xml.elements

import org.w3c.dom.Element
import org.w3c.dom.Node
import java.util.NoSuchElementException

class ElementIterator : Iterator<Element> {
    /**
     * Set by ElementIterable before first use. Null means the chain is exhausted.
     */
    var current: Node? = null

    // Advances past siblings that are not elements.
    override fun hasNext() : Boolean {
        var current = current
        while (current != null) {
            if (current is Element) {
                this.current = current
                break
            }
            current = current.getNextSibling()
        }
        return this.current is Element
    }

    override fun next() : Element {
        var current = current
        while (current != null) {
            if (current is Element) {
                this.current = current
                break
            }
            current = current.getNextSibling()
        }
        // If no element remains, current is null or a non-element, and this throws
        // NoSuchElementException.
        val temp = this.current as? Element ?: throw NoSuchElementException()
        this.current = temp.getNextSibling()
        return temp
    }
}
