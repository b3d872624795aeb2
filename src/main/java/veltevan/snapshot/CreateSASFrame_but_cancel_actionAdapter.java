/*
 * Forwards each action event of the cancel button to CreateSASFrame.but_cancel_actionPerformed on
 * the dialog it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class CreateSASFrame_but_cancel_actionAdapter implements java.awt.event.ActionListener {
    CreateSASFrame adaptee;

    CreateSASFrame_but_cancel_actionAdapter(CreateSASFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_cancel_actionPerformed(e);
    }
}
