/*
 * Installs the requested look and feel on the event thread, waits for it, then builds and shows a
 * window of framework and Swing components in a second event-thread task. The two steps run in
 * that order so that every component is created under the installed look and feel. With a second
 * argument, main opens the View menu, captures the screen into that PNG file and exits the
 * process.
 */
import com.jidesoft.combobox.ExComboBox;
import com.welneria.framework.gui.CollapsiblePane;
import com.welneria.framework.gui.ExpandToggleLabel;
import com.welneria.framework.gui.FillLayeredPane;
import com.welneria.framework.gui.LabeledPanel;
import com.welneria.framework.gui.LookAndFeelInstaller;
import com.welneria.framework.gui.MenuAction;
import com.welneria.framework.gui.PopupButton;
import com.welneria.framework.gui.WrappableTextPane;
import com.welneria.framework.gui.YesNo;
import com.welneria.framework.gui.laf.IntelliJSortableTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.TableHeaderUI;

/**
 * Installs a look and feel through LookAndFeelInstaller (as the program's GUI start does) and shows
 * a window with the framework's components. Arguments: the look-and-feel class name ("system" for
 * the system one), and optionally a PNG file: the screen is captured into it with the window's
 * "View" menu open, then the program ends.
 */
public class LafShowcase {

  public static void main(String[] args) throws Exception {
    // The word "system" is swapped for the platform's look-and-feel class; any other first
    // argument is used as a class name as it stands.
    String lafClassName = args[0].equals("system") ? UIManager.getSystemLookAndFeelClassName() : args[0];
    SwingUtilities.invokeAndWait(() -> {
      LookAndFeelInstaller.setLookAndFeel(lafClassName);
      // Prints the class that UIManager holds after installing, so the requested and the installed
      // class can be compared.
      System.out.println("Requested " + lafClassName + ", installed " + UIManager.getLookAndFeel().getClass().getName());
    });
    // One-element arrays carry the frame and menu out of the lambda, because a lambda can only
    // capture effectively final locals.
    JFrame[] frame = new JFrame[1];
    JMenu[] viewMenu = new JMenu[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = createFrame(UIManager.getLookAndFeel().getName());
      // Index 0 is the View menu, since createFrame adds only that menu to the bar.
      viewMenu[0] = frame[0].getJMenuBar().getMenu(0);
      frame[0].setVisible(true);
    });
    if (args.length > 1) {
      // The pauses give the window, and then the opened menu, time to paint before the capture.
      Thread.sleep(1500);
      SwingUtilities.invokeAndWait(() -> viewMenu[0].doClick());
      Thread.sleep(800);
      Robot robot = new Robot();
      // These are the bounds of the whole screen device that shows the frame, not the frame's own
      // bounds.
      Rectangle bounds = frame[0].getGraphicsConfiguration().getBounds();
      ImageIO.write(robot.createScreenCapture(bounds), "png", new File(args[1]));
      System.out.println("Wrote " + args[1]);
      // The exit is needed because the visible frame keeps the event thread running, so main
      // returning would not end the program.
      System.exit(0);
    }
  }

  /**
   * Called only from an event-thread task in main; it returns the frame without showing it.
   */
  private static JFrame createFrame(String lafName) {
    JFrame frame = new JFrame("Look and feel: " + lafName);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    JMenuBar menuBar = new JMenuBar();
    JMenu view = new JMenu("View");
    ButtonGroup group = new ButtonGroup();
    for (String size : new String[] {"Small icons", "Large icons"}) {
      // Both items share one ButtonGroup, so one is selected at a time; only "Large icons" starts
      // selected.
      JRadioButtonMenuItem item = new JRadioButtonMenuItem(size, size.startsWith("Large"));
      group.add(item);
      view.add(item);
    }
    view.addSeparator();
    view.add(new JCheckBoxMenuItem("Show toolbar", true));
    view.add(new JMenuItem("Refresh"));
    menuBar.add(view);
    frame.setJMenuBar(menuBar);

    // A toolbar with a menu action's toggle button and a popup button
    JMenu modeMenu = new JMenu("Mode");
    for (String mode : new String[] {"Compile", "Test"}) {
      // The actions do nothing; they only give the Mode menu entries for the toolbar's toggle
      // button.
      modeMenu.add(new JMenuItem(new AbstractAction(mode) {
        @Override
        public void actionPerformed(ActionEvent e) {
        }
      }));
    }
    MenuAction modeAction = new MenuAction(modeMenu, 0);
    modeAction.setEnabled(true);
    JPopupMenu recent = new JPopupMenu();
    recent.add("hello.melmedor");
    JToolBar toolBar = new JToolBar();
    toolBar.add(modeAction.createToggleButton(false, true));
    toolBar.add(new PopupButton("Recent", recent));

    // Zero rows lets the grid grow as needed with two columns, so components pair up in the order
    // added: these eight components make four rows.
    JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
    form.add(new JLabel("Main class:"));
    form.add(new JTextField("com.example.Hello"));
    form.add(new JLabel("Confirm:"));
    form.add(new JComboBox<>(YesNo.values()));
    form.add(new JLabel("Version (ExComboBox):"));
    ExComboBox versions = new ExComboBox();
    versions.addItem("17");
    versions.addItem("21");
    form.add(versions);
    form.add(new JCheckBox("64-bit", true));
    JButton disabled = new JButton("Disabled");
    disabled.setEnabled(false);
    form.add(disabled);

    JTable table = new JTable(new Object[][] {{"17", "-Xmx512m"}, {"21", "-Xss2m"}}, new Object[] {"Version", "VM parameters"});
    // createUI returns a ComponentUI, so the cast is needed to pass it to the header's setUI.
    table.getTableHeader().setUI((TableHeaderUI)IntelliJSortableTableHeaderUI.createUI(table.getTableHeader()));
    JScrollPane tableScroll = new JScrollPane(table);
    // The BoxLayout below sizes children by their preferred size, so this keeps the table short.
    tableScroll.setPreferredSize(new Dimension(300, 70));

    WrappableTextPane text = new WrappableTextPane(true);
    text.setText("A wrapping text pane: this sentence is long enough to wrap onto a second line in the window.");
    JPanel more = new JPanel(new BorderLayout());
    more.add(text, BorderLayout.CENTER);
    ExpandToggleLabel toggle = new ExpandToggleLabel(more);
    toggle.setExpanded(true);

    FillLayeredPane banner = new FillLayeredPane();
    banner.add(new LabeledPanel("A labeled panel in a fill layered pane"));
    banner.setPreferredSize(new Dimension(300, 30));

    JPanel content = new JPanel();
    content.setLayout(new javax.swing.BoxLayout(content, javax.swing.BoxLayout.Y_AXIS));
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    // All children get alignmentX 0 so that the vertical BoxLayout lines them up on the left edge;
    // a 6-pixel strut follows each one, the last included.
    for (javax.swing.JComponent c : new javax.swing.JComponent[] {form, tableScroll, toggle, more, banner}) {
      c.setAlignmentX(0f);
      content.add(c);
      content.add(javax.swing.Box.createVerticalStrut(6));
    }
    frame.getContentPane().add(toolBar, BorderLayout.NORTH);
    frame.getContentPane().add(new CollapsiblePane(content), BorderLayout.CENTER);
    frame.setSize(460, 470);
    frame.setLocation(20, 20);
    return frame;
  }
}
