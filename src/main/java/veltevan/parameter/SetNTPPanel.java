/*
 * Builds a panel for NTP settings: a group box with a scrollable server list, a polling-time row
 * with a masked input field, and Add and Ok buttons, all labelled and coloured from the owning
 * MainFrame. The constructor creates every component before jbInit wires them, so jbInit can rely
 * on non-null fields. Add opens a SetServerIPDlg that jbInit creates once and reuses on each
 * click. setPassword compares two masked entries, writes the value to the current device unless
 * the frame is in dummy mode, and reports the result through the frame's shared message helper.
 * setText re-applies the localized captions.
 */
package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;

public class SetNTPPanel extends JPanel implements SetTextCall {

  GroupBox gbxNTP;
  JLabel labPollingTime;

  JButton butOk;
  JButton butAdd;

  JPanel panPw0_new;

  GroupBox gbxButton;

  FlowLayout flayThis;
  VerticalFlowLayout vlayPw0;
  VerticalFlowLayout vlayPw1;

  SetServerIPDlg setServerIPdlg;

  MainFrame parent;
  /**
   * Taken from parent.msg in the constructor, so every dialog raised here goes through the frame's
   * own message helper.
   */
  JOptionPanel msg;

  JLabel labPw0;

  JPasswordField txtPw0_new;
  JPasswordField txtPw0_confirm;

  JScrollPane listScrollPane = new JScrollPane();
  JList serverList;

  public SetNTPPanel(MainFrame parent) {

    labPw0 = new JLabel();
    butOk = new JButton();
    butAdd = new JButton();
    txtPw0_confirm = new JPasswordField();
    gbxNTP = new GroupBox();
    gbxButton = new GroupBox();
    flayThis = new FlowLayout();
    vlayPw0 = new VerticalFlowLayout();
    txtPw0_new = new JPasswordField();
    panPw0_new = new JPanel();
    labPollingTime = new JLabel();
    vlayPw1 = new VerticalFlowLayout();

    this.parent = parent;

    msg = parent.msg;

    try {
      // Exceptions from layout setup are printed and swallowed, so the panel still gets built with
      // whatever components were added before the failure.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void addServerIP_ActionPerformed() {
    // This calls the inherited no-argument show, not the show(Object) overload that SetServerIPDlg
    // defines.
    setServerIPdlg.show();
  }

  void butPw0_actionPerformed(ActionEvent e) {
    // getPassword returns char arrays, which are wrapped into Strings for comparison; index 0
    // selects the first password slot on the device.
    setPassword(new String(txtPw0_new.getPassword()), new String(txtPw0_confirm.getPassword()), 0);
  }

  private void jbInit() throws Exception {

    // Created once here and reused, so repeated Add clicks show the same dialog instance rather
    // than building a new one.
    setServerIPdlg = new SetServerIPDlg(parent);

    this.setLayout(flayThis);
    this.setVerifyInputWhenFocusTarget(true);

    serverList = new JList();
    listScrollPane.getViewport().setBackground(parent.selectedForeground);

    gbxButton.setBackground(parent.secondBackground);

    this.gbxNTP.add(listScrollPane,null);
    // The list goes into the viewport whose background was set above, so that colour shows around
    // and behind the list items.
    listScrollPane.getViewport().add(serverList, null);

    gbxNTP.setLayout(vlayPw0);

    gbxNTP.setLabel(parent.getProperty("cfgParaPaneNTP_config_groupBox"));
    labPollingTime.setText(parent.getProperty("cfgParaPaneNTP_pollingTIme_lab") + ": ");
    butOk.setText(parent.getProperty("ButOk"));
    butAdd.setText(parent.getProperty("cfgParaPaneNTP_pollingTIme_But"));

    butAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addServerIP_ActionPerformed();
      }
    });

    flayThis.setAlignment(FlowLayout.LEFT);
    txtPw0_new.setOpaque(true);
    txtPw0_new.setPreferredSize(new Dimension(120, 25));
    txtPw0_confirm.setPreferredSize(new Dimension(120, 25));

    gbxNTP.add(labPw0,null);
    gbxNTP.add(panPw0_new,null);

    panPw0_new.add(labPollingTime,null);
    panPw0_new.add(txtPw0_new,null);

    this.add(gbxNTP,null);
    gbxNTP.add(gbxButton,null);

    gbxButton.add(butAdd,null);
    gbxButton.add(butOk, null);

    this.setBackground(parent.secondBackground);
    gbxNTP.setBackground(parent.secondBackground);
    panPw0_new.setBackground(parent.secondBackground);
    butOk.setBackground(parent.buttonColor);
    butAdd.setBackground(parent.buttonColor);

  }

  private void setPassword(String newPw, String cnfPw, int idx) {

    // Any difference, including one empty and one filled field, shows the reconfirm error and
    // skips the device write entirely.
    if (!newPw.equals(cnfPw)) {
      msg.showMessageDialog(parent.getProperty("cfgParaPanePassword_MsgReconfirm"), parent.getProperty("cfgParaPanePassword_MsgTitle"), JOptionPane.ERROR_MESSAGE);
    }
    else {
      // In dummy mode, matching entries cause no write and no message; only the fields are cleared
      // below.
      if (!parent.dummyMode) {
        try {
          parent.getCurrentDevice().realDevice.setPassword(idx,newPw);
          // update runs only if setPassword returned without throwing, so the parameter controller
          // is refreshed after a successful write.
          parent.getCurrentDevice().ctlrParameter.update();
          msg.showMessageDialog(parent.getProperty("cfgParaPanePassword_MsgSuccess"), parent.getProperty("cfgParaPanePassword_MsgTitle"), JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception ex){
          ex.printStackTrace();
          msg.showMessageDialog(parent.getProperty("cfgParaPanePassword_Msg2Long"), parent.getProperty("cfgParaPanePassword_MsgTitle"), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    // Both fields are cleared on every path, so a rejected or failed entry must be typed again in
    // full.
    txtPw0_new.setText("");
    txtPw0_confirm.setText("");
  }

  /**
   * Uses the same four property keys as jbInit, so calling it after the property values change
   * relabels the panel in place.
   */
  public void setText() {

    gbxNTP.setLabel(parent.getProperty("cfgParaPaneNTP_config_groupBox"));
    labPollingTime.setText(parent.getProperty("cfgParaPaneNTP_pollingTIme_lab") + ": ");
    butAdd.setText(parent.getProperty("cfgParaPaneNTP_pollingTIme_But"));
    butOk.setText(parent.getProperty("ButOk"));
  }
}
