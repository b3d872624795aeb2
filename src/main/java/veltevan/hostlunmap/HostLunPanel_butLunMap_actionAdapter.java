/*
 * Forwards clicks on the host LUN pane's button to HostLunPanel.butLunMap_actionPerformed, which
 * opens the LUN map frame.
 */
package veltevan.hostlunmap;

import java.awt.event.ActionEvent;

class HostLunPanel_butLunMap_actionAdapter implements java.awt.event.ActionListener {
    HostLunPanel adaptee;

    HostLunPanel_butLunMap_actionAdapter(HostLunPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.butLunMap_actionPerformed(e);
    }
}
