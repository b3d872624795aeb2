/*
 * Action listener that forwards each Partitions button press to
 * LdInfoPane.butPartition_actionPerformed.
 */
package veltevan.logicalDrive;

import java.awt.event.ActionEvent;

class LdInfoPane_butPartition_actionAdapter implements java.awt.event.ActionListener {
    LdInfoPane adaptee;

    LdInfoPane_butPartition_actionAdapter(LdInfoPane adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.butPartition_actionPerformed(e);
    }
}
