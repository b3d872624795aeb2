/*
 * Forwards each action event of the second popup menu item to
 * PartitionPanel.pMenuItem2_actionPerformed.
 */
package veltevan.partition;

import java.awt.event.ActionEvent;

class PartitionPanel_pMenuItem2_actionAdapter implements java.awt.event.ActionListener {
    PartitionPanel adaptee;

    PartitionPanel_pMenuItem2_actionAdapter(PartitionPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.pMenuItem2_actionPerformed(e);
    }
}
