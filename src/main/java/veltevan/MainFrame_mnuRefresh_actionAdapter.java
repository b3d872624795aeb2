/*
 * Forwards the Command menu's Refresh item to MainFrame.mnuRefresh_actionPerformed, which re-reads
 * the array and refreshes its panes.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_mnuRefresh_actionAdapter implements ActionListener {
  private MainFrame adaptee;

  MainFrame_mnuRefresh_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuRefresh_actionPerformed(e);
  }
}
