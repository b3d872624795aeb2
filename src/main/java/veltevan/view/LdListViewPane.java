/*
 * Shows the entries of a caller-supplied list model in a single-selection JList inside a scroll
 * pane. The JList uses that model directly, so changes the caller makes to it appear without
 * further calls here. Renderers and mouse listeners are attached from outside through the two add
 * methods.
 */
package veltevan.view;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;

import veltevan.MainFrame;

/** A list of the logical drives/volumes held in the given model (e.g. DummyDevice.lstmodLdLvAll). */
public class LdListViewPane extends JPanel {
  MainFrame mainFrame;
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane spanMain = new JScrollPane();
  public JList listLd;

  public LdListViewPane(MainFrame mainFrame, DefaultListModel listModel) {
    this.mainFrame = mainFrame;
    listLd = new JList(listModel);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    listLd.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listLd.setBackground(MainFrame.mainBackground);
    spanMain.getViewport().add(listLd, null);
    this.add(spanMain, BorderLayout.CENTER);
  }

  /**
   * A JList holds one cell renderer, so a later call replaces an earlier one instead of adding to
   * it.
   */
  public void addCellRenderer(ListCellRenderer renderer) {
    listLd.setCellRenderer(renderer);
  }

  public void addMouseListenerOnDrives(MouseInputAdapter adapter) {
    listLd.addMouseListener(adapter);
  }
}
