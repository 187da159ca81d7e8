/*
 * Opens a new message in the desktop's mail program, with address, subject and body filled in. It
 * throws IOException instead when the desktop offers no mail action.
 */
package com.welneria.framework.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Opens the desktop's mail program with a new message.
 */
public class MailComposer {

  public static void show(String address, String subject, String body) throws IOException {
    if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
      throw new IOException("No mail program is available on this desktop.");
    }
    String uri = "mailto:" + address + "?subject=" + encode(subject) + "&body=" + encode(body);
    Desktop.getDesktop().mail(URI.create(uri));
  }

  /**
   * URLEncoder turns spaces into '+', which a mailto URI does not read as a space, so they become
   * %20: "Hi there" gives "Hi%20there".
   */
  private static String encode(String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
  }
}
