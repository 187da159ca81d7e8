/*
 * Page that edits the text lines drawn over the splash image: a checkbox turns them on, two style
 * editors hold the status and version lines, and a button opens a dialog for positioning them over
 * the image. The image is loaded lazily when that dialog is opened and kept in splashImage
 * together with its file's modification time, so an unchanged file is not reread. Each successful
 * load also writes the image's width and height into the splash settings. onRefresh clears the
 * stored time, so the next open rereads any existing file.
 */
package com.melmedor.wizard.runtime;

import com.melmedor.GuiBootstrap;
import com.melmedor.config.SplashScreenSettings;
import com.melmedor.build.FileResolver;
import com.melmedor.c.textoverlay.TextLinePositionDialog;
import com.melmedor.c.textoverlay.TextStylePanel;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SplashTextLinesPage extends WizardPage {
    private static final String pageName = SplashTextLinesPage.class.getName();
    private static final String pageKey = "melmedor.wizard.splashScreenOptions";
    private static final String dialogKeyPrefix = "melmedor.wizard.dialogs.";

    /**
     * This is null until the first successful load, and it goes back to null whenever a read
     * fails.
     */
    private Image splashImage;

    private JCheckBox textLinesCheckBox;
    private TextStylePanel statusLineEditor;
    private TextStylePanel versionLineEditor;
    private JButton positionButton;

    /**
     * Modification time of the file behind splashImage. Set only after a successful load and reset
     * to 0 by onRefresh().
     */
    private long lastModified;

    public SplashTextLinesPage(ConfigWizard exeWizard) {
        super(exeWizard, pageName);
        initialize();
    }

    @Override
    public String getKey() {
        return pageKey;
    }

    public String getDialogKeyPrefix() {
        return dialogKeyPrefix;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        final Object source = event.getSource();
        // The position button opens the dialog and the checkbox updates the enabled state. Any
        // other source is passed to the base class.
        if (source == positionButton) {
            openPositionDialog();
        } else if (source == textLinesCheckBox) {
            updateEnabledState();
        } else {
            super.actionPerformed(event);
        }
    }

    @Override
    protected String getTitle() {
        return "Text lines on splash screen";
    }

    @Override
    protected void onShow() {
        super.onShow();
        final SplashScreenSettings config = getConfig();
        textLinesCheckBox.setSelected(config.isTextOverlay());
        statusLineEditor.loadFrom(config.getStatusLine());
        versionLineEditor.loadFrom(config.getVersionLine());
        // setSelected on the checkbox does not fire an action event, so the enabled state has to
        // be updated here to match the loaded value.
        updateEnabledState();
    }

    @Override
    public void onRefresh() {
        // Cleared before the base refresh so a cached image is not treated as current for the file.
        lastModified = 0;
        super.onRefresh();
    }

    @Override
    protected void saveFields() {
        super.saveFields();
        final SplashScreenSettings config = getConfig();
        config.setTextOverlay(textLinesCheckBox.isSelected());
        statusLineEditor.saveTo(config.getStatusLine());
        versionLineEditor.saveTo(config.getVersionLine());
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        textLinesCheckBox = new JCheckBox("Show lines with text on the splash screen");
        statusLineEditor = new TextStylePanel(this, "Initial:", "status text line");
        versionLineEditor = new TextStylePanel(this, "Text:", "version text line");
        positionButton = new JButton("Position Text Lines Visually");
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        positionButton.addActionListener(this);
        textLinesCheckBox.addActionListener(this);
    }

    @Override
    protected JPanel buildPanel() {
        // The checkbox and the two line sections share one growing column. A paragraph gap
        // separates them from the position button.
        final JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[][][]para[]"));
        panel.add(textLinesCheckBox);
        panel.add(createLinePanel("Status Line", statusLineEditor), "growx");
        panel.add(createLinePanel("Version Line", versionLineEditor), "growx");
        panel.add(positionButton);
        return panel;
    }

    private JPanel createLinePanel(String text, TextStylePanel textStylePanel) {
        final JPanel panel = createSection(text, new BorderLayout());
        panel.add(textStylePanel, BorderLayout.CENTER);
        return panel;
    }

    private void updateEnabledState() {
        final boolean enabled = textLinesCheckBox.isSelected();
        statusLineEditor.setEnabled(enabled);
        versionLineEditor.setEnabled(enabled);
        positionButton.setEnabled(enabled);
    }

    private SplashScreenSettings getConfig() {
        return getProject().getSplashScreen();
    }

    private void openPositionDialog() {
        // No reload is forced, so a cached image whose file timestamp still matches is reused.
        ensureImageLoaded(false);
        // A null image means a load step failed, and that step has already shown its message, so
        // the method just returns.
        if (splashImage == null) {
            return;
        }
        TextLinePositionDialog.create(this, splashImage, statusLineEditor, versionLineEditor).setVisible(true);
    }

    // Reloads the image unless it is unchanged since the last load and no reload is forced.
    private boolean ensureImageLoaded(boolean forceReload) {
        // An empty path shows an error and returns false before any file is resolved or read.
        final String imagePath = getConfig().getBitmapFile(true);
        if (imagePath.length() == 0) {
            GuiBootstrap.showMessage(getOwnerWindow(), "No splash screen image set", "Please specify an image file in the previous step.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        final File imageFile = FileResolver.resolve(imagePath, getProject());
        // The file is reread when forced, when nothing is cached, or when its timestamp changed.
        // For example, an image cached with time T reloads after the file is saved again at a
        // later time. After onRefresh the stored 0 differs from any nonzero file time.
        if (forceReload || splashImage == null || lastModified != imageFile.lastModified()) {
            return loadImage(imageFile);
        }
        return true;
    }

    private boolean loadImage(File file) {
        // readImage overwrites splashImage, so a failed read also drops any image cached earlier.
        readImage(file);
        if (splashImage == null) {
            GuiBootstrap.showMessage(getOwnerWindow(), "Invalid splash screen image", "The file " + file.getPath() + " is not a valid image file.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        final SplashScreenSettings splashScreenConfig = getProject().getSplashScreen();
        // The page is passed as the image observer. An image returned by ImageIO already knows its
        // size, so these calls give real dimensions.
        splashScreenConfig.setWidth(splashImage.getWidth(this));
        splashScreenConfig.setHeight(splashImage.getHeight(this));
        // The timestamp is recorded only after a successful load, so it always describes the image
        // that is held in splashImage.
        lastModified = file.lastModified();
        return true;
    }

    private void readImage(File file) {
        try {
            // ImageIO.read returns null for a format it cannot decode. That null is kept and
            // reported by loadImage.
            splashImage = ImageIO.read(file);
        } catch (Exception exception) {
            exception.printStackTrace();
            splashImage = null;
        }
    }
}
