/*
 * Shows four controller limits and an auto-assign check box in a label/value grid, and writes the
 * box back when Apply calls ApplySetting. refresh copies the limits and the auto-assign flag from
 * the device and enables the box only when realDevice is present. ApplySetting compares the box
 * with isAutoAssignLd() and writes through realDevice.getPage52() only when they differ. setText
 * sets labels only, so values appear after refresh.
 */
package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.DummyDevice;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * Disk-array part of the Other tab: the controller's limits for logical drives and volumes, and
 * the auto-assign setting of new logical drives, which Apply writes.
 */
public class DiskArrayParamPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxDiskArray;
  FlowLayout flayThis;
  GridLayout glayDiskArray;

  JLabel labMaxLd;
  JLabel txtMaxLd;
  JLabel labMaxLv;
  JLabel txtMaxLv;
  JLabel labMaxPartition;
  JLabel txtMaxPartition;
  JLabel labMaxDisks;
  JLabel txtMaxDisks;
  JLabel labAutoAssign;
  JCheckBox chkAutoAssign;

  public DiskArrayParamPanel(MainFrame parent) {
    gbxDiskArray = new GroupBox();
    flayThis = new FlowLayout();
    glayDiskArray = new GridLayout(0, 2, 20, 5);
    labMaxLd = new JLabel();
    txtMaxLd = new JLabel();
    labMaxLv = new JLabel();
    txtMaxLv = new JLabel();
    labMaxPartition = new JLabel();
    txtMaxPartition = new JLabel();
    labMaxDisks = new JLabel();
    txtMaxDisks = new JLabel();
    labAutoAssign = new JLabel();
    chkAutoAssign = new JCheckBox();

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
    gbxDiskArray.setLayout(glayDiskArray);
    gbxDiskArray.add(labMaxLd, null);
    gbxDiskArray.add(txtMaxLd, null);
    gbxDiskArray.add(labMaxLv, null);
    gbxDiskArray.add(txtMaxLv, null);
    gbxDiskArray.add(labMaxPartition, null);
    gbxDiskArray.add(txtMaxPartition, null);
    gbxDiskArray.add(labMaxDisks, null);
    gbxDiskArray.add(txtMaxDisks, null);
    gbxDiskArray.add(labAutoAssign, null);
    gbxDiskArray.add(chkAutoAssign, null);
    this.add(gbxDiskArray, null);

    this.setBackground(MainFrame.secondBackground);
    gbxDiskArray.setBackground(MainFrame.secondBackground);
    // The check box gets the group box background so it matches the label cells beside it.
    chkAutoAssign.setBackground(MainFrame.secondBackground);
    setText();
  }

  /**
   * Writes the auto-assign setting when it differs; true when the device took it. The demo array
   * has no such setting to keep (DummyDevice always answers true), so there the box is disabled.
   */
  public boolean ApplySetting() {
    DummyDevice dev = parent.getCurrentDevice();
    // Returns false when nothing is written, both on the demo array and when the box already
    // matches the device. For example, a ticked box with isAutoAssignLd() true writes nothing.
    if (dev.realDevice == null || chkAutoAssign.isSelected() == dev.isAutoAssignLd())
      return false;
    try {
      dev.realDevice.getPage52().setAutoAssignLd(chkAutoAssign.isSelected());
      return true;
    }
    catch (Exception ex) {
      // A failed write returns false just like an unchanged setting, so the caller cannot tell the
      // two apart.
      ex.printStackTrace();
      return false;
    }
  }

  public void refresh() {
    DummyDevice dev = parent.getCurrentDevice();
    txtMaxLd.setText(Integer.toString(dev.getMaxSupportLD()));
    txtMaxLv.setText(Integer.toString(dev.getMaxSupportLV()));
    txtMaxPartition.setText(Integer.toString(dev.getMaxPartition()));
    txtMaxDisks.setText(Integer.toString(dev.getMaxDisksPerLD()));
    // The box is reset from the device on every refresh, so a tick not yet applied is lost.
    chkAutoAssign.setSelected(dev.isAutoAssignLd());
    // The box is disabled when realDevice is null, the same case in which ApplySetting returns
    // false without writing.
    chkAutoAssign.setEnabled(dev.realDevice != null);
  }

  /**
   * Labels only; the values and the check box keep what the last refresh set.
   */
  public void setText() {
    gbxDiskArray.setLabel(parent.getProperty("cfgParaPaneDiskArray_groupBox"));
    labMaxLd.setText(parent.getProperty("cfgParaPaneDiskArray_MaxLd") + ": ");
    labMaxLv.setText(parent.getProperty("cfgParaPaneDiskArray_MaxLv") + ": ");
    labMaxPartition.setText(parent.getProperty("cfgParaPaneDiskArray_MaxPartition") + ": ");
    labMaxDisks.setText(parent.getProperty("cfgParaPaneDiskArray_MaxDisks") + ": ");
    labAutoAssign.setText(parent.getProperty("cfgParaPaneDiskArray_AutoAssign") + ": ");
  }
}
