/*
 * Shows a snapshot configuration tree in a fixed-size scrolling panel and reports which BAS or BAT
 * the user picked. The root node is built from the current device when the panel is made. setBAS
 * attaches a SnapshotTreeNodeList to that root, and refresh or setText rebuilds the children,
 * reloads the model and expands every row. A selection listener keeps an id cut from the selected
 * node's text. getSelectedBASId and getSelectedBATId match that id, ignoring case, against the BAS
 * list or the current device's BATs.
 */
package veltevan.snapshot;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.CfgInfoObject;

public class SnapshotTreePanel
    extends JScrollPane
    implements SetTextCall {
  /**
   * Fills the root's children; it stays null until setBAS is called, so a refresh before that only
   * reloads the bare root.
   */
  public SnapshotTreeNodeList cfgInfoList;
  JTree jTree1;
  DefaultMutableTreeNode rootNode;
  MainFrame parent;
  DefaultTreeModel treeModel;
  BASTreeSelectionListener treeListener;
  ArrayList BASList;
  InfoTreeRenderer treeRenderer;
  /**
   * Id text cut from the last selected node by the selection listener; both lookup methods compare
   * against it.
   */
  String SelectedIdString = "";

  /**
   * jbInit must run before refresh, because refresh reloads the model that jbInit creates; an
   * exception from either is only printed, leaving the panel partly built.
   */
  public SnapshotTreePanel(MainFrame parent) {
    this.parent = parent;
    try {
      jbInit();
      refresh();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ArrayList getDummyBAS() {
    return this.BASList;
  }

  /**
   * Walks BASList in order and returns the id of the first entry whose id string equals the
   * selection ignoring case, or -1 when none matches.
   */
  public long getSelectedBASId() {
    long ret = -1;
    for (int i = 0; i < BASList.size(); i++) {
      DummyBAS bas = (DummyBAS) BASList.get(i);
      if (bas.getBASIdString().compareToIgnoreCase(SelectedIdString) == 0) {
        ret = bas.getBASId();
        break;
      }
    }
    return ret;
  }

  /**
   * Same lookup as getSelectedBASId, but over the BATs of the device that is current at call time,
   * in the map's iteration order.
   */
  public long getSelectedBATId() {
    long ret = -1;
    Iterator i = parent.getCurrentDevice().BATs.values().iterator();
    while (i.hasNext()) {
      DummyBAT dBAT = (DummyBAT) i.next();
      if (dBAT.getBATIdString().compareToIgnoreCase(SelectedIdString) == 0) {
        ret = dBAT.getBATId();
        break;
      }
    }
    return ret;
  }
  public TreeSelectionListener getTreeSelectionListener() {
    return treeListener;
  }

  /**
   * Expands the selected path again after a collapse, so the selection stays visible.
   */
  void jTree1_treeCollapsed(TreeExpansionEvent e) {
    jTree1.expandPath(jTree1.getSelectionPath());
  }

  void jbInit() throws Exception {
    // The root holds the current device and the LUN filter property as read at this moment;
    // refreshes reuse this root node.
    rootNode = new DefaultMutableTreeNode(new CfgInfoObject(parent.
        getCurrentDevice(), "", parent.getProperty(
        "configSnapshot_LunFilterBasList"), ""));
    jTree1 = new JTree(rootNode);

    treeModel = (DefaultTreeModel) jTree1.getModel();
    treeListener = new BASTreeSelectionListener();
    // When called from the constructor BASList is still null, so the node list is left to setBAS.
    if (BASList != null)
      cfgInfoList = new SnapshotTreeNodeList(parent, rootNode, BASList);

    this.treeRenderer = new InfoTreeRenderer(this);
    this.treeRenderer.setBackgroundSelectionColor(MainFrame.
                                                  selectedBackground);
    this.treeRenderer.setBackgroundNonSelectionColor(MainFrame.mainBackground);
    jTree1.setCellRenderer(this.treeRenderer);
    jTree1.setExpandsSelectedPaths(true);
    jTree1.addTreeSelectionListener(getTreeSelectionListener());
    jTree1.setRootVisible(true);
    jTree1.setRowHeight(16);
    jTree1.setBackground(MainFrame.mainBackground);
    jTree1.setEnabled(true);
    // Equal minimum, preferred and maximum sizes pin the panel at 620 by 133 pixels, so the tree
    // scrolls instead of growing.
    this.setMaximumSize(new Dimension(620, 133));
    this.setMinimumSize(new Dimension(620, 133));
    this.setPreferredSize(new Dimension(620, 133));
    getViewport().setBackground(MainFrame.mainBackground);
    getViewport().add(jTree1);
  }

  public void refresh() {
    this_ancestorAdded(null);
  }

  /**
   * Builds a new node list on the same root; the tree shows the new entries only after refresh or
   * setText.
   */
  public void setBAS(ArrayList BASList) {
    this.BASList = BASList;
    cfgInfoList = new SnapshotTreeNodeList(parent, rootNode, this.BASList);
  }

  public void setText() {
    this_ancestorAdded(null);
  }

  /**
   * Shared by refresh and setText, which both pass null; the event is not read.
   */
  void this_ancestorAdded(AncestorEvent e) {
    if (cfgInfoList != null)
      cfgInfoList.initTreeData();
    treeModel.reload();
    // expand every row after reloading the tree
    for (int i = 0; i < this.jTree1.getRowCount(); i++) {
      this.jTree1.expandRow(i);
    }
    this.getViewport().repaint();
  }

  static class InfoTreeRenderer
      extends DefaultTreeCellRenderer {
    private final SnapshotTreePanel treePanel;
    public InfoTreeRenderer(SnapshotTreePanel treePanel) {
      this.treePanel = treePanel;
    }
    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf, int row,
        boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                                         hasFocus);
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      // Only the text colour is set here; the background colours come from the settings made in
      // jbInit.
      if (sel)
        setForeground(treePanel.parent.selectedForeground);
      else
        setForeground(treePanel.parent.mainForeground);
      return this;
    }
  }

  class BASTreeSelectionListener
      implements TreeSelectionListener {
    public void valueChanged(TreeSelectionEvent e) {
      // The tree is taken from the event source, so this listener works on whichever tree it is
      // added to.
      JTree naviTree = (JTree) e.getSource();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)
          naviTree.getLastSelectedPathComponent();
      // A cleared selection keeps the previous id in SelectedIdString.
      if (node == null)
        return;
      // the id occupies characters 8..23 of the node text
      SelectedIdString = node.toString().subSequence(8, 24).toString();
    }
  }
}
