/*
 * Forwards actions of Desk's Exit menu item to mnuFileExit_actionPerformed, which ends the program
 * with status 0.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Desk_mnuFileExit_actionAdapter implements ActionListener {
  private Desk adaptee;

  Desk_mnuFileExit_actionAdapter(Desk adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuFileExit_actionPerformed(e);
  }
}
