/*
 * Read-only panel that shows model, serial number, slot and time zone in a label/value grid inside
 * a group box. refresh reads all four from the current device each time it is called. setText and
 * jbInit write only the labels, so the value fields stay empty until refresh is called.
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

/**
 * Controller tab: model, serial number, controller slot and time zone of the current array. The
 * values are read again from the device on every refresh().
 */
public class ControllerParamPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxController;
  FlowLayout flayThis;
  GridLayout glayController;

  JLabel labModel;
  JLabel txtModel;
  JLabel labSerial;
  JLabel txtSerial;
  JLabel labSlot;
  JLabel txtSlot;
  JLabel labTimeZone;
  JLabel txtTimeZone;

  public ControllerParamPanel(MainFrame parent) {
    gbxController = new GroupBox();
    flayThis = new FlowLayout();
    // Zero rows lets the grid grow with each pair; two columns put every value beside its label,
    // with a 20-pixel gap across and 5 down.
    glayController = new GridLayout(0, 2, 20, 5);
    labModel = new JLabel();
    txtModel = new JLabel();
    labSerial = new JLabel();
    txtSerial = new JLabel();
    labSlot = new JLabel();
    txtSlot = new JLabel();
    labTimeZone = new JLabel();
    txtTimeZone = new JLabel();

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
    gbxController.setLayout(glayController);
    gbxController.add(labModel, null);
    gbxController.add(txtModel, null);
    gbxController.add(labSerial, null);
    gbxController.add(txtSerial, null);
    gbxController.add(labSlot, null);
    gbxController.add(txtSlot, null);
    gbxController.add(labTimeZone, null);
    gbxController.add(txtTimeZone, null);
    this.add(gbxController, null);

    this.setBackground(MainFrame.secondBackground);
    gbxController.setBackground(MainFrame.secondBackground);
    // Only the labels are set here; the four value labels stay blank until refresh is called.
    setText();
  }

  public void refresh() {
    DummyDevice dev = parent.getCurrentDevice();
    txtModel.setText(dev.getModelName());
    txtSerial.setText(Long.toString(dev.getSerialNumber()));
    txtSlot.setText(Integer.toString(dev.getCtlrSlot()));
    // The time zone goes through a chain of nested objects, so it is read last and guarded on its
    // own. The three values above stay shown if it fails.
    try {
      // getTimeZone() counts 15-minute units; getTimeZoneString gives the part after "GMT".
      txtTimeZone.setText("GMT" + dev.ctlrParameter.controllerParam.getTimeZoneString(
          dev.ctlrParameter.controllerParam.getTimeZone()));
    }
    catch (Exception ex) {
      ex.printStackTrace();
      // On failure the field is cleared so that it does not keep a value from an earlier refresh.
      txtTimeZone.setText("");
    }
  }

  /**
   * No refresh here: a language change updates the labels and leaves the values as they were.
   */
  public void setText() {
    gbxController.setLabel(parent.getProperty("cfgParaPaneController_groupBox"));
    labModel.setText(parent.getProperty("cfgParaPaneController_Model") + ": ");
    labSerial.setText(parent.getProperty("cfgParaPaneController_Serial") + ": ");
    labSlot.setText(parent.getProperty("cfgParaPaneController_Slot") + ": ");
    labTimeZone.setText(parent.getProperty("cfgParaPaneController_TimeZone") + ": ");
  }
}
