/*
 * Round-trips a bean through both output forms of the XML serializer and checks that an equal bean
 * comes back each time. The bean holds a string, numbers, an enum, a file, a list, a map and an
 * int array. The default form writes typed property elements, while the form built with false
 * writes void elements keyed by property name.
 */
package com.welneria.framework.xml;

import java.io.File;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BeanXmlSerializerTest {

  /**
   * Builds a fresh bean on each call, so the expected value is independent of the one serialized.
   * The name holds angle brackets, so the text must be escaped and restored.
   */
  private static SampleBean sample() {
    SampleBean bean = new SampleBean();
    bean.setName("hello <world>");
    bean.setCount(42);
    bean.setRatio(0.5);
    bean.setMode(SampleBean.Mode.CONSOLE);
    bean.setFile(new File("/opt/app/hello.jar"));
    bean.getTags().addAll(List.of("a", "b"));
    bean.getLimits().put("heap", 512);
    bean.setPorts(new int[] {80, 443});
    return bean;
  }

  @Test
  void compactRoundTrip() {
    BeanXmlSerializer serializer = new BeanXmlSerializer();
    Element element = serializer.toElement(sample());
    String xml = new XMLOutputter().outputString(element);
    // The compact form writes no void elements. An int goes out with its type, and an enum with
    // its nested class name, $ included.
    assertFalse(xml.contains("<void"), xml);
    assertTrue(xml.contains("<property name=\"count\" type=\"int\">42</property>"), xml);
    assertTrue(xml.contains("<property name=\"mode\" enum=\"com.welneria.framework.xml.SampleBean$Mode\">CONSOLE</property>"), xml);
    // Equality relies on SampleBean.equals, which compares every field.
    assertEquals(sample(), serializer.toBean(element));
  }

  @Test
  void plainRoundTrip() {
    BeanXmlSerializer serializer = new BeanXmlSerializer(false);
    Element element = serializer.toElement(sample());
    String xml = new XMLOutputter().outputString(element);
    assertTrue(xml.contains("<void property=\"count\">"), xml);
    assertEquals(sample(), serializer.toBean(element));
  }
}
