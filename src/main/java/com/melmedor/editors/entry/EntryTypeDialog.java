/*
 * A dialog where the user picks one of several entry types with radio buttons and fills in the
 * details for that type on a card per type. Each shown type gets a radio button and a
 * ConfigDetailPanel built by reflection, both stored in maps keyed by the type, and the card is
 * named by the type's key, so selecting a button switches the card. showDialog returns a newly
 * created element for the selected type, or null on cancel. editConfig fixes the type to that of
 * the given element, hides the type choice and writes changes back into the element. The buttons,
 * panels and card layout exist only after initComponents has run.
 */
package com.melmedor.editors.entry;

import com.welneria.framework.gui.BaseDialog;
import com.welneria.framework.gui.ContentPanel;
import com.welneria.framework.util.ChangeCallback;
import com.welneria.framework.util.ChangeTracker;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ProjectConfig;
import com.melmedor.editors.VariableButtonProvider;

import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public abstract class EntryTypeDialog extends BaseDialog
{
  private VariableButtonProvider variableProvider;
  private ProjectConfig project;
  private JPanel detailCards;
  private CardLayout detailLayout;
  /**
   * Both maps hold the same key set, the shown entry types; because they are HashMaps, their
   * iteration order is not the display order, which comes from getEntryTypes.
   */
  private Map<EntryType, JRadioButton> radioButtons;
  private Map<EntryType, ConfigDetailPanel> detailPanels;
  private ButtonGroup radioGroup;
  private JPanel entryTypePanel;

  public EntryTypeDialog(Window owner, VariableButtonProvider variableProvider, ProjectConfig project)
  {
    super(owner);
    this.radioButtons = new HashMap<>();
    this.detailPanels = new HashMap<>();
    this.radioGroup = new ButtonGroup();
    setup(variableProvider, project);
  }

  private void setup(VariableButtonProvider variableProvider, ProjectConfig project) {
    this.variableProvider = variableProvider;
    this.project = project;
  }

  protected abstract List<? extends EntryType> getEntryTypes();

  public ConfigElement showDialog()
  {
    // Every detail panel is cleared, not only the selected one, so switching type during an add
    // shows no leftover input; the radio selection itself is kept from the previous use.
    for (ConfigDetailPanel panel : this.detailPanels.values()) {
      panel.clear();
    }
    setBounds(getInitialBounds());
    setVisible(true);

    // The new element is built only after OK, which already passed validateInput in onOk.
    return isCanceled() ? null : createSelectedConfig();
  }

  public void editConfig(ConfigElement config, ChangeCallback changeCallback) {
    // Hiding the type panel stops the type from being changed while an existing element is edited;
    // the finally block shows it again according to the type count.
    this.entryTypePanel.setVisible(false);
    ChangeTracker changeTracker = new ChangeTracker();
    try {
      EntryType entryType = findEntryType(config);
      // The element's type must be one of the shown types, because only those have a radio button
      // and a detail panel.
      this.radioButtons.get(entryType).setSelected(true);
      showSelectedDetail();
      getSelectedDetailPanel().loadConfig(config);
      onLoad(config);
      setVisible(true);
      // On cancel the element is left untouched, and the finally block still restores the type
      // panel.
      if (isCanceled()) return;

      // The tracker is attached only around the save, so changeCallback fires only when
      // saveConfig or onSave actually changed the entry.
      config.addChangeTracker(changeTracker);
      getSelectedDetailPanel().saveConfig(config);
      onSave(config);
      if (changeTracker.hasChanged()) {
        changeCallback.fireChanged();
      }
    } finally {
      config.removeChangeTracker(changeTracker);
      this.entryTypePanel.setVisible(hasMultipleEntryTypes());
    }
  }

  public ProjectConfig getProject() {
    return this.project;
  }

  public VariableButtonProvider getVariableProvider() {
    return this.variableProvider;
  }

  protected final void initComponents()
  {
    // Order matters: createComponents makes the radio buttons that createEntryTypePanel later
    // places, and setupComponents calls showSelectedDetail, which needs the card layout that
    // createDetailPanel sets up.
    createComponents();
    setupComponents();
    layoutComponents();
    finishInit();
  }

  @Override
  protected int getOptionType()
  {
    return JOptionPane.DEFAULT_OPTION;
  }

  @Override
  protected void createComponents()
  {
    super.createComponents();
    for (EntryType entryType : getEntryTypes()) {
      if (!isEntryTypeShown(entryType)) continue;

      // Only the first shown type starts selected, because the map is empty just for that first
      // button; the group then keeps exactly one selected.
      JRadioButton button = new JRadioButton(entryType.toString(), this.radioButtons.isEmpty());

      button.addActionListener(e -> showSelectedDetail());
      // The button's name is the type key, the same key that names its card.
      button.setName(entryType.getKey());
      this.radioGroup.add(button);
      this.radioButtons.put(entryType, button);
    }
  }

  protected boolean isEntryTypeShown(EntryType entryType)
  {
    return true;
  }

  protected void setupComponents()
  {
    // This calls BaseDialog's initComponents; calling this class's final initComponents instead
    // would recurse back into setupComponents.
    super.initComponents();
    showSelectedDetail();
  }

  @Override
  protected JComponent createContent()
  {
    // hidemode 3 makes a hidden component take no space, so hiding the type panel during an edit
    // collapses its row.
    JPanel panel = new JPanel(new MigLayout("insets 0, wrap, hidemode 3", "[grow, fill]"));
    layoutPanel(panel);
    return panel;
  }

  protected JPanel createTitledPanel(String title, LayoutManager layoutManager)
  {
    JPanel panel = new ContentPanel();
    panel.setBorder(BorderFactory.createTitledBorder(title));
    if (layoutManager != null) {
      panel.setLayout(layoutManager);
    }
    return panel;
  }

  @Override
  protected void onOk()
  {
    ConfigDetailPanel detailPanel = getSelectedDetailPanel();
    // Invalid input leaves the dialog open; the ConfigDetailPanel helpers have already focused the
    // field and shown a warning.
    if (detailPanel.validateInput()) super.onOk();
  }

  protected void layoutPanel(JPanel panel)
  {
    // The row order is the type panel, then any extra content from addContent, then the detail
    // cards, which take the remaining height.
    panel.add(this.entryTypePanel = createEntryTypePanel());
    this.entryTypePanel.setVisible(hasMultipleEntryTypes());


    addContent(panel);
    panel.add(createDetailPanel(), "growy, pushy");
  }

  private JPanel createEntryTypePanel()
  {
    JPanel entryTypePanel = createTitledPanel("Entry Type", new MigLayout("insets 0, nogrid", "push[]push"));

    for (EntryType entryType : getEntryTypes()) {
      if (!isEntryTypeShown(entryType)) continue;

      entryTypePanel.add(this.radioButtons.get(entryType));
    }
    return entryTypePanel;
  }

  private JPanel createDetailPanel() {
    this.detailCards = createTitledPanel("Detail", this.detailLayout = new CardLayout());

    for (EntryType entryType : getEntryTypes()) {
      if (!isEntryTypeShown(entryType)) continue;

      ConfigDetailPanel detailPanel;
      try
      {
        // panels may take the project as constructor argument, otherwise the no-arg constructor is used
        try {
          // Any exception here, including one thrown inside the ProjectConfig constructor, falls
          // back to the no-arg constructor; if that also fails, a RuntimeException wrapping the
          // error is thrown.
          detailPanel = (ConfigDetailPanel)entryType.getPanelClass().getConstructor(new Class[] { ProjectConfig.class }).newInstance(new Object[] { this.project });
        }
        catch (Exception e) {
          detailPanel = (ConfigDetailPanel)entryType.getPanelClass().newInstance();
        }
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      // buildUi receives this dialog so the panel can reach the project and the variable provider;
      // it runs before the panel is added as a card.
      detailPanel.buildUi(this);
      this.detailPanels.put(entryType, detailPanel);
      this.detailCards.add(detailPanel, entryType.getKey());
    }

    return this.detailCards;
  }

  protected void addContent(JPanel contentPane) {
  }

  protected void onLoad(ConfigElement config) {
  }

  protected void onSave(ConfigElement config) {
  }

  protected EntryType getSelectedEntryType() {
    for (Map.Entry entry : this.radioButtons.entrySet()) {
      if (((JRadioButton)entry.getValue()).isSelected()) {
        return (EntryType)entry.getKey();
      }
    }
    // This is reached when no button is selected, for example when no entry type is shown at all.
    throw new IllegalStateException();
  }

  protected void selectEntryType(EntryType toSelect) {
    for (Map.Entry entry : this.radioButtons.entrySet()) {
      // Types are compared by identity, and a type without a button is ignored.
      if (entry.getKey() == toSelect) {
        ((JRadioButton)entry.getValue()).setSelected(true);
        showSelectedDetail();
        break;
      }
    }
  }

  protected void setEntryTypeEnabled(EntryType entryType, boolean enabled) {
    for (Map.Entry entry : this.radioButtons.entrySet())
      if (entry.getKey() == entryType) {
        ((JRadioButton)entry.getValue()).setEnabled(enabled);
        break;
      }
  }

  private ConfigElement createSelectedConfig()
  {
    ConfigDetailPanel detailPanel = getSelectedDetailPanel();
    // A new element is filled through the same saveConfig and onSave calls as an edit, so
    // subclasses handle both cases in one place.
    ConfigElement newConfig = detailPanel.createConfig(this.project);
    detailPanel.saveConfig(newConfig);
    onSave(newConfig);
    return newConfig;
  }

  private ConfigDetailPanel getSelectedDetailPanel() {
    return this.detailPanels.get(getSelectedEntryType());
  }

  private boolean hasMultipleEntryTypes() {
    // This counts every type from getEntryTypes, not only those for which isEntryTypeShown is
    // true.
    return getEntryTypes().size() > 1;
  }

  private EntryType findEntryType(ConfigElement config) {
    for (EntryType entryType : getEntryTypes()) {
      // Only an exact class match counts; an element whose class is a subclass of a type's config
      // class finds no type and throws.
      if (entryType.getConfigClass() == config.getClass()) {
        return entryType;
      }
    }
    throw new RuntimeException("Unknown config class " + config.getClass().getName());
  }

  private void showSelectedDetail() {
    // Cards are named by type key in createDetailPanel, so the selected type's key brings up its
    // panel.
    this.detailLayout.show(this.detailCards, getSelectedEntryType().getKey());
  }
}
