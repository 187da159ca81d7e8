package com.welneria.framework.xml

import org.jdom2.Element

/**
 * The kinds of value element that XMLEncoder writes, each with its compact form: the value moves
 * into the statement element ("property", "element", "add") as text or content, its type into an
 * attribute. ElementOutputProcessor turns the compact form back.
 */
enum class ValueKind {
    // <string>text</string> -> <tag>text</tag>; a string with <char> elements stays as it is
    StringValue {
        override fun compact(target: Element, value: Element, withType: Boolean) {
            if (value.children.isEmpty())
                target.text = value.text
            else
                target.addContent(value)
        }
    },
    // <object class="java.lang.Enum" method="valueOf"><class>C</class><string>N</string></object> -> <tag enum="C">N</tag>
    Enum {
        override fun compact(target: Element, value: Element, withType: Boolean) {
            if (withType)
                target.setAttribute(ENUM, value.children[0].text)
            target.text = value.children[1].text
        }
    },
    // <null/> -> <tag null="true"/>
    NullValue {
        override fun compact(target: Element, value: Element, withType: Boolean) {
            target.setAttribute(NULL, "true")
        }
    },
    // <int>5</int> -> <tag type="int">5</tag>
    PrimitiveValue {
        override fun compact(target: Element, value: Element, withType: Boolean) {
            if (withType)
                target.setAttribute(TYPE, value.name)
            target.text = value.text
        }
    },
    // <array class="C" length="n">...</array> -> <tag elementType="C" length="n">...</tag>; the elements of
    // primitive and string arrays then leave out their type. Other arrays name their class in "componentType".
    Array {
        override fun compact(target: Element, value: Element, withType: Boolean) {
            val componentType = value.getAttributeValue("class")
            val typed = componentType == "java.lang.String" || PrimitiveTypeNames.names().contains(componentType)
            target.setAttribute(if (typed) ELEMENT_TYPE else COMPONENT_TYPE, componentType)
            target.setAttribute(LENGTH, value.getAttributeValue("length"))
            target.addContent(value.removeContent())
        }
    },
    // <object class="C">...</object> -> <tag class="C">...</tag>; any other value element stays as it is
    Object {
        override fun compact(target: Element, value: Element, withType: Boolean) {
            if (value.name == "object" && value.attributes.all { it.name == "class" || it.name == "id" }) {
                target.setAttribute(CLASS, value.getAttributeValue("class"))
                target.addContent(value.removeContent())
            } else
                target.addContent(value)
        }
    };

    protected abstract fun compact(target: Element, value: Element, withType: Boolean)

    /**
     * Builds the element [tagName] for the value element [element] (which stays unchanged); a value with an
     * id is registered with the rewriter, so that later references to it can be written out in full.
     */
    fun transform(tagName: String, element: Element, withType: Boolean, rewriter: PropertyElementRewriter, function: (Element) -> Unit): Element =
            Element(tagName).also { target ->
                function(target)
                val value = element.clone()
                val id = value.getAttributeValue("id")
                if (id != null)
                    rewriter.register(id, element.clone())
                compact(target, value, withType)
                // The id of a value that was taken apart moves to the new element
                if (id != null && value.parent !== target && target.getAttribute("id") == null)
                    target.setAttribute("id", id)
            }

    companion object {
        const val TYPE = "type"
        const val ENUM = "enum"
        const val NULL = "null"
        const val CLASS = "class"
        const val ELEMENT_TYPE = "elementType"
        const val COMPONENT_TYPE = "componentType"
        const val LENGTH = "length"

        val TYPE_ATTRIBUTES = listOf(TYPE, ENUM, NULL, CLASS, ELEMENT_TYPE, COMPONENT_TYPE)
    }
}
