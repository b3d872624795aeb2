package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * Network protocol page: whether the current array has iSCSI host channels. CfgParameterPane
 * builds it and calls setText() but shows no tab for it.
 */
public class NetworkProtocalPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxNetProtocal;
  FlowLayout flayThis;
  GridLayout glayNetProtocal;

  JLabel labIscsi;
  JLabel txtIscsi;

  public NetworkProtocalPanel(MainFrame parent) {
    gbxNetProtocal = new GroupBox();
    flayThis = new FlowLayout();
    glayNetProtocal = new GridLayout(0, 2, 20, 5);
    labIscsi = new JLabel();
    txtIscsi = new JLabel();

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
    gbxNetProtocal.setLayout(glayNetProtocal);
    gbxNetProtocal.add(labIscsi, null);
    gbxNetProtocal.add(txtIscsi, null);
    this.add(gbxNetProtocal, null);

    this.setBackground(MainFrame.secondBackground);
    gbxNetProtocal.setBackground(MainFrame.secondBackground);
    setText();
  }

  /** Also re-reads the value, since nothing calls a refresh on this page. */
  public void setText() {
    gbxNetProtocal.setLabel(parent.getProperty("cfgParaPaneNetProtocal_groupBox"));
    labIscsi.setText(parent.getProperty("cfgParaPaneCommunicate_Iscsi") + ": ");
    txtIscsi.setText(parent.getProperty(
        parent.getCurrentDevice().hasIscsiChl() ? "Enabled" : "Disabled"));
  }
}
