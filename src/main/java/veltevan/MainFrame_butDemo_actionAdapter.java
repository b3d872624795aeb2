/*
 * Forwards clicks on the login dialog's Demo button to MainFrame.butDemo_actionPerformed, which
 * records the demo choice.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_butDemo_actionAdapter implements ActionListener {
  private MainFrame adaptee;

  MainFrame_butDemo_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butDemo_actionPerformed(e);
  }
}
