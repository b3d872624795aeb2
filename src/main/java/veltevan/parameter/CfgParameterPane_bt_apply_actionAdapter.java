package veltevan.parameter;

import java.awt.event.ActionEvent;

/** Forwards the Apply button of CfgParameterPane to its handler. */
class CfgParameterPane_bt_apply_actionAdapter implements java.awt.event.ActionListener {
  CfgParameterPane adaptee;

  CfgParameterPane_bt_apply_actionAdapter(CfgParameterPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bt_apply_actionPerformed(e);
  }
}
