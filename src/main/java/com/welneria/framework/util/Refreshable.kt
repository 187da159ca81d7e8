/*
 * Declares a single-method contract for objects that can be told to refresh.
 */
package com.welneria.framework.util

interface Refreshable {
    fun refresh()
}
