/*
 * Builds a dialog in which the user picks an LD or LV from a list and then a partition on it, and
 * confirms with OK. jbInit builds the list from the current device's lstmodLdLvAll and adds a
 * PartitionPanel. A left click on the list loads the chosen entry into the partition panel and
 * repacks the dialog. On OK the selection is checked and partitions already used for SAS or BAS
 * are refused. The change then goes through the real device, followed by a re-read of its SAS
 * list, or for a demo array changes only the DummyDevice; the DataServicePane is refreshed
 * afterwards. show must run before the dialog is made visible, so that mode, selSAS and the title
 * agree.
 */
package veltevan.snapshot;

import com.borland.jbcl.control.GroupBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

import veltevan.DummyDevice;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummySAS;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.partition.PartitionPanel;
import veltevan.view.LdListViewPane;

/**
 * Dialog that creates a SAS on a chosen LD or LV partition (show(0)) or extends the SAS selected
 * in the DataServicePane by another partition (show(1)). setText fills in the captions.
 */
public class CreateSASFrame extends InternalDialog implements SetTextCall {
  GroupBox groupBox1 = new GroupBox();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GroupBox groupBox2 = new GroupBox();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JButton but_ok = new JButton();
  JButton but_cancel = new JButton();
  /**
   * Supplies the SAS chosen for mode 1 through its table, and is refreshed after every successful
   * OK.
   */
  DataServicePane dsPanel;
  MainFrame parent;
  JOptionPanel msg;

  PartitionPanel sourcePartitionpanel;
  LdListViewPane sourceldlabelpanel;

  HashMap hostChannels;
  boolean useHostChannels;
  // 0 creates a SAS, 1 extends selSAS.
  int mode = 0;
  /**
   * Set by show: null in mode 0, otherwise the SAS in the table row selected at that moment. OK
   * refuses mode 1 while it is null.
   */
  DummySAS selSAS;

  public CreateSASFrame(DataServicePane dsPanel, MainFrame parent) {
    super(parent, "", true, false);
    this.parent = parent;
    this.dsPanel = dsPanel;
    this.msg = parent.msg;
    try {
      // jbInit runs only after parent is stored, because it needs parent for the device list, the
      // colors and the captions.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void but_cancel_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

  /**
   * Creates or extends the SAS on the selected partition. A partition that already belongs to a
   * SAS or is a BAS source is refused and the dialog stays open.
   */
  void but_ok_actionPerformed(ActionEvent e) {
    Object sourceObj = sourceldlabelpanel.listLd.getSelectedValue();
    int partIdx = sourcePartitionpanel.getSelectedIndex();
    // A missing entry, a negative partition index, and mode 1 without a SAS all show the same
    // no-partition warning, and the dialog stays open.
    if (sourceObj == null || partIdx < 0 || (mode == 1 && selSAS == null)) {
      msg.showMessageDialog(parent.getProperty("configSnapshot_createSAS_NoPartition"),
          parent.getProperty("notificationDialogTitle_Notify"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Only DummyLD is tested for; every other entry is cast to DummyLV, so the list must hold just
    // these two types. For example, an LD with id 3 and partition 1 gives ldLvId 3 and partIdx 1.
    int ldLvId = (sourceObj instanceof DummyLD) ? ((DummyLD) sourceObj).getId() : ((DummyLV) sourceObj).getId();
    DummyDevice device = parent.getCurrentDevice();
    // The SAS check comes before the BAS check, so a partition that is in both shows only the SAS
    // warning.
    if (device.isSASPartition(ldLvId, partIdx)) {
      msg.showMessageDialog(parent.getProperty("configSnapshot_createSAS_AllocatedForSAS") + ".",
          parent.getProperty("notificationDialogTitle_Notify"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    if (device.isBASSourcePartition(ldLvId, partIdx)) {
      msg.showMessageDialog(parent.getProperty("configSnapshot_createSAS_AllocatedForBAS") + ".",
          parent.getProperty("notificationDialogTitle_Notify"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    try {
      if (device.realDevice == null) {
        // demo array: the SAS lives only in the DummyDevice
        if (mode == 0)
          new DummySAS(device, ldLvId, partIdx);
        else
          selSAS.extend(ldLvId, partIdx);
      }
      else {
        if (mode == 0)
          device.realDevice.createSAS(ldLvId, partIdx);
        else
          device.realDevice.extendSAS(selSAS, ldLvId, partIdx);
        // re-read the SAS list so the table shows the change
        device.initDummySAS();
      }
      // This point is reached only if no exception was thrown, and the table refresh and hiding
      // happen for both demo and real arrays.
      dsPanel.refresh();
      this.setVisible(false);
    }
    catch (Exception ee) {
      // On failure the dialog stays open with the same selection, so the user can try again or
      // cancel. The error text is a fixed English string chosen by mode.
      ee.printStackTrace();
      msg.showMessageDialog(mode == 0 ? " Create SAS Error " : " Extend SAS Error ", " Error ",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  private void jbInit() throws Exception {
    sourcePartitionpanel = new PartitionPanel(parent);
    // The list uses the lstmodLdLvAll model of whichever device is current when the dialog is
    // built.
    sourceldlabelpanel = new LdListViewPane(parent, parent.getCurrentDevice().lstmodLdLvAll);
    jPanel1.setLayout(borderLayout1);
    groupBox2.setLayout(borderLayout2);
    this.getContentPane().add(groupBox1, null);
    groupBox1.add(jPanel1, null);
    jPanel1.add(groupBox2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(but_ok, null);
    jPanel3.add(but_cancel, null);
    groupBox2.add(sourceldlabelpanel, BorderLayout.WEST);
    groupBox2.add(sourcePartitionpanel, BorderLayout.CENTER);
    sourceldlabelpanel.setBackground(parent.mainBackground);
    sourceldlabelpanel.setPreferredSize(new Dimension(250, 200));
    // The renderer and the click listener are inner classes, so they reach this dialog's parent
    // and sourcePartitionpanel.
    sourceldlabelpanel.addCellRenderer(new MyCellRenderer());
    sourceldlabelpanel.addMouseListenerOnDrives(new MouseListenerOnSourceDrives());

    jPanel1.setBackground(parent.mainBackground);
    jPanel3.setBackground(parent.mainBackground);
    groupBox1.setBackground(parent.mainBackground);
    groupBox2.setBackground(parent.mainBackground);
    but_ok.setBackground(parent.buttonColor);
    but_cancel.setBackground(parent.buttonColor);

    // Until show is called, mode is still 0, so this first setText gives the create caption.
    setText();
    but_ok.addActionListener(new CreateSASFrame_but_ok_actionAdapter(this));
    but_cancel.addActionListener(new CreateSASFrame_but_cancel_actionAdapter(this));
  }

  /**
   * The host channels of the device; the SAS is created on a partition only, so they are kept as
   * given.
   */
  public void setHostChannelList(HashMap hostChannels, boolean useHostChannels) {
    this.hostChannels = hostChannels;
    this.useHostChannels = useHostChannels;
  }

  public void setText() {
    // The title key depends on mode, which is why show calls setText again after changing it.
    groupBox1.setLabel(parent.getProperty(mode == 0 ? "configSnapshot_createSAS" : "configSnapshot_extendSAS"));
    groupBox2.setLabel(parent.getProperty("configSnapshot_LDLVGroup"));
    // The button captions are fixed English strings, not property lookups.
    but_ok.setText("Ok");
    but_cancel.setText("Cancel");
  }

  /**
   * Sets the mode (0 create, 1 extend the selected SAS); the caller makes the dialog visible.
   */
  public void show(int mode) {
    this.mode = mode;
    // getSelectedRow returns -1 when no row is selected, and that value is passed unchanged to
    // getSelSAS.
    selSAS = (mode == 0) ? null : dsPanel.getSelSAS(dsPanel.SASTable.getSelectedRow());
    setText();
  }

  class MouseListenerOnSourceDrives extends MouseInputAdapter {
    public void mouseClicked(MouseEvent e) {
      JList list = (JList) e.getSource();
      // Only a left click with an entry selected loads its partitions. setModifiable(1) is applied
      // before the panel is shown, and pack resizes the dialog to the panel's new size.
      if (e.getButton() == MouseEvent.BUTTON1 && list.getSelectedIndex() >= 0) {
        sourcePartitionpanel.setPartition(list.getSelectedValue());
        sourcePartitionpanel.setModifiable(1);
        sourcePartitionpanel.setVisible(true);
        pack();
      }
    }
  }

  class MyCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // super sets the selection colors, font and border, and the text and icon are then replaced
      // for LD and LV entries. Any other value keeps the default text from toString.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (value instanceof DummyLD) {
        DummyLD ld = (DummyLD) value;
        // The text takes the form IdLabel: id, RAID level, SizeLabel: size followed by the MB
        // unit, with each label read from the properties. LV entries leave out the RAID level.
        setText(parent.getProperty("IdLabel") + ": " + ld.getIdString() + ", " + ld.getRaidLvString() + ", " +
            parent.getProperty("SizeLabel") + ": " + ld.getSize() + parent.getProperty("SizeUnitLabel_MB"));
        // The icon key follows isSelected, so a selected row gets its own icon.
        setIcon(parent.getImageIcon(isSelected ? "logicalDriveListSelectedIcon" : "logicalDriveListIcon"));
      }
      else if (value instanceof DummyLV) {
        DummyLV lv = (DummyLV) value;
        setText(parent.getProperty("IdLabel") + ": " + lv.getIdString() + ", " +
            parent.getProperty("SizeLabel") + ": " + lv.getSize() + parent.getProperty("SizeUnitLabel_MB"));
        setIcon(parent.getImageIcon(isSelected ? "logicalVolumeListSelectedIcon" : "logicalVolumeListIcon"));
      }
      return this;
    }
  }
}
