/*
 * Read-only panel of label/value pairs in a two-column grid inside a group box. setText writes the
 * localized labels and then calls refresh, which reads the current device's address text and its
 * Fibre and iSCSI channel flags. A language change therefore also re-reads the values. The
 * constructor creates the widgets before jbInit lays them out.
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
 * Communication tab: the array this window talks to (model and address, or demo) and whether it
 * has Fibre or iSCSI host channels.
 */
public class CommunicationParamPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxComm;
  FlowLayout flayThis;
  GridLayout glayComm;

  JLabel labAddress;
  JLabel txtAddress;
  JLabel labFibre;
  JLabel txtFibre;
  JLabel labIscsi;
  JLabel txtIscsi;

  public CommunicationParamPanel(MainFrame parent) {
    gbxComm = new GroupBox();
    flayThis = new FlowLayout();
    // Zero rows lets the grid grow as pairs are added; two columns pair each label with its value,
    // 20 pixels apart across and 5 down.
    glayComm = new GridLayout(0, 2, 20, 5);
    labAddress = new JLabel();
    txtAddress = new JLabel();
    labFibre = new JLabel();
    txtFibre = new JLabel();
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
    gbxComm.setLayout(glayComm);
    gbxComm.add(labAddress, null);
    gbxComm.add(txtAddress, null);
    gbxComm.add(labFibre, null);
    gbxComm.add(txtFibre, null);
    gbxComm.add(labIscsi, null);
    gbxComm.add(txtIscsi, null);
    this.add(gbxComm, null);

    this.setBackground(MainFrame.secondBackground);
    gbxComm.setBackground(MainFrame.secondBackground);
    // setText ends in refresh, so device values are filled in at once; a null current device makes
    // refresh throw, and the constructor prints the exception.
    setText();
  }

  public void refresh() {
    DummyDevice dev = parent.getCurrentDevice();
    // toString() names the model and the address, or "(Demo)" for the demo array.
    txtAddress.setText(dev.toString());
    // "Enabled" and "Disabled" are property keys, so the word shown follows the current language.
    txtFibre.setText(parent.getProperty(dev.hasFibreHostChl() ? "Enabled" : "Disabled"));
    txtIscsi.setText(parent.getProperty(dev.hasIscsiChl() ? "Enabled" : "Disabled"));
  }

  public void setText() {
    gbxComm.setLabel(parent.getProperty("cfgParaPaneCommunicate_groupBox"));
    labAddress.setText(parent.getProperty("cfgParaPaneCommunicate_Address") + ": ");
    labFibre.setText(parent.getProperty("cfgParaPaneCommunicate_Fibre") + ": ");
    labIscsi.setText(parent.getProperty("cfgParaPaneCommunicate_Iscsi") + ": ");
    refresh();
  }
}
