/*
 * Turns the compact property tree back into the statement form that java.beans XMLDecoder reads,
 * while it is being written. process rewrites a clone, so the caller's element stays unchanged.
 * restoreTree walks the clone depth first, swapping each compact child for its rewritten statement
 * and then descending into that statement. restore picks the statement from the element name.
 * restoreValue rebuilds the typed value from the ValueKind attributes.
 */
package com.welneria.framework.xml

import java.io.Writer
import org.jdom2.Element
import org.jdom2.output.Format
import org.jdom2.output.support.AbstractXMLOutputProcessor

/**
 * Writes an element in the compact form of PropertyElementRewriter back as the XML that XMLDecoder reads.
 */
object ElementOutputProcessor : AbstractXMLOutputProcessor() {

    override fun process(out: Writer, format: Format, element: Element) {
        super.process(out, format, element.clone().also { restoreTree(it) })
    }

    private fun restoreTree(parent: Element) {
        // toList copies the children, so setContent can change the live list during the loop.
        for (child in parent.children.toList()) {
            val restored = restore(child, parent)
            if (restored !== child)
                // The replacement takes the child's own index, which keeps sibling order.
                parent.setContent(parent.indexOf(child), restored)
            // Recursion goes into the restored element, which now holds the moved children, so
            // nested compact elements are rewritten as well.
            restoreTree(restored)
        }
    }

    private fun restore(element: Element, parent: Element): Element {
        val statement = when (element.name) {
            "property" -> Element("void").setAttribute("property", element.getAttributeValue("name"))
            "element" -> Element("void").setAttribute("index", element.getAttributeValue("index"))
            "add" -> Element("void").setAttribute("method", "add")
            "entry" -> return Element("void").setAttribute("method", "put").addContent(element.removeContent())
            else -> return element
        }
        val id = element.getAttributeValue("id")
        // With no type attribute but with child elements, the children are moved unchanged under
        // the void statement. For example, a property named x holding an add becomes a void with
        // property x holding a void with method add.
        if (ValueKind.TYPE_ATTRIBUTES.none { element.getAttribute(it) != null } && element.children.isNotEmpty()) {
            // statements on the property's value, or a value element kept as it is
            id?.also { statement.setAttribute("id", it) }
            return statement.addContent(element.removeContent())
        }
        // Otherwise the value element is rebuilt, and any id moves onto that value instead of onto
        // the statement.
        return statement.addContent(restoreValue(element, parent).apply { id?.also { setAttribute("id", it) } })
    }

    private fun restoreValue(element: Element, parent: Element): Element {
        // The first matching attribute wins, in this order: type, enum, null, element or component
        // type, class, then untyped text.
        element.getAttributeValue(ValueKind.TYPE)?.also { return Element(it).setText(element.text) }
        element.getAttributeValue(ValueKind.ENUM)?.also {
            // An enum constant becomes the call Enum.valueOf(class, name) in XMLDecoder's object
            // form.
            return Element("object").setAttribute("class", "java.lang.Enum").setAttribute("method", "valueOf")
                    .addContent(Element("class").setText(it))
                    .addContent(Element("string").setText(element.text))
        }
        if (element.getAttribute(ValueKind.NULL) != null)
            return Element("null")
        (element.getAttributeValue(ValueKind.ELEMENT_TYPE) ?: element.getAttributeValue(ValueKind.COMPONENT_TYPE))?.also {
            return Element("array").setAttribute("class", it).setAttribute("length", element.getAttributeValue(ValueKind.LENGTH))
                    .addContent(element.removeContent())
        }
        element.getAttributeValue(ValueKind.CLASS)?.also {
            return Element("object").setAttribute("class", it).addContent(element.removeContent())
        }
        // Untyped text: an element of a primitive array has the array's type, anything else is a string
        val arrayType = if (parent.name == "array") parent.getAttributeValue("class") else null
        // Untyped "3" inside an array whose class is int gives an int element when int is among
        // PrimitiveTypeNames.names(); under any other parent it gives a string element.
        return Element(if (PrimitiveTypeNames.names().contains(arrayType)) arrayType else "string").setText(element.text)
    }
}
