/*
 * Forwards each action event of the first popup menu to
 * DataServicePane.jPopupMenu1_actionPerformed on the pane it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class DataServicePanel_jPopupMenu1_actionAdapter implements java.awt.event.ActionListener {
    DataServicePane adaptee;

    DataServicePanel_jPopupMenu1_actionAdapter(DataServicePane adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jPopupMenu1_actionPerformed(e);
    }
}
