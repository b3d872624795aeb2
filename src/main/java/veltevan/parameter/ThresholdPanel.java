/*
 * Displays the current array's maximum drive speed beside its caption in a two-column grid. The
 * constructor lays out the label pair and sets the caption. The value label stays empty until
 * refresh reads getMaxDriveSpeed from the frame's current device. setText changes only the
 * caption, so the two calls do not depend on each other.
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

/** Threshold tab: the highest drive speed found among the drives of the current array. */
public class ThresholdPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxThreshold;
  FlowLayout flayThis;
  GridLayout glayThreshold;

  JLabel labMaxDriveSpeed;
  JLabel txtMaxDriveSpeed;

  public ThresholdPanel(MainFrame parent) {
    gbxThreshold = new GroupBox();
    flayThis = new FlowLayout();
    glayThreshold = new GridLayout(0, 2, 20, 5);
    labMaxDriveSpeed = new JLabel();
    txtMaxDriveSpeed = new JLabel();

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
    gbxThreshold.setLayout(glayThreshold);
    gbxThreshold.add(labMaxDriveSpeed, null);
    gbxThreshold.add(txtMaxDriveSpeed, null);
    this.add(gbxThreshold, null);

    this.setBackground(MainFrame.secondBackground);
    gbxThreshold.setBackground(MainFrame.secondBackground);
    setText();
  }

  public void refresh() {
    // The device is fetched on every refresh, so the number always follows the array that is
    // current at that moment.
    DummyDevice dev = parent.getCurrentDevice();
    // The value is printed in plain decimal with no unit; for example, 150 shows as 150.
    txtMaxDriveSpeed.setText(Integer.toString(dev.getMaxDriveSpeed()));
  }

  public void setText() {
    gbxThreshold.setLabel(parent.getProperty("cfgParaPaneThreshold_groupBox"));
    labMaxDriveSpeed.setText(parent.getProperty("cfgParaPaneThreshold_MaxDriveSpeed") + ": ");
  }
}
