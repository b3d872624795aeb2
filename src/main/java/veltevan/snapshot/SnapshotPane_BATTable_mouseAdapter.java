/*
 * Forwards each mouse press to BATTable_mousePressed on the SnapshotPane given at construction;
 * other mouse events are ignored.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SnapshotPane_BATTable_mouseAdapter extends MouseAdapter {
  SnapshotPane adaptee;

  SnapshotPane_BATTable_mouseAdapter(SnapshotPane adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.BATTable_mousePressed(e);
  }
}
