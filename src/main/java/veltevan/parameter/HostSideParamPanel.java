package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.DummyDevice;
import veltevan.DummySCSIID;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/** Host-side part of the Other tab: the number of LUNs per host ID, which Apply writes. */
public class HostSideParamPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxHostSide;
  FlowLayout flayThis;
  GridLayout glayHostSide;

  JLabel labLuns;
  JComboBox cbxLuns;

  public HostSideParamPanel(MainFrame parent) {
    gbxHostSide = new GroupBox();
    flayThis = new FlowLayout();
    glayHostSide = new GridLayout(0, 2, 20, 5);
    labLuns = new JLabel();
    cbxLuns = new JComboBox();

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
    gbxHostSide.setLayout(glayHostSide);
    for (int n = 1; n <= 32; n *= 2) {
      cbxLuns.addItem(new Integer(n));
    }
    gbxHostSide.add(labLuns, null);
    gbxHostSide.add(cbxLuns, null);
    this.add(gbxHostSide, null);

    this.setBackground(MainFrame.secondBackground);
    gbxHostSide.setBackground(MainFrame.secondBackground);
    setText();
  }

  /** LUNs per host ID: from the controller, or on the demo array from DummySCSIID.maxlun. */
  private int getLuns() throws Exception {
    DummyDevice dev = parent.getCurrentDevice();
    if (dev.realDevice == null)
      return DummySCSIID.maxlun + 1;
    return dev.realDevice.getPage61().getCurrentLuns();
  }

  /** Writes the chosen LUN count when it differs; true when the device took it. */
  public boolean ApplySetting() {
    int luns = ((Integer)cbxLuns.getSelectedItem()).intValue();
    try {
      if (luns == getLuns())
        return false;
      DummyDevice dev = parent.getCurrentDevice();
      if (dev.realDevice != null)
        dev.realDevice.getPage61().setCurrentLuns(luns);
      // As after the login (DummyDevice.initAllData), the LUN loops run up to maxlun.
      DummySCSIID.maxlun = luns - 1;
      return true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  public void refresh() {
    try {
      Integer luns = new Integer(getLuns());
      if (((DefaultComboBoxModel)cbxLuns.getModel()).getIndexOf(luns) < 0)
        cbxLuns.addItem(luns);
      cbxLuns.setSelectedItem(luns);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setText() {
    gbxHostSide.setLabel(parent.getProperty("cfgParaPaneHostSide_groupBox"));
    labLuns.setText(parent.getProperty("cfgParaPaneHostSide_Luns") + ": ");
  }
}
