/*
 * A bean with one property of each kind the serializer tests use: string, int, double, enum, File,
 * list, map and int array, each with a getter and a setter. Equality over all fields lets a
 * round-tripped copy be compared with the original.
 */
package com.welneria.framework.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SampleBean {

  public enum Mode { GUI, CONSOLE }

  private String name;
  private int count;
  private double ratio;
  /**
   * Defaults to GUI, so a round trip must carry CONSOLE across for the beans to match.
   */
  private Mode mode = Mode.GUI;
  private File file;
  /**
   * The getters hand out these live collections, so the test fills them in place; the map keeps
   * its insertion order.
   */
  private List<String> tags = new ArrayList<>();
  private Map<String, Integer> limits = new LinkedHashMap<>();
  private int[] ports;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public int getCount() { return count; }
  public void setCount(int count) { this.count = count; }
  public double getRatio() { return ratio; }
  public void setRatio(double ratio) { this.ratio = ratio; }
  public Mode getMode() { return mode; }
  public void setMode(Mode mode) { this.mode = mode; }
  public File getFile() { return file; }
  public void setFile(File file) { this.file = file; }
  public List<String> getTags() { return tags; }
  public void setTags(List<String> tags) { this.tags = tags; }
  public Map<String, Integer> getLimits() { return limits; }
  public void setLimits(Map<String, Integer> limits) { this.limits = limits; }
  public int[] getPorts() { return ports; }
  public void setPorts(int[] ports) { this.ports = ports; }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof SampleBean)) return false;
    SampleBean b = (SampleBean)o;
    // The double is compared with ==, and the array by content through Arrays.equals.
    return Objects.equals(name, b.name) && count == b.count && ratio == b.ratio && mode == b.mode && Objects.equals(file, b.file)
        && tags.equals(b.tags) && limits.equals(b.limits) && java.util.Arrays.equals(ports, b.ports);
  }

  @Override
  public int hashCode() {
    // Hashes only name, count and mode. Equal beans agree on those fields, so the hash stays
    // consistent with equals.
    return Objects.hash(name, count, mode);
  }
}
