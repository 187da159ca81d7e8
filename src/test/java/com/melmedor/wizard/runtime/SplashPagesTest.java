/*
 * Builds a template wizard per test. The image check is private, so it is called by reflection
 * inside messageOf, which reads and closes any error box it shows. The text line test loads a line
 * into a style panel, saves the panel into a second line on the event thread and compares every
 * field.
 */
package com.melmedor.wizard.runtime;

import static com.melmedor.wizard.GuiTestSupport.messageOf;
import static com.melmedor.wizard.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.melmedor.c.textoverlay.TextStylePanel;
import com.melmedor.config.SplashScreenSettings;
import com.melmedor.config.settings.TextLine;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.GuiTestSupport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The splash screen pages: the check of the chosen image, and a text line through its style
 * editor.
 */
class SplashPagesTest {

  @TempDir
  Path dir;

  @Test
  void imageCheckRefusesOtherFilesAndTakesTheImageSize() throws Exception {
    ConfigWizard wizard = GuiTestSupport.wizard();
    SplashScreenSettings splash = wizard.getProject().getSplashScreen();
    // A text file named .png, so the check has to go by the content and not by the file name.
    File text = Files.writeString(dir.resolve("notes.png"), "not an image").toFile();
    File image = dir.resolve("splash.png").toFile();
    // A real 30 by 20 PNG; after a passing check these sizes must appear in the splash settings.
    ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", image);
    SplashScreenPage page = onEdt(() -> new SplashScreenPage(wizard));
    Method validateImage = SplashScreenPage.class.getDeclaredMethod("validateImage");
    // setAccessible is needed because validateImage is private.
    validateImage.setAccessible(true);

    splash.setBitmapFile(text.getPath());
    String message = messageOf(() -> {
      // onShow first, so the page picks up the bitmap path set just before.
      page.onShow();
      return validateImage.invoke(page);
    });
    assertEquals("The file " + text.getPath() + " is not a valid image file.", message);
    // After the refused file the splash width is 0.
    assertEquals(0, splash.getWidth());

    splash.setBitmapFile(image.getPath());
    assertNull(messageOf(() -> {
      page.onShow();
      return validateImage.invoke(page);
    }));
    assertEquals(30, splash.getWidth());
    assertEquals(20, splash.getHeight());
  }

  @Test
  void textLineStyleRoundTripsThroughTheEditor() throws Exception {
    ConfigWizard wizard = GuiTestSupport.wizard();
    TextLine line = new TextLine(wizard.getProject(), "statusLine");
    // The text holds a ${...} placeholder; both sides are read with getText(false), so this
    // placeholder text is what gets compared.
    line.setText("Loading ${compiler:name} ...");
    line.setX(35);
    line.setY(170);
    line.setBold(true);
    line.setFontSize(14);
    line.setFontColor("255,128,0");
    TextLine copy = new TextLine(wizard.getProject(), "statusLine");
    onEdt(() -> {
      // The panel belongs to a text lines page of the same wizard; loadFrom fills its fields from
      // the line and saveTo writes them into the empty copy.
      TextStylePanel panel = new TextStylePanel(new SplashTextLinesPage(wizard), "Text:", "status text line");
      panel.loadFrom(line);
      panel.saveTo(copy);
      return null;
    });
    assertEquals(line.getText(false), copy.getText(false));
    assertEquals(35, copy.getX());
    assertEquals(170, copy.getY());
    assertEquals(true, copy.isBold());
    assertEquals(14, copy.getFontSize());
    assertEquals("255,128,0", copy.getFontColor());
  }
}
