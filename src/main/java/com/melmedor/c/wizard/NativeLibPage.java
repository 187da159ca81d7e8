/*
 * Shows and edits the native library directories held in the project's Java configuration. onShow
 * loads the directories from the NativeLibraryConfig into a directory list, and saveFields writes
 * the list's paths back, so list edits reach the config only when saveFields runs. The inner list
 * panel takes its choosers, default directory and remembered directory from the enclosing page, so
 * that state is shared with the page. Picked directories go through toStoredFile before they are
 * kept, and every row is drawn with the same folder icon.
 */
package com.melmedor.c.wizard;

import com.welneria.framework.gui.ExtensionFilter;
import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.chooser.DirectoryChooser;
import com.welneria.framework.gui.chooser.FileChooser;
import com.welneria.framework.gui.chooser.ChooserMode;
import com.welneria.framework.gui.list.view.FileListBase;
import com.welneria.framework.gui.render.LabelListRenderer;
import com.welneria.framework.gui.list.ListRenderer;
import com.melmedor.MelmeDorApplication;
import com.melmedor.GuiBootstrap;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;
import com.melmedor.config.model.NativeLibraryConfig;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Page editing the native library directories of the project's Java configuration.
 */
public class NativeLibPage extends WizardPage
{
    private static final String CLASS_NAME = NativeLibPage.class.getName();
    private static final String PAGE_KEY = "melmedor.wizard.native";
    private static final Icon DIRECTORY_ICON = GuiBootstrap.loadIcon("sse_directory_16.png");


    /**
     * Created in createComponents, which runs through initialize in the constructor; onShow and
     * saveFields use it and need that to have happened first.
     */
    private DirectoryListPanel directoriesPanel;

    public NativeLibPage(ConfigWizard wizard)
    {
        super(wizard, CLASS_NAME);
        initialize();
    }

    @Override
    public String getKey()
    {
        return PAGE_KEY;
    }

    @Override
    protected String getTitle()
    {
        return "Configure native library directories";
    }

    @Override
    protected void onShow()
    {
        super.onShow();
        NativeLibraryConfig cfg = getProject().getJavaConfig().getNativeLibraryConfig();
        // The list is refilled from the config on every showing, so a change made to the config
        // elsewhere appears here.
        directoriesPanel.setPaths(cfg.getDirectories(false));
    }

    @Override
    protected void saveFields()
    {
        super.saveFields();
        // The whole directory list is handed to the config in one call, after the base class has
        // saved its own fields.
        getProject().getJavaConfig().getNativeLibraryConfig().setDirectories(directoriesPanel.getPaths());
    }

    @Override
    protected void createComponents()
    {
        super.createComponents();
        // The page is passed as the list's parent component.
        directoriesPanel = new DirectoryListPanel(this);
    }

    @Override
    protected JPanel buildPanel()
    {
        JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[][grow]"));

        String infoText = "If your application uses native libraries that need to be in the library path, you can add the library directories below.";
        panel.add(new MultiLineLabel(infoText), "growx");

        panel.add(directoriesPanel.getComponent(), "grow");
        return panel;
    }

    /**
     * A subclass returning true makes the list ignore add requests.
     */
    protected boolean isReadOnly()
    {
        return false;
    }

    protected void addDirectory(File f)
    {
        // This goes straight to addFile and does not pass through addNew, so isReadOnly does not
        // block directories added this way.
        directoriesPanel.addFile(f);
    }

    /**
     * Directory-only file list with drop disabled. It prefers the page's shared choosers and
     * resolves picked paths against the project.
     */
    private class DirectoryListPanel extends FileListBase
    {
        public DirectoryListPanel(JComponent parent)
        {
            super(parent);
        }

        @Override
        public void addNew()
        {
            // The read-only check guards only the interactive add path that addNew starts.
            if (!NativeLibPage.this.isReadOnly())
            {
                super.addNew();
            }
        }

        @Override
        protected void addFile(File dir)
        {
            super.addFile(dir);
        }

        @Override
        protected String getPathLabel()
        {
            return "native library directory";
        }

        @Override
        public String getItemName(boolean plural)
        {
            // plural selects the wording: true gives "native library directories", false gives
            // "native library directory".
            return plural ? "native library directories" : "native library directory";
        }

        @Override
        protected ChooserMode getChooserMode()
        {
            // Limits the chooser to directories; getFileFilter returns no extension filter to go
            // with it.
            return ChooserMode.DIRECTORIES;
        }

        @Override
        protected ExtensionFilter getFileFilter()
        {
            return null;
        }

        @Override
        protected File getDefaultDirectory()
        {
            // Choosers with no remembered folder can start in the page's base directory.
            return NativeLibPage.this.getBaseDirectory();
        }

        @Override
        protected void setCurrentFile(File f)
        {
            // The chosen location is stored on the page as its last directory, and getCurrentFile
            // reads it back, so the next chooser reopens there.
            NativeLibPage.this.setLastDirectory(f);
        }

        @Override
        protected DirectoryChooser getDirectoryChooserBuilder()
        {
            // The page's shared chooser is used when it has one; otherwise the list's own chooser
            // is used.
            DirectoryChooser chooser = NativeLibPage.this.findDirectoryChooser(true);
            if (chooser != null)
            {
                return chooser;
            }
            return (DirectoryChooser) super.getDirectoryChooserBuilder();
        }

        @Override
        protected FileChooser getFileChooserBuilder()
        {
            // Same rule as the directory chooser: the page's chooser wins, and the list's own is
            // the fallback when the page has none.
            FileChooser chooser = NativeLibPage.this.findFileChooser(true);
            if (chooser != null)
            {
                return chooser;
            }
            return (FileChooser) super.getFileChooserBuilder();
        }

        @Override
        protected File toStoredFile(File f)
        {
            // When the application is not configured, picked paths are stored relative to the
            // project. When it is configured, the path is returned unchanged.
            if (!MelmeDorApplication.getInstance().isConfigured())
            {
                // variable references such as %NAME% are kept as they are
                if (f.getName().startsWith("%"))
                {
                    // Only the last component is kept: a pick of C:\proj\%APPDIR% becomes
                    // %APPDIR%.
                    return new File(f.getName());
                }

                // For any other pick, the project turns the path into a relative one before it is
                // stored.
                f = NativeLibPage.this.getProject().makeRelative(f);
            }
            return f;
        }

        @Override
        protected String getChooserTitle()
        {
            // With the singular item name this yields "Choose native library directory".
            return "Choose " + getItemName(false);
        }

        /**
         * The chooser starts in the folder last chosen on a page.
         */
        @Override
        protected File getCurrentFile()
        {
            return NativeLibPage.this.getLastDirectory();
        }

        @Override
        public boolean supportsDrop()
        {
            // Drag and drop is turned off, so directories enter the list only through the chooser
            // or addDirectory.
            return false;
        }

        @Override
        protected ListRenderer createRenderer()
        {
            // Rows are drawn by the icon renderer below and not by the base list's default
            // renderer.
            return new IconListRenderer();
        }
    }

    private static class IconListRenderer extends LabelListRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // The base renderer sets the row's text and colours first; only the opacity and icon
            // are changed afterwards.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Opaque only when selected, so unselected rows show the list's own background.
            setOpaque(isSelected);
            // Every row gets the same directory icon, whatever the value is.
            setIcon(DIRECTORY_ICON);
            return this;
        }
    }
}
