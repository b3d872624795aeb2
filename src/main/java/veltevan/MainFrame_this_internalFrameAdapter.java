/*
 * Reacts only to the window's closed event, passing it to MainFrame.this_internalFrameClosed,
 * which closes the array connection once.
 */
package veltevan;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class MainFrame_this_internalFrameAdapter extends InternalFrameAdapter {
  private MainFrame adaptee;

  MainFrame_this_internalFrameAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void internalFrameClosed(InternalFrameEvent e) {
    adaptee.this_internalFrameClosed(e);
  }
}
