/*
 * Forwards actions of Desk's New menu item to mnuFileNew_actionPerformed, which opens another
 * array window and asks for its login.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Desk_mnuFileNew_actionAdapter implements ActionListener {
  private Desk adaptee;

  Desk_mnuFileNew_actionAdapter(Desk adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuFileNew_actionPerformed(e);
  }
}
