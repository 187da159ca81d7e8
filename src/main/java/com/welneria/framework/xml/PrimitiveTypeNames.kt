package com.welneria.framework.xml

/**
 * The element names XMLEncoder writes for primitive values.
 */
object PrimitiveTypeNames {
    private val NAMES = setOf("boolean", "byte", "char", "short", "int", "long", "float", "double")

    fun names(): Set<String> = NAMES
}
