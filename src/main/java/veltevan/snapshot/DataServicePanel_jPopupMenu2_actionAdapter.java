/*
 * Forwards each action event of the second popup menu to
 * DataServicePane.jPopupMenu2_actionPerformed on the pane it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class DataServicePanel_jPopupMenu2_actionAdapter implements java.awt.event.ActionListener {
    DataServicePane adaptee;

    DataServicePanel_jPopupMenu2_actionAdapter(DataServicePane adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jPopupMenu2_actionPerformed(e);
    }
}
