package veltevan.logicalVolume;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import veltevan.DummyDevice;
import veltevan.DummyLV;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.partition.PartitionPanel;
import veltevan.view.FrontView;
import veltevan.view.layout.PanelTitle;

/**
 * The logical volumes of the current array: the front view, the LV table (DummyDevice.tabmodLvs)
 * and a Partitions button that opens the partitions of the selected LV for editing.
 */
public class LvInfoPane extends JPanel implements SetTextCall {
  MainFrame mainFrame;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  PanelTitle panTitle;
  public FrontView frontView;
  JTable tabLvs;
  JScrollPane spanLvs = new JScrollPane();
  JPanel panButtons = new JPanel();
  JButton butPartition = new JButton();

  public LvInfoPane(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    try {
      jbInit();
      setText();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    panTitle = new PanelTitle(mainFrame, mainFrame.getProperty("naviTreeLogicalVolume"));
    frontView = new FrontView(mainFrame);
    tabLvs = new JTable(mainFrame.getCurrentDevice().tabmodLvs);
    tabLvs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tabLvs.getTableHeader().setBackground(mainFrame.tableHeaderBackground);
    tabLvs.getTableHeader().setForeground(mainFrame.tableHeaderForeground);
    tabLvs.setBackground(mainFrame.tableRowBackground);
    tabLvs.setForeground(mainFrame.tableRowForeground);
    spanLvs.setPreferredSize(new Dimension(620, 150));
    spanLvs.getViewport().setBackground(MainFrame.mainBackground);
    butPartition.setBackground(MainFrame.buttonColor);
    butPartition.addActionListener(new LvInfoPane_butPartition_actionAdapter(this));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    panButtons.setLayout(flowLayout1);
    panButtons.setBackground(MainFrame.mainBackground);
    this.setLayout(verticalFlowLayout1);
    this.setBackground(MainFrame.mainBackground);
    this.add(panTitle, null);
    this.add(frontView, null);
    this.add(spanLvs, null);
    this.add(panButtons, null);
    spanLvs.getViewport().add(tabLvs, null);
    panButtons.add(butPartition, null);
  }

  public void setText() {
    panTitle.setTitle(mainFrame.getProperty("naviTreeLogicalVolume"));
    butPartition.setText(mainFrame.getProperty("partitionPanelLabel"));
    frontView.setText();
  }

  /** called by DummyDevice for every batch of device events */
  public void notify(List events) {
    frontView.refresh();
    tabLvs.repaint();
  }

  void butPartition_actionPerformed(ActionEvent e) {
    int row = tabLvs.getSelectedRow();
    if (row < 0)
      return;
    DummyDevice device = mainFrame.getCurrentDevice();
    DummyLV lv = device.getLv(device.tabmodLvs.getValueAt(row, 1).toString());
    if (lv == null)
      return;
    InternalDialog dialog = new InternalDialog(mainFrame, mainFrame.getProperty("partitionPanelLabel"), true, false);
    PartitionPanel panPartition = new PartitionPanel(dialog, mainFrame);
    panPartition.setModifiable(2);
    dialog.getContentPane().add(panPartition);
    // packed at the panel's own size first: setPartition sizes it from its width on screen
    dialog.pack();
    panPartition.setPartition(lv);
    dialog.setLocationRelativeTo(this);
    dialog.show();
    notify(null);
  }
}
