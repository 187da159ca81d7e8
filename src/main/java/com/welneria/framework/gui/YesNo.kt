/*
 * Two-valued answer whose toString gives the display label.
 */
package com.welneria.framework.gui

enum class YesNo(private val label: String) {
    YES("Yes"),
    NO("No");
    val isYes: Boolean get() = this === YES
    override fun toString(): String = label
}
