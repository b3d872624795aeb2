/*
 * Passes selection changes of the navigation tree to MainFrame.naviTree_valueChanged, which shows
 * the pane of the selected node when it owns that node.
 */
package veltevan;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class MainFrame_naviTree_treeSelectionAdapter implements TreeSelectionListener {
  private MainFrame adaptee;

  MainFrame_naviTree_treeSelectionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(TreeSelectionEvent e) {
    adaptee.naviTree_valueChanged(e);
  }
}
