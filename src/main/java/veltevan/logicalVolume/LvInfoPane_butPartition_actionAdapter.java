package veltevan.logicalVolume;

import java.awt.event.ActionEvent;

class LvInfoPane_butPartition_actionAdapter implements java.awt.event.ActionListener {
    LvInfoPane adaptee;

    LvInfoPane_butPartition_actionAdapter(LvInfoPane adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.butPartition_actionPerformed(e);
    }
}
