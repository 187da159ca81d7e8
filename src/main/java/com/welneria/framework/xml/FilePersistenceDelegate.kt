package com.welneria.framework.xml

import java.beans.Encoder
import java.beans.Expression
import java.beans.PersistenceDelegate
import java.io.File

/**
 * Writes a File as `new File(path)`, since File has no no-argument constructor.
 */
object FilePersistenceDelegate : PersistenceDelegate() {

    override fun instantiate(oldInstance: Any, out: Encoder): Expression =
            Expression(oldInstance, File::class.java, "new", arrayOf<Any>((oldInstance as File).path))

    // A File cannot be changed into another one, so only an equal File counts as written
    override fun mutatesTo(oldInstance: Any?, newInstance: Any?) = oldInstance == newInstance
}
