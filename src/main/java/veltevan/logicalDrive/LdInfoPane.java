/*
 * Builds a titled panel that stacks a front view, a single-selection table over the given model,
 * and a button row. The subclass picks the title key, the model and how a row id is looked up. The
 * Partitions button reads column 1 of the selected row and resolves it through getLdLv. It then
 * shows the result in a PartitionPanel dialog and redraws the view and the table. setText re-reads
 * every label from mainFrame properties, and notify redraws after device events.
 */
package veltevan.logicalDrive;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.partition.PartitionPanel;
import veltevan.view.FrontView;
import veltevan.view.layout.PanelTitle;

/**
 * The logical drives of the current array: the front view, the LD table (DummyDevice.tabmodLds)
 * and a Partitions button that opens the partitions of the selected LD for editing. LvInfoPane
 * shows the logical volumes the same way.
 */
public class LdInfoPane extends JPanel implements SetTextCall {
  protected MainFrame mainFrame;
  String titleKey;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  PanelTitle panTitle;
  public FrontView frontView;
  JTable tabLds;
  JScrollPane spanLds = new JScrollPane();
  JPanel panButtons = new JPanel();
  JButton butPartition = new JButton();

  public LdInfoPane(MainFrame mainFrame) {
    this(mainFrame, "naviTreeLogicalDrive", mainFrame.getCurrentDevice().tabmodLds);
  }

  /**
   * Protected constructor for subclasses: titleKey is the property key of the title and model
   * feeds the table. An exception while building is printed and can leave the panel partly built.
   */
  protected LdInfoPane(MainFrame mainFrame, String titleKey, TableModel model) {
    this.mainFrame = mainFrame;
    this.titleKey = titleKey;
    try {
      jbInit(model);
      // setText must run after jbInit because it writes into panTitle, butPartition and frontView,
      // which jbInit creates.
      setText();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit(TableModel model) throws Exception {
    panTitle = new PanelTitle(mainFrame, mainFrame.getProperty(titleKey));
    frontView = new FrontView(mainFrame);
    tabLds = new JTable(model);
    // At most one row can be selected, so the Partitions button always acts on a single entry.
    tabLds.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tabLds.getTableHeader().setBackground(mainFrame.tableHeaderBackground);
    tabLds.getTableHeader().setForeground(mainFrame.tableHeaderForeground);
    tabLds.setBackground(mainFrame.tableRowBackground);
    tabLds.setForeground(mainFrame.tableRowForeground);
    spanLds.setPreferredSize(new Dimension(620, 150));
    spanLds.getViewport().setBackground(MainFrame.mainBackground);
    butPartition.setBackground(MainFrame.buttonColor);
    butPartition.addActionListener(new LdInfoPane_butPartition_actionAdapter(this));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    panButtons.setLayout(flowLayout1);
    panButtons.setBackground(MainFrame.mainBackground);
    this.setLayout(verticalFlowLayout1);
    this.setBackground(MainFrame.mainBackground);
    this.add(panTitle, null);
    this.add(frontView, null);
    this.add(spanLds, null);
    this.add(panButtons, null);
    // The table goes into the viewport rather than the pane itself, so it scrolls inside the fixed
    // 620x150 area set above.
    spanLds.getViewport().add(tabLds, null);
    panButtons.add(butPartition, null);
  }

  public void setText() {
    panTitle.setTitle(mainFrame.getProperty(titleKey));
    butPartition.setText(mainFrame.getProperty("partitionPanelLabel"));
    frontView.setText();
  }

  /** called by DummyDevice for every batch of device events */
  public void notify(List events) {
    // The events list is never read, which is why the button handler can call notify(null).
    frontView.refresh();
    tabLds.repaint();
  }

  void butPartition_actionPerformed(ActionEvent e) {
    int row = tabLds.getSelectedRow();
    // With no selection getSelectedRow returns -1, so there is nothing to open.
    if (row < 0)
      return;
    // Column 1 of the model holds the id that getLdLv resolves; a null result skips the dialog.
    Object ldlv = getLdLv(tabLds.getModel().getValueAt(row, 1).toString());
    if (ldlv == null)
      return;
    InternalDialog dialog = new InternalDialog(mainFrame, mainFrame.getProperty("partitionPanelLabel"), true, false);
    PartitionPanel panPartition = new PartitionPanel(dialog, mainFrame);
    panPartition.setModifiable(2);
    dialog.getContentPane().add(panPartition);
    // packed at the panel's own size first: setPartition sizes it from its width on screen
    dialog.pack();
    panPartition.setPartition(ldlv);
    dialog.setLocationRelativeTo(this);
    dialog.show();
    // Redraws the front view and the table after the dialog, so they reflect any partition change
    // made in it.
    notify(null);
  }

  /** the LD of the id in a table row */
  protected Object getLdLv(String id) {
    // LvInfoPane overrides this to look up logical volumes; it is the only place where the pane
    // chooses between LD and LV.
    return mainFrame.getCurrentDevice().getLd(id);
  }
}
