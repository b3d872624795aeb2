/*
 * Drives one array window from login to close. login() loops over a modal dialog whose buttons
 * only record loginChoice, then builds a DummyDevice either for the demo model or from address,
 * port, SSL flag and password, and createViews() builds the panes, registers them for device
 * events and fills the navigation tree. Selecting a tree node swaps the pane shown in
 * actionViewPane, the Refresh command re-reads the array and reinitialises the panes, and closing
 * the frame detaches the listeners and closes the controller connection once, guarded by closed.
 * Texts, settings and icons come from class-path resources held in static tables shared by every
 * window.
 */
package veltevan;

import autoraidclass.AgentException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import veltevan.channel.HostChannelPanel;
import veltevan.hostlunmap.HostLunPanel;
import veltevan.logicalDrive.LdInfoPane;
import veltevan.logicalVolume.LvInfoPane;
import veltevan.message.EvtPane;
import veltevan.message.JOptionPanel;
import veltevan.parameter.CfgParameterPane;
import veltevan.snapshot.DataServicePane;
import veltevan.snapshot.SnapshotPane;
import veltevan.sound.AlertSound;
import veltevan.view.EnvironmentPane;
import veltevan.view.FrontViewPane;
import veltevan.view.LdViewPane;

/**
 * The window of one disk array inside the desk. It asks for the login, opens the array
 * (DummyDevice) and shows a navigation tree on the left and the selected pane on the right.
 */
public class MainFrame extends JInternalFrame implements SetTextCall {
  /** model name of the demo array */
  static final String DEMO_MODEL = "Demo RAID 16";
  /**
   * Shown in the login dialog's port field until the user types another; it is passed on as text
   * and not parsed here.
   */
  static final String DEFAULT_PORT = "58632";
  /**
   * The paths start with a slash, so MainFrame.class.getResource resolves them from the class-path
   * root and not relative to the package.
   */
  static final String STRINGS = "/veltevan/strings.properties";
  static final String SETTINGS = "/veltevan/settings.properties";
  /**
   * Folder of the icon images; getImageIcon appends the key and ".png" to it.
   */
  static final String IMAGES = "/veltevan/images/";

  /**
   * Loaded once when the class initialises and shared by all windows; a missing resource gives an
   * empty table, so getProperty then returns the key itself and getSets returns "not-defined".
   */
  static Properties strings = loadProperties(STRINGS);
  static Properties settings = loadProperties(SETTINGS);
  /**
   * Icons by key, filled lazily by getImageIcon; a key whose image is absent is not stored and is
   * looked up again on each call.
   */
  static Hashtable icons = new Hashtable();

  /**
   * Static colours are shared by all windows and read directly by the panes, as HostLunPanel and
   * LunMapFrame do, when they build themselves.
   */
  public static Color mainBackground = new Color(245, 247, 250);
  public static Color secondBackground = new Color(226, 232, 240);
  public static Color selectedBackground = new Color(62, 100, 160);
  public static Color buttonColor = new Color(212, 220, 234);
  public Color mainForeground = Color.black;
  public Color selectedForeground = Color.white;
  public Color tableHeaderBackground = new Color(92, 122, 170);
  public Color tableHeaderForeground = Color.white;
  public Color tableRowBackground = Color.white;
  public Color tableRowForeground = Color.black;

  /**
   * The desk owns the login dialog, and login() centres the dialog on it.
   */
  public Desk desk;
  public JOptionPanel msg;
  /** 0 configuration, 1 maintenance, 2 information only */
  public int UserLevel = 0;
  /**
   * True after the Demo button: the array then has no controller, so login() starts no
   * EventListRefresher for it.
   */
  public boolean dummyMode = false;
  public boolean isApplet = false;
  /**
   * Passed unchanged to the constructor of a live DummyDevice; it stays null unless a caller sets
   * it before login.
   */
  public String codeBase = null;
  public boolean support347Firmware = false;
  public boolean customizeActive = false;

  /**
   * Right side of the split: naviTree_valueChanged puts the selected pane into its viewport, and
   * mnuRefresh_actionPerformed reads the shown pane back from it.
   */
  public JScrollPane actionViewPane = new JScrollPane();
  /**
   * Starts as a single space so that the status line has a text height while nothing is reported.
   */
  public JLabel labEventFresh = new JLabel();
  public JMenu mnuCmd = new JMenu();
  JMenuItem mnuRefresh = new JMenuItem();
  JMenuBar menuBar = new JMenuBar();

  /**
   * All of these stay null until createViews runs after a successful login;
   * mnuRefresh_actionPerformed dereferences them, so the Command menu has to stay hidden until
   * then.
   */
  public veltevan.view.FrontViewPane quickInstallPane, ldPane1, drivePane;
  public veltevan.logicalDrive.LdInfoPane panLdInfo;
  public veltevan.view.EnvironmentPane envi;
  public veltevan.logicalVolume.LvInfoPane lvPane1;
  public veltevan.view.LdViewPane ldCfgPane1, ldPane;
  public veltevan.hostlunmap.HostLunPanel hostlunpanel;
  public veltevan.message.EvtPane evtPane;
  public HostChannelPanel hostChannelPanel;
  public CfgParameterPane cfgParameterPane;
  /**
   * Built only when the setting supportSnapshot is "true"; otherwise both stay null.
   */
  public DataServicePane dataServicePane;
  public SnapshotPane snapshotPane;
  AlertSound alertSound;

  /**
   * Set by login() only after the device opened and the window is still open; setText and
   * mnuRefresh_actionPerformed check it for null.
   */
  DummyDevice device;
  /** set once the window and its connection are closed */
  boolean closed = false;

  // navigation
  JSplitPane splitMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  JScrollPane naviPane = new JScrollPane();
  JTree naviTree;
  /**
   * The nodes whose panes this frame shows itself; rootNode stays null until createViews, and
   * setText relies on that to skip the tree.
   */
  DefaultMutableTreeNode rootNode, enclosureNode, ldNode, lvNode, hostLunNode, evtNode;

  // login dialog
  public JDialog userLoginDlg;
  /** what closed the login dialog: 0 nothing (window closed), 1 OK, 2 Demo */
  int loginChoice = 0;
  JPanel panLogin = new JPanel();
  JPanel panLoginButtons = new JPanel();
  /**
   * Two columns, so each label added below lands beside its own field.
   */
  GridLayout glayLogin = new GridLayout(0, 2, 6, 6);
  FlowLayout flayLoginButtons = new FlowLayout(FlowLayout.RIGHT);
  JLabel labAddress = new JLabel();
  JLabel labPort = new JLabel();
  JLabel labSSL = new JLabel();
  JLabel labPassword = new JLabel();
  JLabel labLevel = new JLabel();
  JTextField txtAddress = new JTextField();
  JTextField txtPort = new JTextField(DEFAULT_PORT);
  JCheckBox chkSSL = new JCheckBox();
  JPasswordField txtPassword = new JPasswordField();
  JComboBox cboLevel = new JComboBox();
  JButton butOk = new JButton();
  JButton butDemo = new JButton();

  /**
   * Builds the window and its hidden login dialog; no connection is made until login() is called,
   * and an exception from jbInit is only printed, leaving the frame partly built.
   */
  public MainFrame(Desk desk) {
    super("", true, true, true, true);
    this.desk = desk;
    msg = new JOptionPanel(this);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lays out the menu, the split pane and the status line, builds the login dialog, and only then
   * applies the texts, since setText touches every one of these widgets.
   */
  void jbInit() throws Exception {
    this.getContentPane().setLayout(new BorderLayout());
    this.addInternalFrameListener(new MainFrame_this_internalFrameAdapter(this));
    mnuRefresh.addActionListener(new MainFrame_mnuRefresh_actionAdapter(this));
    mnuCmd.add(mnuRefresh);
    // there are no commands before an array is open
    mnuCmd.setVisible(false);
    menuBar.add(mnuCmd);
    this.setJMenuBar(menuBar);

    actionViewPane.getViewport().setBackground(mainBackground);
    naviPane.getViewport().setBackground(mainBackground);
    naviPane.setMinimumSize(new Dimension(180, 100));
    splitMain.setLeftComponent(naviPane);
    splitMain.setRightComponent(actionViewPane);
    // The divider starts at 220 pixels; the 180 pixel minimum of the tree pane limits how far it
    // can be dragged to the left.
    splitMain.setDividerLocation(220);
    labEventFresh.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
    labEventFresh.setText(" ");
    this.getContentPane().add(splitMain, BorderLayout.CENTER);
    this.getContentPane().add(labEventFresh, BorderLayout.SOUTH);

    // login dialog
    userLoginDlg = new JDialog(desk, true);
    panLogin.setLayout(glayLogin);
    panLogin.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
    txtPort.setColumns(6);
    txtAddress.setColumns(16);
    // Three placeholder items give the level box valid indexes before setText replaces them with
    // texts; the index chosen becomes UserLevel on a live login.
    cboLevel.addItem("");
    cboLevel.addItem("");
    cboLevel.addItem("");
    // OK and Demo only record loginChoice and hide the dialog; login() acts on the choice after
    // setVisible returns.
    butOk.addActionListener(new MainFrame_butOk_actionAdapter(this));
    butDemo.addActionListener(new MainFrame_butDemo_actionAdapter(this));
    panLogin.add(labAddress);
    panLogin.add(txtAddress);
    panLogin.add(labPort);
    panLogin.add(txtPort);
    panLogin.add(labSSL);
    panLogin.add(chkSSL);
    panLogin.add(labPassword);
    panLogin.add(txtPassword);
    panLogin.add(labLevel);
    panLogin.add(cboLevel);
    panLoginButtons.setLayout(flayLoginButtons);
    panLoginButtons.add(butOk);
    panLoginButtons.add(butDemo);
    userLoginDlg.getContentPane().setLayout(new BorderLayout());
    userLoginDlg.getContentPane().add(panLogin, BorderLayout.CENTER);
    userLoginDlg.getContentPane().add(panLoginButtons, BorderLayout.SOUTH);
    // Pressing Enter in any field of the dialog acts as OK.
    userLoginDlg.getRootPane().setDefaultButton(butOk);

    setText();
  }

  /**
   * Reapplies every text of the window from getProperty; the title becomes the device name once an
   * array is open.
   */
  public void setText() {
    if (device == null)
      this.setTitle(getProperty("mainFrameTitle"));
    else
      this.setTitle(device.toString());
    mnuCmd.setText(getProperty("mainFrameMenuCommand"));
    mnuRefresh.setText(getProperty("mainFrameMenuRefresh"));

    userLoginDlg.setTitle(getProperty("userLoginDialogTitle"));
    labAddress.setText(getProperty("userLoginDialogAddress") + ":");
    labPort.setText(getProperty("userLoginDialogPort") + ":");
    labSSL.setText(getProperty("userLoginDialogSSL") + ":");
    labPassword.setText(getProperty("userLoginDialogPassword") + ":");
    labLevel.setText(getProperty("userLoginDialogUserLevel") + ":");
    // The level items are rebuilt with the new texts, so the chosen index is saved first and
    // restored: level 2 chosen stays 2, while -1, meaning nothing chosen yet, becomes 0.
    int level = cboLevel.getSelectedIndex();
    cboLevel.removeAllItems();
    cboLevel.addItem(getProperty("userLoginDialogLevel0"));
    cboLevel.addItem(getProperty("userLoginDialogLevel1"));
    cboLevel.addItem(getProperty("userLoginDialogLevel2"));
    cboLevel.setSelectedIndex(level < 0 ? 0 : level);
    butOk.setText(getProperty("ButOk"));
    butDemo.setText(getProperty("userLoginDialogDemo"));

    // The navigation nodes exist only after createViews; their user objects are the labels shown,
    // so nodeStructureChanged makes the tree redraw them.
    if (rootNode != null) {
      enclosureNode.setUserObject(getProperty("naviTreeEnclosure"));
      ldNode.setUserObject(getProperty("naviTreeLogicalDrive"));
      lvNode.setUserObject(getProperty("naviTreeLogicalVolume"));
      hostLunNode.setUserObject(getProperty("naviTreeHostLunMap"));
      evtNode.setUserObject(getProperty("naviTreeEventLog"));
      ((DefaultTreeModel)naviTree.getModel()).nodeStructureChanged(rootNode);
    }
  }

  /**
   * Shows the login dialog until an array is open or the dialog is closed. A cancelled password
   * prompt (ConnectException) or a failed connection shows the login again.
   */
  public void login() {
    // closed is checked on each pass, so a window closed while the dialog or a connection was
    // pending ends the loop.
    while (!closed) {
      // Reset before each showing: when the dialog is closed by its window button neither button
      // action runs, and the 0 makes login() dispose this window.
      loginChoice = 0;
      userLoginDlg.pack();
      userLoginDlg.setLocationRelativeTo(desk);
      userLoginDlg.setVisible(true);
      if (loginChoice == 0) {
        dispose();
        return;
      }
      // Address and port are trimmed of spaces; the demo path uses them only in the failure
      // message.
      String ip = txtAddress.getText().trim();
      String port = txtPort.getText().trim();
      DummyDevice dev;
      try {
        if (loginChoice == 2) {
          dummyMode = true;
          dev = new DummyDevice(this, DEMO_MODEL);
        }
        else {
          dummyMode = false;
          // The level is taken only for a live login; the demo keeps whatever level the window
          // had.
          UserLevel = cboLevel.getSelectedIndex();
          dev = new DummyDevice(this, ip, port, chkSSL.isSelected(),
                                new String(txtPassword.getPassword()), codeBase);
        }
      }
      catch (ConnectException ex) {
        continue;
      }
      catch (Exception ex) {
        ex.printStackTrace();
        // A window closed while connecting shows no message and ends the loop.
        if (closed)
          return;
        msg.showMessageDialog(userLoginDlg, getProperty("userLoginDialogConnectFail") + " " + ip + ":" + port,
                              getProperty("notificationDialogTitle_Warning"), JOptionPane.ERROR_MESSAGE);
        continue;
      }
      // The device may have closed this window while it was opened (model not supported).
      if (closed) {
        // The new device's event listener is detached, since no view of this window will use it.
        dev.removeEvtListener();
        return;
      }
      // device is set before createViews, whose panes read it through getCurrentDevice.
      device = dev;
      createViews();
      // Only a live array gets the thread that refreshes its event list.
      if (!dummyMode)
        new EventListRefresher(device).start();
      return;
    }
  }

  /**
   * Records OK and hides the modal dialog, which hands control back to login().
   */
  void butOk_actionPerformed(ActionEvent e) {
    loginChoice = 1;
    userLoginDlg.setVisible(false);
  }

  /**
   * Records Demo; login() then opens the demo model instead of connecting.
   */
  void butDemo_actionPerformed(ActionEvent e) {
    loginChoice = 2;
    userLoginDlg.setVisible(false);
  }

  /** creates the panes of the open array, registers the event listeners and builds the tree */
  void createViews() {
    // Each pane receives this window and can read the open device through getCurrentDevice, which
    // is why device has to be set before this method runs.
    quickInstallPane = new FrontViewPane(this);
    ldPane1 = new FrontViewPane(this);
    drivePane = new FrontViewPane(this);
    ldCfgPane1 = new LdViewPane(this);
    ldPane = new LdViewPane(this);
    envi = new EnvironmentPane(this);
    panLdInfo = new LdInfoPane(this);
    lvPane1 = new LvInfoPane(this);
    // HostLunPanel builds its LunMapFrame here, and that frame reads the device's LD/LV list at
    // once.
    hostlunpanel = new HostLunPanel(this);
    evtPane = new EvtPane(this);
    alertSound = new AlertSound();
    hostChannelPanel = new HostChannelPanel(this);
    cfgParameterPane = new CfgParameterPane(this);
    // Read once, so the same flag decides below whether the two snapshot panes are built, added to
    // the tree and given tree listeners.
    boolean snapshot = getSets("supportSnapshot").equals("true");
    if (snapshot) {
      dataServicePane = new DataServicePane(this);
      snapshotPane = new SnapshotPane(this);
    }

    // These five panes receive the device's events; removeAllRegisterListenEvent in
    // this_internalFrameClosed removes them again.
    getCurrentDevice().registerListenEvent(evtPane);
    getCurrentDevice().registerListenEvent(panLdInfo);
    getCurrentDevice().registerListenEvent(lvPane1);
    getCurrentDevice().registerListenEvent(envi);
    getCurrentDevice().registerListenEvent(alertSound);

    // The root shows the device name, and the order of the adds below is the order of its children
    // in the tree.
    rootNode = new DefaultMutableTreeNode(device.toString());
    enclosureNode = new DefaultMutableTreeNode(getProperty("naviTreeEnclosure"));
    ldNode = new DefaultMutableTreeNode(getProperty("naviTreeLogicalDrive"));
    lvNode = new DefaultMutableTreeNode(getProperty("naviTreeLogicalVolume"));
    hostLunNode = new DefaultMutableTreeNode(getProperty("naviTreeHostLunMap"));
    evtNode = new DefaultMutableTreeNode(getProperty("naviTreeEventLog"));
    rootNode.add(enclosureNode);
    rootNode.add(ldNode);
    rootNode.add(lvNode);
    // The host channel, parameter and snapshot subtrees come from their panes, which also supply
    // the tree listeners added below.
    rootNode.add(hostChannelPanel.getRootNode());
    rootNode.add(hostLunNode);
    if (snapshot) {
      rootNode.add(dataServicePane.getRootNode());
      rootNode.add(snapshotPane.getRootNode());
    }
    rootNode.add(cfgParameterPane.getRootNode());
    rootNode.add(evtNode);

    naviTree = new JTree(rootNode);
    // With single selection, naviTree_valueChanged only ever has one node to act on.
    naviTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    naviTree.setBackground(mainBackground);
    naviTree.addTreeSelectionListener(hostChannelPanel.getTreeSelectionListener());
    naviTree.addTreeSelectionListener(cfgParameterPane.getTreeSelectionListener());
    if (snapshot) {
      naviTree.addTreeSelectionListener(dataServicePane.getTreeSelectionListener());
      naviTree.addTreeSelectionListener(snapshotPane.getTreeSelectionListener());
    }
    // This frame's own listener handles only the five nodes it owns and leaves every other node to
    // the listeners above.
    naviTree.addTreeSelectionListener(new MainFrame_naviTree_treeSelectionAdapter(this));
    naviPane.getViewport().add(naviTree);

    // The Command menu is shown now that the panes its Refresh item touches exist.
    mnuCmd.setVisible(true);
    // setText now finds rootNode set, so it also writes the tree labels and puts the device name
    // in the title.
    setText();
    // Selecting the enclosure node fires the selection listeners, so the enclosure pane is the
    // first one shown.
    naviTree.setSelectionPath(new TreePath(enclosureNode.getPath()));
    validate();
  }

  /** shows the pane of the navigation nodes that this frame owns */
  void naviTree_valueChanged(TreeSelectionEvent e) {
    // Null when the selection has been cleared.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)naviTree.getLastSelectedPathComponent();
    if (node == null)
      return;
    JComponent pane = null;
    String helpId = null;
    // Nodes are matched by identity, not by label, so a change of texts through setText does not
    // affect the choice.
    if (node == enclosureNode) {
      pane = envi;
      helpId = "enclosurePanel";
    }
    else if (node == ldNode) {
      pane = panLdInfo;
      helpId = "logicalDrivePanel";
    }
    else if (node == lvNode) {
      pane = lvPane1;
      helpId = "logicalVolumePanel";
    }
    else if (node == hostLunNode) {
      pane = hostlunpanel;
      helpId = "hostLunPanel";
    }
    else if (node == evtNode) {
      // The event log is refreshed on each visit, before it is shown.
      evtPane.refresh();
      pane = evtPane;
      helpId = "eventLogPanel";
    }
    // A node owned by another pane leaves pane null, and the current view is left for that pane's
    // own listener to replace.
    if (pane != null) {
      // Emptying the viewport first keeps exactly one view in it.
      actionViewPane.getViewport().removeAll();
      actionViewPane.getViewport().add(pane);
      pane.repaint();
      setHelpId(pane, helpId);
    }
  }

  /** Command / Refresh: re-reads the array and refreshes the pane shown */
  void mnuRefresh_actionPerformed(ActionEvent e) {
    // Null before a login has succeeded.
    DummyDevice dev = getCurrentDevice();
    if (dev == null)
      return;
    // the demo array has no controller to read from
    if (dev.realDevice != null)
      dev.refreshSes();
    // Tasks are rebuilt for the demo array as well as for a live one.
    dev.initTasks();

    // Every pane's front view is reinitialised whether or not it is on display, so a pane chosen
    // later shows the state just read.
    quickInstallPane.frontView.reInit();
    ldPane1.frontView.reInit();
    drivePane.frontView.reInit();
    panLdInfo.frontView.reInit();
    envi.frontView.reInit();
    lvPane1.frontView.reInit();
    ldCfgPane1.ldView.frontView.reInit();
    ldCfgPane1.ldView.initValue();
    ldPane.ldView.frontView.reInit();
    ldPane.ldView.initValue();

    // Beyond the front views, only the pane on display gets its own refresh call, chosen by its
    // class.
    Component view = actionViewPane.getViewport().getView();
    if (view instanceof HostChannelPanel)
      ((HostChannelPanel)view).refresh();
    else if (view instanceof CfgParameterPane)
      ((CfgParameterPane)view).refresh();
    else if (view instanceof DataServicePane)
      ((DataServicePane)view).refresh();
    else if (view instanceof SnapshotPane)
      ((SnapshotPane)view).refresh();
    else if (view instanceof EvtPane)
      ((EvtPane)view).refresh();
    else if (view instanceof EnvironmentPane)
      ((EnvironmentPane)view).refresh();
    // The viewport is empty before the first selection, which gives a null view.
    if (view != null) {
      view.validate();
      view.repaint();
    }
  }

  /**
   * Closes this array window and its connection. DummyDevice calls it with null after it has
   * closed the connection itself; the window's own close button calls it with the event.
   */
  public void this_internalFrameClosed(InternalFrameEvent e) {
    // closed lets the body run only once: a call with null ends in dispose(), which fires the
    // closed event and reaches this method again with an event.
    if (closed)
      return;
    // Set first, so a login loop that is still waiting sees it and stops.
    closed = true;
    if (device != null) {
      device.removeEvtListener();
      device.removeAllRegisterListenEvent();
      // The demo array has no controller connection to close.
      if (device.realDevice != null) {
        try {
          device.realDevice.close();
        }
        catch (AgentException ex) {
          ex.printStackTrace();
        }
      }
    }
    // Disposing the login dialog also ends a modal wait in login(), which then finds loginChoice 0
    // and returns.
    userLoginDlg.dispose();
    // With an event the frame is already closing; a null call comes from the device, so the frame
    // is disposed here.
    if (e == null)
      dispose();
  }

  /**
   * Re-creates the jobs that were running on the controller. The job pool of this program keeps
   * no jobs of its own, so there is nothing to re-create.
   */
  public void createPreviousJob() {
  }

  public DummyDevice getCurrentDevice() {
    return device;
  }

  /** the English text of key; the key itself when the strings do not hold it */
  public String getProperty(String key) {
    return getString(key);
  }

  static String getString(String key) {
    // The key is its own default, so a missing text shows as the key rather than as null.
    return strings.getProperty(key, key);
  }

  /** a setting, "not-defined" when the settings do not hold key */
  public String getSets(String key) {
    return settings.getProperty(key, "not-defined");
  }

  /** whether the settings hold name=true */
  public boolean isFwSupport(String name) {
    return getSets(name).equals("true");
  }

  /** the icon of key, null when there is none */
  public ImageIcon getImageIcon(String key) {
    // After the first load an icon is served from the shared table.
    ImageIcon icon = (ImageIcon)icons.get(key);
    if (icon == null) {
      // Example: the key "disk" resolves to /veltevan/images/disk.png.
      URL url = MainFrame.class.getResource(IMAGES + key + ".png");
      if (url == null)
        return null;
      icon = new ImageIcon(url);
      icons.put(key, icon);
    }
    return icon;
  }

  /** records the help id of a component as its client property "helpId" */
  public void setHelpId(Component c, String id) {
    // Components that are not Swing components carry no client properties and are skipped.
    if (c instanceof JComponent)
      ((JComponent)c).putClientProperty("helpId", id);
  }

  /**
   * A missing resource yields an empty table; a read error is printed and the table is returned
   * anyway.
   */
  static Properties loadProperties(String name) {
    Properties p = new Properties();
    InputStream in = MainFrame.class.getResourceAsStream(name);
    if (in != null) {
      try {
        p.load(in);
        in.close();
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    return p;
  }
}
