/*
 * Holds the launcher splash screen settings: whether to show it, its size, the bitmap path, text
 * overlay and native splash flags, and two text lines for status and version. Setters fire a
 * property change and then assign the field, addListeners covers this node and both text lines,
 * and writeXML and readXML keep everything under one splashScreen element with the text lines in a
 * nested text element. getResolvedBitmapFile turns the bitmap path into a file name, computed once
 * and then reused.
 */
package com.melmedor.config;

import com.melmedor.MelmeDorApplication;
import com.melmedor.build.FileResolver;
import com.melmedor.config.settings.TextLine;

import java.beans.PropertyChangeListener;
import java.io.File;

import org.jdom2.Element;

public class SplashScreenSettings extends ConfigElement {
    public static final String SHOW_KEY = "show";
    public static final String WIDTH_KEY = "width";
    public static final String HEIGHT_KEY = "height";
    public static final String BITMAP_FILE_KEY = "bitmapFile";
    public static final String TEXT_OVERLAY_KEY = "textOverlay";
    public static final String NATIVE_SPLASH_KEY = "nativeSplashScreen";

    private static final String SPLASH_SCREEN_KEY = "splashScreen";
    private static final String TEXT_KEY = "text";
    private static final String STATUS_LINE_KEY = "statusLine";
    private static final String VERSION_LINE_KEY = "versionLine";

    private boolean showSplash = false;
    private int width = 0;
    private int height = 0;
    private String bitmapFile = "";
    private boolean textOverlay = false;
    private boolean nativeSplashScreen = false;
    /**
     * Created during field initialization, after super(projectContext); the constructor then sets
     * its y to 20, and the version line gets 40.
     */
    private TextLine statusLine = new TextLine(getProjectContext(), STATUS_LINE_KEY);
    private TextLine versionLine;

    private String resolvedBitmapFile;

    public SplashScreenSettings(ConfigDocument projectContext) {
        super(projectContext);
        statusLine.setY(20);
        versionLine = new TextLine(getProjectContext(), VERSION_LINE_KEY);
        versionLine.setY(40);
        // The version text depends on whether the application is configured, using a compiler
        // variable reference in one case and a %VERSION% placeholder in the other; readXML can
        // later replace either.
        if (MelmeDorApplication.getInstance().isConfigured()) {
            versionLine.setText("version ${compiler:sys.version}");
        } else {
            versionLine.setText("version %VERSION%");
        }
    }

    public void addListeners(PropertyChangeListener listener) {
        addPropertyChangeListener(listener);
        statusLine.addPropertyChangeListener(listener);
        versionLine.addPropertyChangeListener(listener);
    }

    public void removeListeners(PropertyChangeListener listener) {
        removePropertyChangeListener(listener);
        statusLine.removePropertyChangeListener(listener);
        versionLine.removePropertyChangeListener(listener);
    }

    public boolean isTextOverlay() {
        return textOverlay;
    }

    public void setTextOverlay(boolean textOverlay) {
        fireBooleanPropertyChange(TEXT_OVERLAY_KEY, this.textOverlay, textOverlay);
        this.textOverlay = textOverlay;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        fireBooleanPropertyChange(SHOW_KEY, this.showSplash, showSplash);
        this.showSplash = showSplash;
    }

    public boolean isNativeSplashScreen() {
        return nativeSplashScreen;
    }

    public void setNativeSplashScreen(boolean nativeSplashScreen) {
        fireBooleanPropertyChange(NATIVE_SPLASH_KEY, this.nativeSplashScreen, nativeSplashScreen);
        this.nativeSplashScreen = nativeSplashScreen;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        fireIntPropertyChange(WIDTH_KEY, this.width, width);
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        fireIntPropertyChange(HEIGHT_KEY, this.height, height);
        this.height = height;
    }

    /**
     * substVar is handed to replaceVariables; writeXML stores the raw field through writePath.
     */
    public String getBitmapFile(boolean substVar) {
        return replaceVariables(bitmapFile, substVar);
    }

    public void setBitmapFile(String bitmapFile) {
        fireStringPropertyChange(BITMAP_FILE_KEY, this.bitmapFile, bitmapFile);
        this.bitmapFile = bitmapFile;
    }

    public TextLine getStatusLine() {
        return statusLine;
    }

    public TextLine getVersionLine() {
        return versionLine;
    }

    @Override
    public void writeXML(Element parent) {
        Element e = new Element(SPLASH_SCREEN_KEY);
        writeBoolean(e, SHOW_KEY, showSplash);
        writeInt(e, WIDTH_KEY, width);
        writeInt(e, HEIGHT_KEY, height);
        writePath(e, BITMAP_FILE_KEY, bitmapFile);
        writeBoolean(e, TEXT_OVERLAY_KEY, textOverlay);
        writeBoolean(e, NATIVE_SPLASH_KEY, nativeSplashScreen);
        // Both text lines write into one text element, and readXML reads them back from it in the
        // same order.
        Element textElement = new Element(TEXT_KEY);
        statusLine.writeXML(textElement);
        versionLine.writeXML(textElement);
        e.addContent(textElement);
        parent.addContent(e);
    }

    @Override
    public void readXML(Element parent) {
        // No splashScreen child leaves every value unchanged; each key read falls back to the
        // current value, and a missing text element leaves both lines as they are.
        Element e = parent.getChild(SPLASH_SCREEN_KEY);
        if (e != null) {
            // Fields are assigned directly, so no change events are fired while loading.
            showSplash = readBoolean(e, SHOW_KEY, showSplash);
            width = readInt(e, WIDTH_KEY, width);
            height = readInt(e, HEIGHT_KEY, height);
            bitmapFile = readPath(e, BITMAP_FILE_KEY, bitmapFile);
            textOverlay = readBoolean(e, TEXT_OVERLAY_KEY, textOverlay);
            nativeSplashScreen = readBoolean(e, NATIVE_SPLASH_KEY, nativeSplashScreen);
            Element textElement = e.getChild(TEXT_KEY);
            if (textElement != null) {
                statusLine.readXML(textElement);
                versionLine.readXML(textElement);
            }
        }
    }

    // Existing bitmap files get a content-derived name that keeps the original extension
    public String getResolvedBitmapFile() {
        // Computed once and cached for the life of the object; setBitmapFile and readXML do not
        // reset it, so later path changes are not reflected here.
        if (resolvedBitmapFile == null) {
            File splashFile = FileResolver.resolve(getBitmapFile(true), getProjectContext());
            // Only the last path component is kept: "images/splash.png" gives "splash.png".
            String name = new File(getBitmapFile(true)).getName();
            // If the resolved path is not an existing regular file, the plain name is used as is,
            // for example "splash.png".
            if (!splashFile.isFile()) {
                resolvedBitmapFile = name;
            } else {
                // The extension is taken from the last dot, so "logo.v2.png" keeps ".png" and a
                // name with no dot gets none; an existing "splash.png" becomes "s_" plus
                // FileResolver.computeHash of the file plus ".png".
                int idx = name.lastIndexOf('.');
                resolvedBitmapFile = "s_" + FileResolver.computeHash(splashFile) + (idx == -1 ? "" : name.substring(idx));
            }
        }
        return resolvedBitmapFile;
    }
}
