/*
 * Rewrites an XMLEncoder tree in place, turning generic void statements into property, element,
 * add and entry elements. rewriteTree visits an element, swaps in its replacement at the same
 * position in the parent, then recurses into the replacement's children, so nested statements are
 * rewritten top-down. Values referenced by idref are looked up in a map that only register fills,
 * and an unregistered id leaves the referring element as it is. Each value element is classified
 * into a ValueKind, and that kind builds the new element.
 */
package com.welneria.framework.xml

import org.jdom2.Document
import org.jdom2.Element

open class PropertyElementRewriter {

    /**
     * Keyed by id string; calling register again with the same id overwrites the earlier element.
     */
    protected val elementsById = mutableMapOf<String, Element>()

    fun register(id: String, element: Element) {
        elementsById[id] = element
    }

    open fun rewriteTree(element: Element) {
        rewriteElement(element).children.forEach(this::rewriteTree)
    }

    /**
     * The top-level element under a Document loses its version attribute, and an element with no
     * parent, such as a detached root, is returned unchanged.
     */
    open protected fun rewriteElement(element: Element): Element {
        val parent = element.parent
        if (parent is Document)
            element.removeAttribute("version")
        else if (parent is Element) {
            createReplacement(element)?.also {
                // Replacing at the old index keeps sibling order, and returning the new element
                // lets rewriteTree descend into the moved children.
                parent.setContent(parent.indexOf(element), it)
                return it
            }
        }
        return element
    }

    // Replaces the generic "void" statements written by XMLEncoder with named elements
    private fun createReplacement(element: Element) = when {
        // Children are moved, not copied, so the void element is left empty.
        isIndexedPropertyCall(element) -> Element("property").apply {
            copyPropertyAttributes(this, element)
            addContent(element.removeContent())
        }

        isSinglePropertyCall(element) -> createEncodedElement(element, "property", true) {
            copyPropertyAttributes(it, element)
        }

        // The type is written only when the enclosing element declares no elementType attribute.
        isIndexedCall(element) -> createEncodedElement(element, "element", element.parentElement?.getAttribute("elementType") == null) {
            it.setAttribute("index", requireNotNull(element.getAttributeValue("index")))
        }

        isAddCall(element) -> createEncodedElement(element, "add", true)

        // A put statement carries the key and the value as its two children, and both are moved
        // into entry.
        isPutCall(element) -> Element("entry").apply {
            addContent(element.removeContent())
        }

        else -> null
    }

    private fun copyPropertyAttributes(target: Element, source: Element) {
        target.setAttribute("name", requireNotNull(source.getAttributeValue("property")))
        source.getAttributeValue("id")?.also { target.setAttribute("id", it) }
    }

    /**
     * Only the first child is used; every caller has already checked that exactly one child
     * exists.
     */
    private fun createEncodedElement(element: Element, tagName: String, withType: Boolean, function: (Element) -> Unit = {}) =
            requireNotNull(element.children.first()).let {
                resolveIdref(it).let {
                    it.resolveValueKind().transform(tagName, it, withType, this, function)
                }
            }

    private fun resolveIdref(element: Element) = element.getAttributeValue("idref")?.let { elementsById[it] } ?: element

    /**
     * With property="x" and id="a" the element has two attributes and still passes
     * hasAttributeCount(1); having more than one child is what marks an indexed property.
     */
    private fun isIndexedPropertyCall(element: Element) = element.name == "void"
            && element.hasAttributeCount(1)
            && element.getAttribute("property") != null
            && element.children.size > 1

    private fun isSinglePropertyCall(element: Element) = element.name == "void"
            && element.hasAttributeCount(1)
            && element.getAttribute("property") != null
            && element.children.size == 1

    private fun isIndexedCall(element: Element) = element.name == "void"
            && element.attributes.size == 1
            && element.getAttribute("index") != null
            && element.children.size == 1

    private fun isAddCall(element: Element) = element.name == "void"
            && element.attributes.size == 1
            && element.getAttributeValue("method") == "add"
            && element.children.size == 1

    private fun isPutCall(element: Element) = element.name == "void"
            && element.attributes.size == 1
            && element.getAttributeValue("method") == "put"
            && element.children.size == 2

    /**
     * The first matching test wins; for example, a string element with id="s" has one attribute,
     * so it fails isStringValue, matches nothing else and falls through to Object.
     */
    private fun Element.resolveValueKind() = when {
        isStringValue(this) -> ValueKind.StringValue
        isEnumValue(this) -> ValueKind.Enum
        isNullValue(this) -> ValueKind.NullValue
        isPrimitiveValue(this) -> ValueKind.PrimitiveValue
        isArrayValue(this) -> ValueKind.Array
        else -> ValueKind.Object
    }

    private fun isStringValue(element: Element) = element.name == "string" && element.attributes.size == 0

    private fun isEnumValue(element: Element) = element.name == "object"
            && element.getAttributeValue("class") == "java.lang.Enum"
            && element.getAttributeValue("method") == "valueOf"
            && element.hasAttributeCount(2)

    private fun isNullValue(element: Element) = element.name == "null" && element.attributes.size == 0

    private fun isPrimitiveValue(element: Element) = PrimitiveTypeNames.names().contains(element.name) && element.attributes.size == 0

    private fun isArrayValue(element: Element) = element.name == "array"
            && element.getAttributeValue("class") != null
            && element.getAttributeValue("length") != null
            && element.hasAttributeCount(2)

    // An optional "id" attribute is not counted
    private fun Element.hasAttributeCount(count: Int) = attributes.size == count + (if (getAttributeValue("id") != null) 1 else 0)
}
