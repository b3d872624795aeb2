/*
 * Passes mouse clicks on the SAS table to DataServicePane.SASTable_mouseClicked; other mouse
 * events use the empty defaults.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataServicePanel_SASTable_mouseAdapter extends MouseAdapter {
    DataServicePane adaptee;

    DataServicePanel_SASTable_mouseAdapter(DataServicePane adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.SASTable_mouseClicked(e);
    }
}
