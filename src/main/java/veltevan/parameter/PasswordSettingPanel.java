/*
 * Builds a tab with two password fields and an OK button that writes a new controller password for
 * the frame's current array. The constructor creates the components and keeps the frame and its
 * shared message helper. jbInit then lays them out and hooks up the button; an exception there is
 * only printed. A click passes both entries, with index 0, to setPassword, which compares them,
 * writes through the real device, re-reads the controller parameters and reports the outcome in a
 * dialog. setText takes every caption from the frame's properties, so it can be run again to
 * relabel the tab.
 */
package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;

/** Password tab: sets the controller password, entered twice. */
public class PasswordSettingPanel extends JPanel implements SetTextCall {
  MainFrame parent;
  JOptionPanel msg;

  GroupBox gbxPw0;
  FlowLayout flayThis;
  GridLayout glayPw0;

  JLabel labPw0_new;
  JPasswordField txtPw0_new;
  JLabel labPw0_confirm;
  JPasswordField txtPw0_confirm;
  JButton butPw0;

  public PasswordSettingPanel(MainFrame parent) {
    gbxPw0 = new GroupBox();
    flayThis = new FlowLayout();
    // With 0 rows and 2 columns, the grid adds a row for every two components. The six adds in
    // jbInit give three rows of label and field, with 20 px gaps between columns and 5 px gaps
    // between rows.
    glayPw0 = new GridLayout(0, 2, 20, 5);
    labPw0_new = new JLabel();
    txtPw0_new = new JPasswordField();
    labPw0_confirm = new JLabel();
    txtPw0_confirm = new JPasswordField();
    butPw0 = new JButton();

    this.parent = parent;
    // The helper is copied once here, and every dialog that setPassword shows goes through it.
    msg = parent.msg;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void butPw0_actionPerformed(ActionEvent e) {
    // getPassword returns char arrays, which are turned into Strings so that setPassword can
    // compare them with equals. The 0 is the password index that is passed on to
    // realDevice.setPassword.
    setPassword(new String(txtPw0_new.getPassword()), new String(txtPw0_confirm.getPassword()), 0);
  }

  private void jbInit() throws Exception {
    this.setLayout(flayThis);
    flayThis.setAlignment(FlowLayout.LEFT);
    gbxPw0.setLayout(glayPw0);
    txtPw0_new.setPreferredSize(new Dimension(120, 25));
    txtPw0_confirm.setPreferredSize(new Dimension(120, 25));
    butPw0.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butPw0_actionPerformed(e);
      }
    });
    gbxPw0.add(labPw0_new, null);
    gbxPw0.add(txtPw0_new, null);
    gbxPw0.add(labPw0_confirm, null);
    gbxPw0.add(txtPw0_confirm, null);
    // This empty label fills the first cell of the third row, so the OK button lines up under the
    // field column.
    gbxPw0.add(new JLabel(), null);
    gbxPw0.add(butPw0, null);
    this.add(gbxPw0, null);

    this.setBackground(MainFrame.secondBackground);
    gbxPw0.setBackground(MainFrame.secondBackground);
    butPw0.setBackground(MainFrame.buttonColor);
    // setText runs last, once all labels and the button exist, so every caption gets filled in.
    setText();
  }

  /**
   * Writes nothing when the two entries differ. The demo array has no controller, so there nothing
   * is written either. Both fields are cleared afterwards.
   */
  private void setPassword(String newPw, String cnfPw, int idx) {
    // The comparison is exact and case-sensitive. Two empty entries are equal, so they go on to
    // the write.
    if (!newPw.equals(cnfPw)) {
      msg.showMessageDialog(parent.getProperty("cfgParaPanePassword_MsgReconfirm"), parent.getProperty("cfgParaPanePassword_MsgTitle"), JOptionPane.ERROR_MESSAGE);
    }
    else if (parent.getCurrentDevice().realDevice != null) {
      try {
        // The parameters are re-read only after the write returns, and the success dialog appears
        // only after both calls succeed.
        parent.getCurrentDevice().realDevice.setPassword(idx, newPw);
        parent.getCurrentDevice().ctlrParameter.update();
        msg.showMessageDialog(parent.getProperty("cfgParaPanePassword_MsgSuccess"), parent.getProperty("cfgParaPanePassword_MsgTitle"), JOptionPane.INFORMATION_MESSAGE);
      }
      catch (Exception ex) {
        // An exception from either the write or the re-read lands here and shows the same error
        // message key, whichever call failed.
        ex.printStackTrace();
        msg.showMessageDialog(parent.getProperty("cfgParaPanePassword_Msg2Long"), parent.getProperty("cfgParaPanePassword_MsgTitle"), JOptionPane.ERROR_MESSAGE);
      }
    }
    txtPw0_new.setText("");
    txtPw0_confirm.setText("");
  }

  public void setText() {
    // Each label gets ": " appended to its property text, and the button uses the shared ButOk
    // key.
    gbxPw0.setLabel(parent.getProperty("cfgParaPanePassword_groupBox"));
    labPw0_new.setText(parent.getProperty("cfgParaPanePassword_New") + ": ");
    labPw0_confirm.setText(parent.getProperty("cfgParaPanePassword_Confirm") + ": ");
    butPw0.setText(parent.getProperty("ButOk"));
  }
}
