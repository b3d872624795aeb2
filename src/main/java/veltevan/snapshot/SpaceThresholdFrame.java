/*
 * Edits the space thresholds of one DummyBAS or DummySAS in a modal dialog that shows one entry at
 * a time. showIt fills the policy list, takes the target's thresholds and calls initData, which
 * loads the entry at spaceIndex into the type, value and policy controls or shows a No Data panel.
 * The controls write straight back into that entry as they change. Previous, Next, New and Delete
 * move spaceIndex and call initData again. OK hands the thresholds to the current device's
 * realDevice, while Cancel or Escape only hides the dialog.
 */
package veltevan.snapshot;

import autoraidclass.dataService.SpaceThresholdDes;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import veltevan.DummyBAS;
import veltevan.DummySAS;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

public class SpaceThresholdFrame extends InternalDialog implements SetTextCall {

  MainFrame parent;
  JOptionPanel msg;
  DataServicePane dsPanel;
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Target that OK writes to: treated as a DummyBAS if it is one, otherwise cast to DummySAS.
   */
  Object basOrsas;
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JButton but_del = new JButton();
  JButton but_new = new JButton();
  JButton but_next = new JButton();
  JButton but_pre = new JButton();
  JLabel jLabel1 = new JLabel();
  JComboBox cbx_levType = new JComboBox();
  JLabel jLabel2 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField txt_levValue = new JTextField();
  JLabel jLabel3 = new JLabel();
  JComboBox cbx_policyCode = new JComboBox();
  JLabel jLabel4 = new JLabel();
  PaneLayout paneLayout1 = new PaneLayout();
  PanelTitle title;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton but_cancel = new JButton();
  JButton but_ok = new JButton();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JLabel jLable5 = new JLabel();
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Entries being edited, held as parallel arrays indexed by spaceIndex; null when there are none.
   */
  SpaceThresholdDes space;
  /**
   * Entry on screen; -1 means no entries, and initData then clears space.
   */
  int spaceIndex = -1;


  public SpaceThresholdFrame(DataServicePane dsPanel, MainFrame parent) {
    super(parent, "", true, false);
    this.parent = parent;
    this.dsPanel = dsPanel;
    // The parent's message helper is used for the error dialog in OK.
    this.msg = parent.msg;

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void but_cancel_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  void but_del_actionPerformed(ActionEvent e) {
    space.del(spaceIndex);
    // With no entries left the index becomes -1 and initData shows No Data; otherwise it steps
    // back one unless at the first entry, e.g. deleting index 2 of three leaves index 1, while
    // deleting index 0 keeps index 0.
    if (space.levType.length == 0)
      spaceIndex = -1;
    else {
      if (spaceIndex != 0)
        spaceIndex--;
    }
    initData();

  }

  void but_new_actionPerformed(ActionEvent e) {
    // The first entry gets one-element arrays holding zero: type 0 (MB), value 0 and policy code
    // 0.
    if (space == null) {
      int[] levValue = new int[1];
      int[] levType = new int[1];
      int[] policyCode = new int[1];
      space = new SpaceThresholdDes(9, levValue, levType, policyCode);
      but_del.setEnabled(true);
      spaceIndex = 0;
    }
    else {
      // Later entries come from insert, and the view moves to the last index.
      space.insert();
      spaceIndex = space.levType.length - 1;
    }
    initData();
  }

  void but_next_actionPerformed(ActionEvent e) {
    spaceIndex++;
    initData();
  }

  void but_ok_actionPerformed(ActionEvent e) {
    // With no entries an empty threshold set is sent, so OK on No Data clears the target's
    // thresholds.
    if (space == null) {
      int[] val = new int[0];
      space = new SpaceThresholdDes(9, val, val, val);
    }
    try {
      if (basOrsas instanceof DummyBAS) {
        DummyBAS bas = (DummyBAS) basOrsas;
        // spaceThres is set before the device call, so the target keeps the edited thresholds even
        // when the call throws and the dialog stays open with the error.
        bas.spaceThres = space;
        parent.getCurrentDevice().realDevice.setSpaceThreadHold(bas);
      }
      else {
        DummySAS sas = (DummySAS) basOrsas;
        sas.spaceThres = space;
        parent.getCurrentDevice().realDevice.setSpaceThreadHold(sas);
      }
      setVisible(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      msg.showMessageDialog(" Setting Threshold Error ", " Error ",
                            JOptionPane.ERROR_MESSAGE);
    }
  }

  void but_pre_actionPerformed(ActionEvent e) {
    spaceIndex--;
    initData();
  }

  void cbx_levType_actionPerformed(ActionEvent e) {
    if (space == null)
      return;
    int index = cbx_levType.getSelectedIndex();
    // Clearing the list can leave no selection, and that event is ignored.
    if (index < 0)
      return;
    // Index 0 is MB and any other index is percent; the unit label follows the selected type.
    if (index == 0) {
      jLabel4.setText("MB");
    }
    else {
      jLabel4.setText("%");
    }
    // initData selects the stored type again; that must not re-read the shown (truncated) value
    if (space.levType[spaceIndex] == index)
      return;
    // Stores the new type, then re-reads the shown text in that unit, e.g. text 10 is stored as
    // 20480 when MB is chosen and as 10 for percent.
    space.levType[spaceIndex] = index;
    txt_levValue_focusLost(null);
  }

  void cbx_policyCode_actionPerformed(ActionEvent e) {
    if (space == null)
      return;
    int index = cbx_policyCode.getSelectedIndex();
    if (index < 0)
      return;
    // policy code 3 is not offered, list entries from index 3 on map to codes from 4
    if (index < 3)
      space.policyCode[spaceIndex] = index;
    else
      space.policyCode[spaceIndex] = index + 1;
  }

  public void initData() {
    boolean pack = false;
    // No entry: navigation and Delete are disabled and No Data replaces the editor, with a repack
    // only if the editor had been visible, because only then does the layout change.
    if (spaceIndex < 0) {
      space = null;
      but_pre.setEnabled(false);
      but_next.setEnabled(false);
      but_del.setEnabled(false);
      if (jPanel1.isVisible())
        pack = true;
      jPanel1.setVisible(false);
      // show the "No Data" panel instead of the editor
      jPanel7.setVisible(true);
      if (pack)
        pack();
      return;
    }
    // Coming from No Data changes the layout, so the dialog is packed at the end.
    if (jPanel7.isVisible())
      pack = true;
    jPanel1.setVisible(true);
    jPanel7.setVisible(false);

    // MB values are stored multiplied by 2048
    if (space.levType[spaceIndex] == 0) {
      // Integer division drops the remainder, e.g. a stored 5000 shows as 2.
      txt_levValue.setText(space.levValue[spaceIndex] / 2048 + "");
    }
    else {
      txt_levValue.setText(space.levValue[spaceIndex] + "");
    }
    // The selection fires the type handler, which leaves the value alone as the type is unchanged.
    cbx_levType.setSelectedIndex(space.levType[spaceIndex]);
    // Inverse of the mapping in cbx_policyCode_actionPerformed: code 4 selects index 3 and code 5
    // selects index 4.
    if (space.policyCode[spaceIndex] >= 4)
      cbx_policyCode.setSelectedIndex(space.policyCode[spaceIndex] - 1);
    else
      cbx_policyCode.setSelectedIndex(space.policyCode[spaceIndex]);
    if (spaceIndex <= 0)
      but_pre.setEnabled(false);
    else
      but_pre.setEnabled(true);
    // Next is enabled only while a later entry exists; with a single entry both Previous and Next
    // are off.
    if (spaceIndex >= (space.levType.length - 1))
      but_next.setEnabled(false);
    else
      but_next.setEnabled(true);
    but_del.setEnabled(true);
    if (pack)
      pack();
  }

  private void jbInit() throws Exception {

    // The title goes at the top, the No Data panel above the editor grid in the centre, and the
    // navigation row and OK/Cancel row at the bottom.
    this.getContentPane().setLayout(borderLayout1);

    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        but_cancel_actionPerformed(null);
      }
    };
    // Escape works while any component of the dialog has focus and acts as Cancel.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape,
        "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);

    title = new PanelTitle("Space Threshold Setting");
    jPanel1.setLayout(gridBagLayout1);
    txt_levValue.setColumns(15);
    jLabel4.setText("%");
    jPanel3.setLayout(paneLayout1);
    jPanel2.setLayout(verticalFlowLayout1);
    jLable5.setFont(new java.awt.Font("sansserif", Font.BOLD, 18));
    jPanel6.setLayout(borderLayout2);
    jPanel8.setLayout(new BorderLayout());
    jPanel7.add(jLable5);
    jPanel8.add(jPanel7, BorderLayout.NORTH);
    jPanel8.add(jPanel1, BorderLayout.CENTER);
    jPanel5.add(but_ok, null);
    jPanel5.add(but_cancel, null);
    jPanel2.add(jPanel4, null);
    jPanel2.add(jPanel5, null);
    jPanel4.add(but_pre, null);
    jPanel4.add(but_next, null);
    jPanel4.add(but_new, null);
    jPanel4.add(but_del, null);
    jPanel6.add(txt_levValue, BorderLayout.CENTER);
    jPanel6.add(jLabel4, BorderLayout.EAST);
    jPanel3.add(title,
                new PaneConstraints("title", "title", "Root", 1.0F));
    // The editor grid has three rows (type, value with its unit label, policy), with labels in
    // column 0 and controls in column 1.
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(30, 30, 10, 15), 0, 0));
    jPanel1.add(cbx_levType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(30, 0, 10, 30), 0, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(0, 30, 10, 15), 0, 0));
    jPanel1.add(jPanel6, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 10, 30), 0, 0));
    jPanel1.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(0, 30, 30, 15), 0, 0));
    jPanel1.add(cbx_policyCode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 30, 30), 0, 0));
    this.getContentPane().add(jPanel3, BorderLayout.NORTH);
    this.getContentPane().add(jPanel8, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel1.setBackground(this.parent.mainBackground);
    jPanel2.setBackground(this.parent.mainBackground);
    jPanel3.setBackground(this.parent.mainBackground);
    jPanel4.setBackground(this.parent.mainBackground);
    jPanel5.setBackground(this.parent.mainBackground);
    jPanel6.setBackground(this.parent.mainBackground);
    jPanel7.setBackground(this.parent.mainBackground);
    jPanel8.setBackground(this.parent.mainBackground);
    but_del.setBackground(this.parent.buttonColor);
    but_pre.setBackground(this.parent.buttonColor);
    but_new.setBackground(this.parent.buttonColor);
    but_ok.setBackground(this.parent.buttonColor);
    but_cancel.setBackground(this.parent.buttonColor);
    but_pre.addActionListener(new SpaceThresholdFrame_but_pre_actionAdapter(this));
    but_next.addActionListener(new SpaceThresholdFrame_but_next_actionAdapter(this));
    but_new.addActionListener(new SpaceThresholdFrame_but_new_actionAdapter(this));
    but_del.addActionListener(new SpaceThresholdFrame_but_del_actionAdapter(this));
    but_ok.addActionListener(new SpaceThresholdFrame_but_ok_actionAdapter(this));
    but_cancel.addActionListener(new SpaceThresholdFrame_but_cancel_actionAdapter(this));
    txt_levValue.addFocusListener(new SpaceThresholdFrame_txt_levValue_focusAdapter(this));
    cbx_levType.addActionListener(new SpaceThresholdFrame_cbx_levType_actionAdapter(this));
    cbx_policyCode.addActionListener(new SpaceThresholdFrame_cbx_policyCode_actionAdapter(this));
    // Runs while space is still null, so the items added to the type box reach a handler that
    // returns at once.
    setText();
  }

  public void setText() {
    but_del.setText("Delete");
    but_new.setText("New");
    but_next.setText("Next");
    but_pre.setText("Previous");
    jLabel1.setText("Threshold Level Type:");
    jLabel2.setText("Threshold Level Value:");
    jLabel3.setText("Policy Code:");
    title.setTitle("Space Threshold Setting");
    // Clearing first keeps repeated calls from adding the items twice.
    cbx_levType.removeAllItems();
    cbx_levType.addItem("Max. MB");
    cbx_levType.addItem("Percent of Total Space");
    but_cancel.setText("Cancel");
    but_ok.setText("Ok");
    jLable5.setText(" No Data ");
  }

  public void showIt(DummySAS sas) {
    basOrsas = sas;
    // the list is filled before the thresholds are taken, because its first item fires
    // cbx_policyCode_actionPerformed, which would otherwise overwrite the first policy code
    space = null;
    cbx_policyCode.removeAllItems();
    cbx_policyCode.addItem("Notify Event Only");
    cbx_policyCode.addItem("Warning Event Only");
    cbx_policyCode.addItem("Critical Event Only");
    cbx_policyCode.addItem("Critical Event Only And Exec BAS Purge Operation");
    // A missing or empty set starts at -1 so initData shows No Data; otherwise editing starts at
    // the first entry of the value returned by copy().
    if (sas.spaceThres == null || sas.spaceThres.levType.length == 0) {
      spaceIndex = -1;
      space = null;
    }
    else {
      spaceIndex = 0;
      space = sas.spaceThres.copy();
    }
    // initData sets these buttons again from spaceIndex.
    but_pre.setEnabled(false);
    but_next.setEnabled(false);
    but_del.setEnabled(false);

    initData();

    // Packing after initData sizes the dialog to whichever panel, editor or No Data, is showing.
    this.setLocation(80, 100);
    this.pack();
    this.setVisible(true);
  }

  public void showIt(DummyBAS bas) {
    basOrsas = bas;
    // the list is filled before the thresholds are taken, because its first item fires
    // cbx_policyCode_actionPerformed, which would otherwise overwrite the first policy code
    space = null;
    cbx_policyCode.removeAllItems();
    cbx_policyCode.addItem("Notify Event Only");
    cbx_policyCode.addItem("Warning Event Only");
    cbx_policyCode.addItem("Critical Event Only");
    cbx_policyCode.addItem("Critical Event Only And Exec BAS Purge Operation");
    // Only a BAS gets this fifth policy, which maps to code 5.
    cbx_policyCode.addItem("Critical Event Only And Stop Backup");
    if (bas.spaceThres == null || bas.spaceThres.levType.length == 0) {
      spaceIndex = -1;
      space = null;
    }
    else {
      spaceIndex = 0;
      space = bas.spaceThres.copy();
    }
    initData();

    this.setLocation(80, 100);
    this.pack();
    this.setVisible(true);
  }

  /**
   * Parses the field into the current entry, multiplying by 2048 when MB is selected, e.g. 3 is
   * stored as 6144.
   */
  void txt_levValue_focusLost(FocusEvent e) {
    if (space == null)
      return;
    try {
      if (cbx_levType.getSelectedIndex() == 0)
        space.levValue[spaceIndex] = Integer.parseInt(txt_levValue.getText()) *
            2048;
      else {
        space.levValue[spaceIndex] = Integer.parseInt(txt_levValue.getText());
      }
    }
    catch (Exception ee) {
      // For text that is not an integer, the stored levValue is written back into the field as it
      // is.
      txt_levValue.setText(space.levValue[spaceIndex] + "");

    }
  }
}
