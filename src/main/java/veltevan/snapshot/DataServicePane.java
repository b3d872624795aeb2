/*
 * Builds a panel with two tables, SAS on top and BAS below, both bound to the current device's
 * table models, and turns clicks on their rows into context-menu actions. A mouse handler selects
 * the row under the pointer, shows or hides menu items for that row, and opens the menu. Each
 * menu's action commands are routed to handlers that look up the row's DummySAS or DummyBAS by the
 * name in column 1, then delete it or fill and open one of the reusable dialog frames. The
 * constructor must run jbInit, then refresh, then setText, because the later steps use the tables,
 * dialogs and tree node that jbInit creates. The tree listener swaps this pane into the parent's
 * main view when the navigation node carrying the localized data-service label is selected.
 */
package veltevan.snapshot;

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
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAS;
import veltevan.DummyDevice;
import veltevan.DummySAS;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

/**
 * setText is the public hook that reapplies every localized string, here and in the five dialogs
 * this pane owns.
 */
public class DataServicePane extends JPanel implements SetTextCall {
    /**
     * Rows come from the device model captured in jbInit, and nothing in this class replaces it;
     * column 1 holds the name used by getSelSAS and the other handlers to find the DummySAS.
     */
    public JTable SASTable;
    public JTable BASTable;

    /**
     * Supplies the current device, localized properties, colors, icons, the message dialog, mnuCmd
     * and actionViewPane used throughout this pane.
     */
    MainFrame parent;

    JOptionPanel msg;
    /**
     * The dialogs are built once in jbInit and reused on every menu action, so the handlers
     * refresh their data before each showIt.
     */
    CreateSASFrame sasFrame;
    CreateBASFrame basFrame;
    SpaceThresholdFrame spaceFrame;
    BackupScheduleFrame backupFrame;
    /**
     * Same class as backupFrame; only the title and the mode argument (1 here, 0 for backupFrame)
     * differ.
     */
    BackupScheduleFrame pruneFrame;

    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout6;
    BorderLayout borderLayout7;

    /**
     * SAS menu; its items carry the commands createSAS, del, extend, space and createBAS, which
     * jPopupMenu1_actionPerformed matches.
     */
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    JMenuItem jMenuItem5 = new JMenuItem();

    /**
     * BAS menu; commands del, space, backup and prune are matched by jPopupMenu2_actionPerformed.
     */
    JPopupMenu jPopupMenu2 = new JPopupMenu();
    JMenuItem jMenuItem21 = new JMenuItem();
    JMenuItem jMenuItem22 = new JMenuItem();
    JMenuItem jMenuItem23 = new JMenuItem();
    JMenuItem jMenuItem24 = new JMenuItem();

    VerticalFlowLayout verticalFlowLayout1;
    /**
     * Its user object must equal the localized configDataServiceString, because
     * NaviTreeSelectionListener finds this pane by that text.
     */
    DefaultMutableTreeNode rootNode;

    PanelTitle panTitle;
    NaviTreeSelectionListener treeListener;
    GroupBox groupBox1;
    GroupBox groupBox2;
    BoxLayout2 boxLayout22;
    ButtonGroup buttonGroup1;
    FlowLayout flowLayout4;
    JPanel jPanel1;
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2;

    // Construct the pane
    public DataServicePane (MainFrame p) {
	parent = p;
	// Taken before jbInit so the error dialogs in the handlers have a target.
	msg = parent.msg;

	jScrollPane2 = new JScrollPane();
	boxLayout22 = new BoxLayout2();
	jPanel1 = new JPanel();
	groupBox1 = new GroupBox();
	buttonGroup1 = new ButtonGroup();
	flowLayout4 = new FlowLayout();
	borderLayout6 = new BorderLayout();
	borderLayout7 = new BorderLayout();
	verticalFlowLayout1 = new VerticalFlowLayout();
	groupBox2 = new GroupBox();

	// Any exception from these three steps is only printed, which leaves the pane partly built
	// with no error shown to the user.
	try {
	    jbInit();
	    refresh();
	    setText();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }
    
    // Component initialization
    void jbInit() throws Exception  {
	// The dialogs are created before the tables, and setText later calls setText on each of them.
	sasFrame = new CreateSASFrame(this, parent);
	basFrame = new CreateBASFrame(this, parent);
	spaceFrame = new SpaceThresholdFrame(this, parent);
	backupFrame = new BackupScheduleFrame("Backup Schedule Setting",
					      this, parent,
					      0);
	pruneFrame = new BackupScheduleFrame("Default Prune Group Setting",
					     this, parent,
					     1);
	// Tooltips return the text of the cell under the pointer; rowAtPoint and columnAtPoint give
	// view indices, which match what getValueAt expects.
	SASTable = new JTable( parent.getCurrentDevice().tabmodSAS ) {
		// Implement table cell tool tips.
		public String getToolTipText(MouseEvent e) {
		    // These are view indices; JTable.getValueAt takes view coordinates.
		    int row = rowAtPoint(new Point(e.getX(), e.getY()));
		    int col = columnAtPoint(new Point(e.getX(), e.getY()));

		    // String.valueOf turns a null cell into the text "null" instead of failing.
		    return( String.valueOf(getValueAt(row, col)));
		}
	    };
	
	BASTable = new JTable( parent.getCurrentDevice().tabmodBAS ) {
		// Implement table cell tool tips.
		public String getToolTipText(MouseEvent e) {
		    int row = rowAtPoint(new Point(e.getX(), e.getY()));
		    int col = columnAtPoint(new Point(e.getX(), e.getY()));

		    return( String.valueOf(getValueAt(row, col)));
		}
	    };
	
	// Runs before the columns are configured; on a non-empty table it selects row 0 and makes
	// parent.mnuCmd visible.
	reinit();
	
	rootNode = new DefaultMutableTreeNode(parent.getProperty("configDataServiceString"));

	panTitle = new PanelTitle(parent, parent.getProperty("configDataServicePanel_Title"));

	// Given out through getTreeSelectionListener; the pane itself never registers it on a tree.
	treeListener = new NaviTreeSelectionListener();
	this.setLayout(borderLayout1);

	// unified background colors
	this.setBackground(parent.mainBackground);
	jPanel1.setBackground(parent.mainBackground);

	jScrollPane1.getViewport().setBackground(parent.mainBackground);
	jScrollPane2.getViewport().setBackground(parent.mainBackground);

	SASTable.setBackground(parent.tableRowBackground);
	SASTable.setForeground(parent.tableRowForeground);

	BASTable.setBackground(parent.tableRowBackground);
	BASTable.setForeground(parent.tableRowForeground);

	this.add(panTitle, BorderLayout.NORTH);
	
	SASTable.setMinimumSize(new Dimension(120, 100));
	BASTable.setMinimumSize(new Dimension(120, 100));
	SASTable.setRequestFocusEnabled(true);
	BASTable.setRequestFocusEnabled(true);
	SASTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	BASTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	// With cell selection off and row selection on, a click highlights the whole row, matching the
	// row-based lookups in the handlers.
	SASTable.setCellSelectionEnabled(false);
	SASTable.setRowSelectionAllowed(true);

	SASTable.setShowHorizontalLines(false);
	SASTable.setShowVerticalLines(false);
	
	BASTable.setCellSelectionEnabled(false);
	BASTable.setRowSelectionAllowed(true);	
	BASTable.setShowHorizontalLines(false);
	BASTable.setShowVerticalLines(false);	

	DataServicePanel_SASTable_mouseAdapter sasMouseListener = new DataServicePanel_SASTable_mouseAdapter(this);
	SASTable.addMouseListener(sasMouseListener);
	// the table fills its viewport, so a click below the rows (or on an empty table) still opens
	// the menu with Create SAS
	SASTable.setFillsViewportHeight(true);

	DataServicePane_BASTable_mouseAdapter basMouseListener = new DataServicePane_BASTable_mouseAdapter(this);
	BASTable.addMouseListener(basMouseListener);

	jScrollPane1.setAutoscrolls(true);
	jScrollPane1.setMinimumSize(new Dimension(715, 90));
	jScrollPane2.setAutoscrolls(true);
	jScrollPane2.setMinimumSize(new Dimension(715, 90));
	jScrollPane1.setRequestFocusEnabled(true);
	jScrollPane2.setRequestFocusEnabled(true);
	this.setBorder(BorderFactory.createLineBorder(Color.black));
	this.setOpaque(true);

	// localized menu strings
	jMenuItem1.setText(parent.getProperty("configSnapshot_createSAS"));
	// Both menus reuse the commands "del" and "space", but each menu has its own listener, so they
	// never reach the wrong dispatcher.
	jMenuItem1.setActionCommand("createSAS");

	jMenuItem2.setText(parent.getProperty("configSnapshot_deleteSAS"));
	jMenuItem2.setActionCommand("del");
	jMenuItem3.setText(parent.getProperty("configSnapshot_extendSAS"));
	jMenuItem3.setActionCommand("extend");
	jMenuItem4.setText(parent.getProperty("configSnapshot_spaceSAS"));
	jMenuItem4.setActionCommand("space");
	jMenuItem5.setText(parent.getProperty("configSnapshot_createBAS"));
	jMenuItem5.setActionCommand("createBAS");
	
	// One listener serves all five items; the action command alone decides which handler runs.
	DataServicePanel_jPopupMenu1_actionAdapter jPopupMenu1_actionListener = new DataServicePanel_jPopupMenu1_actionAdapter(this);
	jMenuItem1.addActionListener(jPopupMenu1_actionListener);
	jMenuItem2.addActionListener(jPopupMenu1_actionListener);
	jMenuItem3.addActionListener(jPopupMenu1_actionListener);
	jMenuItem4.addActionListener(jPopupMenu1_actionListener);
	jMenuItem5.addActionListener(jPopupMenu1_actionListener);

	jPopupMenu1.add(jMenuItem1);
	jPopupMenu1.add(jMenuItem2);
	jPopupMenu1.add(jMenuItem3);
	jPopupMenu1.add(jMenuItem4);
	jPopupMenu1.add(jMenuItem5);
	
	jMenuItem21.setText(parent.getProperty("configSnapshot_deleteBAS"));
	jMenuItem21.setActionCommand("del");
	jMenuItem22.setText(parent.getProperty("configSnapshot_spaceBAS"));
	jMenuItem22.setActionCommand("space");
	jMenuItem23.setText(parent.getProperty("configSnapshot_backupBAS"));
	jMenuItem23.setActionCommand("backup");
	jMenuItem24.setText(parent.getProperty("configSnapshot_pruneBAS"));
	jMenuItem24.setActionCommand("prune");

	DataServicePanel_jPopupMenu2_actionAdapter jPopupMenu2_actionListener = new DataServicePanel_jPopupMenu2_actionAdapter(this);
	jMenuItem21.addActionListener(jPopupMenu2_actionListener);
	jMenuItem22.addActionListener(jPopupMenu2_actionListener);
	jMenuItem23.addActionListener(jPopupMenu2_actionListener);
	jMenuItem24.addActionListener(jPopupMenu2_actionListener);
	
	jPopupMenu2.add(jMenuItem21);
	jPopupMenu2.add(jMenuItem22);
	jPopupMenu2.add(jMenuItem23);
	jPopupMenu2.add(jMenuItem24);
	
	jPanel1.setLayout(verticalFlowLayout1);
	jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
	this.add(jPanel1, BorderLayout.CENTER);
	// The vertical flow stacks the SAS group above the BAS group.
	jPanel1.add(groupBox1, null);
	jPanel1.add(groupBox2, null);
	
	groupBox1.setLayout(borderLayout6);
	groupBox1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 13));
	groupBox1.setForeground(SystemColor.textHighlight);
	groupBox2.setLayout(borderLayout7);
	groupBox2.setFont(new java.awt.Font("SansSerif", Font.BOLD, 13));
	groupBox2.setForeground(SystemColor.textHighlight);
	
	groupBox1.add(jScrollPane1, BorderLayout.CENTER);
	groupBox2.add(jScrollPane2, BorderLayout.CENTER);
	
	jScrollPane1.getViewport().add(SASTable, null);
	jScrollPane2.getViewport().add(BASTable, null);
	
	groupBox1.setPreferredSize(new java.awt.Dimension(200, 300));
	groupBox2.setPreferredSize(new java.awt.Dimension(200, 300));


	// Installed on column 0 only, where it draws the list icon that switches when the row is
	// selected; the column is fixed at 16 pixels.
	MyRenderer toolIconRender = new MyRenderer(this);

	SASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
	SASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
	SASTable.getColumnModel().getColumn(0).setMaxWidth(16);
	SASTable.getColumnModel().getColumn(0).setMinWidth(16);

	// set widths for other columns
	SASTable.getColumnModel().getColumn(1).setMinWidth(90);
	SASTable.getColumnModel().getColumn(2).setMinWidth(65);
	SASTable.getColumnModel().getColumn(3).setMinWidth(50);

	SASTable.getColumnModel().getColumn(4).setMinWidth(150);

	// column title color
	SASTable.getTableHeader().setBackground(parent.tableHeaderBackground);
	SASTable.getTableHeader().setForeground(parent.tableHeaderForeground);

	// Locking the column order keeps view index 1 on the name column and index 0 on the icon
	// column, which the lookups and the left-click menu check rely on.
	SASTable.getTableHeader().setReorderingAllowed(false);

	SASTable.setSelectionBackground(parent.selectedBackground);
	SASTable.setSelectionForeground(parent.selectedForeground);
	// Single selection makes getSelectedRow identify the one row every handler acts on.
	SASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	MyRenderer toolIconRender2 = new MyRenderer(this);

	BASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender2);
	BASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
	BASTable.getColumnModel().getColumn(0).setMaxWidth(16);
	BASTable.getColumnModel().getColumn(0).setMinWidth(16);

	BASTable.getColumnModel().getColumn(1).setMinWidth(100);
	BASTable.getColumnModel().getColumn(2).setMinWidth(100);

	// column title color
	BASTable.getTableHeader().setBackground(parent.tableHeaderBackground);
	BASTable.getTableHeader().setForeground(parent.tableHeaderForeground);

	BASTable.getTableHeader().setReorderingAllowed(false);

	BASTable.setSelectionBackground(parent.selectedBackground);
	BASTable.setSelectionForeground(parent.selectedForeground);

	BASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	if( SASTable.getRowCount() > 0)
	    SASTable.changeSelection(0, 0, false, false);
	if( BASTable.getRowCount() > 0)
	    BASTable.changeSelection(0, 0, false, false);
    }
    
    /**
     * Chooses the row under the pointer, or the current selection with column 0 when e is null,
     * then selects it. The menu opens on a popup trigger, a right button, or a left click in the
     * icon column. Example: a left click in column 2 only selects the row. A click below the last
     * row gives -1, getSelBAS returns null and the method returns, so no BAS menu appears on empty
     * space.
     */
    void BASTable_mousePressed (MouseEvent e) {
	int epRow = -1;
	int epCol = 0;

	epRow = BASTable.getSelectedRow();
        if( e != null ) {
            Point p = new Point(e.getX(), e.getY());
            epRow = BASTable.rowAtPoint(p);
            epCol = BASTable.columnAtPoint(p);
	} 
	BASTable.changeSelection(epRow, epCol, false, false);

        DummyBAS bas = getSelBAS(epRow);
        if( bas == null )
            return;

        // Delete is offered only when the BAS has no actual BATs and the device does not report a
        // BAT mapping for its id.
        if( bas.getActualNumOfBATs() <= 0 && parent.getCurrentDevice().isBATBASMapped(bas.getBASId()) != true) {
            jMenuItem21.setVisible(true);
        } else {
            jMenuItem21.setVisible(false);
        }

	if( e != null )
	    if( e.isPopupTrigger() || e.getButton() == e.BUTTON3 || (epCol == 0 && e.getButton() == e.BUTTON1 )) {
		jPopupMenu2.show(BASTable, e.getX(), e.getY());
	    }
    }
    
    /**
     * Unlike the BAS handler, this one continues when no SAS is found. For example, a right click
     * on empty space gives row -1 and a null SAS, items 2 to 5 are hidden, and the menu offers
     * only Create SAS.
     */
    void SASTable_mouseClicked (MouseEvent e) {
	int epRow = -1;
	int epCol = 0;

	epRow = SASTable.getSelectedRow();
        if( e != null ) {
            Point p = new Point(e.getX(), e.getY());
            epRow = SASTable.rowAtPoint(p);
            epCol = SASTable.columnAtPoint(p);
	} 
	SASTable.changeSelection(epRow, epCol, false, false);
        DummySAS sas = getSelSAS(epRow);
        if( sas == null ) {
            // Hide the segment-specific pop-up menu items
            // when no segment is selected.
            jMenuItem2.setVisible(false);
            jMenuItem3.setVisible(false);
	    jMenuItem4.setVisible(false);
	    jMenuItem5.setVisible(false);
        } else {
            jMenuItem2.setVisible(true);
            jMenuItem3.setVisible(true);

	    jMenuItem4.setVisible(true);
	    jMenuItem5.setVisible(true);
        }

	if( e != null )
	    if( e.isPopupTrigger() || e.getButton() == e.BUTTON3 || (epCol == 0 && e.getButton() == e.BUTTON1 )) {
		jPopupMenu1.show(SASTable, e.getX(), e.getY());
	    }
    }

    /**
     * The selected view row is used directly as a model row, which holds because no sorter or
     * filter is set on the table.
     */
    void backupBAS () {
	DummyDevice device = parent.getCurrentDevice();
	try {
	    if( BASTable.getSelectedRow() >= 0 ) {
		// The model must be a DefaultTableModel; any failure here, including a missing BAS, shows
		// an error and no dialog opens.
		DefaultTableModel m = (DefaultTableModel)BASTable.getModel();
		
		DummyBAS bas = device.getBAS((String)m.getValueAt(BASTable.getSelectedRow(), 1));
		// Clearing first makes the list hold only the device's current schedule, not entries left
		// from an earlier opening.
		bas.backups.clear();
		bas.backups.addAll(device.realDevice.getBackupSchedule(bas));
		backupFrame.showIt(bas);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    msg.showMessageDialog(" Backup Schedule Get Error ", " Error ", JOptionPane.ERROR_MESSAGE);
	}
    }
    
    /**
     * Creating a BAS needs a selected SAS as its base; with no selection nothing opens.
     */
    void createBAS () {
	DummySAS sas;
	sas = getSelSAS(SASTable.getSelectedRow());
	if(sas!=null) {
	    basFrame.setLocation(80, 100);
	    basFrame.showIt(sas);
	}
    }
    
    /**
     * setModal must come before setVisible, because modality only applies when the dialog is
     * shown; setVisible(true) then blocks until the modal dialog closes.
     */
    void createSAS () {
	sasFrame.setLocation(80, 100);
	// Language localization
	sasFrame.setTitle(parent.getProperty("configSnapshot_createSAS"));
	// The host channel list is reloaded from the current device on each call, which extendSAS does
	// not do.
	sasFrame.setHostChannelList(parent.getCurrentDevice().HCs, true);
	sasFrame.pack();
	sasFrame.setModal(true);
	// Passes 0 where extendSAS passes 1 to the same dialog.
	sasFrame.show(0);
	sasFrame.setVisible(true);
    }
    
    /**
     * Deletes the selected BAS through delMe; with no selection it does nothing, and failures are
     * printed and shown in an error dialog.
     */
    void delBAS () {
	DummyBAS bas = null;
	bas = getSelBAS(BASTable.getSelectedRow());
	if( bas != null ) {
	    System.out.println("delBAS " + bas);
	    try {
		bas.delMe();
	    } catch (Exception e) {
		e.printStackTrace();
		msg.showMessageDialog(" Delete BAS Error ", " Error ", JOptionPane.ERROR_MESSAGE);
	    }								
	}
    }
    
    /**
     * Same flow as delBAS for the SAS table; with no selection it only prints "null".
     */
    void delSAS () {
	DummySAS sas;
	sas = getSelSAS(SASTable.getSelectedRow());
	if( sas != null ) {
	    System.out.println("delSAS " + sas);
	    try {
		sas.delMe();
	    } catch (Exception e) {
		e.printStackTrace();
		msg.showMessageDialog(" Delete SAS Error ", " Error ", JOptionPane.ERROR_MESSAGE);
	    }
	} else {
	    System.out.println("null");
	}
    }
    
    /**
     * Checks no selection and reuses whatever state sasFrame already holds; the title is set after
     * show(1) but before the dialog becomes visible.
     */
    void extendSAS () {
	sasFrame.setLocation(80, 100);
        // Language localization
	sasFrame.show(1);
	sasFrame.setModal(true);
	sasFrame.setTitle(parent.getProperty("configSnapshot_extendSAS"));
	sasFrame.pack();
	sasFrame.setVisible(true);
    }
    
    public DefaultMutableTreeNode getRootNode() {
	return rootNode;
    }
    
    /**
     * Reads the name from view column 1 of the given row and asks the current device for the
     * matching BAS; a negative row, such as -1 from a click below the rows, returns null.
     */
    DummyBAS getSelBAS (int epRow) {
	DummyBAS rc = null;
	if( epRow >= 0 ) {
	    DummyDevice device = parent.getCurrentDevice();
	    String s = (String)BASTable.getValueAt(epRow, 1);
	    rc = device.getBAS(s);
	} 
	return rc;
    }

    /**
     * Same lookup as getSelBAS, on the SAS table and through device.getSAS.
     */
    DummySAS getSelSAS (int epRow) {
	DummySAS rc = null;
	if( epRow >= 0 ) {
	    DummyDevice device = parent.getCurrentDevice();
	    String s = (String) SASTable.getValueAt(epRow, 1);
	    rc = device.getSAS(s);
	}
	return rc;
    }
    
    public TreeSelectionListener getTreeSelectionListener() {
	return treeListener;
    }
    
    /**
     * Commands that match no branch are ignored.
     */
    void jPopupMenu1_actionPerformed ( ActionEvent e) {
        if( e.getActionCommand().equals("createSAS") ) {
	    createSAS();
        } else if ( e.getActionCommand().equals("del") ) {
            delSAS();
        } else if ( e.getActionCommand().equals("extend")) {
	    extendSAS();
        } else if ( e.getActionCommand().equals("space")) {
	    spaceSAS ();
        } else if ( e.getActionCommand().equals("createBAS")) {
	    createBAS ();
        }
    }

    void jPopupMenu2_actionPerformed ( ActionEvent e) {
        if ( e.getActionCommand().equals("del")) {
            delBAS();
        } else if ( e.getActionCommand().equals("space")) {
	    spaceBAS ();
        } else if ( e.getActionCommand().equals("backup")) {
	    backupBAS ();
        } else if ( e.getActionCommand().equals("prune")) {
	    pruneBAS ();
        }
    }

    /**
     * Same steps as backupBAS, but it opens pruneFrame and reports a different error title.
     */
    void pruneBAS () {

	DummyDevice device = parent.getCurrentDevice();
	try {
	    if( BASTable.getSelectedRow() >= 0 ) {
		DefaultTableModel m = (DefaultTableModel)BASTable.getModel();
		
		DummyBAS bas = device.getBAS((String)m.getValueAt(BASTable.getSelectedRow(), 1));
		bas.backups.clear();
		bas.backups.addAll(device.realDevice.getBackupSchedule(bas));
		pruneFrame.showIt(bas);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    msg.showMessageDialog(" Prune Group Get Error ", " Error ", JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Only reselects first rows through reinit; it does not reload the table models.
     */
    public void refresh() {
	reinit();
    }
    
    /**
     * mnuCmd becomes visible if either table has rows, and this method never hides it.
     */
    public void reinit() {
    	if( SASTable.getRowCount() > 0 ) {
    	    SASTable.changeSelection(0, 0, false, false);
	    parent.mnuCmd.setVisible(true);
    	}
	if( BASTable.getRowCount() > 0 ) {
	    BASTable.changeSelection(0, 0, false, false);
	    parent.mnuCmd.setVisible(true);
	}
    }
    
    // Apply localized strings
    public void setText () {

        // Keeps the node label equal to the string the tree listener compares against after the
        // language changes.
        rootNode.setUserObject(parent.getProperty("configDataServiceString"));

	panTitle.setTitle(parent.getProperty("configDataServicePanel_Title"));

	groupBox1.setLabel(parent.getProperty("configDataServiceSAS_GroupTitle"));
	groupBox2.setLabel(parent.getProperty("configDataServiceBAS_GroupTitle"));

	// SAS pop-up menu
	jMenuItem1.setText(parent.getProperty("configSnapshot_createSAS"));
	jMenuItem2.setText(parent.getProperty("configSnapshot_deleteSAS"));

	jMenuItem3.setText(parent.getProperty("configSnapshot_extendSAS"));
 	jMenuItem4.setText(parent.getProperty("configSnapshot_spaceSAS"));
	jMenuItem5.setText(parent.getProperty("configSnapshot_createBAS"));

	// BAS pop-up menu
	jMenuItem21.setText(parent.getProperty("configSnapshot_deleteBAS"));

	jMenuItem22.setText(parent.getProperty("configSnapshot_spaceBAS"));
	jMenuItem23.setText(parent.getProperty("configSnapshot_backupBAS"));
	jMenuItem24.setText(parent.getProperty("configSnapshot_pruneBAS"));


	MyRenderer toolIconRender = new MyRenderer(this);

	SASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
	SASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
	SASTable.getColumnModel().getColumn(0).setMaxWidth(16);
	SASTable.getColumnModel().getColumn(0).setMinWidth(16);

	SASTable.getColumnModel().getColumn(1).setMinWidth(90);
	SASTable.getColumnModel().getColumn(2).setMinWidth(65);
	SASTable.getColumnModel().getColumn(3).setMinWidth(50);
	SASTable.getColumnModel().getColumn(4).setMinWidth(150);

	// column title color
	SASTable.getTableHeader().setBackground(parent.tableHeaderBackground);
	SASTable.getTableHeader().setForeground(parent.tableHeaderForeground);
	SASTable.getTableHeader().setReorderingAllowed(false);

	SASTable.setSelectionBackground(parent.selectedBackground);
	SASTable.setSelectionForeground(parent.selectedForeground);
	SASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	MyRenderer toolIconRender2 = new MyRenderer(this);

	BASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender2);
	BASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
	BASTable.getColumnModel().getColumn(0).setMaxWidth(16);
	BASTable.getColumnModel().getColumn(0).setMinWidth(16);

	BASTable.getColumnModel().getColumn(1).setMinWidth(100);
	BASTable.getColumnModel().getColumn(2).setMinWidth(100);

	// column title color
	BASTable.getTableHeader().setBackground(parent.tableHeaderBackground);
	BASTable.getTableHeader().setForeground(parent.tableHeaderForeground);
	BASTable.getTableHeader().setReorderingAllowed(false);

	BASTable.setSelectionBackground(parent.selectedBackground);
	BASTable.setSelectionForeground(parent.selectedForeground);
	BASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	sasFrame.setText ();
	basFrame.setText ();
	backupFrame.setText ();
	spaceFrame.setText ();
	pruneFrame.setText ();
    }

    /**
     * Passes bas.realBAS to the device, while spaceSAS passes the SAS itself. Failures, including
     * a null BAS, are only printed, with no dialog.
     */
    void spaceBAS () {
	int epRow = BASTable.getSelectedRow();

	try {
	    if( epRow >= 0 ) {
		DummyDevice device = parent.getCurrentDevice();
		DummyBAS bas = getSelBAS(epRow);
		bas.spaceThres = device.realDevice.getSpaceThreadHold(bas.realBAS);
		spaceFrame.showIt(bas);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }   	

    /**
     * Refreshes the SAS space threshold from the device before opening the shared spaceFrame;
     * errors are only printed.
     */
    void spaceSAS () {
	int epRow = SASTable.getSelectedRow();

	try {
	    if( epRow >= 0 ) {
		DummyDevice device = parent.getCurrentDevice();
		DummySAS sas = getSelSAS(epRow);
		sas.spaceThres = device.realDevice.getSpaceThreadHold(sas);
		spaceFrame.showIt(sas);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }   	


    /**
     * One renderer component paints many cells, so every property it sets stays in place until the
     * next cell overwrites it.
     */
    static class MyRenderer extends DefaultTableCellRenderer {
	private final DataServicePane parent;

	MyRenderer (DataServicePane p) {
	    parent = p;
	}

	public Component getTableCellRendererComponent(JTable t, Object v, boolean isSelected, boolean hasFocus, int epRow, int epCol) {
	    // The superclass sets the cell text and the selection colors first; the branches below
	    // only change the icon or the text.
	    super.getTableCellRendererComponent(t, v, isSelected, hasFocus, epRow, epCol);
	    if( epCol == 0 ) {
		if( isSelected == true )
		    setIcon(parent.parent.getImageIcon("listViewSelectedIcon"));
		else	
		    setIcon(parent.parent.getImageIcon("listViewIcon"));
	    } else if ( epCol == 6 ) {
		// The value must be numeric text. Example: "0" shows the Include label and "3" shows
		// Exclude; a null value or non-numeric text throws.
		if( Integer.parseInt(v.toString()) == 0 )
		    setText(parent.parent.getProperty("hostLunMapFrameFilterType_Include"));
		else
		    setText(parent.parent.getProperty("hostLunMapFrameFilterType_Exclude"));
		// Clears any icon left on the shared component from painting a column-0 cell.
		setIcon(null);
	    }
	    return this;
	}
    }
    
    /**
     * An inner class, so it can put the enclosing pane into the parent's view through
     * DataServicePane.this.
     */
    class NaviTreeSelectionListener implements TreeSelectionListener {
	
	public void valueChanged(TreeSelectionEvent e) {
	    JTree tree = (JTree)e.getSource();
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
	    
	    // Matching is done on the localized label text, so the node is recognized only while its
	    // label equals the current property value.
	    if( node != null && node.getUserObject().equals(parent.getProperty("configDataServiceString")) ) {
		// Removing everything first leaves this pane as the only content of the view.
		parent.actionViewPane.getViewport().removeAll();
		parent.actionViewPane.getViewport().add(DataServicePane.this);
		DataServicePane.this.repaint();
	    }
	}
    }
}
