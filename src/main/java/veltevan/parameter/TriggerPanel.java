/*
 * Displays the current array's tick period beside its caption in a two-column grid. The
 * constructor lays out the pair and fills in the caption. Each refresh reads getTickPeriod from
 * the frame's current device and writes it into the value label, which stays empty before the
 * first refresh.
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

/** Trigger tab: the event statistics clock tick period of the current array. */
public class TriggerPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxTrigger;
  FlowLayout flayThis;
  GridLayout glayTrigger;

  JLabel labTickPeriod;
  JLabel txtTickPeriod;

  public TriggerPanel(MainFrame parent) {
    gbxTrigger = new GroupBox();
    flayThis = new FlowLayout();
    glayTrigger = new GridLayout(0, 2, 20, 5);
    labTickPeriod = new JLabel();
    txtTickPeriod = new JLabel();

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
    gbxTrigger.setLayout(glayTrigger);
    gbxTrigger.add(labTickPeriod, null);
    gbxTrigger.add(txtTickPeriod, null);
    this.add(gbxTrigger, null);

    this.setBackground(MainFrame.secondBackground);
    gbxTrigger.setBackground(MainFrame.secondBackground);
    setText();
  }

  public void refresh() {
    DummyDevice dev = parent.getCurrentDevice();
    // Float.toString decides the format: 0.5f shows as 0.5, 2f as 2.0, and values below 0.001
    // switch to exponent form such as 1.0E-4. No unit is added.
    txtTickPeriod.setText(Float.toString(dev.getTickPeriod()));
  }

  public void setText() {
    gbxTrigger.setLabel(parent.getProperty("cfgParaPaneTrigger_groupBox"));
    labTickPeriod.setText(parent.getProperty("cfgParaPaneTrigger_TickPeriod") + ": ");
  }
}
