/*
 * Base dialog that lets the user pick one of several entry types with radio buttons and edit the
 * entry in that type's panel, shown as a card. Subclasses list the types in getTypes, and buildUi
 * must run before showNew or edit. The radioButtons and editors maps share the same type keys. The
 * selected radio button decides which card is shown, which panel validates on OK and which panel
 * creates or saves the config. showNew builds a new config from the panel; edit loads an existing
 * config, saves it back and tells a callback whether anything changed.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.BaseDialog;
import com.welneria.framework.gui.ContentPanel;
import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;
import com.welneria.framework.util.ChangeCallback;
import com.welneria.framework.util.ChangeTracker;
import com.melmedor.config.VariableEditorFactory;
import com.melmedor.config.ConfigContext;
import com.melmedor.config.ConfigElement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public abstract class ConfigEditorDialog extends BaseDialog {
    private VariableEditorFactory factory;
    private ConfigContext configInfo;
    private JPanel cardPanel;
    private CardLayout cardLayout;
    /**
     * Filled in createComponents, one button per visible type; the first button added starts
     * selected because the map is still empty at that point.
     */
    private Map<ConfigType, JRadioButton> radioButtons = new HashMap<ConfigType, JRadioButton>();
    /**
     * Filled in createDetailPanel with one panel per visible type, keyed the same way as
     * radioButtons.
     */
    private Map<ConfigType, ConfigPanel> editors = new HashMap<ConfigType, ConfigPanel>();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JPanel typePanel;

    public ConfigEditorDialog(FrameworkFrame parent, VariableEditorFactory factory, ConfigContext configInfo) {
        super(parent);
        init(factory, configInfo);
    }

    public ConfigEditorDialog(FrameworkDialog parent, VariableEditorFactory factory, ConfigContext configInfo) {
        super(parent);
        init(factory, configInfo);
    }

    public ConfigEditorDialog(Window parent, VariableEditorFactory factory, ConfigContext configInfo) {
        super(parent);
        init(factory, configInfo);
    }

    private void init(VariableEditorFactory factory, ConfigContext configInfo) {
        this.factory = factory;
        this.configInfo = configInfo;
    }

    protected abstract ConfigType[] getTypes();

    /**
     * Shows the dialog for a new entry.
     *
     * @return the created config or null if canceled
     */
    public ConfigElement showNew() {
        // Clears every panel, not only the visible one, so no values from an earlier use reappear
        // whichever type the user picks.
        for (ConfigPanel editor : editors.values()) {
            editor.reset();
        }
        setBounds(getInitialBounds());
        setVisible(true);

        // isCanceled decides the result: null, or a config built and filled by the selected panel.
        return isCanceled()
                ? null
                : createConfig();
    }

    /**
     * Edit the given config.
     *
     * @param config the config to edit
     * @param cb     the callback that is notified if the config was changed
     */
    public void edit(ConfigElement config, ChangeCallback cb) {
        // While editing, the type is fixed by the config's class, so the chooser is hidden; the
        // finally block shows it again only when more than one type exists.
        typePanel.setVisible(false);
        ChangeTracker changeTracker = new ChangeTracker();
        try {
            // typeOf throws for a config whose class matches no type exactly; the finally block
            // still restores the type panel.
            ConfigType selectedType = typeOf(config);
            radioButtons.get(selectedType).setSelected(true);
            showSelectedEditor();
            getCurrentEditor().load(config);
            loadExtra(config);

            setVisible(true);
            if (isCanceled())
                return;

            // Attached only after the dialog was accepted and just before saving, so it records
            // only what save and saveExtra write; a cancelled edit never writes to the config.
            config.addChangeTracker(changeTracker);
            getCurrentEditor().save(config);
            saveExtra(config);
            // The callback fires only on a recorded change, so confirming unchanged values
            // notifies nothing.
            if (changeTracker.hasChanged())
                cb.fireChanged();
        } finally {
            // Runs on every exit, including cancel and exceptions, so the tracker never stays
            // attached to the config.
            config.removeChangeTracker(changeTracker);
            typePanel.setVisible(hasMultipleTypes());
        }
    }

    public ConfigContext getConfigInfo() {
        return configInfo;
    }

    public VariableEditorFactory getFactory() {
        return factory;
    }

    /**
     * The order is required: the radio buttons from createComponents must exist before the type
     * and card panels are built, and showSelectedEditor in initComponents needs the card layout
     * created in createDetailPanel.
     */
    protected void buildUi() {
        createComponents();
        initComponents();
        layoutComponents();
        finishInit();
    }

    @Override
    protected int getOptionType() {
        return JOptionPane.DEFAULT_OPTION;
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                showSelectedEditor();
            }
        };
        // Buttons are created only for visible types, in the order getTypes returns them.
        for (ConfigType configType : getTypes()) {
            if (isTypeVisible(configType)) {
                // The initial selected state is radioButtons.isEmpty(), which is true only for the
                // first visible type, so exactly one button starts selected.
                JRadioButton radioButton = new JRadioButton(configType.toString(), radioButtons.isEmpty());
                radioButton.addActionListener(listener);
                buttonGroup.add(radioButton);
                radioButtons.put(configType, radioButton);
            }
        }
    }

    /**
     * Hook for subclasses: returning false leaves a type out. The same check appears in every loop
     * over getTypes, which keeps the button map, the type panel and the cards aligned.
     */
    protected boolean isTypeVisible(ConfigType configType) {
        return true;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        showSelectedEditor();
    }

    @Override
    protected JComponent createContent() {
        // "hidemode 3" gives a hidden component no space, so hiding the type panel leaves no gap.
        JPanel panel = new JPanel(new MigLayout("insets 0, wrap, hidemode 3", "[grow, fill]"));
        addContent(panel);
        return panel;
    }

    protected JPanel createTitledPanel(String title, LayoutManager layout) {
        JPanel jPanel = new ContentPanel();
        jPanel.setBorder(BorderFactory.createTitledBorder(title));
        if (layout != null) {
            jPanel.setLayout(layout);
        }
        return jPanel;
    }

    @Override
    protected void onOk() {
        ConfigPanel configPanel = getCurrentEditor();
        // OK goes through only when the visible panel accepts its input; otherwise the dialog
        // stays open.
        if (configPanel.isInputValid()) {
            super.onOk();
        }
    }

    protected void addContent(JPanel panel) {
        // Kept in a field because edit hides and restores this panel later.
        panel.add(typePanel = createTypePanel());
        typePanel.setVisible(hasMultipleTypes());
        addExtraControls(panel);
        // Subclass extras sit between the type chooser and the detail cards; the cards take the
        // remaining height.
        panel.add(createDetailPanel(), "growy, pushy");
    }

    private JPanel createTypePanel() {
        JPanel jPanel = createTitledPanel("Entry Type", new BorderLayout());
        Box buttonPanel = Box.createHorizontalBox();
        buttonPanel.add(Box.createHorizontalGlue());
        for (ConfigType configType : getTypes()) {
            if (isTypeVisible(configType)) {
                buttonPanel.add(radioButtons.get(configType));
            }
        }
        buttonPanel.add(Box.createHorizontalGlue());
        jPanel.add(buttonPanel, BorderLayout.CENTER);
        return jPanel;
    }

    private JPanel createDetailPanel() {
        cardLayout = new CardLayout();
        cardPanel = createTitledPanel("Detail", cardLayout);
        for (ConfigType configType : getTypes()) {
            if (isTypeVisible(configType)) {
                ConfigPanel editor;
                try {
                    try {
                        // Tries a constructor taking the ConfigContext first, then falls back to
                        // the no-argument constructor; if both fail, the second exception is
                        // wrapped in a RuntimeException.
                        editor = configType.getPanelClass().getConstructor(ConfigContext.class).newInstance(configInfo);
                    } catch (Exception ex) {
                        editor = configType.getPanelClass().newInstance();
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                // The panel gets this dialog so it can reach getFactory and getConfigInfo.
                editor.initUI(this);
                editors.put(configType, editor);
                // The card name is the type's getId(), which showSelectedEditor uses to switch
                // cards.
                cardPanel.add(editor, configType.getId());
            }
        }
        return cardPanel;
    }

    protected void addExtraControls(JPanel panel) {
    }

    protected void loadExtra(ConfigElement config) {
    }

    protected void saveExtra(ConfigElement config) {
    }

    protected ConfigType getSelectedType() {
        for (Map.Entry<ConfigType, JRadioButton> entry : radioButtons.entrySet()) {
            if (entry.getValue().isSelected()) {
                return entry.getKey();
            }
        }
        // Reached only when no button in the group is selected.
        throw new IllegalStateException();
    }

    /**
     * A type with no radio button, such as one hidden by isTypeVisible, is ignored silently.
     */
    protected void selectType(ConfigType selectedType) {
        for (Map.Entry<ConfigType, JRadioButton> entry : radioButtons.entrySet()) {
            if (entry.getKey() == selectedType) {
                entry.getValue().setSelected(true);
                showSelectedEditor();
                return;
            }
        }
    }

    protected void setTypeEnabled(ConfigType type, boolean enabled) {
        for (Map.Entry<ConfigType, JRadioButton> entry : radioButtons.entrySet()) {
            if (entry.getKey() == type) {
                entry.getValue().setEnabled(enabled);
                return;
            }
        }
    }

    private ConfigElement createConfig() {
        ConfigPanel editor = getCurrentEditor();
        // The selected panel creates the config for the context's document and then fills it the
        // same way edit does: save first, then saveExtra.
        ConfigElement config = editor.createConfig(configInfo.getDocument());
        editor.save(config);
        saveExtra(config);
        return config;
    }

    private ConfigPanel getCurrentEditor() {
        ConfigType type = getSelectedType();
        return editors.get(type);
    }

    private boolean hasMultipleTypes() {
        return getTypes().length > 1;
    }

    private ConfigType typeOf(ConfigElement config) {
        for (ConfigType configType : getTypes()) {
            // Requires an exact class match, so an instance of a subclass of a type's config class
            // is not found.
            if (configType.getConfigClass() == config.getClass()) {
                return configType;
            }
        }
        throw new RuntimeException("Unknown config class " + config.getClass().getName());
    }

    private void showSelectedEditor() {
        // The type's getId() is the card name registered in createDetailPanel.
        cardLayout.show(cardPanel, getSelectedType().getId());
    }
}
