/*
 * Forwards each action event of the OK button to CreateSASFrame.but_ok_actionPerformed on the
 * dialog it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class CreateSASFrame_but_ok_actionAdapter implements java.awt.event.ActionListener {
    CreateSASFrame adaptee;

    CreateSASFrame_but_ok_actionAdapter(CreateSASFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_ok_actionPerformed(e);
    }
}
