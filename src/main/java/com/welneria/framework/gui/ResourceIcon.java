package com.welneria.framework.gui;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from the class path.
 */
public class ResourceIcon {

  public interface Resolver {
    URL resolve(String location);
  }

  /**
   * Returns null where the resolver finds no resource.
   */
  public static ImageIcon load(String location, Resolver resolver) {
    URL url = resolver.resolve(location);
    return url == null ? null : new ImageIcon(url);
  }
}
