/*
 * A JTextPane whose editor kit swaps in a custom view factory, choosing at construction whether
 * text lines wrap. In wrap mode, content views report a minimum width of zero, so a paragraph can
 * be narrowed and its text broken across lines. In no-wrap mode, paragraphs are laid out with an
 * almost unlimited width and refuse to shrink below their preferred size, so each line stays
 * whole.
 */
package com.welneria.framework.gui

import javax.swing.JTextPane
import javax.swing.text.AbstractDocument
import javax.swing.text.BoxView
import javax.swing.text.ComponentView
import javax.swing.text.Element
import javax.swing.text.IconView
import javax.swing.text.LabelView
import javax.swing.text.ParagraphView
import javax.swing.text.StyleConstants
import javax.swing.text.StyledEditorKit
import javax.swing.text.View
import javax.swing.text.ViewFactory

open class WrappableTextPane(wrap: Boolean) : JTextPane() {

    init {
        editorKit = WrappingEditorKit(wrap)
    }

    private class WrappingEditorKit(wrap: Boolean) : StyledEditorKit() {
        /**
         * One factory is created per kit and returned for every view request.
         */
        private val viewFactory = WrappingViewFactory(wrap)
        override fun getViewFactory(): ViewFactory = viewFactory
    }

    private class WrappingViewFactory(private val wrap: Boolean) : ViewFactory {
        override fun create(element: Element): View = when (element.name) {
            AbstractDocument.SectionElementName -> BoxView(element, View.Y_AXIS)
            AbstractDocument.ParagraphElementName -> if (wrap) ParagraphView(element) else NoWrapParagraphView(element)
            AbstractDocument.ContentElementName -> if (wrap) ShrinkableLabelView(element) else LabelView(element)
            StyleConstants.IconElementName -> IconView(element)
            StyleConstants.ComponentElementName -> ComponentView(element)
            else -> LabelView(element)
        }
    }

    /**
     * A minimum X span of 0 lets the enclosing paragraph narrow this text and break it.
     */
    private class ShrinkableLabelView(element: Element) : LabelView(element) {
        override fun getMinimumSpan(axis: Int): Float {
            require(axis == View.X_AXIS || axis == View.Y_AXIS) { "Invalid axis: $axis" }
            return when (axis) {
                View.X_AXIS -> 0f
                View.Y_AXIS -> super.getMinimumSpan(axis)
                else -> 0f
            }
        }
    }

    private class NoWrapParagraphView(element: Element) : ParagraphView(element) {
        /**
         * Reports visible even when the paragraph holds no content.
         */
        override fun isVisible(): Boolean = true

        /**
         * Minimum equals preferred, so the container cannot squeeze the unwrapped line.
         */
        override fun getMinimumSpan(axis: Int): Float = getPreferredSpan(axis)

        /**
         * Weight 1 on X lets the paragraph stretch horizontally; 0 on Y keeps its height fixed.
         */
        override fun getResizeWeight(axis: Int): Int {
            require(axis == View.X_AXIS || axis == View.Y_AXIS) { "Invalid axis: $axis" }
            return when (axis) {
                View.X_AXIS -> 1
                View.Y_AXIS -> 0
                else -> 0
            }
        }

        override fun getAlignment(axis: Int): Float = if (axis == View.X_AXIS) 0f else super.getAlignment(axis)

        override fun layout(width: Int, height: Int) {
            // Laying out with a width near Int.MAX_VALUE means no line ever reaches a break point,
            // whatever width was offered.
            super.layout(Int.MAX_VALUE - 1, height)
        }
    }
}
