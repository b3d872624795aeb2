/*
 * Forwards each action event of the new button to SpaceThresholdFrame.but_new_actionPerformed on
 * the dialog it holds.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;

class SpaceThresholdFrame_but_new_actionAdapter implements java.awt.event.ActionListener {
    SpaceThresholdFrame adaptee;

    SpaceThresholdFrame_but_new_actionAdapter(SpaceThresholdFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_new_actionPerformed(e);
    }
}
