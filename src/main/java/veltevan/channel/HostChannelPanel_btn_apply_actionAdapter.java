/*
 * Forwards the action of the host channel panel's apply button to
 * HostChannelPanel.btn_apply_actionPerformed, passing the event unchanged.
 */
package veltevan.channel;

import java.awt.event.ActionEvent;

class HostChannelPanel_btn_apply_actionAdapter implements java.awt.event.ActionListener {
    HostChannelPanel adaptee;

    HostChannelPanel_btn_apply_actionAdapter(HostChannelPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btn_apply_actionPerformed(e);
    }
}
