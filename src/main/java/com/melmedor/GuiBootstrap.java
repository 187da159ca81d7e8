package com.melmedor;

import com.welneria.framework.gui.LookAndFeelInstaller;
import com.welneria.framework.gui.ResourceIcon;
import com.welneria.framework.gui.UiSetup;
import com.welneria.framework.util.UiUtil;
import com.install4j.api.launcher.SplashScreen;

import java.awt.Image;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class GuiBootstrap extends GuiHelper {

  /**
   * Icon names are resolved against the "images" folder next to the application class.
   */
  public static final ResourceIcon.Resolver imageResolver = new ResourceIcon.Resolver() {
    @Override
    public URL resolve(String location) {
      return MelmeDorApplication.class.getResource(imagesDirectory + "/" + location);
    }
  };

  public static final Icon helpIcon = loadIcon("help_16.png");
  public static final ImageIcon melmedorIcon = loadIcon("melmedor_16.png");

  /**
   * melmedorIcon must be declared above this list, because static fields initialize in order. Every
   * icon here must load, since getImage is called on each result.
   */
  public static final List<Image> appIcons = Arrays.asList(
      melmedorIcon.getImage(),
      loadIcon("melmedor_24@n.png").getImage(),
      loadIcon("melmedor_32@n.png").getImage(),
      loadIcon("melmedor_48@n.png").getImage(),
      loadIcon("melmedor_64@n.png").getImage(),
      loadIcon("melmedor_128@n.png").getImage(),
      loadIcon("melmedor_256@n.png").getImage()
  );

  private static final String helpSetPath = "help/melmedor/melmedor.hs";


  private GuiBootstrap() {
  }

  /**
   * Returns null and logs to standard error when the resource is missing.
   */
  public static ImageIcon loadIcon(String iconFileName) {
    ImageIcon icon = ResourceIcon.load(iconFileName, imageResolver);
    if (icon == null)
      System.err.println("Could not load image: " + iconFileName);
    return icon;
  }

  public static void initialize() {
    try {
      // Writing to the splash screen is best effort; no connection just means there is nothing to
      // update.
      SplashScreen.writeMessage("Initializing melmedor ...");
    } catch (SplashScreen.ConnectionException e) {
      // no splash screen to report to
    }
    // The look and feel is set before help is created, so the help window uses it.
    setLookAndFeel();
    initHelp(MelmeDorApplication.class.getClassLoader(), helpSetPath, appIcons);
  }

  private static void setLookAndFeel() {
    // Setting melmedor.nolaf to true skips all UI setup, including the UiSetup defaults below.
    if (Boolean.getBoolean("melmedor.nolaf"))
      return;
    try {
      if (!UiUtil.isSystemLafDisabled()) {
        LookAndFeel laf = (LookAndFeel) Class.forName(UIManager.getSystemLookAndFeelClassName()).newInstance();
        LookAndFeelInstaller.customizeLookAndFeel(laf);
        UIManager.setLookAndFeel(laf);
      }
    } catch (Exception e) {
      // keep the default look and feel
    }

    UiSetup.initDefaults();
    UiSetup.initComponents();
  }
}
