/*
 * Builds the configuration-parameter screen: a title above a tabbed pane whose tabs each wrap a
 * parameter sub-panel in a scroll pane, all sharing the main frame for localized text, settings
 * and the current device. Some tabs appear only under conditions: Threshold when the firmware
 * reports support, Redundant when the device's low three redundancy bits are a mixed pattern, and
 * NTP when the "supportNTP" setting is "true". The constructor must run jbInit, refresh and
 * setText in that order, since the later two use the tabs, root node and title that jbInit
 * creates. A navigation-tree listener swaps this pane into the main frame's view. The Apply button
 * on the last tab confirms with the user, then pushes the host-side, drive-side and disk-array
 * settings.
 */
package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

/**
 * <p>Title: Cfg Parameter Pane</p>
 * <p>Description: System configuration parameters panel </p>
 */

public class CfgParameterPane extends JPanel implements SetTextCall {
  /**
   * Main frame that supplies localized strings through getProperty, settings through getSets, the
   * current device and the message helper; every sub-panel is built with the same reference.
   */
  MainFrame parent;
  /**
   * Dialog helper taken from the main frame, used for the apply confirmation and result message.
   */
  JOptionPanel msg;
  BorderLayout borderLayout2;
  JTabbedPane jTabbedPane1;
  JScrollPane tabSystemPanel;
  JScrollPane tabPasswordPanel;
  JScrollPane tabRedundantPanel;
  JScrollPane tabOtherPanel;
  TitledBorder titledBorder1;
  GroupBox systemParamBox;
  ControllerParamPanel ctlrParamPanel;
  JScrollPane tabControllerPanel;
  JScrollPane tabThresholdPanel;
  ThresholdPanel thresholdPanel;
  HostSideParamPanel hostSidePanel;
  DriveSideParamPanel drvSidePanel;
  DiskArrayParamPanel dskArrayPanel;
  RedundantParameterPanel redundantParamPanel;
  SystemFunctionPanel systemFuncPanel;
  PasswordSettingPanel passwordPanel;
  TriggerPanel triggerPanel;
  JScrollPane tabTriggerPanel;
  GridLayout gridLayout2;
  JScrollPane tabNetProtocalPanel;
  NetworkProtocalPanel netProtocalPanel;
  VerticalFlowLayout verticalFlowLayout1;
  JPanel jPanel1;
  JPanel jPanel2;
  JPanel jPanel3;
  VerticalFlowLayout verticalFlowLayout2;
  BorderLayout borderLayout3;
  BorderLayout borderLayout4;
  JScrollPane tabCommunicationPanel;
  CommunicationParamPanel commParamPanel;
  JPanel jPanel4;
  JButton bt_apply;
  FlowLayout flowLayout3;
  JPanel jPanel5;
  /**
   * Created in jbInit and handed out through getTreeSelectionListener, so it is null until
   * construction has run jbInit.
   */
  NaviTreeSelectionListener treeListener;
  /**
   * Navigation node labelled with the "configParameterString" text; setText re-labels it so it
   * keeps matching what the listener compares against.
   */
  DefaultMutableTreeNode rootNode;
  SetNTPPanel setNTPPanel;
  JScrollPane tabSetNTPPanel;
  PanelTitle panTitle;
  GridLayout gridLayout1;
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  VerticalFlowLayout verticalFlowLayout3;

  /**
   * parent must be non-null, because its msg field and getProperty are read before any sub-panel
   * is built.
   */
  public CfgParameterPane(MainFrame parent) {
    borderLayout2 = new BorderLayout();
    systemParamBox = new GroupBox();
    jTabbedPane1 = new JTabbedPane();
    tabOtherPanel = new JScrollPane();
    tabSystemPanel = new JScrollPane();
    tabPasswordPanel = new JScrollPane();
    tabTriggerPanel = new JScrollPane();
    tabSetNTPPanel = new JScrollPane();
    tabThresholdPanel = new JScrollPane();
    tabControllerPanel = new JScrollPane();
    tabRedundantPanel = new JScrollPane();
    gridLayout2 = new GridLayout();
    verticalFlowLayout1 = new VerticalFlowLayout();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    verticalFlowLayout2 = new VerticalFlowLayout();
    borderLayout3 = new BorderLayout();
    borderLayout4 = new BorderLayout();
    tabCommunicationPanel = new JScrollPane();
    jPanel4 = new JPanel();
    bt_apply = new JButton();
    flowLayout3 = new FlowLayout();
    jPanel5 = new JPanel();
    gridLayout1 = new GridLayout();
    verticalFlowLayout3 = new VerticalFlowLayout();
    tabNetProtocalPanel = new JScrollPane();

    // parent and msg are assigned before the sub-panels and jbInit, because both read strings and
    // device data through parent.
    this.parent = parent;
    this.msg = this.parent.msg;
    commParamPanel = new CommunicationParamPanel(parent);
    ctlrParamPanel = new ControllerParamPanel(parent);
    drvSidePanel = new DriveSideParamPanel(parent);
    dskArrayPanel = new DiskArrayParamPanel(parent);
    hostSidePanel = new HostSideParamPanel(parent);
    systemFuncPanel = new SystemFunctionPanel(parent);
    passwordPanel = new PasswordSettingPanel(parent);
    redundantParamPanel = new RedundantParameterPanel(parent);
    triggerPanel = new TriggerPanel(parent);
    setNTPPanel = new SetNTPPanel(parent);
    thresholdPanel = new ThresholdPanel(parent);

    netProtocalPanel = new NetworkProtocalPanel(parent);

    // An exception from any of the three steps is only printed, so construction still finishes,
    // possibly with a partly built tab set.
    try {
      jbInit();
      this.refresh();
      setText();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Help IDs are attached when not running as an applet, or in applet mode only when the
    // "supportAppletHelp" setting is the exact string "true".
    if (!this.parent.isApplet ||
       (parent.getSets("supportAppletHelp").equals("true"))) {
     setTabPanelHelp();
   }
  }

  /**
     Method for applying all the controller setting parameters changed in the
      panels.
     Return
     true -- at least one of the applied panels was set successfully
     false -- none of the panels was set successfully.

   */
  private boolean ApplySetting() {
    // Starts false and flips to true when any panel reports success; the checks are separate ifs,
    // so all three panels are always applied, e.g. host false, drive true, disk false gives true.
    boolean rc=false;

    if (hostSidePanel.ApplySetting()) {
      rc=true;
    }
    if (drvSidePanel.ApplySetting()) {
      rc=true;
    }
    if (dskArrayPanel.ApplySetting()) {
      rc=true;
    }
    return rc;
  }

  /**
   * Wired to the Apply button through the adapter in jbInit; answering No applies nothing, and the
   * success message appears only when at least one panel applied successfully.
   */
  void bt_apply_actionPerformed(ActionEvent e) {
    if(msg.showConfirmDialog(this.parent.getProperty("MessageContentApply"), this.parent.getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
      if(ApplySetting()){
        msg.showMessageDialog(parent.getProperty("cfgParaPaneMsg_1"));
      }
    }

  }

  public DefaultMutableTreeNode getRootNode() {
    return rootNode;
  }

  public TreeSelectionListener getTreeSelectionListener() {
    return treeListener;
  }

  /**
   * Reacts to selection in the main frame's navigation tree, which gets this listener through
   * getTreeSelectionListener.
   */
  class NaviTreeSelectionListener implements TreeSelectionListener {

    public void valueChanged(TreeSelectionEvent e) {
      JTree naviTree = (JTree)e.getSource();
      DefaultMutableTreeNode node =
          (DefaultMutableTreeNode) naviTree.getLastSelectedPathComponent();

      if (node != null) {
        // Matches the node by its label text rather than by identity, so any node whose user
        // object equals the localized "configParameterString" text brings up this pane.
        if (node.getUserObject().equals(CfgParameterPane.this.parent.getProperty(
            "configParameterString"))) {
          // The viewport is cleared first so it holds only this pane and not the previously shown
          // view.
          CfgParameterPane.this.parent.actionViewPane.getViewport().removeAll();
          CfgParameterPane.this.parent.actionViewPane.getViewport().add(
              CfgParameterPane.this);

          CfgParameterPane.this.repaint();

        }
      }
    }
  }

  /**
   * Tab order built here: Communication, Controller, System, Password, optional Threshold,
   * optional Redundant, Trigger, optional NTP, and Other last.
   */
  void jbInit() throws Exception {
    rootNode = new DefaultMutableTreeNode(this.parent.getProperty("configParameterString"));
    panTitle = new PanelTitle(this.parent,
                              this.parent.getProperty("configurationParameterPanelTitle"));
    treeListener = new NaviTreeSelectionListener();
    titledBorder1 = new TitledBorder("");
    this.setLayout(verticalFlowLayout3);
    systemParamBox.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 18));
    systemParamBox.setForeground(SystemColor.activeCaption);
    systemParamBox.setLabel(this.parent.getProperty("configParameterString"));
    systemParamBox.setLayout(gridLayout2);
    tabOtherPanel.getViewport().setBackground(MainFrame.secondBackground);
    tabOtherPanel.setBorder(BorderFactory.createEtchedBorder());
    tabOtherPanel.setMinimumSize(new Dimension(1000, 600));
    tabOtherPanel.setPreferredSize(new Dimension(1000, 600));
    tabControllerPanel.getViewport().setBackground(MainFrame.mainBackground);
    tabControllerPanel.setBorder(BorderFactory.createEtchedBorder());
    jTabbedPane1.setBackground(MainFrame.secondBackground);
    jTabbedPane1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
    jTabbedPane1.setForeground(SystemColor.textHighlight);
    jTabbedPane1.setBorder(null);
    jPanel1.setLayout(verticalFlowLayout2);
    jPanel2.setBackground(MainFrame.secondBackground);
    jPanel2.setMinimumSize(new Dimension(650, 225));
    jPanel2.setPreferredSize(new Dimension(692, 225));
    jPanel2.setLayout(borderLayout4);
    jPanel1.setBackground(MainFrame.secondBackground);
    jPanel1.setMinimumSize(new Dimension(650, 405));
    jPanel1.setPreferredSize(new Dimension(650, 405));
    jPanel1.setToolTipText("");
    jPanel3.setBackground(MainFrame.secondBackground);
    jPanel3.setLayout(borderLayout3);
    verticalFlowLayout2.setVgap(0);
    drvSidePanel.setMinimumSize(new Dimension(650, 225));
    drvSidePanel.setPreferredSize(new Dimension(650, 225));
    tabCommunicationPanel.getViewport().setBackground(MainFrame.secondBackground);
    tabCommunicationPanel.setBorder(BorderFactory.createEtchedBorder());
    tabCommunicationPanel.setMinimumSize(new Dimension(511, 385));
    tabCommunicationPanel.setPreferredSize(new Dimension(511, 385));
    bt_apply.setBackground(MainFrame.buttonColor);
    bt_apply.setActionCommand(this.parent.getProperty("ButApply"));
    bt_apply.setText(this.parent.getProperty("ButApply"));
    bt_apply.addActionListener(new
                               CfgParameterPane_bt_apply_actionAdapter(this));
    jPanel4.setLayout(flowLayout3);
    flowLayout3.setHgap(0);
    flowLayout3.setVgap(0);
    tabSystemPanel.getViewport().setBackground(MainFrame.secondBackground);
    tabSystemPanel.setBorder(BorderFactory.createEtchedBorder());
    tabPasswordPanel.getViewport().setBackground(MainFrame.secondBackground);
    tabPasswordPanel.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setLayout(gridLayout1);
    this.setBackground(MainFrame.mainBackground);
    jPanel5.setBackground(MainFrame.mainBackground);
    jPanel4.setBackground(MainFrame.secondBackground);
    tabTriggerPanel.setBorder(BorderFactory.createEtchedBorder());
    tabSetNTPPanel.setBorder(BorderFactory.createEtchedBorder());
    tabRedundantPanel.setBorder(BorderFactory.createEtchedBorder());
    this.add(panTitle, null);
    jPanel5.add(jTabbedPane1, null);
    jTabbedPane1.add(tabCommunicationPanel, this.parent.getProperty(
        "cfgParaPaneCommunicate"));
    tabCommunicationPanel.getViewport().add(commParamPanel, null);
      jTabbedPane1.add(tabControllerPanel, this.parent.getProperty(
          "cfgParaPaneController"));
    tabControllerPanel.getViewport().add(ctlrParamPanel, null);
    jTabbedPane1.add(tabSystemPanel, this.parent.getProperty(
        "cfgParaPaneSystem"));
    tabSystemPanel.getViewport().add(systemFuncPanel, null);
    jTabbedPane1.add(tabPasswordPanel, this.parent.getProperty(
        "cfgParaPanePassword"));
    tabPasswordPanel.getViewport().add(passwordPanel, null);
    // The threshold panel is placed in its scroll pane even when the tab is not added, so the
    // component tree exists either way.
    if (this.parent.isFwSupport("Threshold_Setting")) {
      jTabbedPane1.add(tabThresholdPanel, this.parent.getProperty(
          "cfgParaPaneThreshold"));
    }

    tabThresholdPanel.getViewport().add(thresholdPanel, null);

    // Tests the low three bits of the redundancy value: the tab is shown when they are neither all
    // set nor all clear, e.g. 0x5 shows it, while 0xF (low bits 0x7) and 0x8 (low bits 0x0) hide
    // it.
    if ( (this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 0x7 &&
        (this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 0x0) {
      jTabbedPane1.add(tabRedundantPanel, this.parent.getProperty(
          "cfgParaPaneRedundant"));
    }
    tabRedundantPanel.getViewport().add(redundantParamPanel, null);
    jTabbedPane1.add(tabTriggerPanel, this.parent.getProperty("cfgParaPaneTrigger"));
    tabTriggerPanel.getViewport().add(triggerPanel, null);
    // The NTP panel is placed in its scroll pane only when the setting is the exact string "true".
    if(this.parent.getSets("supportNTP").equals("true")){
      jTabbedPane1.add(tabSetNTPPanel,this.parent.getProperty("cfgParaPaneNTPSetting"));
      tabSetNTPPanel.getViewport().add(setNTPPanel,null);
    }

    // The Other tab holds a vertical stack: drive-side parameters, then host-side and disk-array
    // side by side, then the Apply button, which matches the three panels that ApplySetting
    // pushes.
    tabOtherPanel.getViewport().add(jPanel1, null);
    jTabbedPane1.add(tabOtherPanel, this.parent.getProperty(
            "cfgParaPaneOther"));

    this.add(jPanel5,null);

    jPanel1.add(jPanel2, null);
    jPanel2.add(drvSidePanel, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, null);
    jPanel3.add(hostSidePanel, BorderLayout.WEST);
    jPanel3.add(dskArrayPanel, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel4.add(bt_apply, null);
    tabTriggerPanel.getViewport().setBackground(MainFrame.secondBackground);
    tabSetNTPPanel.getViewport().setBackground(MainFrame.secondBackground);
    tabRedundantPanel.getViewport().setBackground(MainFrame.secondBackground);
  }

  /**
   * Reloads each sub-panel's values from the current device, and re-decides whether the Redundant
   * tab is present so it follows a change of device.
   */
  public void refresh() {
    commParamPanel.refresh();
    ctlrParamPanel.refresh();
    systemFuncPanel.refresh();
    thresholdPanel.refresh();

    if ( (this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 0x7 &&
        (this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 0x0) {
      // Inserts at index 5, right after Communication, Controller, System, Password and Threshold;
      // JTabbedPane removes an already present component before inserting it, so repeated
      // refreshes move the tab rather than duplicate it.
      jTabbedPane1.add(tabRedundantPanel, this.parent.getProperty(
          "cfgParaPaneRedundant"),5);
      // The redundant panel is reloaded only while its tab is present.
      redundantParamPanel.refresh();
    }
    else {
      jTabbedPane1.remove(tabRedundantPanel);
    }

    triggerPanel.refresh();
    drvSidePanel.refresh();
    hostSidePanel.refresh();
    dskArrayPanel.refresh();
  }

  /**
   * Registers a context-help ID for each tab's scroll pane, including tabs that may currently be
   * hidden.
   */
  void setTabPanelHelp(){
    parent.setHelpId(tabCommunicationPanel, "configParameter.communicationPanel");
    parent.setHelpId(tabControllerPanel, "configParameter.controllerPanel");
    parent.setHelpId(tabSystemPanel, "configParameter.systemPanel");
    parent.setHelpId(tabPasswordPanel, "configParameter.passwordPanel");
    parent.setHelpId(tabOtherPanel, "configParameter.othersPanel");
    parent.setHelpId(tabRedundantPanel, "configParameter.redundantPanel");
    parent.setHelpId(tabTriggerPanel, "configParameter.triggerPanel");
    parent.setHelpId(tabNetProtocalPanel, "configParameter.tabNetProtocalPanel");
    parent.setHelpId(tabThresholdPanel, "configParameter.tabThresholdPanel");
  }
  /**
   * Re-reads every localized string so a language change takes effect. The tab set is rebuilt from
   * scratch with the same order and conditions as jbInit so the tab titles pick up the new text,
   * and then each sub-panel relabels itself.
   */
  public void setText() {
    this.rootNode.setUserObject(this.parent.getProperty("configParameterString"));
    this.panTitle.setTitle(this.parent.getProperty("configurationParameterPanelTitle"));
    this.systemParamBox.setLabel(this.parent.getProperty("configParameterString"));
    this.bt_apply.setActionCommand(this.parent.getProperty("ButApply"));
    this.bt_apply.setText(this.parent.getProperty("ButApply"));
    // Clearing the tabs is what lets the tabs be re-added with fresh titles; the scroll-pane
    // contents are re-added too, each going back into its own viewport.
    jTabbedPane1.removeAll();
    jTabbedPane1.add(tabCommunicationPanel, this.parent.getProperty(
        "cfgParaPaneCommunicate"));
    tabCommunicationPanel.getViewport().add(commParamPanel, null);

      jTabbedPane1.add(tabControllerPanel, this.parent.getProperty(
          "cfgParaPaneController"));
  tabControllerPanel.getViewport().add(ctlrParamPanel, null);
  jTabbedPane1.add(tabSystemPanel, this.parent.getProperty(
      "cfgParaPaneSystem"));
  tabSystemPanel.getViewport().add(systemFuncPanel, null);
  jTabbedPane1.add(tabPasswordPanel, this.parent.getProperty(
      "cfgParaPanePassword"));
  tabPasswordPanel.getViewport().add(passwordPanel, null);
  if(this.parent.isFwSupport("Threshold_Setting")){
  jTabbedPane1.add(tabThresholdPanel, this.parent.getProperty(
      "cfgParaPaneThreshold"));
  }
  tabThresholdPanel.getViewport().add(thresholdPanel, null);

  // Same redundancy-bit test as in jbInit and refresh, so this rebuild yields the same Redundant
  // tab state.
  if ( (this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 0x7 &&
     (this.parent.getCurrentDevice().getRedundantCfg() & 0x7) != 0x0) {
   jTabbedPane1.add(tabRedundantPanel, this.parent.getProperty(
       "cfgParaPaneRedundant"));
 }

    tabRedundantPanel.getViewport().add(redundantParamPanel, null);

  jTabbedPane1.add(tabTriggerPanel, this.parent.getProperty("cfgParaPaneTrigger"));
  tabTriggerPanel.getViewport().add(triggerPanel, null);
  if(this.parent.getSets("supportNTP").equals("true")){
    jTabbedPane1.add(tabSetNTPPanel,this.parent.getProperty("cfgParaPaneNTPSetting"));
    tabSetNTPPanel.getViewport().add(setNTPPanel,null);

  }

  jTabbedPane1.add(tabOtherPanel, this.parent.getProperty(
          "cfgParaPaneOther"));
  tabOtherPanel.getViewport().add(jPanel1, null);

    // Every sub-panel is relabelled, including those whose tabs are hidden, so their text is
    // current if a later refresh or rebuild shows them.
    commParamPanel.setText();
    ctlrParamPanel.setText();
    systemFuncPanel.setText();
    passwordPanel.setText();
    thresholdPanel.setText();
    redundantParamPanel.setText();
    triggerPanel.setText();
    setNTPPanel.setText();
    drvSidePanel.setText();
    hostSidePanel.setText();
    dskArrayPanel.setText();
    netProtocalPanel.setText();
  }
}
