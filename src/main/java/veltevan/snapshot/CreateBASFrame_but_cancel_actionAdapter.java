/*
 * Forwards each action event of the cancel button to CreateBASFrame.but_cancel_actionPerformed on
 * the dialog it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class CreateBASFrame_but_cancel_actionAdapter implements java.awt.event.ActionListener {
    CreateBASFrame adaptee;

    CreateBASFrame_but_cancel_actionAdapter(CreateBASFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_cancel_actionPerformed(e);
    }
}
