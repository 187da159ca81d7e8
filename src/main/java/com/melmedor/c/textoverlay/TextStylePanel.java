/*
 * Builds the inputs for one splash text line in a three-row MigLayout. Position and font size are
 * held in integer spinners, and the colour is held in a ColorIcon that the colour button updates
 * through a chooser. The owner page supplies the wizard that makes the variable button and the
 * window that owns the chooser. The getters and setters expose single live values without going
 * through a TextLine.
 */
package com.melmedor.c.textoverlay;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.ColorIcon;
import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.text.InputField;
import com.melmedor.config.VariableButtonFactory;
import com.melmedor.config.settings.TextLine;
import com.melmedor.wizard.runtime.SplashTextLinesPage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Edits one TextLine: its text, X/Y position, bold flag, font size and colour. Values move only
 * through loadFrom and saveTo.
 */
public class TextStylePanel
    extends JPanel
    implements ActionListener
{
    /**
     * Bounds of the font-size spinner; the position spinners use 0 to 1000.
     */
    private static final int MIN_FONT_SIZE = 4, MAX_FONT_SIZE = 72;


    private JTextField textField;
    private JSpinner xSpinner, ySpinner;
    private JCheckBox boldCheckBox;
    private JSpinner sizeSpinner;
    private JLabel colorPreview;
    /**
     * Holds the chosen colour itself; colorPreview only displays it, so getColor and saveTo read
     * from this icon.
     */
    private ColorIcon colorIcon;
    private JButton colorButton;
    private SplashTextLinesPage owner;
    /**
     * label captions the text row, and colorName is inserted into the colour chooser's title.
     */
    private String label, colorName;


    public TextStylePanel(SplashTextLinesPage owner, String label, String colorName)
    {
        this.owner = owner;
        this.label = label;
        this.colorName = colorName;
        // Components must exist before layout and listener registration refer to them.
        initComponents();
        layoutComponents();
        addListeners();
    }


    /**
     * Only colour-button events are handled; addListeners registers this panel on that button
     * alone.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // choose color
        if (e.getSource() == this.colorButton)
            chooseColor();
    }

    public void loadFrom(TextLine line)
    {
        this.textField.setText(line.getText(false));
        this.xSpinner.setValue(line.getX());
        this.ySpinner.setValue(line.getY());
        this.boldCheckBox.setSelected(line.isBold());
        this.sizeSpinner.setValue(line.getFontSize());
        // The stored colour string is parsed for the icon, and saveTo formats it back with
        // GuiUtil.formatColor.
        this.colorIcon.setColor(GuiUtil.parseColor(line.getFontColor()));
    }

    public void saveTo(TextLine line)
    {
        line.setText(this.textField.getText());
        // The casts rely on the spinner models holding Integers, which their int bounds and step
        // give them.
        line.setX(((Integer)this.xSpinner.getValue()).intValue());
        line.setY(((Integer)this.ySpinner.getValue()).intValue());
        line.setBold(this.boldCheckBox.isSelected());
        line.setFontSize(((Integer)this.sizeSpinner.getValue()).intValue());
        line.setFontColor(GuiUtil.formatColor(this.colorIcon.getColor()));
    }

    public Color getColor()
    {
        return this.colorIcon.getColor();
    }

    /**
     * Reads the spinner directly, so the result includes edits not yet saved to a TextLine.
     */
    public int getXValue()
    {
        return ((Integer)this.xSpinner.getValue()).intValue();
    }

    public void setXValue(int value)
    {
        this.xSpinner.setValue(value);
    }

    public int getYValue()
    {
        return ((Integer)this.ySpinner.getValue()).intValue();
    }

    public void setYValue(int value)
    {
        this.ySpinner.setValue(value);
    }

    public String getTextValue()
    {
        return this.textField.getText();
    }

    public boolean isBoldValue()
    {
        return this.boldCheckBox.isSelected();
    }

    public int getFontSizeValue()
    {
        return ((Integer)this.sizeSpinner.getValue()).intValue();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Applies the flag to each input control; the labels and the colour preview are not
        // changed.
        this.textField.setEnabled(enabled);
        this.xSpinner.setEnabled(enabled);
        this.ySpinner.setEnabled(enabled);
        this.boldCheckBox.setEnabled(enabled);
        this.sizeSpinner.setEnabled(enabled);
        this.colorButton.setEnabled(enabled);
    }


    private void initComponents()
    {
        this.textField = new InputField();
        this.textField.putClientProperty(VariableButtonFactory.I18N_VARIABLES_KEY, Boolean.TRUE);

        this.xSpinner = createSpinner(0, 1000, 1);
        this.ySpinner = createSpinner(0, 1000, 1);

        this.boldCheckBox = new JCheckBox("Bold");
        this.sizeSpinner = createSpinner(MIN_FONT_SIZE, MAX_FONT_SIZE, 1);

        // The same icon object is kept in colorIcon, so setting its colour changes what the
        // preview shows.
        this.colorPreview = new JLabel(this.colorIcon = createColorIcon());
        this.colorButton = GuiUtil.createBrowseButton();
    }

    private JSpinner createSpinner(int min, int max, int stepSize)
    {
        // The no-argument model starts at 0, and only then are the bounds and step set; loadFrom
        // replaces that value.
        SpinnerNumberModel model = new SpinnerNumberModel();
        model.setMinimum(min);
        model.setMaximum(max);
        model.setStepSize(stepSize);
        JSpinner spinner = new JSpinner(model);
        ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().setColumns(4);
        return spinner;
    }

    private void addListeners()
    {
        this.colorButton.addActionListener(this);
    }

    private void layoutComponents()
    {
        // create text label
        setLayout(new MigLayout("insets 0", "[][grow]", "[][][]"));
        JLabel textLabel = new JLabel(this.label);
        add(ComponentHelper.labelFor(textLabel, this.textField));
        // The component returned by the wizard for the text field is what gets added to the
        // growing column.
        add(this.owner.getWizard().createVariableButton(this.textField), "growx");

        // create position label and spinners next to each other
        add(ComponentHelper.labelFor(new JLabel("Position:"), this.xSpinner), "newline");
        JLabel xLabel = new JLabel("X =");
        // split keeps the X and Y labels and spinners together in one cell, and gapleft 10
        // separates Y from X.
        add(GuiUtil.makeSubLabel((JLabel)ComponentHelper.labelFor(xLabel, this.xSpinner)), "split");
        add(this.xSpinner);
        JLabel yLabel = new JLabel("Y =");
        add(GuiUtil.makeSubLabel((JLabel)ComponentHelper.labelFor(yLabel, this.ySpinner)), "gapleft 10");
        add(this.ySpinner);

        // create font label, bold checkbox and font size spinner
        add(ComponentHelper.labelFor(new JLabel("Font:"), this.boldCheckBox), "newline");
        // The font row holds, in order, the size spinner, the "pt" label, the bold box, then the
        // colour label, preview and button.
        add(this.sizeSpinner, "split");
        add(ComponentHelper.labelFor(new JLabel("pt "), this.sizeSpinner), "split");
        add(this.boldCheckBox, "split");
        add(ComponentHelper.labelFor(new JLabel("Color:"), this.colorButton));
        add(this.colorPreview);
        add(this.colorButton);
    }

    private void chooseColor()
    {
        // The chooser opens at the current colour and is owned by the owner page's window.
        Color color = JColorChooser.showDialog(this.owner.getOwnerWindow(), "Choose color for the " + this.colorName,
                this.colorIcon.getColor());
        // Cancelling returns null and leaves the colour unchanged.
        if (color != null)
            this.colorIcon.setColor(color);

        // Changing the icon's colour does not notify the label, so the preview is repainted here.
        this.colorPreview.repaint();
    }

    private ColorIcon createColorIcon()
    {
        ColorIcon icon = new ColorIcon(Color.black, Color.black);
        // The swatch is square and two pixels less than a one-character InputField's preferred
        // height; a 22-pixel field gives a 20 by 20 swatch.
        int size = new InputField(" ").getPreferredSize().height - 2;
        icon.setIconWidth(size);
        icon.setIconHeight(size);
        return icon;
    }
}
