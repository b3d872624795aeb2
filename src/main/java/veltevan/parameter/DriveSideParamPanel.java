package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.DummyDevice;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * Drive-side part of the Other tab: drive motor spin-up and SMART of the current array. Both are
 * worked out from the drive channels and the firmware settings, so they are shown only.
 */
public class DriveSideParamPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxDriveSide;
  FlowLayout flayThis;
  GridLayout glayDriveSide;

  JLabel labSpinUp;
  JLabel txtSpinUp;
  JLabel labSMART;
  JLabel txtSMART;

  public DriveSideParamPanel(MainFrame parent) {
    gbxDriveSide = new GroupBox();
    flayThis = new FlowLayout();
    glayDriveSide = new GridLayout(0, 2, 20, 5);
    labSpinUp = new JLabel();
    txtSpinUp = new JLabel();
    labSMART = new JLabel();
    txtSMART = new JLabel();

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
    gbxDriveSide.setLayout(glayDriveSide);
    gbxDriveSide.add(labSpinUp, null);
    gbxDriveSide.add(txtSpinUp, null);
    gbxDriveSide.add(labSMART, null);
    gbxDriveSide.add(txtSMART, null);
    this.add(gbxDriveSide, null);

    this.setBackground(MainFrame.secondBackground);
    gbxDriveSide.setBackground(MainFrame.secondBackground);
    setText();
  }

  /** Nothing on this panel can be written to the device, so nothing changes: false. */
  public boolean ApplySetting() {
    return false;
  }

  public void refresh() {
    DummyDevice dev = parent.getCurrentDevice();
    txtSpinUp.setText(parent.getProperty(dev.isDrvSpinUp() ? "Enabled" : "Disabled"));
    txtSMART.setText(parent.getProperty(dev.isSupportSMART() ? "Enabled" : "Disabled"));
  }

  public void setText() {
    gbxDriveSide.setLabel(parent.getProperty("cfgParaPaneDriveSide_groupBox"));
    labSpinUp.setText(parent.getProperty("cfgParaPaneDriveSide_SpinUp") + ": ");
    labSMART.setText(parent.getProperty("cfgParaPaneDriveSide_SMART") + ": ");
    refresh();
  }
}
