/*
 * Dialog that creates or edits one config element, with a row of radio buttons for choosing the
 * entry type and a card-layout detail area holding one ConfigPanel per type. Types come from
 * getEntryTypes, which is called many times and so must return the same type objects on each call,
 * because radioButtons and detailPanels are keyed by them. showDialog resets every detail panel
 * and builds a new element from the selected panel, while load edits an existing element through
 * the panel that matches its class. The selected radio button decides which card is shown, which
 * panel is validated on OK and which panel saves.
 */
package com.melmedor.config.panels;

import com.welneria.framework.gui.BaseDialog;
import com.welneria.framework.gui.ContentPanel;
import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;
import com.welneria.framework.util.ChangeCallback;
import com.welneria.framework.util.ChangeTracker;
import com.melmedor.config.VariableButtonFactory;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigContext;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public abstract class EntryTypePanel extends BaseDialog {

  private VariableButtonFactory variables;
  private ConfigContext editedConfig;

  private JPanel detailPanel;
  private CardLayout detailLayout;

  /**
   * Maps each EntryType to its radio button; filled in createComponents.
   */
  private Map radioButtons = new HashMap();
  /**
   * Maps each EntryType to its ConfigPanel; filled in createDetailPanel, where each card is
   * registered under the type's name().
   */
  private Map detailPanels = new HashMap();

  private ButtonGroup buttonGroup = new ButtonGroup();
  private JPanel typePanel;

  public EntryTypePanel(FrameworkFrame owner, VariableButtonFactory variables, ConfigContext editedConfig) {
    super(owner);
    setup(variables, editedConfig);
  }

  public EntryTypePanel(FrameworkDialog owner, VariableButtonFactory variables, ConfigContext editedConfig) {
    super(owner);
    setup(variables, editedConfig);
  }

  private void setup(VariableButtonFactory variables, ConfigContext editedConfig) {
    this.variables = variables;
    this.editedConfig = editedConfig;
  }

  protected abstract EntryType[] getEntryTypes();

  public ConfigElement showDialog() {
    // Resets every panel, not just the selected one, so the reused dialog shows no text left over
    // from an earlier use.
    for (ConfigPanel configPanel : (Collection<ConfigPanel>) detailPanels.values()) {
      configPanel.reset();
    }
    setBounds(getInitialBounds());
    setVisible(true);
    // Cancel yields null; otherwise createResult builds a new element from the panel whose type is
    // selected when the dialog closes.
    return isCanceled() ? null : createResult();
  }

  public void load(ConfigElement entry, ChangeCallback callback) {
    // Hiding the type selector means an existing entry cannot change its type; the finally block
    // shows the selector again only when there is more than one type.
    typePanel.setVisible(false);
    // Records changes made to the entry so that the caller is only notified on a real modification.
    ChangeTracker tracker = new ChangeTracker();
    try {
      EntryType type = typeOf(entry);
      ((JRadioButton) radioButtons.get(type)).setSelected(true);
      showSelectedPanel();
      currentPanel().load(entry);
      populate(entry);
      setVisible(true);
      // Cancelling skips saving entirely, but the finally block still runs, removing the tracker
      // and restoring the type selector.
      if (isCanceled()) return;
      // The tracker is attached only after the dialog closes, so it records only what the save and
      // onSaved below change, not the load into the panel.
      entry.addChangeTracker(tracker);
      currentPanel().save(entry);
      onSaved(entry);
      if (tracker.hasChanged()) {
        callback.fireChanged();
      }
    } finally {
      entry.removeChangeTracker(tracker);
      typePanel.setVisible(hasMultipleTypes());
    }
  }

  public ConfigContext getConfig() {
    return editedConfig;
  }

  public VariableButtonFactory getVariables() {
    return variables;
  }

  /**
   * The order matters: createComponents fills radioButtons, which createTypeSelector reads, and
   * showSelectedPanel in setupComponents dereferences detailLayout, which only createDetailPanel
   * sets.
   */
  protected void initComponents() {
    createComponents();
    setupComponents();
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
    EntryTypeListener entryTypeListener = new EntryTypeListener(this);
    EntryType[] values = getEntryTypes();
    for (int i = 0; i < values.length; i++) {
      EntryType entryType = values[i];
      // Only the first button created is selected, because radioButtons is still empty at that
      // point; this gives getSelectedType a selection from the start.
      JRadioButton rb = new JRadioButton(entryType.toString(), radioButtons.isEmpty());
      rb.addActionListener(entryTypeListener);
      buttonGroup.add(rb);
      radioButtons.put(entryType, rb);
    }
  }

  protected void setupComponents() {
    super.initComponents();
    showSelectedPanel();
  }

  @Override
  protected JComponent createContent() {
    // With hidemode 3, the hidden type selector takes up no space in the layout.
    final JPanel result = new JPanel(new MigLayout("insets 0, wrap, hidemode 3", "[grow, fill]"));
    buildContent(result);
    return result;
  }

  protected JPanel createTitledPanel(String borderTitle, LayoutManager layout) {
    final ContentPanel panel = new ContentPanel();
    panel.setBorder(BorderFactory.createTitledBorder(borderTitle));
    if (layout != null) {
      panel.setLayout(layout);
    }
    return panel;
  }

  @Override
  protected void onOk() {
    // OK closes the dialog only when the visible detail panel accepts its input; otherwise the
    // dialog stays open.
    if (currentPanel().checkInput()) {
      super.onOk();
    }
  }

  protected void buildContent(JPanel panel) {
    // typePanel is kept in a field so that load can hide it and restore it later.
    panel.add(typePanel = createTypeSelector());
    typePanel.setVisible(hasMultipleTypes());
    addExtras(panel);
    panel.add(createDetailPanel(), "growy, pushy");
  }

  private JPanel createTypeSelector() {
    final JPanel typeSelector = createTitledPanel("Entry Type", new BorderLayout());
    final Box box = Box.createHorizontalBox();
    box.add(Box.createHorizontalGlue());
    EntryType[] entryTypes = getEntryTypes();
    for (int i = 0; i < entryTypes.length; i++) {
      EntryType entryType = entryTypes[i];
      box.add((JRadioButton)radioButtons.get(entryType));
    }
    box.add(Box.createHorizontalGlue());
    typeSelector.add(box, BorderLayout.CENTER);
    return typeSelector;
  }

  private JPanel createDetailPanel() {
    detailPanel = createTitledPanel("Detail", detailLayout = new CardLayout());

    for (EntryType type : getEntryTypes()) {
      ConfigPanel pnl;
      try {
        // Each panel class needs an accessible no-argument constructor; any failure here is
        // rethrown unchecked and stops the dialog from being built.
        pnl = (ConfigPanel) type.getPanelClass().newInstance();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      // The panel receives this dialog so it can reach getVariables and getConfig.
      pnl.layoutPanel(this);
      detailPanels.put(type, pnl);
      detailPanel.add(pnl, type.name());
    }
    return detailPanel;
  }

  protected void addExtras(JPanel panel) {
  }

  protected void populate(ConfigElement entry) {
  }

  protected void onSaved(ConfigElement entry) {
  }

  protected EntryType getSelectedType() {
    // HashMap iteration order is unspecified, but the ButtonGroup allows at most one selected
    // button, so the result does not depend on that order.
    for (Iterator it = radioButtons.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      if (((JRadioButton) entry.getValue()).isSelected()) {
        return (EntryType) entry.getKey();
      }
    }
    // Reached only when no radio button is selected.
    throw new IllegalStateException();
  }

  protected void selectType(EntryType type) {
    for (Iterator it = radioButtons.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      EntryType t = (EntryType) entry.getKey();
      // Matches by identity; a type that is not in the map leaves the selection unchanged.
      if (t == type) {
        ((JRadioButton)entry.getValue()).setSelected(true);
        showSelectedPanel();
        break;
      }
    }
  }

  protected void setTypeEnabled(EntryType type, boolean enabled) {
    for (Iterator it = radioButtons.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      EntryType t = (EntryType) entry.getKey();
      if (t == type) {
        ((JRadioButton)entry.getValue()).setEnabled(enabled);
        break;
      }
    }
  }

  private ConfigElement createResult() {
    ConfigPanel configPanel = currentPanel();
    // The new element is created for the edited config's document, filled by the same panel, and
    // then passed to onSaved, as in load.
    ConfigElement entry = configPanel.createConfig(editedConfig.getDocument());
    configPanel.save(entry);
    onSaved(entry);
    return entry;
  }

  private ConfigPanel currentPanel() {
    EntryType type = getSelectedType();
    return (ConfigPanel) detailPanels.get(type);
  }

  private boolean hasMultipleTypes() {
    return getEntryTypes().length > 1;
  }

  private EntryType typeOf(ConfigElement entry) {
    EntryType[] entryTypes = getEntryTypes();
    for (int i = 0; i < entryTypes.length; i++) {
      EntryType entryType = entryTypes[i];
      // Uses exact class equality, so an entry whose class is a subclass of a type's data class is
      // not recognised and causes the exception below.
      if (entryType.getDataClass() == entry.getClass()) {
        return entryType;
      }
    }
    throw new RuntimeException("Unknown config class "+entry.getClass().getName());
  }

  final void showSelectedPanel() {
    detailLayout.show(detailPanel, getSelectedType().name());
  }
}
