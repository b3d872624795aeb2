/*
 * Shows the current device's BAS and BAT lists as two read-only tables and lets the user act on a
 * selected row through right-click menus. The press handlers select the row under the pointer and
 * turn it into a DummyBAS or DummyBAT by the id string in column 1. They then set which menu items
 * are visible and show the menu, and menu commands are routed by action command to the create,
 * activate, deactivate, delete and prune methods. Those methods call the device's realDevice and
 * then rebuild its dummy lists with initDummyBAS and initDummyBAT. The constructor runs jbInit,
 * refresh and setText in that order, and the tree listener swaps this pane into the main frame's
 * view.
 */
package veltevan.snapshot;

import autoraidclass.Device;
import autoraidclass.dataService.BackupSchedule;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.DummyDevice;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

public class SnapshotPane extends JPanel implements SetTextCall {
  /**
   * Main frame that supplies localized strings through getProperty, the colors, icons, message
   * panel and the current device whose table models back both tables.
   */
  MainFrame                  parent;

  /**
   * Navigation node whose user object is the localized "configSnapshotString" text; the tree
   * listener matches on that same text, so setText must keep the two in step.
   */
  DefaultMutableTreeNode rootNode;
  NaviTreeSelectionListener treeListener;

  /**
   * Shared with MyRenderer2 through its owner field; created in jbInit and switched to GMT+0 by
   * initDateFmt whenever the pane is shown.
   */
  SimpleDateFormat           DATE_FMT;
  JOptionPanel               msg;

  PanelTitle panTitle;

  /**
   * Dialog reused for prune group editing; activeBAT reads its response after showIt returns and
   * writes the prune group only when it is 1.
   */
  BackupScheduleFrame backupFrame;

  BorderLayout borderLayout1 = new BorderLayout();

  JScrollPane jScrollPane1   = new JScrollPane();
  JScrollPane jScrollPane2   = new JScrollPane();

  JMenuItem jMenuItem3       = new JMenuItem();

  JPopupMenu jPopupMenu2     = new JPopupMenu();

  JMenuItem  jMenuItem21     = new JMenuItem();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JMenuItem  jMenuItem2      = new JMenuItem();

  JMenuItem  jMenuItem1      = new JMenuItem();
  JMenuItem  jMenuItem4      = new JMenuItem();
  JPopupMenu jPopupMenu1     = new JPopupMenu();
  /**
   * Column 1 of each table holds the id string that getSelBAS and getSelBAT use to look up the
   * row's object.
   */
  public JTable      BASTable;
  public JTable      BATTable;
  BoxLayout2 boxLayout22 = new BoxLayout2();
  JPanel     jPanel1     = new JPanel();
  GroupBox   groupBox1   = new GroupBox();

  ButtonGroup buttonGroup1 = new ButtonGroup();

  FlowLayout flowLayout4  = new FlowLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();

  public SnapshotPane(MainFrame parent) {
    this.parent = parent;
    // msg must be set before jbInit, because the action methods report errors through it.
    msg = this.parent.msg;

    try {
      jbInit();
      refresh();
      setText();
    }
    catch (Exception ex) {
      // Any failure is only printed, so the pane can be left partly built.
      ex.printStackTrace();
    }
  }

  /**
   * Handles a press on the BAS table; with a null event it keeps the current selected row and
   * column 0 and shows no menu.
   */
  void BASTable_mousePressed(MouseEvent e) {
    int i = BASTable.getSelectedRow();
    int j = 0;
    if (e != null) {
      i = BASTable.rowAtPoint(new Point(e.getX(), e.getY()));
      j = BASTable.columnAtPoint(new Point(e.getX(), e.getY()));
    }
    // Selects the row under the pointer; a press below the last row gives -1, which getSelBAS maps
    // to null, so nothing more happens.
    BASTable.changeSelection(i, j, false, false);
    DummyBAS bas = getSelBAS(i);
    if (bas == null)
      return;
    if (e != null) {
      // The menu opens on the platform popup trigger, on the right button, or on a left click in
      // the icon column 0.
      if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
          (j == 0 && e.getButton() == MouseEvent.BUTTON1)) {
        jPopupMenu2.show(BASTable, e.getX(), e.getY());
      }
    }
  }

  /**
   * Same flow as BASTable_mousePressed, but it also shows or hides BAT menu items for the row
   * before opening the menu; the prune item stays visible.
   */
  void BATTable_mousePressed(MouseEvent e) {
    int i = BATTable.getSelectedRow();
    int j = 0;
    if (e != null) {
      i = BATTable.rowAtPoint(new Point(e.getX(), e.getY()));
      j = BATTable.columnAtPoint(new Point(e.getX(), e.getY()));
    }
    BATTable.changeSelection(i, j, false, false);
    DummyBAT bat = getSelBAT(i);
    if (bat == null)
      return;
    // Delete is hidden while the device reports this BAT as mapped to a BAS.
    if(this.parent.getCurrentDevice().isBATBASMapped(bat.getBATId()))
      jMenuItem1.setVisible(false);
    else
      jMenuItem1.setVisible(true);

    // Activate is offered only for a BAT that is not active and has no positive activation time.
    if(!bat.isActive()&&bat.getActActualTime()<=0)
    {
      jMenuItem2.setVisible(true);
    }
    else
      jMenuItem2.setVisible(false);
    // Deactivate is offered only for the active BAT.
    jMenuItem4.setVisible(bat.isActive());

    if (e != null) {
      if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
          (j == 0 && e.getButton() == MouseEvent.BUTTON1)) {
        jPopupMenu1.show(BATTable, e.getX(), e.getY());
      }
    }
  }

  /**
   * Activates the selected BAT on its owning BAS, after settling the BAT's prune group.
   */
  void activeBAT()
  {
    DummyBAT bat = getSelBAT(BATTable.getSelectedRow());
    if(bat==null)
      return;
    try
    {
      // Refills bat.backups with only those schedules of the owning BAS whose interval array is
      // empty; this list is what setPruneGroup writes when the user skips the dialog.
      bat.backups.clear();
      DummyBAS bas = bat.getOwnBAS();
      ArrayList list = parent.getCurrentDevice().realDevice.getBackupSchedule(bas.realBAS);
      Iterator iter = list.iterator();
      BackupSchedule back;
      while(iter.hasNext())
      {
        back = (BackupSchedule)iter.next();
        if(back.interval.length ==0)
        {
          bat.backups.add(back);
        }
      }
      // On Yes the user edits the list in backupFrame, and it is written only if the dialog
      // returns response 1. On No the collected list is written at once.
      if (JOptionPane.showConfirmDialog(parent,
                                        parent.getProperty("configSnapshot_default_prune_check_msg"),
                                        parent.getProperty(
          "configSnapshot_default_prune_check_title"),
                                        JOptionPane.YES_NO_OPTION) ==
          JOptionPane.YES_OPTION) {
        backupFrame.showIt(bat);
        if (backupFrame.response == 1) {
          parent.getCurrentDevice().realDevice.setPruneGroup(bat);
        }
      }
      else
      {
        parent.getCurrentDevice().realDevice.setPruneGroup(bat);
      }
      // Runs whichever way the prune dialog ended, so activation happens even when no prune group
      // was written.
      parent.getCurrentDevice().realDevice.setBASActive(bas.realBAS,bat.getBATId());
      // Rebuilds the dummy BAS and BAT lists so the tables show the new state.
      parent.getCurrentDevice().initDummyBAS();
      parent.getCurrentDevice().initDummyBAT();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      msg.showMessageDialog(" Active BAT Error ", " Error ",
                            JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Creates a BAT for the selected BAS, passing 0L as the second argument; the returned BAT is not
   * used, and the lists are rebuilt afterwards.
   */
  void createBAT()
  {
    DummyBAS bas = getSelBAS(BASTable.getSelectedRow());
    if(bas==null)
      return;
    try
    {
      parent.getCurrentDevice().realDevice.createAndGetBAT(bas.getBASId(),0L);
      parent.getCurrentDevice().initDummyBAS();
      parent.getCurrentDevice().initDummyBAT();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      msg.showMessageDialog(" Create BAT Error ", " Error ",
                            JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Deactivates by setting the owning BAS's active BAT id to 0L. This is the same call activeBAT
   * makes with a real id.
   */
  void deActiveBAT()
  {
    DummyBAT bat = getSelBAT(BATTable.getSelectedRow());
    if(bat==null)
      return;
    try
    {
      DummyBAS bas = bat.getOwnBAS();
      parent.getCurrentDevice().realDevice.setBASActive(bas.realBAS,0L);
      parent.getCurrentDevice().initDummyBAS();
      parent.getCurrentDevice().initDummyBAT();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      msg.showMessageDialog(" DeActive BAT Error ", " Error ",
                            JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Deletes the selected BAT through delMe; unlike the other actions, no initDummyBAS or
   * initDummyBAT call follows here.
   */
  void delBAT()
  {
    DummyBAT bat = getSelBAT(BATTable.getSelectedRow());
    if(bat==null)
      return;
    try
    {
      bat.delMe();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      msg.showMessageDialog(" Delete BAT Error ", " Error ",
                            JOptionPane.ERROR_MESSAGE);
    }
  }

  public DefaultMutableTreeNode getRootNode() {
    return rootNode;
  }

  /**
   * Returns null for a negative row; otherwise reads the id in column 1 of that view row and looks
   * it up on the current device.
   */
  DummyBAS getSelBAS(int selRow)
  {
    DummyBAS rc=null;
    if (selRow >= 0) {
      DummyDevice device = parent.getCurrentDevice();
      String id = (String) BASTable.getValueAt(selRow, 1);
      rc = device.getBAS(id);
    }
    return rc;
  }

  DummyBAT getSelBAT(int selRow)
  {
    DummyBAT rc=null;
    if (selRow >= 0) {
      DummyDevice device = parent.getCurrentDevice();
      String id = (String) BATTable.getValueAt(selRow, 1);
      rc = device.getBAT(id);
    }
    return rc;
  }

  public TreeSelectionListener getTreeSelectionListener() {
    return treeListener;
  }

  /**
   * Pins DATE_FMT to GMT+0 so the time columns render the same on every host; DATE_FMT must
   * already exist, so this runs only after jbInit.
   */
  public void initDateFmt()
  {
    TimeZone CurrentTimeZone = TimeZone.getTimeZone("GMT+0");
    DATE_FMT.setTimeZone(CurrentTimeZone);
  }

  /**
   * Dispatches on the action commands set in jbInit; an unknown command does nothing.
   */
  void jPopupMenu1_actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("delBAT")) {
      delBAT();
    }
    else if (e.getActionCommand().equals("active")) {
      activeBAT();
    }
    else if (e.getActionCommand().equals("deActive")) {
      deActiveBAT();
    }
    else if (e.getActionCommand().equals("prune")) {
      prune();
    }
  }

  void jPopupMenu2_actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("createBAT")) {
      createBAT();
    }
  }

  /**
   * Builds the UI once. DATE_FMT and backupFrame come first, then both tables on the current
   * device's models, with isCellEditable overridden so no cell can be edited.
   */
  void jbInit() throws Exception {
    DATE_FMT = new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy", Locale.ENGLISH);

    backupFrame = new BackupScheduleFrame("Prune Group Setting",
                                          this, parent);
    BATTable = new JTable( this.parent.getCurrentDevice().tabmodBAT)
    {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };
    BASTable = new JTable( this.parent.getCurrentDevice().tabmodBAS)
    {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };
    // Selects the first row of each non-empty table before the rest of the layout is set up.
    reinit();
    rootNode = new DefaultMutableTreeNode(parent.getProperty(
        "configSnapshotString"));
    panTitle=new PanelTitle(parent,parent.getProperty("configSnapShotPanel_Title"));
    treeListener = new NaviTreeSelectionListener();

    this.setLayout(borderLayout1);
    this.setBackground(parent.mainBackground);
    jPanel1.setBackground(parent.mainBackground);
    jScrollPane1.getViewport().setBackground(parent.mainBackground);
    jScrollPane2.getViewport().setBackground(parent.mainBackground);
    BATTable.setBackground(parent.tableRowBackground);
    BATTable.setForeground(parent.tableRowForeground);
    BASTable.setBackground(parent.tableRowBackground);
    BASTable.setForeground(parent.tableRowForeground);
    this.add(panTitle, BorderLayout.NORTH);

    BATTable.setMinimumSize(new Dimension(120,100));
    BASTable.setMinimumSize(new Dimension(120,100));
    BATTable.setRequestFocusEnabled(true);
    BASTable.setRequestFocusEnabled(true);
    BATTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    BASTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    BATTable.setCellSelectionEnabled(false);
    BATTable.setRowSelectionAllowed(true);
    BATTable.setShowHorizontalLines(false);
    BATTable.setShowVerticalLines(false);
    BASTable.setCellSelectionEnabled(false);
    BASTable.setRowSelectionAllowed(true);
    BASTable.setShowHorizontalLines(false);
    BASTable.setShowVerticalLines(false);
    // The mouse adapters are handed this pane and added to the tables as mouse listeners.
    SnapshotPane_BATTable_mouseAdapter refreshRowBATTable_mouseAdapter1 = new
        SnapshotPane_BATTable_mouseAdapter(this);
    BATTable.addMouseListener(refreshRowBATTable_mouseAdapter1);
    SnapshotPane_BASTable_mouseAdapter refreshRowBASTable_mouseAdapter1 = new
        SnapshotPane_BASTable_mouseAdapter(this);
    BASTable.addMouseListener(refreshRowBASTable_mouseAdapter1);
    jScrollPane1.setAutoscrolls(true);
    jScrollPane1.setMinimumSize(new Dimension(715, 90));
    jScrollPane2.setAutoscrolls(true);
    jScrollPane2.setMinimumSize(new Dimension(715, 90));
    jScrollPane1.setRequestFocusEnabled(true);
    jScrollPane2.setRequestFocusEnabled(true);
    this.setBorder(BorderFactory.createLineBorder(Color.black));
    this.setOpaque(true);
    jMenuItem1.setText(parent.getProperty("configSnapshot_deleteBAT"));
    jMenuItem1.setActionCommand("delBAT");
    jMenuItem2.setText(parent.getProperty("configSnapshot_activeBAT"));
    jMenuItem2.setActionCommand("active");
    jMenuItem4.setText(parent.getProperty("configSnapshot_deActiveBAT"));
    jMenuItem4.setActionCommand("deActive");
    jMenuItem3.setText(parent.getProperty("configSnapshot_pruneBAT"));
    jMenuItem3.setActionCommand("prune");
    // One adapter serves all four BAT menu items; jPopupMenu1_actionPerformed tells them apart by
    // action command.
    SnapshotPane_jPopupMenu1_actionAdapter
        actionAdapter1 = new
        SnapshotPane_jPopupMenu1_actionAdapter(this);
    jMenuItem1.addActionListener(actionAdapter1);
    jMenuItem2.addActionListener(actionAdapter1);
    jMenuItem3.addActionListener(actionAdapter1);
    jMenuItem4.addActionListener(actionAdapter1);
    // Menu order is delete, activate, deactivate, prune.
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem2);
    jPopupMenu1.add(jMenuItem4);
    jPopupMenu1.add(jMenuItem3);
    jMenuItem21.setText(parent.getProperty("configSnapshot_createBAT"));
    jMenuItem21.setActionCommand("createBAT");
    SnapshotPane_jPopupMenu2_actionAdapter
        actionAdapter2 = new
        SnapshotPane_jPopupMenu2_actionAdapter(this);
    jMenuItem21.addActionListener(actionAdapter2);
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPopupMenu2.add(jMenuItem21);
    this.add(jPanel1, BorderLayout.CENTER);
    // groupBox2 holds the BAS table and groupBox1 the BAT table. groupBox2 is added first, so BAS
    // shows above BAT in the vertical flow.
    jPanel1.add(groupBox2, null);
    jPanel1.add(groupBox1, null);
    groupBox1.setLayout(borderLayout6);
    groupBox1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 13));
    groupBox1.setForeground(SystemColor.textHighlight);
    groupBox2.setLayout(borderLayout7);
    groupBox2.setFont(new java.awt.Font("SansSerif", Font.BOLD, 13));
    groupBox2.setForeground(SystemColor.textHighlight);
    groupBox1.add(jScrollPane1, BorderLayout.CENTER);
    groupBox2.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(BATTable, null);
    jScrollPane2.getViewport().add(BASTable, null);
    groupBox1.setPreferredSize(new Dimension(200,300));
    groupBox2.setPreferredSize(new Dimension(200,300));
    // BAT columns 3 and 4 get the time renderer and column 0 of each table the icon renderer;
    // setText later repeats all of this column setup.
    MyRenderer toolIconRender = new MyRenderer(this);
    MyRenderer2 timeRender = new MyRenderer2(this);
    BATTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
    BATTable.getColumnModel().getColumn(0).setPreferredWidth(16);
    BATTable.getColumnModel().getColumn(0).setMaxWidth(16);
    BATTable.getColumnModel().getColumn(0).setMinWidth(16);
    BATTable.getColumnModel().getColumn(1).setMinWidth(90);
    BATTable.getColumnModel().getColumn(2).setMinWidth(90);
    BATTable.getColumnModel().getColumn(3).setMinWidth(100);
    BATTable.getColumnModel().getColumn(3).setCellRenderer(timeRender);
    BATTable.getColumnModel().getColumn(4).setMinWidth(100);
    BATTable.getColumnModel().getColumn(4).setCellRenderer(timeRender);
    BATTable.getColumnModel().getColumn(5).setMinWidth(80);
    BATTable.getColumnModel().getColumn(6).setMinWidth(50);
    BATTable.getTableHeader().setBackground(parent.tableHeaderBackground);
    BATTable.getTableHeader().setForeground(parent.tableHeaderForeground);
    BATTable.getTableHeader().setReorderingAllowed(false);
    BATTable.setSelectionBackground(parent.selectedBackground);
    BATTable.setSelectionForeground(parent.selectedForeground);
    BATTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    MyRenderer toolIconRender2 = new MyRenderer(this);
    BASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender2);
    BASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
    BASTable.getColumnModel().getColumn(0).setMaxWidth(16);
    BASTable.getColumnModel().getColumn(0).setMinWidth(16);
    BASTable.getColumnModel().getColumn(1).setMinWidth(90);
    BASTable.getColumnModel().getColumn(2).setMinWidth(90);
    BASTable.getColumnModel().getColumn(3).setMinWidth(90);
    BASTable.getColumnModel().getColumn(4).setMinWidth(60);
    BASTable.getColumnModel().getColumn(5).setMinWidth(60);
    BASTable.getColumnModel().getColumn(6).setMinWidth(60);
    BATTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    BASTable.getTableHeader().setBackground(parent.tableHeaderBackground);
    BASTable.getTableHeader().setForeground(parent.tableHeaderForeground);
    BASTable.getTableHeader().setReorderingAllowed(false);
    BASTable.setSelectionBackground(parent.selectedBackground);
    BASTable.setSelectionForeground(parent.selectedForeground);
    BASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if(BATTable.getRowCount()>0)
      BATTable.changeSelection(0,0,false,false);
    if(BASTable.getRowCount()>0)
      BASTable.changeSelection(0,0,false,false);
  }

  GroupBox groupBox2 = new GroupBox();
  /**
   * Loads the BAT's current prune group from the device into bat.backups and opens backupFrame on
   * it; this method writes nothing back itself.
   */
  void prune()
  {
    DummyBAT bat = getSelBAT(BATTable.getSelectedRow());

    if(bat==null)
      return;
    try
    {
      bat.backups.clear();
      bat.backups.addAll(parent.getCurrentDevice().realDevice.getPruneGroup(bat.realBAT));

      backupFrame.showIt(bat);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      msg.showMessageDialog(" BAT Prune Group Get Error ", " Error ",
                            JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Same as reinit.
   */
  public void refresh() {
    reinit();
  }
  /**
   * Selects row 0 of each non-empty table and shows the parent's mnuCmd; when both tables are
   * empty, mnuCmd is left as it was.
   */
  public void reinit() {
    if(BASTable.getRowCount()>0)
    {
      BASTable.changeSelection(0,0,false,false);
      parent.mnuCmd.setVisible(true);
    }
    if(BATTable.getRowCount()>0)
    {
      BATTable.changeSelection(0,0,false,false);
      parent.mnuCmd.setVisible(true);
    }
  }

  /**
   * Reapplies every localized label, so it can run again after a language change. It also builds
   * new renderers and resets the column widths and selection settings.
   */
  public void setText() {
    // Keeps the node text equal to the string the tree listener compares against.
    rootNode.setUserObject(parent.getProperty("configSnapshotString"));
    panTitle.setTitle(parent.getProperty("configSnapShotPanel_Title"));
    // groupBox1 holds the BAT table and groupBox2 the BAS table.
    groupBox1.setLabel(parent.getProperty("configDataServiceBAT_GroupTitle"));
    groupBox2.setLabel(parent.getProperty("configDataServiceBAS_GroupTitle"));
    MyRenderer toolIconRender = new MyRenderer(this);
    MyRenderer2 timeRender = new MyRenderer2(this);
    BATTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
    BATTable.getColumnModel().getColumn(0).setPreferredWidth(16);
    BATTable.getColumnModel().getColumn(0).setMaxWidth(16);
    BATTable.getColumnModel().getColumn(0).setMinWidth(16);
    BATTable.getColumnModel().getColumn(1).setMinWidth(90);
    BATTable.getColumnModel().getColumn(2).setMinWidth(90);
    BATTable.getColumnModel().getColumn(3).setMinWidth(100);
    BATTable.getColumnModel().getColumn(3).setCellRenderer(timeRender);
    BATTable.getColumnModel().getColumn(4).setMinWidth(100);
    BATTable.getColumnModel().getColumn(4).setCellRenderer(timeRender);
    BATTable.getColumnModel().getColumn(5).setMinWidth(80);
    BATTable.getColumnModel().getColumn(6).setMinWidth(50);
    BATTable.getTableHeader().setBackground(parent.tableHeaderBackground);
    BATTable.getTableHeader().setForeground(parent.tableHeaderForeground);
    BATTable.getTableHeader().setReorderingAllowed(false);
    BATTable.setSelectionBackground(parent.selectedBackground);
    BATTable.setSelectionForeground(parent.selectedForeground);
    BATTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    MyRenderer toolIconRender2 = new MyRenderer(this);
    BASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender2);
    BASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
    BASTable.getColumnModel().getColumn(0).setMaxWidth(16);
    BASTable.getColumnModel().getColumn(0).setMinWidth(16);
    BASTable.getColumnModel().getColumn(1).setMinWidth(90);
    BASTable.getColumnModel().getColumn(2).setMinWidth(90);
    BASTable.getColumnModel().getColumn(3).setMinWidth(90);
    BASTable.getColumnModel().getColumn(4).setMinWidth(60);
    BASTable.getColumnModel().getColumn(5).setMinWidth(60);
    BASTable.getColumnModel().getColumn(6).setMinWidth(60);
    BATTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    BASTable.getTableHeader().setBackground(parent.tableHeaderBackground);
    BASTable.getTableHeader().setForeground(parent.tableHeaderForeground);
    BASTable.getTableHeader().setReorderingAllowed(false);
    BASTable.setSelectionBackground(parent.selectedBackground);
    BASTable.setSelectionForeground(parent.selectedForeground);
    BASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Formats BAT columns 3 and 4, which hold second counts as strings; each is offset from
   * Device.BASETIME and shown through the owner's DATE_FMT.
   */
  static class MyRenderer2 extends DefaultTableCellRenderer
  {
    private final SnapshotPane owner;
    MyRenderer2(SnapshotPane owner)
    {
        this.owner = owner;
    }

    public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      // The superclass call sets colors and the raw text first; this method then replaces the text
      // for columns 3 and 4.
      super.getTableCellRendererComponent(table, value, isSelected,
                                          hasFocus, row, column);
      if (column == 3)
      {
        long lv;
        boolean  isSchdule=false;
        String    AIdent=value.toString();
        Date      date;
        // a trailing "+" marks a scheduled time
        if      ( AIdent.indexOf("+")>0)
        {
          // Drops the last character before parsing, so "120+" gives 120 and marks it scheduled.
          // The check is indexOf > 0, so a "+" in the first position is not treated as the mark.
          lv=(long)(Integer.parseInt(AIdent.substring(0,AIdent.length()-1)));
          isSchdule=true;
        }
        else
          lv=(long)(Integer.parseInt(AIdent));

        // Zero or a negative value means no activation time, and the cell shows "No Actived".
        if(lv>0)
        {
          // Adds the base offset, then multiplies by 1000 to get milliseconds for Date; for 60 it
          // gives (60 + Device.BASETIME) * 1000.
          lv=(lv+Device.BASETIME)*1000L;
          date = new Date(lv);
          if(isSchdule==true)
            this.setText(owner.DATE_FMT.format(date)+"(Scheduled)");
          else
            this.setText(owner.DATE_FMT.format(date));
        }
        else
          this.setText("No Actived");
      }
      else if (column == 4)
      {
        long lv;
        Date date;
        // Column 4 has no scheduled mark; zero or less shows "No Modified".
        lv=(long)(Integer.parseInt(value.toString()));
        if(lv>0)
        {
          lv=(lv+Device.BASETIME)*1000L;
          date = new Date(lv);
          this.setText(owner.DATE_FMT.format(date));
        }
        else
          this.setText("No Modified");
      }
      return this;
    }
  }

  /**
   * Draws column 0 as an icon, with a different icon for the selected row; the icons are fetched
   * from the parent on each render.
   */
  static class MyRenderer extends DefaultTableCellRenderer
  {
      private final SnapshotPane owner;

      MyRenderer(SnapshotPane owner)
      {
          this.owner = owner;
      }

      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int column) {
        super.getTableCellRendererComponent(table, value, isSelected,
                                            hasFocus, row, column);
        if (column == 0) {
          if (isSelected) {
            setIcon(owner.parent.getImageIcon("listViewSelectedIcon"));
          }
          else
            setIcon(owner.parent.getImageIcon("listViewIcon"));
        }
        return this;
      }
    }

  /**
   * Puts this pane into the main frame's action view when the selected tree node's user object
   * equals the localized "configSnapshotString" text.
   */
  class NaviTreeSelectionListener implements TreeSelectionListener {
    public void valueChanged(TreeSelectionEvent e) {
      // The event source is cast to JTree, so the listener must be registered on a JTree.
      JTree naviTree = (JTree) e.getSource();
      DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) naviTree.
          getLastSelectedPathComponent();

      if (selNode != null) {
        Object selUserObject = selNode.getUserObject();
        if (selUserObject.equals(parent.getProperty("configSnapshotString"))) {
          // Clears the viewport first so this pane replaces whatever view was showing.
          parent.actionViewPane.getViewport().removeAll();
          parent.actionViewPane.getViewport().add(SnapshotPane.this);
          // Resets the date format's time zone each time the pane is shown, then repaints so the
          // time cells are drawn again.
          initDateFmt();
          repaint();
        }
      }

    }
  }

}
