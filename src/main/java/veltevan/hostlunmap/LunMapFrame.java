/*
 * Runs a modal host LUN mapping dialog: showFrame resets it to no selection, and a left click on
 * an LD or LV in the list fills the partition panel with that drive's partitions and its SAS flag
 * for each partition. The map buttons are disabled on every showing and on every new drive. The
 * LD/LV list model is the one of the device open when the frame is built.
 */
package veltevan.hostlunmap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import veltevan.DummyDevice;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.partition.PartitionPanel;
import veltevan.snapshot.SnapshotTreePanel;
import veltevan.view.LdListViewPane;

/**
 * Host LUN mapping: the LDs/LVs of the current array (ldlabelpanel), the partitions of the one
 * clicked, the snapshot tree of a BAS partition, and the two map buttons that the partition panel
 * enables for the selected partition.
 */
public class LunMapFrame extends InternalDialog implements SetTextCall {
  MainFrame mainFrame;
  BorderLayout borderLayout1 = new BorderLayout();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel panMain = new JPanel();
  JPanel panRight = new JPanel();
  JPanel panButtons = new JPanel();
  public LdListViewPane ldlabelpanel;
  PartitionPanel partitionPanel;
  public SnapshotTreePanel snapshotTreePanel;
  public JButton jButton5 = new JButton();
  public JButton jButton6 = new JButton();

  public LunMapFrame(MainFrame mainFrame) {
    // Modal, and owned by the window's desk through InternalDialog.
    super(mainFrame, mainFrame.getProperty("hostLunMapFrameTitle"), true, false);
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
    // Reads the LD/LV list of the device open at this moment, so the frame can only be built after
    // a login.
    ldlabelpanel = new LdListViewPane(mainFrame, mainFrame.getCurrentDevice().lstmodLdLvAll);
    partitionPanel = new PartitionPanel(mainFrame, this);
    partitionPanel.setModifiable(1);
    snapshotTreePanel = new SnapshotTreePanel(mainFrame);
    // Hidden at first, and hidden again on every showing and every new drive.
    snapshotTreePanel.setVisible(false);
    ldlabelpanel.setPreferredSize(new Dimension(250, 200));
    // Clicks on the drives of the list reach ldlabelpanel_mouseClicked through the adapter.
    ldlabelpanel.addMouseListenerOnDrives(new LunMapFrame_ldlabelpanel_mouseAdapter(this));
    // Both map buttons are disabled here, on each showing and on each new drive, so none stays
    // enabled for a partition that is no longer selected.
    jButton5.setEnabled(false);
    jButton6.setEnabled(false);
    jButton5.setBackground(MainFrame.buttonColor);
    jButton6.setBackground(MainFrame.buttonColor);
    panMain.setLayout(borderLayout1);
    panMain.setBackground(MainFrame.mainBackground);
    panRight.setLayout(verticalFlowLayout1);
    panRight.setBackground(MainFrame.mainBackground);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    panButtons.setLayout(flowLayout1);
    panButtons.setBackground(MainFrame.mainBackground);
    this.getContentPane().add(panMain, BorderLayout.CENTER);
    panMain.add(ldlabelpanel, BorderLayout.WEST);
    panMain.add(panRight, BorderLayout.CENTER);
    panMain.add(panButtons, BorderLayout.SOUTH);
    panRight.add(partitionPanel, null);
    panRight.add(snapshotTreePanel, null);
    panButtons.add(jButton5, null);
    panButtons.add(jButton6, null);
    // showFrame and each click set this same size again, so the dialog returns to it.
    this.setSize(new Dimension(1026, 494));
  }

  public void setText() {
    this.setTitle(mainFrame.getProperty("hostLunMapFrameTitle"));
    jButton5.setText(mainFrame.getProperty("hostLunMapFrameMapLun"));
    jButton6.setText(mainFrame.getProperty("hostLunMapFrameMapFilter"));
    snapshotTreePanel.setText();
  }

  /** shows the frame with nothing selected */
  void showFrame() {
    // Clearing the list and the partition panel means a selection from an earlier opening is never
    // shown again.
    ldlabelpanel.listLd.clearSelection();
    partitionPanel.setPartition(null);
    jButton5.setEnabled(false);
    jButton6.setEnabled(false);
    snapshotTreePanel.setVisible(false);
    this.setSize(new Dimension(1026, 494));
    this.setLocationRelativeTo(mainFrame);
    // The dialog is modal, so this call blocks until it is closed.
    this.setVisible(true);
  }

  /** shows the partitions of the LD/LV clicked in the list */
  void ldlabelpanel_mouseClicked(MouseEvent e) {
    // Only a left click while the list has a selected item goes on.
    Object ldlv = ldlabelpanel.listLd.getSelectedValue();
    if (e.getButton() != MouseEvent.BUTTON1 || ldlv == null)
      return;
    int id, partCnt;
    // LDs and LVs are handled as separate types, each asked for its own id and partition count;
    // any other item ends the method.
    if (ldlv instanceof DummyLD) {
      id = ((DummyLD) ldlv).getId();
      partCnt = ((DummyLD) ldlv).getPartition().size();
    } else if (ldlv instanceof DummyLV) {
      id = ((DummyLV) ldlv).getId();
      partCnt = ((DummyLV) ldlv).getPartition().size();
    } else
      return;
    DummyDevice device = mainFrame.getCurrentDevice();
    // the partitions a SAS uses, one entry a partition: the panel reads them for every LD/LV but
    // refreshes them itself only from a live controller
    int[] allocForSAS = new int[partCnt];
    // Example: an LD with 3 partitions of which only the second is used by a SAS gives {0, 1, 0}.
    for (int i = 0; i < partCnt; i++)
      allocForSAS[i] = device.isSASPartition(id, i) ? 1 : 0;
    // The flags are handed over before setPartition, so the panel finds the array that matches
    // this drive.
    partitionPanel.allocForSAS = allocForSAS;
    partitionPanel.setPartition(ldlv);
    // the partitions that are snapshot sources (BAS) are marked for the map buttons
    if (device.realDevice != null && mainFrame.getSets("supportSnapshot").equals("true"))
      partitionPanel.setPartition(device.getSnapshotPartByLdLvId(id, partCnt));
    // Buttons enabled for the previous drive are disabled until a partition of this one is chosen.
    jButton5.setEnabled(false);
    jButton6.setEnabled(false);
    snapshotTreePanel.setVisible(false);
    this.setSize(new Dimension(1026, 494));
    // revalidate and repaint make the panel lay out and draw the new partitions at once.
    partitionPanel.revalidate();
    partitionPanel.repaint();
  }
}
