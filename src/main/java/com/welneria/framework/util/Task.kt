/*
 * A unit of work with no arguments and no result, run through execute.
 */
package com.welneria.framework.util

interface Task {
    fun execute()
}
