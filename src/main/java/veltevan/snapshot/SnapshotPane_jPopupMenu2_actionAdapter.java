/*
 * Forwards each action event of the second popup menu to SnapshotPane.jPopupMenu2_actionPerformed
 * on the pane it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class SnapshotPane_jPopupMenu2_actionAdapter implements java.awt.event.ActionListener {
    SnapshotPane adaptee;

    SnapshotPane_jPopupMenu2_actionAdapter(SnapshotPane adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jPopupMenu2_actionPerformed(e);
    }
}
