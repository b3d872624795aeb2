/*
 * Forwards each action event of the OK button to CreateBASFrame.but_ok_actionPerformed on the
 * dialog it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class CreateBASFrame_but_ok_actionAdapter implements java.awt.event.ActionListener {
    CreateBASFrame adaptee;

    CreateBASFrame_but_ok_actionAdapter(CreateBASFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_ok_actionPerformed(e);
    }
}
