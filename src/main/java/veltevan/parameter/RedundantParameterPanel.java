/*
 * Shows the current array's redundancy configuration and status as two read-only values in a
 * captioned two-column grid. The constructor builds and lays out the labels and fills in the
 * captions. The value labels stay empty until refresh reads both numbers from the frame's current
 * device. setText changes only the captions, so it can be re-run without touching the values.
 */
package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.DummyDevice;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/** Redundant tab: redundancy configuration and status of the current array, as the controller reports them. */
public class RedundantParameterPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxRedundant;
  FlowLayout flayThis;
  GridLayout glayRedundant;

  JLabel labCfg;
  JLabel txtCfg;
  JLabel labStatus;
  JLabel txtStatus;

  public RedundantParameterPanel(MainFrame parent) {
    gbxRedundant = new GroupBox();
    flayThis = new FlowLayout();
    glayRedundant = new GridLayout(0, 2, 20, 5);
    labCfg = new JLabel();
    txtCfg = new JLabel();
    labStatus = new JLabel();
    txtStatus = new JLabel();

    this.parent = parent;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(flayThis);
    flayThis.setAlignment(FlowLayout.LEFT);
    gbxRedundant.setLayout(glayRedundant);
    gbxRedundant.add(labCfg, null);
    gbxRedundant.add(txtCfg, null);
    gbxRedundant.add(labStatus, null);
    gbxRedundant.add(txtStatus, null);
    this.add(gbxRedundant, null);

    this.setBackground(MainFrame.secondBackground);
    gbxRedundant.setBackground(MainFrame.secondBackground);
    setText();
  }

  public void refresh() {
    // The device is looked up on every call, so after switching arrays another refresh is enough
    // to show the new values.
    DummyDevice dev = parent.getCurrentDevice();
    // The values are shown as lowercase hex with a 0x prefix and no padding: 26 becomes 0x1a and 0
    // becomes 0x0. A negative int shows its 32-bit two's complement, so -1 becomes 0xffffffff.
    txtCfg.setText("0x" + Integer.toHexString(dev.getRedundantCfg()));
    txtStatus.setText("0x" + Integer.toHexString(dev.getRedundantStatus()));
  }

  public void setText() {
    gbxRedundant.setLabel(parent.getProperty("cfgParaPaneRedundant_groupBox"));
    labCfg.setText(parent.getProperty("cfgParaPaneRedundant_Cfg") + ": ");
    labStatus.setText(parent.getProperty("cfgParaPaneRedundant_Status") + ": ");
  }
}
