/*
 * Passes mouse presses, not clicks, on the BAS table to DataServicePane.BASTable_mousePressed;
 * other mouse events are ignored.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataServicePane_BASTable_mouseAdapter extends MouseAdapter {
    DataServicePane adaptee;

    DataServicePane_BASTable_mouseAdapter(DataServicePane adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.BASTable_mousePressed(e);
    }
}
