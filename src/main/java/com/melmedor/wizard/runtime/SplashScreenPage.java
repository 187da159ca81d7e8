/*
 * Page that edits the project's splash screen settings: whether a splash is shown, whether it is
 * native, and the image path. onShow copies the settings into the controls and saveFields copies
 * them back. validatePage insists on a path only while showing is enabled. The browse button goes
 * through actionPerformed to browseForImage, which fills in the path and then calls validateImage.
 * validateImage reads the file and stores the image's width and height in the settings. The
 * application's isConfigured flag changes the checkbox label, the info text and the image types
 * offered in the chooser.
 */
package com.melmedor.wizard.runtime;

import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.GuiFactory;
import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.InfoArea;
import com.welneria.framework.gui.text.InputField;
import com.melmedor.MelmeDorApplication;
import com.melmedor.GuiBootstrap;
import com.melmedor.config.SplashScreenSettings;
import com.melmedor.build.FileResolver;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class SplashScreenPage extends WizardPage {
    private static final String pageName = SplashScreenPage.class.getName();
    private static final String pageKey = "melmedor.wizard.splashScreen";

    /**
     * The file chooser gets this list when the application reports isConfigured; otherwise it gets
     * javaImageTypes, which also allows bmp.
     */
    private static final String[] nativeImageTypes = {"png", "gif"};
    private static final String[] javaImageTypes = {"png", "gif", "bmp"};

    private JCheckBox showSplashCheckBox;
    private JCheckBox nativeSplashCheckBox;
    private JTextField imagePathField;
    private JButton browseButton;

    public SplashScreenPage(ConfigWizard exeWizard) {
        super(exeWizard, pageName);
        initialize();
    }

    @Override
    public String getKey() {
        return pageKey;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the browse button is handled here. Every other source, including the show-splash
        // checkbox registered in addListeners, goes to the base class.
        if (event.getSource() == browseButton) {
            browseForImage();
        } else {
            super.actionPerformed(event);
        }
    }

    @Override
    protected String getTitle() {
        return "Configure splash screen";
    }

    @Override
    protected void onShow() {
        super.onShow();
        final SplashScreenSettings config = getProject().getSplashScreen();
        showSplashCheckBox.setSelected(config.isShowSplash());
        nativeSplashCheckBox.setSelected(config.isNativeSplashScreen());
        imagePathField.setText(config.getBitmapFile(false));
    }

    @Override
    protected void saveFields() {
        super.saveFields();
        final SplashScreenSettings config = getProject().getSplashScreen();
        config.setShowSplash(showSplashCheckBox.isSelected());
        config.setNativeSplashScreen(nativeSplashCheckBox.isSelected());
        // Surrounding whitespace is trimmed before the path is stored, so " splash.png " is saved
        // as "splash.png".
        config.setBitmapFile(imagePathField.getText().trim());
    }

    @Override
    public boolean validatePage() {
        // The check short-circuits: with the splash turned off the page is valid even if the path
        // is empty, and checkNotEmpty runs only when the checkbox is ticked.
        return !(showSplashCheckBox.isSelected())
                || checkNotEmpty("splashScreen", imagePathField, "image file for the splash screen");
    }

    @Override
    protected void createComponents() {
        super.createComponents();

        showSplashCheckBox = new JCheckBox("Show splash screen");
        // A configured application gets the " on Windows" suffix, which matches the info text
        // built in buildPanel.
        nativeSplashCheckBox = new JCheckBox("Native splash screen" + (MelmeDorApplication.getInstance().isConfigured() ? " on Windows" : ""));
        imagePathField = new InputField();
        browseButton = GuiUtil.createBrowseButton();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // This is registered with the page so its events reach actionPerformed, which passes them
        // on to the base class.
        showSplashCheckBox.addActionListener(this);
        browseButton.addActionListener(this);
    }

    @Override
    protected JPanel buildPanel() {
        // There are two columns, and the second one grows. The row gaps are an unrelated gap
        // before the native checkbox, no gap between that checkbox and its info text, and a
        // paragraph gap before the help button.
        final JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[][grow]", "[][]unrel[]0[]para[]"));
        panel.add(showSplashCheckBox, "spanx");
        // The label's enabled state is bound to the path field, and in the next line the field is
        // bound to the show-splash checkbox, so the whole image row follows that checkbox.
        panel.add(ComponentHelper.bindEnabled(new JLabel("Image file:"), imagePathField), "gapleft " + ComponentHelper.INDENT);
        panel.add(GuiFactory.createFieldWithButton(getWizard().createVariableButton(ComponentHelper.bindEnabled(imagePathField, showSplashCheckBox)), ComponentHelper.bindEnabled(browseButton, imagePathField)), "growx, gapleft " + ComponentHelper.INDENT);
        panel.add(ComponentHelper.bindEnabled(nativeSplashCheckBox, showSplashCheckBox), "spanx, gapleft " + ComponentHelper.INDENT);
        // The text starts with "On Windows, the" when the application is configured and with "The"
        // otherwise. It is indented two steps and bound to the show-splash checkbox.
        panel.add(ComponentHelper.bindEnabled(new InfoArea("" +
                ((MelmeDorApplication.getInstance().isConfigured()) ? "On Windows, the" : "The") +
                " native splash screen will be shown more quickly than the Java splash screen. " +
                "The splash screen API in the JRE will not be available in this case."), showSplashCheckBox), "spanx, growx, gapleft " + 2 * ComponentHelper.INDENT);
        panel.add(createHelpButton("splashScreen"), "spanx");
        return panel;
    }

    private void browseForImage() {
        // This picks the same list that decided the checkbox wording: png and gif for a configured
        // application, plus bmp otherwise.
        final String[] imageTypes = (MelmeDorApplication.getInstance().isConfigured()) ? nativeImageTypes : javaImageTypes;
        final File file = GuiUtil.chooseFileWithExtensions(getOwnerWindow(), getChooserDirectory(), "Choose image file for splash screen", imageTypes, "image files", null);
        // With a null result, the field, the remembered directory and the stored size are all left
        // unchanged.
        if (file != null) {
            // The file's parent directory is remembered so the next browse opens there.
            setChooserDirectory(file.getParentFile());
            imagePathField.setText(file.toString());
            // Only browsing triggers this check. A path typed into the field is not read here, so
            // its size is not updated until something else loads it.
            validateImage();
        }
    }

    private void validateImage() {
        // The trimmed field text is resolved against the project, so a relative path is looked up
        // relative to it.
        final File file = FileResolver.resolve(imagePathField.getText().trim(), getProject());
        BufferedImage image;
        try {
            // ImageIO.read returns null when no installed reader can decode the file and throws
            // when reading fails. Both cases end up in the error message below.
            image = ImageIO.read(file);
        } catch (Exception exception) {
            // The exception is only printed and the image is set to null, so a read failure and an
            // unknown format lead to the same dialog.
            exception.printStackTrace();
            image = null;
        }
        if (image == null) {
            GuiBootstrap.showMessage(getOwnerWindow(), "Invalid splash screen image", "The file " + file.getPath() + " is not a valid image file.", JOptionPane.ERROR_MESSAGE);
        } else {
            // The splash screen takes the size of its image.
            getProject().getSplashScreen().setWidth(image.getWidth());
            getProject().getSplashScreen().setHeight(image.getHeight());
        }
    }
}
