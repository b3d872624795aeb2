/*
 * Forwards clicks on the login dialog's OK button to MainFrame.butOk_actionPerformed, which
 * records the choice and hides the dialog.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_butOk_actionAdapter implements ActionListener {
  private MainFrame adaptee;

  MainFrame_butOk_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butOk_actionPerformed(e);
  }
}
