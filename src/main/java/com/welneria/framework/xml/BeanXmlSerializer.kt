/*
 * Converts a bean to a JDOM element and back by running it through java.beans XMLEncoder and
 * XMLDecoder over in-memory byte buffers. When transform is true, toElement passes the parsed tree
 * through PropertyElementRewriter, and toBean writes the element out with ElementOutputProcessor
 * before decoding; otherwise the XML is used as the encoder wrote it. The serializer is its own
 * exception listener in both directions.
 */
package com.welneria.framework.xml

import java.beans.ExceptionListener
import java.beans.XMLDecoder
import java.beans.XMLEncoder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import org.jdom2.Element
import org.jdom2.input.SAXBuilder
import org.jdom2.output.XMLOutputter

open class BeanXmlSerializer constructor(val transform: Boolean = true) : ExceptionListener {

    /**
     * Taken from the thread that constructs the serializer and used to resolve classes when both
     * encoding and decoding.
     */
    open protected val classLoader: ClassLoader = Thread.currentThread().contextClassLoader

    /**
     * Pairs the calling thread with its current loader so that the finally block can put that
     * loader back.
     */
    fun toElement(bean: Any): Element = (Thread.currentThread() to Thread.currentThread().contextClassLoader).let { currThreadNClassLoader ->
        ByteArrayOutputStream().let {
            // The encoder resolves classes through the context class loader while writing
            try {
                currThreadNClassLoader.first.contextClassLoader = classLoader
                // Closing the encoder through use finishes the document before the buffer is read
                // below.
                XMLEncoder(it).use { encoder ->
                    configureEncoder(encoder)
                    encoder.writeObject(bean)
                }
            } finally {
                currThreadNClassLoader.first.contextClassLoader = currThreadNClassLoader.second
            }
            SAXBuilder().build(ByteArrayInputStream(it.toByteArray())).detachRootElement().apply {
                if (transform)
                    PropertyElementRewriter().rewriteTree(this)
            }
        }
    }

    /**
     * The element is serialized to bytes first because XMLDecoder only reads from a stream.
     */
    fun toBean(element: Element): Any = (ByteArrayOutputStream() to (if (transform) ElementOutputProcessor else null)).let {
        XMLOutputter(it.second).output(element, it.first)
        XMLDecoder(ByteArrayInputStream(it.first.toByteArray()), null, this, classLoader).use { decoder ->
            decoder.readObject()
        }
    }

    override fun exceptionThrown(e: Exception) {
        e.printStackTrace()
    }

    open protected fun configureEncoder(xmlEncoder: XMLEncoder) {
        xmlEncoder.setExceptionListener(this)
        xmlEncoder.setPersistenceDelegate(File::class.java, FilePersistenceDelegate)
    }
}
