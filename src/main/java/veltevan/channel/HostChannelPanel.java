/*
 * Builds a Swing screen for channel settings: a channel list from ChannelListViewPane on the left
 * and, for the chosen channel, a tabbed area with a parameter tab and an ID tab. A left click in
 * the channel list reaches SetSelectedChannelIndex, which stores the channel in selChl. It then
 * runs setParameterPanel, whose init* methods show or hide each row by channel type and mode, and
 * setChannelIdPanel, which fills the PID/SID controls. Clicks on ID checkboxes go through
 * MouseListenerOnIDList, which toggles a box, re-applies the enable rules and, on type 2 channels,
 * widens or narrows the ID lists. The constructor must run init() before jbInit(), because jbInit
 * registers renderers and listeners on the chlView that init() creates. setText relabels the
 * controls from the parent's properties, and the tree listener swaps this panel into the parent's
 * view.
 */
package veltevan.channel;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyChannel;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.ChannelListViewPane;
import veltevan.view.layout.PanelTitle;

import tool.SwingWorker;

/**
 * The SetTextCall contract is met by setText, which reloads label text from the parent's
 * properties after construction.
 */
public class HostChannelPanel extends JPanel implements SetTextCall
{
	BorderLayout borderLayout1;
	BorderLayout borderLayout2;
	BorderLayout borderLayout3;
	JButton btn_apply;
	/**
	 * Starts true and is cleared by init() when any channel in the list matches its condition. No
	 * code sets it back, so it holds for the life of the panel and decides whether initChlMode
	 * shows the mode row.
	 */
	boolean canChangeChlMode;
	JComboBox cbb_defTxClock;
	JComboBox cbb_defTxWidth;
	JComboBox cboxChlMode;
	/**
	 * Created by the field initializer, so it exists before the constructor body runs. jbInit
	 * hands it to chlView to draw the channel entries.
	 */
	MyCellRenderer cellRenderer = new MyCellRenderer(this);
	MouseListenerOnChannelList channelListListener;
	ChannelListViewPane chlView;
	JComboBox cmbPidDrvId;
	JComboBox cmbSidDrvId;
	/**
	 * HTML font colour that the init* methods insert around each current value in the clock and
	 * width labels.
	 */
	String color;
	FlowLayout flayChlMode;
	FlowLayout flayIssueLip;
	FlowLayout flowLayout1;
	FlowLayout flowLayout10;
	FlowLayout flowLayout11;
	FlowLayout flowLayout12;
	FlowLayout flowLayout13;
	FlowLayout flowLayout14;
	FlowLayout flowLayout2;
	FlowLayout flowLayout3;
	FlowLayout flowLayout4;
	FlowLayout flowLayout5;
	FlowLayout flowLayout6;
	FlowLayout flowLayout8;
	FlowLayout flowLayout9;
	GridLayout gridLayout1;
	GroupBox groupBox1;
	GroupBox groupBox2;
	ButtonGroup groupIssueLip;
	ButtonGroup groupParity;
	ButtonGroup groupTerm;
	MouseListenerOnIDList idListListener;
	MyIdCellRenderer idListRenderer;
	JLabel jLabel1;
	JPanel jPanel1;
	JPanel jPanel10;
	JPanel jPanel11;
	JPanel jPanel3;
	JPanel jPanel6;
	JPanel jPanel7;
	JScrollPane jScrollPane1;
	JScrollPane jScrollPane2;
	JLabel l_curTxClock;
	JLabel l_curTxWidth;
	JLabel l_defTxClock;
	JLabel l_defTxWidth;
	JLabel l_fibreNodeName;
	JLabel l_fibrePortName;
	JLabel l_nodeName;
	JLabel l_portName;
	JLabel l_termination;
	JLabel labChlMode;
	JLabel labIssueLip;
	JList list_pid;
	JList list_sid;
	/**
	 * Copied from the parent in the constructor and used for the apply confirmation dialog.
	 */
	JOptionPanel msg;
	FlowLayout nNameFLayout;
	GroupBox nNameGroupBox;
	JList nNameList;
	JPanel nNamePane;
	JScrollPane nNameScroll;
	VerticalFlowLayout nNameVerticalFlowLayout;
	JPanel nNamepNamePane;
	boolean noReset;
	FlowLayout npNameflowLayout;
	FlowLayout pNameFLayout;
	GroupBox pNameGroupBox;
	JList pNameList;
	JPanel pNamePane;
	JScrollPane pNameScroll;
	VerticalFlowLayout pNameVerticalFlowLayout;
	JPanel panChlMode;
	JPanel panDefTxClock;
	JPanel panDefTxWidth;
	JPanel panIssueLip;
	JPanel panParity;
	JPanel panTermination;
	PanelTitle panTitle;
	JPanel panWnn;
	JPanel panWpn;
	JPanel paramPane;
	MainFrame parent;
	/**
	 * Elements are JCheckBox objects whose text is the decimal ID. Both mouse handling and
	 * setChannelIdPanel read an entry's ID back with Integer.parseInt on that text. sidListModel
	 * is kept parallel to it, so index i in both models stands for the same ID.
	 */
	DefaultListModel pidListModel;
	JPanel pidPane;
	/**
	 * Icons loaded in jbInit and shared by all six radio buttons for their normal, selected,
	 * pressed and rollover states.
	 */
	Icon rb;
	JRadioButton rbIssueLipNo;
	JRadioButton rbIssueLipYes;
	JRadioButton rb_termDisable;
	JRadioButton rb_termEnable;
	Icon rbp;
	Icon rbr;
	Icon rbrs;
	Icon rbs;
	JRadioButton rbutParityDisable;
	JRadioButton rbutParityEnable;
	/**
	 * Stays -1 in dummy mode; otherwise jbInit reads it from the current device's page 52 data.
	 */
	int rccCount;
	/**
	 * Set true only by ApplySetting's worker, and only when the parent is in dummy mode.
	 * ApplySetting returns its value.
	 */
	boolean reset;
	DefaultMutableTreeNode rootNode;
	/**
	 * The channel the detail controls describe. It stays null until the first selection.
	 * initChlMode, initXferClock, initXferWidth, initTerminator, initParity and initWpnn
	 * dereference it without a check, so they run only through setParameterPanel, which guards
	 * against null.
	 */
	public DummyChannel selChl = null;
	DefaultListModel sidListModel;
	JPanel sidPane;
	/**
	 * Stays -1 in dummy mode; otherwise jbInit fills it with the device's RCC bitmap.
	 */
	int supportRccType = -1;
	JTabbedPane tabPaneChannelInfo;
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	NaviTreeSelectionListener treeListener;
	VerticalFlowLayout verticalFlowLayout1;
	VerticalFlowLayout verticalFlowLayout2;
	VerticalFlowLayout verticalFlowLayout3;
	VerticalFlowLayout verticalFlowLayout4;

	/**
	 * Builds every component object first, then takes msg from the parent, so parent must be
	 * non-null. Layout and wiring are left to init() and jbInit().
	 */
	public HostChannelPanel(MainFrame parent)
	{
		groupTerm = new ButtonGroup();
		groupParity = new ButtonGroup();
		groupIssueLip = new ButtonGroup();
		this.gridLayout1 = new GridLayout();
		this.channelListListener = new MouseListenerOnChannelList(this);
		this.tabPaneChannelInfo = new JTabbedPane();
		this.paramPane = new JPanel();
		this.pidPane = new JPanel();
		this.sidPane = new JPanel();
		this.nNamePane = new JPanel();
		this.pNamePane = new JPanel();
		this.verticalFlowLayout1 = new VerticalFlowLayout();
		this.jPanel1 = new JPanel();
		this.panDefTxClock = new JPanel();
		this.jPanel3 = new JPanel();
		this.panIssueLip = new JPanel();
		this.panDefTxWidth = new JPanel();
		this.panTermination = new JPanel();
		this.l_curTxClock = new JLabel();
		this.flowLayout2 = new FlowLayout();
		this.flowLayout3 = new FlowLayout();
		this.flowLayout4 = new FlowLayout();
		this.flowLayout5 = new FlowLayout();
		this.flowLayout6 = new FlowLayout();
		this.flayIssueLip = new FlowLayout();
		this.l_defTxClock = new JLabel();
		this.cbb_defTxClock = new JComboBox();
		this.l_curTxWidth = new JLabel();
		this.l_defTxWidth = new JLabel();
		this.labIssueLip = new JLabel();
		this.cbb_defTxWidth = new JComboBox();
		this.rb_termDisable = new JRadioButton();
		this.rb_termEnable = new JRadioButton();
		this.l_termination = new JLabel();
		this.jScrollPane1 = new JScrollPane();
		this.jScrollPane2 = new JScrollPane();
		this.nNameScroll = new JScrollPane();
		this.pNameScroll = new JScrollPane();
		this.pidListModel = new DefaultListModel();
		this.sidListModel = new DefaultListModel();
		this.list_pid = new JList(this.pidListModel);
		this.list_sid = new JList(this.sidListModel);
		// Both name lists stay null until jbInit replaces them with new JList instances.
		this.pNameList = null;
		this.nNameList = null;
		this.flowLayout8 = new FlowLayout();
		this.idListRenderer = new MyIdCellRenderer(this);
		this.idListListener = new MouseListenerOnIDList(this);
		this.jPanel6 = new JPanel();
		this.nNamepNamePane = new JPanel();
		this.groupBox1 = new GroupBox();
		this.groupBox2 = new GroupBox();
		this.nNameGroupBox = new GroupBox();
		this.pNameGroupBox = new GroupBox();
		this.flowLayout9 = new FlowLayout();
		this.nNameFLayout = new FlowLayout();
		this.pNameFLayout = new FlowLayout();
		this.npNameflowLayout = new FlowLayout();
		this.borderLayout1 = new BorderLayout();
		this.panWnn = new JPanel();
		this.panWpn = new JPanel();
		this.flowLayout12 = new FlowLayout();
		this.flowLayout13 = new FlowLayout();
		this.l_nodeName = new JLabel();
		this.l_portName = new JLabel();
		this.l_fibreNodeName = new JLabel();
		this.l_fibrePortName = new JLabel();
		this.jPanel10 = new JPanel();
		this.flowLayout14 = new FlowLayout();
		this.verticalFlowLayout2 = new VerticalFlowLayout();
		this.jPanel11 = new JPanel();
		this.borderLayout2 = new BorderLayout();
		this.jPanel7 = new JPanel();
		this.panParity = new JPanel();
		this.jLabel1 = new JLabel();
		this.flowLayout1 = new FlowLayout();
		this.rbutParityDisable = new JRadioButton();
		this.rbutParityEnable = new JRadioButton();
		this.rbIssueLipNo = new JRadioButton();
		this.rbIssueLipYes = new JRadioButton();
		this.panChlMode = new JPanel();
		this.flayChlMode = new FlowLayout();
		this.labChlMode = new JLabel();
		this.cboxChlMode = new JComboBox();
		this.rccCount = -1;
		color = "blue";
		canChangeChlMode = true;
		noReset = false;
		reset = false;
		this.cmbPidDrvId = new JComboBox();
		this.cmbSidDrvId = new JComboBox();
		this.verticalFlowLayout3 = new VerticalFlowLayout();
		this.verticalFlowLayout4 = new VerticalFlowLayout();
		this.nNameVerticalFlowLayout = new VerticalFlowLayout();
		this.pNameVerticalFlowLayout = new VerticalFlowLayout();
		this.borderLayout3 = new BorderLayout();
		this.parent = parent;
		this.msg = this.parent.msg;
		// init() must come first because jbInit calls methods on chlView, which only init()
		// creates. If either call throws, the stack trace is printed and the panel is left partly
		// assembled, with no error reaching the caller.
		try
		{
			init();
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs a SwingWorker whose construct() reads none of the controls and only marks reset in
	 * dummy mode. Afterwards it puts the LIP choice back to No and relayouts the channel view. The
	 * return value is whatever reset holds when start() has returned; btn_apply_actionPerformed
	 * ignores it.
	 */
	private boolean ApplySetting()
	{
		SwingWorker worker = new SwingWorker()
				{
					public Object construct()
					{
						if (HostChannelPanel.this.parent.dummyMode)
							HostChannelPanel.this.reset = true;
						return "OK";
					}
				};
			worker.start();
			// After an apply, the Issue LIP choice goes back to No rather than keeping the user's
			// last pick.
			initIssueLip();
			// Relayouts the channel view's main pane so that it shows again after the apply.
			chlView.spanMain.revalidate();
			chlView.spanMain.repaint();
			return this.reset;
	}

	/**
	 * A negative index, as refresh passes, hides jPanel11, which holds the whole tabbed detail
	 * area and the Apply button. Otherwise selChl is set first, because both panel builders read
	 * it.
	 */
	public void SetSelectedChannelIndex(int selectedIdx)
	{
		if ((selectedIdx >= 0) && (selectedIdx <= chlView.getListModel().size()))
		{
			// selChl comes from the list model by index, while setChannelIdPanel reads
			// chlView.getSelectedChannel(); both refer to the same channel when the call comes
			// from a list click.
			this.selChl = ((DummyChannel)chlView.getListModel().getElementAt(selectedIdx));
			jPanel11.setVisible(true);
			setParameterPanel(selectedIdx);
			setChannelIdPanel(selectedIdx);
		}
		else
		{
			jPanel11.setVisible(false);
		}
	}

	/**
	 * Wired to the Apply button through HostChannelPanel_btn_apply_actionAdapter in jbInit. Any
	 * exception from ApplySetting is printed and goes no further.
	 */
	void btn_apply_actionPerformed(ActionEvent e)
	{
		// Only a Yes answer applies the settings; any other result does nothing.
		if (JOptionPane.YES_OPTION == this.msg.showConfirmDialog(this.parent.getProperty("hostChannelListPanelApplyConfirmMsg"), this.parent.getProperty("notificationDialogTitle_Question"), JOptionPane.YES_NO_OPTION))
			try
			{
				ApplySetting();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
	}

	/**
	 * Created in jbInit with the configChannelString text. setText refreshes that text, so
	 * NaviTreeSelectionListener can still match the node by the same property after relabelling.
	 */
	public DefaultMutableTreeNode getRootNode()
	{
		return this.rootNode;
	}

	public TreeSelectionListener getTreeSelectionListener()
	{
		return this.treeListener;
	}

	/**
	 * Creates the channel view and scans its model once, stopping at the first channel that
	 * forbids mode changes.
	 */
	private void init()
	{
		chlView = new ChannelListViewPane(this.parent, this);
		DefaultListModel chlModel = chlView.getListModel();
		for (int i = 0; i < chlModel.size(); ++i)
		{
			DummyChannel chl = (DummyChannel)chlModel.getElementAt(i);
			// Matches a channel whose mode has the low bit clear (mode 0 or 512) and whose type is
			// 3, 4 or 5, or any channel of type 32 whatever its mode. For example, mode 0 with
			// type 4 matches, and mode 1 with type 3 does not.
			if ((((chl.getChannelMode() & 0x1) == 0) && (chl.getChannelType() == 3 || chl.getChannelType() == 4 || chl.getChannelType() == 5)) || (chl.getChannelType() == 32))
			{
				this.canChangeChlMode = false;
				break;
			}
		}
	}

	void initChlMode()
	{
		if (this.canChangeChlMode)
		{
			this.panChlMode.setVisible(true);
			// The combo is emptied before refilling, so selecting channels one after another does
			// not pile up entries. Entry positions follow the addItem order: 0 Drive, 1 Host, then
			// 2 RCC and 3 RCC drive.
			int mode = this.selChl.getChannelMode();
			this.cboxChlMode.removeAllItems();
			this.cboxChlMode.addItem(this.parent.getProperty("ChannelModeDrive"));
			this.cboxChlMode.addItem(this.parent.getProperty("ChannelModeHost"));
			// mode values: 0 drive, 1 host, 513 RCC, 512 RCC drive
			if (mode == 0)
				this.cboxChlMode.setSelectedIndex(0);
			else if (mode == 1)
				this.cboxChlMode.setSelectedIndex(1);
			// Modes 513 and 512 get a selection only when the channel supports RCC, because only
			// then do entries 2 and 3 exist. A mode outside the four handled values leaves the
			// combo without a selection made here.
			if (this.selChl.isSupportRCC())
			{
				this.cboxChlMode.addItem(this.parent.getProperty("ChannelModeRcc"));
				this.cboxChlMode.addItem(this.parent.getProperty("ChannelModeRccDrive"));
				if (mode == 513)
					this.cboxChlMode.setSelectedIndex(2);
				else if (mode == 512)
					this.cboxChlMode.setSelectedIndex(3);
			}
		}
		else
		{
			this.panChlMode.setVisible(false);
		}
	}

	void initIssueLip()
	{
		// isVisible reads the button's own visible flag. No code in this class clears that flag,
		// so the No button is selected on every call, even when panIssueLip was never added to
		// paramPane.
		if (this.rbIssueLipNo.isVisible())
			this.rbIssueLipNo.setSelected(true);
	}

	void initParity()
	{
		// The row is hidden first so that any channel not reaching the type 0 case leaves it
		// hidden.
		this.panParity.setVisible(false);
		// A positive fixed redundant communication channel keeps the row hidden whatever the
		// channel type.
		if (this.selChl.getFixedRedundantCommChannel() > 0)
			return;
		switch (this.selChl.getChannelType())
		{
		case 0:
			this.panParity.setVisible(true);
			// A parity value of 0 selects Disabled and any other value selects Enabled. Both
			// buttons are set explicitly, even though groupParity also keeps them exclusive.
			if (this.selChl.getParity() == 0)
			{
				this.rbutParityDisable.setSelected(true);
				this.rbutParityEnable.setSelected(false);
			}
			else
			{
				this.rbutParityEnable.setSelected(true);
				this.rbutParityDisable.setSelected(false);
			}
			break;
		}
	}

	void initTerminator()
	{
		// Same pattern as initParity: hidden by default, hidden for fixed redundant communication
		// channels, and shown only for type 0. Here isTermEnable picks the button.
		this.panTermination.setVisible(false);
		if (this.selChl.getFixedRedundantCommChannel() > 0)
			return;
		switch (this.selChl.getChannelType())
		{
		case 0:
			this.panTermination.setVisible(true);
			if (this.selChl.isTermEnable())
			{
				this.rb_termEnable.setSelected(true);
				this.rb_termDisable.setSelected(false);
			}
			else
			{
				this.rb_termDisable.setSelected(true);
				this.rb_termEnable.setSelected(false);
			}
			break;
		}
	}

	void initWpnn()
	{
		this.panWnn.setVisible(false);
		this.panWpn.setVisible(false);
		this.nNamepNamePane.setVisible(false);
		// The selected channel's name models are emptied on every selection, before the decision
		// on whether to show them is made.
		this.selChl.nNameListMod.clear();
		this.selChl.pNameListMod.clear();
		switch (this.selChl.getChannelType())
		{
		case 2:
			// Names are shown only for a type 2 channel in mode 1 with no fixed redundant
			// communication channel.
			if ((this.selChl.getFixedRedundantCommChannel() == 0) && (this.selChl.getChannelMode() == 1))
			{
				// compareTo("") == 0 means the string is empty. An empty node or port name leaves
				// the switch with all three panes hidden, but the lists below are still bound to
				// the channel's models.
				if ((this.selChl.getCtlrNodeNames().compareTo("") == 0) || (this.selChl.getCtlrPortNames().compareTo("") == 0))
					break;
				this.l_nodeName.setText("<html><font color=\"blue\">" + this.selChl.getCtlrNodeNames() + "</font></html>");
				this.l_portName.setText("<html><font color=\"blue\">" + this.selChl.getCtlrPortNames() + "</font></html>");
				// Called only after the labels have taken the current name strings and before the
				// panes become visible.
				this.selChl.setCtlrNodeNames(); this.selChl.setCtlrPortNames();
				this.panWnn.setVisible(true);
				this.panWpn.setVisible(true);
				this.nNamepNamePane.setVisible(true);
			}
			break;
		}
		// Runs for every channel, so the two name lists always display the models of the currently
		// selected channel.
		this.nNameList.setModel(this.selChl.nNameListMod);
		this.pNameList.setModel(this.selChl.pNameListMod);
	}

	void initXferClock()
	{
		// The default clock row is made visible first. Only type 32 hides it again, and only that
		// type skips the combo setup below.
		this.panDefTxClock.setVisible(true);
		switch (this.selChl.getChannelType())
		{
		case 0:
			// Channel types not listed in this switch leave both clock labels with the text they
			// had from the previous channel or from setText.
			this.l_curTxClock.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxClockLabel_scsi") + ": <font color=\"" + this.color + "\">" + this.selChl.getSyncTransferClockString() + "</font></html>");
			this.l_defTxClock.setText(this.parent.getProperty("hostChannelListPanelDefTxClockLabel_scsi") + ":");
			break;
		case 2:
			this.l_curTxClock.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxClockLabel_fibre") + ": <font color=\"" + this.color + "\">" + this.selChl.getSyncTransferClockString() + "</font></html>");
			this.l_defTxClock.setText(this.parent.getProperty("hostChannelListPanelDefTxClockLabel_fibre") + ":");
			break;
		case 3:
			this.l_curTxClock.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxClockLabel_fibre") + ": <font color=\"" + this.color + "\">" + this.selChl.getSyncTransferClockString() + "</font></html>");
			this.l_defTxClock.setText(this.parent.getProperty("hostChannelListPanelDefTxClockLabel_fibre") + ":");
			break;
		case 4:
		case 5:
			this.l_curTxClock.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxClockLabel_fibre") + ": <font color=\"" + this.color + "\">" + this.selChl.getSyncTransferClockString() + "</font></html>");
			this.l_defTxClock.setText(this.parent.getProperty("hostChannelListPanelDefTxClockLabel_fibre") + ":");
			break;
		case 32:
			this.l_curTxClock.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxClockLabel_iScsi") + ": <font color=\"" + this.color + "\">" + this.selChl.getSyncTransferClockString() + "</font></html>");
			this.panDefTxClock.setVisible(false);
		}
		// Type 32 shows only the current clock; its default clock combo is left untouched.
		if (this.selChl.getChannelType() != 32)
		{
			this.cbb_defTxClock.setEditable(false);
			this.cbb_defTxClock.removeAllItems();
			// Wraps the array from getTransferClockList in a throwaway JComboBox just to borrow
			// its model, which replaces the old model and its items.
			this.cbb_defTxClock.setModel(new JComboBox(this.selChl.getTransferClockList(this.parent)).getModel());
			// The combo is disabled when it offers at most one choice, when an RCC-mode channel is
			// type 4, or when a Drive-mode channel is type 5. The mode is compared by its display
			// string against the property text, ignoring case.
			if (this.cbb_defTxClock.getItemCount() <= 1)
				this.cbb_defTxClock.setEnabled(false);
			else if ((this.selChl.getChannelModeString().equalsIgnoreCase(this.parent.getProperty("ChannelModeRcc"))) && (this.selChl.getChannelType() == 4))
				this.cbb_defTxClock.setEnabled(false);
			else if ((this.selChl.getChannelModeString().equalsIgnoreCase(this.parent.getProperty("ChannelModeDrive"))) && (this.selChl.getChannelType() == 5))
				this.cbb_defTxClock.setEnabled(false);
			else
				this.cbb_defTxClock.setEnabled(true);
			// For a non-editable JComboBox, a string that is not in the list leaves the current
			// selection unchanged.
			this.cbb_defTxClock.setSelectedItem(this.selChl.getDefSyncTransferClockString());
		}
	}

	void initXferWidth()
	{
		// Both width rows start hidden, so channel types missing from the switch show neither of
		// them.
		this.panDefTxWidth.setVisible(false);
		this.jPanel3.setVisible(false);
		switch (this.selChl.getChannelType())
		{
		// Only type 0 gets the editable default width row. Types 2 to 5 show just the current
		// width. Type 32 shows the fixed text iSCSI in place of a width from the channel.
		case 0:
			this.jPanel3.setVisible(true);
			this.l_curTxWidth.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxWidthLabel") + ": <font color=\"" + this.color + "\">" + this.selChl.getTransferWidthString() + "</font></html>");
			this.panDefTxWidth.setVisible(true);
			this.cbb_defTxWidth.removeAllItems();
			// Same throwaway-combo trick as the clock combo, here filled from getTransferWideList.
			this.cbb_defTxWidth.setModel(new JComboBox(this.selChl.getTransferWideList(this.parent)).getModel());
			// A single choice or none leaves the default width combo disabled.
			if (this.cbb_defTxWidth.getItemCount() <= 1)
				this.cbb_defTxWidth.setEnabled(false);
			else
				this.cbb_defTxWidth.setEnabled(true);
			this.cbb_defTxWidth.setSelectedItem(this.selChl.getDefTransferWidthString());
			break;
		case 2:
			this.jPanel3.setVisible(true);
			this.l_curTxWidth.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxWidthLabel") + ": <font color=\"" + this.color + "\">" + this.selChl.getTransferWidthString() + "</font></html>");
			break;
		case 3:
			this.jPanel3.setVisible(true);
			this.l_curTxWidth.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxWidthLabel") + ": <font color=\"" + this.color + "\">" + this.selChl.getTransferWidthString() + "</font></html>");
			break;
		case 4:
		case 5:
			this.jPanel3.setVisible(true);
			this.l_curTxWidth.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxWidthLabel") + ": <font color=\"" + this.color + "\">" + this.selChl.getTransferWidthString() + "</font></html>");
			break;
		case 32:
			this.jPanel3.setVisible(true);
			this.l_curTxWidth.setText("<html>" + this.parent.getProperty("hostChannelListPanelCurTxWidthLabel") + ": <font color=\"" + this.color + "\">" + "iSCSI" + "</font></html>");
		}
	}

	private void jbInit() throws Exception
	{
		// The name lists are created here, which replaces the nulls set in the constructor.
		this.nNameList = new JList();
		this.pNameList = new JList();
		this.flowLayout10 = new FlowLayout();
		this.flowLayout11 = new FlowLayout();
		this.btn_apply = new JButton();
		// The tree node's text and the panel title come from the same property.
		// NaviTreeSelectionListener compares against it to decide when to show this panel.
		this.rootNode = new DefaultMutableTreeNode(this.parent.getProperty("configChannelString"));
		this.panTitle = new PanelTitle(this.parent, this.parent.getProperty("configChannelString"));
		// An inner class instance, tied to this panel so it can reach the parent and place this
		// panel in the view.
		this.treeListener = new NaviTreeSelectionListener();
		this.titledBorder1 = new TitledBorder("");
		this.titledBorder2 = new TitledBorder("");
		// The channel list draws its entries through MyCellRenderer from here on.
		chlView.addCellRenderer(this.cellRenderer);
		setLayout(this.verticalFlowLayout2);
		chlView.setBorder(BorderFactory.createEtchedBorder());
		chlView.setMinimumSize(new Dimension(350, 360));
		chlView.setPreferredSize(new Dimension(350, 360));
		this.tabPaneChannelInfo.setTabPlacement(JTabbedPane.TOP);
		this.tabPaneChannelInfo.setBackground(this.parent.secondBackground);
		this.tabPaneChannelInfo.setFont(new Font("Dialog", Font.BOLD, 13));
		this.tabPaneChannelInfo.setForeground(SystemColor.textHighlight);
		this.tabPaneChannelInfo.setMinimumSize(new Dimension(660, 300));
		this.tabPaneChannelInfo.setPreferredSize(new Dimension(660, 300));
		this.paramPane.setLayout(this.verticalFlowLayout1);
		this.paramPane.setBackground(this.parent.secondBackground);
		this.paramPane.setBorder(BorderFactory.createEtchedBorder());
		this.paramPane.setMinimumSize(new Dimension(660, 900));
		this.paramPane.setPreferredSize(new Dimension(660, 900));
		this.pidPane.setLayout(this.verticalFlowLayout3);
		this.sidPane.setLayout(this.verticalFlowLayout4);
		this.nNamePane.setLayout(this.nNameVerticalFlowLayout);
		this.pNamePane.setLayout(this.pNameVerticalFlowLayout);
		this.l_curTxClock.setMaximumSize(new Dimension(370, 17));
		this.l_curTxClock.setMinimumSize(new Dimension(370, 17));
		this.l_curTxClock.setPreferredSize(new Dimension(370, 17));
		this.l_curTxClock.setText(this.parent.getProperty("hostChannelListPanelCurTxClockLabel_scsi") + ":");
		this.jPanel1.setLayout(this.flowLayout2);
		this.flowLayout2.setAlignment(FlowLayout.LEFT);
		this.flowLayout2.setHgap(5);
		this.panDefTxClock.setLayout(this.flowLayout3);
		this.flowLayout3.setAlignment(FlowLayout.LEFT);
		this.flowLayout3.setHgap(5);
		this.jPanel3.setLayout(this.flowLayout4);
		this.panIssueLip.setLayout(this.flayIssueLip);
		this.panIssueLip.setBackground(this.parent.secondBackground);
		this.flowLayout4.setAlignment(FlowLayout.LEFT);
		this.flayIssueLip.setAlignment(FlowLayout.LEFT);
		this.flowLayout4.setHgap(5);
		this.flayIssueLip.setHgap(5);
		this.panDefTxWidth.setLayout(this.flowLayout5);
		this.flowLayout5.setAlignment(FlowLayout.LEFT);
		this.flowLayout5.setHgap(5);
		this.panTermination.setLayout(this.flowLayout6);
		this.flowLayout6.setAlignment(FlowLayout.LEFT);
		this.flowLayout6.setHgap(5);
		this.l_defTxClock.setMaximumSize(new Dimension(150, 17));
		this.l_defTxClock.setMinimumSize(new Dimension(150, 17));
		this.l_defTxClock.setPreferredSize(new Dimension(150, 17));
		this.l_defTxClock.setText(this.parent.getProperty("hostChannelListPanelDefTxClockLabel_scsi") + ":");
		this.cbb_defTxClock.setMinimumSize(new Dimension(80, 26));
		this.cbb_defTxClock.setPreferredSize(new Dimension(80, 26));
		this.l_curTxWidth.setMaximumSize(new Dimension(280, 17));
		this.l_curTxWidth.setMinimumSize(new Dimension(280, 17));
		this.l_curTxWidth.setPreferredSize(new Dimension(280, 17));
		this.l_curTxWidth.setIconTextGap(4);
		this.l_curTxWidth.setText(this.parent.getProperty("hostChannelListPanelCurTxWidthLabel") + ":");
		this.labIssueLip.setMaximumSize(new Dimension(280, 17));
		this.labIssueLip.setMinimumSize(new Dimension(280, 17));
		this.labIssueLip.setPreferredSize(new Dimension(280, 17));
		this.labIssueLip.setIconTextGap(4);
		this.labIssueLip.setText(this.parent.getProperty("hostChannelListPanelIssueLipLabel") + ":");
		this.l_defTxWidth.setMaximumSize(new Dimension(150, 17));
		this.l_defTxWidth.setMinimumSize(new Dimension(150, 17));
		this.l_defTxWidth.setPreferredSize(new Dimension(150, 17));
		this.l_defTxWidth.setText(this.parent.getProperty("hostChannelListPanelDefTxWidthLabel") + ":");
		this.cbb_defTxWidth.setMinimumSize(new Dimension(80, 26));
		this.cbb_defTxWidth.setPreferredSize(new Dimension(80, 26));
		this.cbb_defTxWidth.setEditable(false);
		this.rb_termDisable.setBackground(this.parent.secondBackground);
		this.rb_termDisable.setAlignmentY(0.5F);
		this.rb_termDisable.setText(this.parent.getProperty("Disabled"));
		this.rb_termEnable.setBackground(this.parent.secondBackground);
		this.rb_termEnable.setAlignmentY(0.5F);
		this.rb_termEnable.setSelected(true);
		this.rb_termEnable.setText(this.parent.getProperty("Enabled"));
		this.l_termination.setMaximumSize(new Dimension(150, 17));
		this.l_termination.setMinimumSize(new Dimension(150, 17));
		this.l_termination.setPreferredSize(new Dimension(150, 17));
		this.l_termination.setHorizontalAlignment(SwingConstants.LEADING);
		this.l_termination.setText(this.parent.getProperty("hostChannelListPanelTerminationLabel") + ":");
		this.jScrollPane1.getViewport().setBackground(this.parent.mainBackground);
		this.jScrollPane1.setBorder(BorderFactory.createLineBorder(Color.black));
		this.jScrollPane1.setMinimumSize(new Dimension(80, 220));
		this.jScrollPane1.setPreferredSize(new Dimension(80, 220));
		this.nNameScroll.getViewport().setBackground(this.parent.mainBackground);
		this.nNameScroll.setBorder(BorderFactory.createLineBorder(Color.black));
		this.nNameScroll.setMinimumSize(new Dimension(200, 60));
		this.nNameScroll.setPreferredSize(new Dimension(200, 60));
		this.pNameScroll.getViewport().setBackground(this.parent.mainBackground);
		this.pNameScroll.setBorder(BorderFactory.createLineBorder(Color.black));
		this.pNameScroll.setMinimumSize(new Dimension(200, 60));
		this.pNameScroll.setPreferredSize(new Dimension(200, 60));
		this.list_sid.setBackground(this.parent.secondBackground);
		this.list_sid.setBorder(null);
		this.jScrollPane2.getViewport().setBackground(this.parent.mainBackground);
		this.jScrollPane2.setBorder(BorderFactory.createLineBorder(Color.black));
		this.jScrollPane2.setMinimumSize(new Dimension(80, 220));
		this.jScrollPane2.setPreferredSize(new Dimension(80, 220));
		this.flowLayout8.setAlignment(FlowLayout.LEFT);
		// The two ID group boxes are labelled PID/SID when the device assigns IDs by controller
		// role, and Slot A/Slot B otherwise. setChannelIdPanel and setText later relabel them by
		// the same rule.
		if (this.parent.getCurrentDevice().isAssignByCtlrRole())
		{
			this.groupBox1.setLabel(this.parent.getProperty("hostChannelListPanelPidLabel"));
			this.groupBox2.setLabel(this.parent.getProperty("hostChannelListPanelSidLabel"));
		}
		else
		{
			this.groupBox1.setLabel(this.parent.getProperty("hostChannelListPanelSlotALabel"));
			this.groupBox2.setLabel(this.parent.getProperty("hostChannelListPanelSlotBLabel"));
		}
		this.nNameGroupBox.setLabel(this.parent.getProperty("hostChannelListPanelFibreNodeNameLabel"));
		this.pNameGroupBox.setLabel(this.parent.getProperty("hostChannelListPanelFibrePortNameLabel"));
		this.groupBox1.setLayout(this.flowLayout10);
		this.groupBox2.setLayout(this.flowLayout11);
		this.nNameGroupBox.setLayout(this.nNameFLayout);
		this.pNameGroupBox.setLayout(this.pNameFLayout);
		this.jPanel6.setBackground(this.parent.secondBackground);
		this.panChlMode.setBackground(this.parent.secondBackground);
		this.labChlMode.setBackground(this.parent.secondBackground);
		this.jPanel6.setBorder(BorderFactory.createEtchedBorder());
		this.jPanel6.setDebugGraphicsOptions(0);
		this.jPanel6.setLayout(this.flowLayout9);
		this.nNamepNamePane.setBackground(this.parent.secondBackground);
		this.nNamepNamePane.setDebugGraphicsOptions(0);
		this.nNamepNamePane.setLayout(this.npNameflowLayout);
		this.flowLayout9.setAlignment(FlowLayout.LEFT);
		this.npNameflowLayout.setAlignment(FlowLayout.LEFT);
		this.flowLayout10.setHgap(0);
		this.flowLayout10.setVgap(0);
		this.flowLayout11.setHgap(0);
		this.flowLayout11.setVgap(0);
		this.nNameFLayout.setHgap(0);
		this.nNameFLayout.setVgap(0);
		this.pNameFLayout.setVgap(0);
		this.pNameFLayout.setHgap(0);
		this.pidPane.setBackground(this.parent.secondBackground);
		this.pidPane.setBorder(null);
		this.sidPane.setBackground(this.parent.secondBackground);
		this.sidPane.setBorder(null);
		this.nNamePane.setBackground(this.parent.secondBackground);
		this.nNamePane.setBorder(null);
		this.pNamePane.setBackground(this.parent.secondBackground);
		this.pNamePane.setBorder(null);
		this.pNameList.setBackground(this.parent.secondBackground);
		this.pNameList.setBorder(null);
		this.nNameList.setBackground(this.parent.secondBackground);
		this.nNameList.setBorder(null);
		this.list_pid.setBackground(this.parent.secondBackground);
		this.list_pid.setBorder(null);
		this.panWpn.setLayout(this.flowLayout12);
		this.panWnn.setLayout(this.flowLayout13);
		this.l_nodeName.setText("");
		this.flowLayout13.setAlignment(FlowLayout.LEFT);
		this.flowLayout13.setHgap(5);
		this.flowLayout13.setVgap(5);
		this.flowLayout12.setAlignment(FlowLayout.LEFT);
		this.flowLayout12.setHgap(5);
		this.flowLayout12.setVgap(5);
		this.l_fibreNodeName.setMaximumSize(new Dimension(80, 20));
		this.l_fibreNodeName.setMinimumSize(new Dimension(80, 20));
		this.l_fibreNodeName.setPreferredSize(new Dimension(80, 20));
		this.l_fibreNodeName.setText(this.parent.getProperty("hostChannelListPanelFibreNodeNameLabel") + ":");
		this.l_fibrePortName.setMaximumSize(new Dimension(80, 20));
		this.l_fibrePortName.setMinimumSize(new Dimension(80, 20));
		this.l_fibrePortName.setPreferredSize(new Dimension(80, 20));
		this.l_fibrePortName.setText(this.parent.getProperty("hostChannelListPanelFibrePortNameLabel") + ":");
		this.jPanel10.setLayout(this.borderLayout3);
		setBackground(this.parent.mainBackground);
		this.flowLayout14.setAlignment(FlowLayout.LEFT);
		this.jPanel11.setLayout(this.borderLayout2);
		this.jPanel11.setBackground(this.parent.mainBackground);
		this.jPanel11.setMinimumSize(new Dimension(660, 360));
		this.jPanel11.setPreferredSize(new Dimension(660, 360));
		this.jPanel1.setBackground(this.parent.secondBackground);
		this.panDefTxClock.setBackground(this.parent.secondBackground);
		this.jPanel3.setBackground(this.parent.secondBackground);
		this.jPanel3.setPreferredSize(new Dimension(281, 27));
		this.panIssueLip.setPreferredSize(new Dimension(281, 27));
		this.panDefTxWidth.setBackground(this.parent.secondBackground);
		this.panTermination.setBackground(this.parent.secondBackground);
		this.panWnn.setBackground(this.parent.secondBackground);
		this.panWpn.setBackground(this.parent.secondBackground);
		this.jPanel10.setBackground(this.parent.mainBackground);
		this.btn_apply.setBackground(this.parent.buttonColor);
		this.btn_apply.setMaximumSize(new Dimension(67, 30));
		this.btn_apply.setMinimumSize(new Dimension(67, 30));
		this.btn_apply.setPreferredSize(new Dimension(67, 30));
		this.btn_apply.setText(this.parent.getProperty("applyButtonString"));
		this.btn_apply.addActionListener(new HostChannelPanel_btn_apply_actionAdapter(this));
		// The later call on the same panel sets its preferred size to 45 by 35, which replaces
		// this value.
		this.jPanel7.setPreferredSize(new Dimension(77, 40));
		this.jPanel7.setBackground(this.parent.mainBackground);
		this.jPanel7.setMinimumSize(new Dimension(45, 35));
		this.jPanel7.setPreferredSize(new Dimension(45, 35));
		this.jLabel1.setMaximumSize(new Dimension(150, 17));
		this.jLabel1.setMinimumSize(new Dimension(150, 17));
		this.jLabel1.setOpaque(false);
		this.jLabel1.setPreferredSize(new Dimension(150, 17));
		this.jLabel1.setText(this.parent.getProperty("hostChannelListPanelParityCheckLabel") + ":");
		this.panParity.setLayout(this.flowLayout1);
		this.flowLayout1.setAlignment(FlowLayout.LEFT);
		this.rbutParityDisable.setText(this.parent.getProperty("Disabled"));
		this.rbutParityEnable.setText(this.parent.getProperty("Enabled"));
		this.rbutParityDisable.setBackground(this.parent.secondBackground);
		this.rbutParityEnable.setBackground(this.parent.secondBackground);
		this.rbIssueLipNo.setText(this.parent.getProperty("hostChannelListPanelIssueLipNoBut"));
		this.rbIssueLipYes.setText(this.parent.getProperty("hostChannelListPanelIssueLipYesBut"));
		this.rbIssueLipNo.setBackground(this.parent.secondBackground);
		this.rbIssueLipYes.setBackground(this.parent.secondBackground);
		this.panChlMode.setLayout(this.flayChlMode);
		this.flayChlMode.setAlignment(FlowLayout.LEFT);
		this.labChlMode.setMaximumSize(new Dimension(150, 17));
		this.labChlMode.setMinimumSize(new Dimension(150, 17));
		this.labChlMode.setPreferredSize(new Dimension(150, 17));
		this.labChlMode.setRequestFocusEnabled(true);
		// Fixed English text rather than a property. setText does not relabel it.
		this.labChlMode.setText("Channel Mode:");
		this.cboxChlMode.setPreferredSize(new Dimension(120, 26));
		this.groupParity.add(this.rbutParityDisable);
		this.groupParity.add(this.rbutParityEnable);
		this.groupIssueLip.add(this.rbIssueLipNo);
		this.groupIssueLip.add(this.rbIssueLipYes);
		this.panParity.setBackground(this.parent.secondBackground);
		add(this.panTitle, null);
		this.jPanel10.add(chlView, "West");
		this.jPanel10.add(this.jPanel11, "Center");
		this.jPanel11.add(this.tabPaneChannelInfo, "Center");
		this.panChlMode.add(this.labChlMode, null);
		this.panChlMode.add(this.cboxChlMode, null);
		this.paramPane.add(this.panChlMode, null);
		this.paramPane.add(this.jPanel1, null);
		this.jPanel1.add(this.l_curTxClock, null);
		this.paramPane.add(this.panDefTxClock, null);
		this.paramPane.add(this.jPanel3, null);
		this.jPanel3.add(this.l_curTxWidth, null);
		this.panIssueLip.add(this.labIssueLip, null);
		this.paramPane.add(this.panDefTxWidth, null);
		this.panDefTxWidth.add(this.l_defTxWidth, null);
		this.panDefTxWidth.add(this.cbb_defTxWidth, null);
		this.paramPane.add(this.panTermination, null);
		this.panTermination.add(this.l_termination, null);
		this.panTermination.add(this.rb_termEnable, null);
		this.panTermination.add(this.rb_termDisable, null);
		this.paramPane.add(this.panParity, null);
		this.panParity.add(this.jLabel1, null);
		this.panParity.add(this.rbutParityEnable, null);
		this.panParity.add(this.rbutParityDisable, null);
		this.panIssueLip.add(this.rbIssueLipNo, null);
		this.panIssueLip.add(this.rbIssueLipYes, null);
		this.panWnn.add(this.l_fibreNodeName, null);
		this.panWnn.add(this.l_nodeName, null);
		// The Issue LIP row is added only when support347Firmware is set and the supportIssueLip
		// setting is exactly "true". Otherwise the row never enters the layout.
		if (this.parent.support347Firmware && this.parent.getSets("supportIssueLip").equals("true"))
			this.paramPane.add(this.panIssueLip, null);
		this.paramPane.add(this.nNamepNamePane, null);
		this.panWpn.add(this.l_fibrePortName, null);
		this.panWpn.add(this.l_portName, null);
		this.jPanel6.add(this.groupBox1, null);
		this.jPanel6.add(this.groupBox2, null);
		this.nNamepNamePane.add(this.nNameGroupBox, null);
		this.nNamepNamePane.add(this.pNameGroupBox, null);
		this.groupBox1.add(this.pidPane, null);
		this.nNameGroupBox.add(this.nNamePane, null);
		this.pNameGroupBox.add(this.pNamePane, null);
		this.pidPane.add(this.cmbPidDrvId, null);
		this.pidPane.add(this.jScrollPane1, null);
		this.jScrollPane1.getViewport().add(this.list_pid, null);
		this.nNamePane.add(this.nNameScroll, null);
		this.nNameScroll.getViewport().add(this.nNameList, null);
		this.pNamePane.add(this.pNameScroll, null);
		this.pNameScroll.getViewport().add(this.pNameList, null);
		this.groupBox2.add(this.sidPane, null);
		this.sidPane.add(this.cmbSidDrvId, null);
		this.sidPane.add(this.jScrollPane2, null);
		this.jScrollPane2.getViewport().add(this.list_sid, null);
		this.jPanel11.add(this.jPanel7, "South");
		this.jPanel7.add(this.btn_apply, null);
		this.panDefTxClock.add(this.l_defTxClock, null);
		this.panDefTxClock.add(this.cbb_defTxClock, null);
		// Left clicks on the channel list now reach MouseListenerOnChannelList, which drives
		// SetSelectedChannelIndex.
		chlView.addMouseListenerOnChannelList(this.channelListListener);
		this.groupTerm.add(this.rb_termEnable);
		this.groupTerm.add(this.rb_termDisable);
		add(this.jPanel10, null);
		// Icons for the five button states, applied below to every radio button in the panel.
		this.rb = this.parent.getImageIcon("radioButton_none");
		this.rbs = this.parent.getImageIcon("radioButton_select");
		this.rbp = this.parent.getImageIcon("radioButton_press");
		this.rbr = this.parent.getImageIcon("radioButton_mouseIn");
		this.rbrs = this.parent.getImageIcon("radioButton_mouseInAndSelect");
		this.rb_termEnable.setIcon(this.rb);
		this.rb_termEnable.setPressedIcon(this.rbp);
		this.rb_termEnable.setRolloverIcon(this.rbr);
		this.rb_termEnable.setRolloverSelectedIcon(this.rbrs);
		this.rb_termEnable.setSelectedIcon(this.rbs);
		this.rb_termDisable.setIcon(this.rb);
		this.rb_termDisable.setPressedIcon(this.rbp);
		this.rb_termDisable.setRolloverIcon(this.rbr);
		this.rb_termDisable.setRolloverSelectedIcon(this.rbrs);
		this.rb_termDisable.setSelectedIcon(this.rbs);
		this.rbutParityEnable.setIcon(this.rb);
		this.rbutParityEnable.setPressedIcon(this.rbp);
		this.rbutParityEnable.setRolloverIcon(this.rbr);
		this.rbutParityEnable.setRolloverSelectedIcon(this.rbrs);
		this.rbutParityEnable.setSelectedIcon(this.rbs);
		this.rbutParityDisable.setIcon(this.rb);
		this.rbutParityDisable.setPressedIcon(this.rbp);
		this.rbutParityDisable.setRolloverIcon(this.rbr);
		this.rbutParityDisable.setRolloverSelectedIcon(this.rbrs);
		this.rbutParityDisable.setSelectedIcon(this.rbs);
		this.rbIssueLipNo.setIcon(this.rb);
		this.rbIssueLipNo.setPressedIcon(this.rbp);
		this.rbIssueLipNo.setRolloverIcon(this.rbr);
		this.rbIssueLipNo.setRolloverSelectedIcon(this.rbrs);
		this.rbIssueLipNo.setSelectedIcon(this.rbs);
		this.rbIssueLipYes.setIcon(this.rb);
		this.rbIssueLipYes.setPressedIcon(this.rbp);
		this.rbIssueLipYes.setRolloverIcon(this.rbr);
		this.rbIssueLipYes.setRolloverSelectedIcon(this.rbrs);
		this.rbIssueLipYes.setSelectedIcon(this.rbs);
		// The two ID lists share one renderer and one mouse listener. The listener tells them
		// apart through the event source.
		this.list_pid.setCellRenderer(this.idListRenderer);
		this.list_sid.setCellRenderer(this.idListRenderer);
		this.list_pid.addMouseListener(this.idListListener);
		this.list_sid.addMouseListener(this.idListListener);
		// The detail area stays hidden until a channel is chosen.
		this.jPanel11.setVisible(false);
		// In dummy mode the RCC fields keep their -1 starting values, because there is no real
		// device page to read.
		if (!(this.parent.dummyMode))
		{
			this.supportRccType = this.parent.getCurrentDevice().realDevice.getPage52().getRccBitmap();
			this.rccCount = this.parent.getCurrentDevice().realDevice.getPage52().getNumOfRcc();
		}
		// The ID tab is added here once; setChannelIdPanel later removes it and re-adds it only
		// for channels that allow ID changes.
		this.tabPaneChannelInfo.add(this.paramPane, this.parent.getProperty("hostChannelListPanelParameterTab"));
		this.tabPaneChannelInfo.add(this.jPanel6, this.parent.getProperty("hostChannelListPanelIdTab"));
		this.cmbPidDrvId.setBackground(this.parent.mainBackground);
		this.cmbSidDrvId.setBackground(this.parent.mainBackground);
	}

	/**
	 * Reloads the channel list and clears the detail area through SetSelectedChannelIndex(-1). The
	 * user must pick a channel again.
	 */
	public void refresh()
	{
		this.chlView.refresh();
		SetSelectedChannelIndex(-1);
		revalidate();
		repaint();
	}

	private void setChannelIdPanel(int selectedIdx)
	{
		int j = 0;
		// Removing and re-adding the tab means the ID tab always comes after the parameter tab,
		// and it is absent for channels where canChangeId is false.
		this.tabPaneChannelInfo.remove(this.jPanel6);
		if (this.selChl.canChangeId())
			this.tabPaneChannelInfo.add(this.jPanel6, this.parent.getProperty("hostChannelListPanelIdTab"));
		DummyChannel chl = this.chlView.getSelectedChannel();
		// pids is dereferenced without a null check below, while sids is checked for null at each
		// use.
		int[] pids = chl.getPID();
		int[] sids = chl.getSID();
		// By default a block of 16 IDs starting at 0. The type 2 branch below may move the start
		// or widen the count.
		int idStart = 0;
		int idCount = 16;
		// On fibre (type 2), the full range 0..125 is offered when there are no IDs at all, or in
		// mode 0 with PID 127. Otherwise host mode starts at the channel's fibre ID base, and
		// drive mode starts at the block holding the first PID, if there is one.
		if (chl.getChannelType() == 2)
			if (((pids.length == 0) && (sids != null) && (sids.length == 0)) || ((this.selChl.getChannelMode() * 1 == 0) && (pids.length > 0) && (pids[0] == 127)))
				idCount = 126;
			else if ((this.selChl.getChannelMode() & 1) == 1)
				idStart = chl.getFibreIdBase();
			else if (pids.length > 0)
				idStart = 16 * (int)Math.ceil(pids[0] / 16);
		// The block starting at 112 holds only 14 IDs, 112 to 125, matching the 126-ID range.
		// Drive-mode block start, traced: PID 37 gives 37 / 16 = 2 in integer division,
		// Math.ceil(2) stays 2, so idStart = 32.
		if (idStart == 112)
			idCount = 14;
		// Starts from a plain "ID" label with the second box hidden. The redundancy checks below
		// restore the PID/Slot A label and show the SID box.
		this.groupBox1.setLabel("ID");
		this.groupBox2.setVisible(false);
		// Both checkbox models are emptied on every selection, including in drive mode, where
		// combos are used instead.
		this.pidListModel.removeAllElements();
		this.sidListModel.removeAllElements();
		// Drive mode, with the low mode bit clear, uses single-choice combos. This branch discards
		// the idStart and idCount chosen above and uses 0 to 15, or 0 to 125 on type 2.
		if ((this.selChl.getChannelMode() & 1) == 0)
		{
			this.cmbPidDrvId.removeAllItems();
			this.cmbPidDrvId.setVisible(true);
			this.groupBox1.setVisible(true);
			this.cmbSidDrvId.removeAllItems();
			this.cmbSidDrvId.setVisible(true);
			this.groupBox2.setVisible(false);
			idStart = 0;
			idCount = 16;
			if (this.selChl.getChannelType() == 2)
				idCount = 126;
			// Holds the text to select. A PID of 127 maps to the Auto label, which never equals a
			// numeric entry, so the loop makes no selection for it.
			String selId = "";
			if ((pids != null) && (pids.length > 0))
				if (pids[0] == 127)
					selId = this.parent.getProperty("hostChannelListPanelIdAuto");
				else
					selId = Integer.toString(pids[0]);
			// On type 2 the Auto entry sits at index 0 and shifts every numeric ID down by one
			// slot. For example, PID 5 is selected at index 6.
			int autoOffset = 0;
			if (this.selChl.getChannelType() == 2)
			{
				this.cmbPidDrvId.addItem(this.parent.getProperty("hostChannelListPanelIdAuto"));
				autoOffset = 1;
			}
			for (int i = 0; i < idCount; ++i)
			{
				this.cmbPidDrvId.addItem(Integer.toString(i));
				if (Integer.toString(i).equals(selId))
					this.cmbPidDrvId.setSelectedIndex(i + autoOffset);
			}
			// The SID controls appear when the redundant configuration is non-zero and its low
			// three bits are not all set. For example, cfg 3 gives 3 & 7 = 3, so they are shown;
			// cfg 7 or 0 leaves them hidden.
			if ((this.parent.getCurrentDevice().getRedundantCfg() != 0) && ((this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 7))
			{
				if (this.parent.getCurrentDevice().isAssignByCtlrRole())
					this.groupBox1.setLabel(this.parent.getProperty("hostChannelListPanelPidLabel"));
				else
					this.groupBox1.setLabel(this.parent.getProperty("hostChannelListPanelSlotALabel"));
				this.groupBox2.setVisible(true);
				// An SID of 255 maps to the Disable label. On type 2 that label is entry 0, which
				// the numeric loop never selects.
				if ((sids != null) && (sids.length > 0))
					if (sids[0] == 255)
						selId = this.parent.getProperty("hostChannelListPanelIdDisable");
					else
						selId = Integer.toString(sids[0]);
				// The Disable entry takes index 0 on type 2 channels, so the same autoOffset
				// applies to the SID combo.
				if (this.selChl.getChannelType() == 2)
					this.cmbSidDrvId.addItem(this.parent.getProperty("hostChannelListPanelIdDisable"));
				for (int i = 0; i < idCount; ++i)
				{
					this.cmbSidDrvId.addItem(Integer.toString(i));
					if (Integer.toString(i).equals(selId))
						this.cmbSidDrvId.setSelectedIndex(i + autoOffset);
				}
			}
		}
		else
		{
			// Host mode uses multi-choice checkbox lists. There are idCount entries starting at
			// idStart; for example, a fibre ID base of 16 gives IDs 16 to 31.
			this.cmbPidDrvId.setVisible(false);
			this.groupBox1.setVisible(true);
			this.cmbSidDrvId.setVisible(false);
			this.groupBox2.setVisible(false);
			for (int i = 0; i < idCount; ++i)
			{
				this.pidListModel.addElement(new JCheckBox(Integer.toString(i + idStart)));
				((JCheckBox)this.pidListModel.elementAt(i)).setSelected(false);
				((JCheckBox)this.pidListModel.elementAt(i)).setEnabled(true);
				// The redundancy check repeats for every ID. Each pass adds the matching SID
				// checkbox at index i, which keeps the two models parallel.
				if ((this.parent.getCurrentDevice().getRedundantCfg() != 0) && ((this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 7))
				{
					if (this.parent.getCurrentDevice().isAssignByCtlrRole())
						this.groupBox1.setLabel(this.parent.getProperty("hostChannelListPanelPidLabel"));
					else
						this.groupBox1.setLabel(this.parent.getProperty("hostChannelListPanelSlotALabel"));
					this.groupBox2.setVisible(true);
					this.sidListModel.addElement(new JCheckBox(Integer.toString(i + idStart)));
					((JCheckBox)this.sidListModel.elementAt(i)).setSelected(false);
					((JCheckBox)this.sidListModel.elementAt(i)).setEnabled(true);
					// An ID already used as an SID disables the PID checkbox for that ID.
					for (j = 0; (sids != null) && (j < sids.length); ++j)
						if (Integer.parseInt(((JCheckBox)this.sidListModel.elementAt(i)).getText()) == sids[j])
						{
							((JCheckBox)this.sidListModel.elementAt(i)).setSelected(true);
							((JCheckBox)this.pidListModel.elementAt(i)).setEnabled(false);
						}
				}
				// A matching PID is checked and re-enabled, which undoes the disable from the SID
				// pass. With redundancy active, the SID box for the same ID is then disabled.
				for (j = 0; j < pids.length; ++j)
					if (Integer.parseInt(((JCheckBox)this.pidListModel.elementAt(i)).getText()) == pids[j])
					{
						((JCheckBox)this.pidListModel.elementAt(i)).setSelected(true);
						((JCheckBox)this.pidListModel.elementAt(i)).setEnabled(true);
						if ((this.parent.getCurrentDevice().getRedundantCfg() != 0) && ((this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 7) && ((this.selChl.getChannelMode() & 1) == 1))
							((JCheckBox)this.sidListModel.elementAt(i)).setEnabled(false);
					}
				// A second SID pass runs last for each ID. When an ID appears in both arrays, both
				// boxes end up checked, the SID box enabled and the PID box disabled.
				if ((this.parent.getCurrentDevice().getRedundantCfg() != 0) && ((this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 7))
					for (j = 0; (sids != null) && (j < sids.length); ++j)
						if (Integer.parseInt(((JCheckBox)this.sidListModel.elementAt(i)).getText()) == sids[j])
						{
							((JCheckBox)this.sidListModel.elementAt(i)).setSelected(true);
							((JCheckBox)this.sidListModel.elementAt(i)).setEnabled(true);
							((JCheckBox)this.pidListModel.elementAt(i)).setEnabled(false);
						}
			}
		}
		// Checkbox state changes made in place do not fire list model events, so each scroller and
		// the ID tab are revalidated and repainted explicitly.
		this.nNameScroll.revalidate();
		this.nNameScroll.repaint();
		this.pNameScroll.revalidate();
		this.pNameScroll.repaint();
		this.jScrollPane1.revalidate();
		this.jScrollPane1.repaint();
		this.jScrollPane2.revalidate();
		this.jScrollPane2.repaint();
		this.jPanel6.revalidate();
		this.jPanel6.repaint();
	}

	/**
	 * Returns at once when no channel is selected, because every init* method called here except
	 * initIssueLip dereferences selChl.
	 */
	private void setParameterPanel(int selectedIdx)
	{
		if (this.selChl == null)
			return;
		initChlMode();
		initXferClock();
		initXferWidth();
		initTerminator();
		initParity();
		initWpnn();
		initIssueLip();
	}

	/**
	 * Current-value labels lose their HTML value and go back to plain captions until the next
	 * channel selection rebuilds them.
	 */
	public void setText()
	{
		this.rootNode.setUserObject(this.parent.getProperty("configChannelString"));
		this.panTitle.setTitle(this.parent.getProperty("configChannelString"));
		this.labIssueLip.setText(this.parent.getProperty("hostChannelListPanelIssueLipLabel") + ":");
		this.l_curTxClock.setText(this.parent.getProperty("hostChannelListPanelCurTxClockLabel_scsi") + ":");
		this.l_defTxClock.setText(this.parent.getProperty("hostChannelListPanelDefTxClockLabel_scsi") + ":");
		this.l_curTxWidth.setText(this.parent.getProperty("hostChannelListPanelCurTxWidthLabel") + ":");
		this.l_defTxWidth.setText(this.parent.getProperty("hostChannelListPanelDefTxWidthLabel") + ":");
		this.rb_termDisable.setText(this.parent.getProperty("Disabled"));
		this.rb_termEnable.setText(this.parent.getProperty("Enabled"));
		this.l_termination.setText(this.parent.getProperty("hostChannelListPanelTerminationLabel") + ":");
		// Uses the same assign-by-controller-role rule as jbInit to pick between the PID/SID and
		// Slot A/Slot B captions.
		this.groupBox1.setLabel(this.parent.getProperty(this.parent.getCurrentDevice().isAssignByCtlrRole() ? "hostChannelListPanelPidLabel" : "hostChannelListPanelSlotALabel"));
		this.groupBox2.setLabel(this.parent.getProperty(this.parent.getCurrentDevice().isAssignByCtlrRole() ? "hostChannelListPanelSidLabel" : "hostChannelListPanelSlotBLabel"));
		this.l_fibreNodeName.setText(this.parent.getProperty("hostChannelListPanelFibreNodeNameLabel") + ":");
		this.l_fibrePortName.setText(this.parent.getProperty("hostChannelListPanelFibrePortNameLabel") + ":");
		this.btn_apply.setText(this.parent.getProperty("applyButtonString"));
		this.jLabel1.setText(this.parent.getProperty("hostChannelListPanelParityCheckLabel") + ":");
		this.rbutParityDisable.setText(this.parent.getProperty("Disabled"));
		this.rbutParityEnable.setText(this.parent.getProperty("Enabled"));
		// JTabbedPane removes a component that is already a tab before adding it again, so these
		// calls retitle the tabs in parameter-then-ID order. The ID tab is added even when
		// setChannelIdPanel had removed it.
		this.tabPaneChannelInfo.add(this.paramPane, this.parent.getProperty("hostChannelListPanelParameterTab"));
		this.tabPaneChannelInfo.add(this.jPanel6, this.parent.getProperty("hostChannelListPanelIdTab"));
		this.rbIssueLipNo.setText(this.parent.getProperty("hostChannelListPanelIssueLipNoBut"));
		this.rbIssueLipYes.setText(this.parent.getProperty("hostChannelListPanelIssueLipYesBut"));
		this.nNameGroupBox.setLabel(this.parent.getProperty("hostChannelListPanelFibreNodeNameLabel"));
		this.pNameGroupBox.setLabel(this.parent.getProperty("hostChannelListPanelFibrePortNameLabel"));
	}

	/**
	 * Handles left clicks on the PID and SID checkbox lists: it toggles the clicked box, then
	 * re-applies which boxes may still be changed.
	 */
	static class MouseListenerOnIDList extends MouseInputAdapter
	{
		private final HostChannelPanel panel;

		MouseListenerOnIDList(HostChannelPanel panel)
		{
			this.panel = panel;
		}

		public void mouseClicked(MouseEvent e)
		{
			JList list = (JList)e.getSource();
			// A click that leaves no list selection does nothing.
			if (list.getSelectedValue() == null)
				return;
			if (e.getButton() == MouseEvent.BUTTON1)
			{
				int selectedIdx = list.getSelectedIndex();
				// The ID number comes from the checkbox text, not from its position, because a
				// narrowed list can start at an ID other than 0.
				int selectedId = Integer.parseInt(((JCheckBox)list.getSelectedValue()).getText());
				boolean checked = false;
				if (selectedIdx >= 0)
				{
					JCheckBox chk = (JCheckBox)list.getSelectedValue();
					// Disabled boxes ignore clicks, which is how the enable rules below stop
					// conflicting choices.
					if (!(chk.isEnabled()))
						return;
					DummyChannel chl = this.panel.chlView.getSelectedChannel();
					// The box is toggled before the scans below, so pHasChecked and sHasChecked
					// count the new state.
					chk.setSelected(!(chk.isSelected()));
					checked = chk.isSelected();
					int pHasChecked = 0;
					// Stops at the first checked PID box, so pHasChecked is only 0 or 1. The SID
					// scan works the same way.
					for (int i = 0; i < this.panel.pidListModel.getSize(); ++i)
					{
						JCheckBox tmpChk = (JCheckBox)this.panel.pidListModel.getElementAt(i);
						if (!(tmpChk.isSelected()))
							continue;
						pHasChecked = 1;
						break;
					}
					int sHasChecked = 0;
					for (int i = 0; i < this.panel.sidListModel.getSize(); ++i)
					{
						JCheckBox tmpChk = (JCheckBox)this.panel.sidListModel.getElementAt(i);
						if (!(tmpChk.isSelected()))
							continue;
						sHasChecked = 1;
						break;
					}
					// Only type 2 channels resize their lists. Other types keep their list
					// contents and go straight to the enable rules.
					if (chl.getChannelType() == 2)
					{
						int idStart = 0;
						int idCount = 0;
						// Unchecking the last checked box in either list widens to all 126 IDs.
						// Checking a box that leaves exactly one checked narrows to the 16-ID
						// block holding it. Any other case leaves idCount 0 and the lists
						// untouched.
						if ((!(chk.isSelected())) && (pHasChecked + sHasChecked == 0))
						{
							idStart = 0;
							idCount = 126;
						}
						else if ((chk.isSelected()) && (pHasChecked + sHasChecked == 1))
						{
							// Integer division rounds down before Math.ceil runs. For example, ID
							// 37 gives idStart 32 and ID 117 gives idStart 112, which the next
							// line cuts to 14 IDs.
							idStart = 16 * (int)Math.ceil(selectedId / 16);
							idCount = 16;
							if (idStart == 112)
								idCount = 14;
						}
						if ((idCount > 0) && (idCount < 126))
						{
							// move the 16-ID block containing the checked ID to the front of the lists
							for (int i = 0; i < idCount; ++i)
							{
								JCheckBox pChk = null;
								// A list longer than 16 is the full list, where index equals ID,
								// so entry i + idStart holds ID idStart + i. A shorter list is
								// already one block, and its entries stay where they are.
								if (this.panel.pidListModel.size() > 16)
									pChk = (JCheckBox)this.panel.pidListModel.getElementAt(i + idStart);
								else
									pChk = (JCheckBox)this.panel.pidListModel.getElementAt(i);
								// Inserting at i and then deleting the old entry, which now sits
								// at i + 1, overwrites slot i with pChk. Entries beyond i keep
								// their indexes, so later sources are unaffected. For idStart 32,
								// slot 0 takes ID 32 and, after the loop, slots 0 to 15 hold 32 to
								// 47.
								this.panel.pidListModel.add(i, pChk);
								this.panel.pidListModel.removeElementAt(i + 1);
								// In drive mode with a PID checked, each box in the kept block is
								// disabled here. The final enable pass then re-enables the checked
								// one.
								if (((this.panel.selChl.getChannelMode() & 1) == 0) && (pHasChecked > 0))
									pChk.setEnabled(false);
								if (this.panel.groupBox2.isVisible())
								{
									JCheckBox sChk = null;
									if (this.panel.sidListModel.size() > 16)
										sChk = (JCheckBox)this.panel.sidListModel.getElementAt(i + idStart);
									else
										sChk = (JCheckBox)this.panel.sidListModel.getElementAt(i);
									// In drive mode each SID box in the block is disabled as it
									// moves.
									if ((this.panel.selChl.getChannelMode() & 1) == 0)
										sChk.setEnabled(false);
									this.panel.sidListModel.add(i, sChk);
									this.panel.sidListModel.removeElementAt(i + 1);
								}
							}
							// Trims from the end down to idCount entries, trimming the SID list
							// alongside only while the SID box is visible.
							for (int i = this.panel.pidListModel.size() - 1; i >= idCount; --i)
							{
								this.panel.pidListModel.removeElementAt(i);
								if (this.panel.groupBox2.isVisible())
									this.panel.sidListModel.removeElementAt(i);
							}
							selectedIdx %= 16;
						}
						else if (idCount == 126)
						{
							// Rebuilds both lists as fresh unchecked boxes for IDs 0 to 125. The
							// box the user just unchecked is discarded with the rest.
							this.panel.pidListModel.removeAllElements();
							this.panel.sidListModel.removeAllElements();
							for (int i = 0; i < idCount; ++i)
							{
								this.panel.pidListModel.addElement(new JCheckBox(Integer.toString(i)));
								((JCheckBox)this.panel.pidListModel.elementAt(i)).setSelected(false);
								((JCheckBox)this.panel.pidListModel.elementAt(i)).setEnabled(true);
								if (this.panel.groupBox2.isVisible())
								{
									this.panel.sidListModel.addElement(new JCheckBox(Integer.toString(i)));
									((JCheckBox)this.panel.sidListModel.elementAt(i)).setSelected(false);
									((JCheckBox)this.panel.sidListModel.elementAt(i)).setEnabled(true);
								}
							}
						}
					}
					// Drive mode allows one PID: with none checked every box is enabled, otherwise
					// only the checked box stays enabled.
					if ((this.panel.selChl.getChannelMode() & 1) == 0)
					{
						for (int i = 0; i < this.panel.pidListModel.size(); ++i)
						{
							JCheckBox tmpChk = (JCheckBox)this.panel.pidListModel.elementAt(i);
							if (pHasChecked == 0)
								tmpChk.setEnabled(true);
							else
								tmpChk.setEnabled(tmpChk.isSelected());
						}
					}
					else
					{
						// Host mode enables every PID. When the SID box is visible, an ID checked
						// on one side disables it on the other; for example, PID 5 checked
						// disables SID 5.
						for (int i = 0; i < this.panel.pidListModel.size(); ++i)
						{
							JCheckBox tmpChk = (JCheckBox)this.panel.pidListModel.elementAt(i);
							tmpChk.setEnabled(true);
							if (!(this.panel.groupBox2.isVisible()))
								continue;
							JCheckBox sChk = (JCheckBox)this.panel.sidListModel.elementAt(i);
							sChk.setEnabled(true);
							if (tmpChk.isSelected())
								sChk.setEnabled(false);
							else
							{
								if (!(sChk.isSelected()))
									continue;
								tmpChk.setEnabled(false);
							}
						}
					}
					// Checkbox state was changed in place without model events, so both lists are
					// repainted by hand.
					this.panel.jScrollPane1.repaint();
					this.panel.jScrollPane2.repaint();
				}
			}
		}
	}

	/**
	 * A left click on the channel list passes the current list selection to
	 * SetSelectedChannelIndex. Clicks that leave no selection are ignored.
	 */
	static class MouseListenerOnChannelList extends MouseInputAdapter
	{
		private final HostChannelPanel panel;

		MouseListenerOnChannelList(HostChannelPanel panel)
		{
			this.panel = panel;
		}

		public void mouseClicked(MouseEvent e)
		{
			JList list = (JList)e.getSource();
			if (e.getButton() == MouseEvent.BUTTON1)
			{
				int selectedIdx = -1;
				if ((selectedIdx = list.getSelectedIndex()) >= 0)
					this.panel.SetSelectedChannelIndex(selectedIdx);
			}
		}
	}

	/**
	 * Returns the JCheckBox element itself as the cell, so the list draws the model's own
	 * checkbox. Colours follow the box's checked state rather than list selection, and the fonts
	 * derive from this JLabel's font.
	 */
	static class MyIdCellRenderer extends JLabel
		implements ListCellRenderer
	{
		private final HostChannelPanel panel;

		MyIdCellRenderer(HostChannelPanel panel)
		{
			this.panel = panel;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JCheckBox chk = (JCheckBox)value;
			// This background is always overwritten by one of the two branches below.
			chk.setBackground(this.panel.parent.mainBackground);
			if (chk.isSelected())
			{
				chk.setForeground(this.panel.parent.selectedForeground);
				chk.setBackground(this.panel.parent.selectedBackground);
				chk.setFont(getFont().deriveFont(Font.BOLD | Font.ITALIC));
			}
			else
			{
				chk.setForeground(this.panel.parent.mainForeground);
				chk.setBackground(this.panel.parent.secondBackground);
				chk.setFont(getFont().deriveFont(Font.PLAIN));
			}
			return (JComponent)value;
		}
	}

	/**
	 * Draws each channel entry as one line of text, with a selected or normal icon and colours
	 * taken from chlView.
	 */
	static class MyCellRenderer extends JLabel
		implements ListCellRenderer
	{
		private final HostChannelPanel panel;

		MyCellRenderer(HostChannelPanel panel)
		{
			this.panel = panel;
			// Without opacity the label would not paint the selection and normal backgrounds set
			// below.
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			if ((value != null) && (value instanceof DummyChannel))
			{
				DummyChannel chl = (DummyChannel)value;
				// A redundant physical channel of -1 adds nothing. Otherwise it follows the number
				// in parentheses: channel 0 with partner 2 reads "0(2) (mode, type, " and then the
				// speed. A value that is not a DummyChannel keeps the previous text.
				String text = this.panel.parent.getProperty("hostChannelListChannelLabel") + " " + chl.getChannelPhysicalNum() + ((chl.getRedundantPhyChl() == -1) ? "" : "(" + chl.getRedundantPhyChl() + ")") + " (" + chl.getChannelModeString() + ", " + chl.getChannelTypeString() + ", ";
				text = text + this.panel.parent.getProperty("hostChannelListSpeedLabel") + ": " + chl.getSyncTransferClockString();
				text = text + ")";
				setText(text);
			}
			if (isSelected)
			{
				if (value instanceof DummyChannel)
					setIcon(this.panel.parent.getImageIcon("channelListSelectedIcon"));
				setBackground(this.panel.chlView.getSelectionBackground());
				setForeground(this.panel.chlView.getSelectionForeground());
				setFont(getFont().deriveFont(Font.BOLD | Font.ITALIC));
			}
			else
			{
				if (value instanceof DummyChannel)
					setIcon(this.panel.parent.getImageIcon("channelListIcon"));
				setBackground(this.panel.chlView.getUnselectionBackground());
				setForeground(this.panel.chlView.getUnselectionForeground());
				setFont(getFont().deriveFont(Font.PLAIN));
			}
			return this;
		}
	}

	/**
	 * Non-static so that it can place the enclosing panel in the parent's view pane.
	 */
	class NaviTreeSelectionListener
		implements TreeSelectionListener
	{
		NaviTreeSelectionListener()
		{
		}

		public void valueChanged(TreeSelectionEvent e)
		{
			JTree naviTree = (JTree)e.getSource();
			// A selection change that leaves no node selected is ignored.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)naviTree.getLastSelectedPathComponent();
			if (node == null)
				return;
			// Matches by the current configChannelString text. Because setText updates both the
			// node and this lookup from the same property, the match still holds after
			// relabelling.
			if (node.getUserObject().equals(HostChannelPanel.this.parent.getProperty("configChannelString")))
			{
				// Empties the parent's viewport before adding this panel, so it is the only
				// content shown, and points the help system at the hostChannelPanel id.
				HostChannelPanel.this.parent.actionViewPane.getViewport().removeAll();
				HostChannelPanel.this.parent.actionViewPane.getViewport().add(HostChannelPanel.this);
				HostChannelPanel.this.repaint();
				HostChannelPanel.this.parent.setHelpId(HostChannelPanel.this, "hostChannelPanel");
			}
		}
	}
}
