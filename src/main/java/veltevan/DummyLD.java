package veltevan;

import autoraidclass.data.LogicalDrive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A logical drive of an array (values of DummyDevice.LDs). It keeps itself in lstmodLdAll,
 * lstmodLdLvAll, lstmodLdFreeForLv (while in no LV) and as a row of tabmodLds found by its id
 * string in column 1: blank, id, RAID level, size (MB), stripe size, status, name. RAID levels: 0
 * NRAID, 1 RAID0, 2 RAID1, 3 RAID3, 4 RAID5, 5 RAID6. Status: 0 good, 1 degraded, 2 rebuilding, 3
 * initializing, 4 failed. Partition sizes are Long MB; a live LD changes them on the controller,
 * the demo array here.
 */
public class DummyLD {
  DummyDevice device;
  public LogicalDrive realLD;
  public int id;
  public int state;
  /** the id of the LV this LD belongs to, 0 for none */
  public int logicalVolumeId;
  int assign, raidLv, stripeSize;
  long size;
  String name = "";
  /** the member drives (demo array) */
  public ArrayList drives = new ArrayList();
  ArrayList partitions = new ArrayList();

  /**
   * An LD of the demo array of size MB in two partitions, firstPartSize MB and the rest (one
   * partition when firstPartSize is the whole size); stripeSize in KB.
   */
  public DummyLD(int id, int assign, int state, int raidLv, int size, int firstPartSize,
      String name, int logicalVolumeId, ArrayList drives, DummyDevice device, int stripeSize) {
    this.id = id;
    this.assign = assign;
    this.state = state;
    this.raidLv = raidLv;
    this.size = size;
    this.name = name;
    this.logicalVolumeId = logicalVolumeId;
    this.drives = drives;
    this.device = device;
    this.stripeSize = stripeSize;
    partitions.add(new Long(Math.min(firstPartSize, size)));
    if (firstPartSize < size)
      partitions.add(new Long(size - firstPartSize));
    initModels();
  }

  /** an LD of the controller */
  public DummyLD(LogicalDrive realLD, DummyDevice device) {
    this.device = device;
    this.realLD = realLD;
    id = realLD.getId();
    try {
      read();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    initModels();
  }

  void read() throws Exception {
    id = realLD.getId();
    raidLv = realLD.getRaidLevel();
    state = realLD.getStatus();
    stripeSize = realLD.getStripeSize();
    name = realLD.getName();
    assign = realLD.getAssignment();
    logicalVolumeId = realLD.getLogicalVolumeId();
    size = realLD.getLogicalDriveSize();
    setSizes(partitions, realLD.getPartitionSizes());
  }

  void initModels() {
    if (!device.lstmodLdAll.contains(this))
      device.lstmodLdAll.addElement(this);
    if (!device.lstmodLdLvAll.contains(this))
      device.lstmodLdLvAll.addElement(this);
    if (logicalVolumeId == 0 && !device.lstmodLdFreeForLv.contains(this))
      device.lstmodLdFreeForLv.addElement(this);
    else if (logicalVolumeId != 0)
      device.lstmodLdFreeForLv.removeElement(this);
    Vector row = new Vector();
    row.add(" ");
    row.add(getIdString());
    row.add(getRaidLvString());
    row.add(Long.toString(size));
    row.add(stripeSize > 0 ? stripeSize + "KB" : "");
    row.add(device.mainFrame.getProperty("ldStatus_" + state));
    row.add(name);
    setRow(device.tabmodLds, row);
  }

  /** re-reads the LD from the controller; one that is gone is removed */
  public void update() throws Exception {
    if (device.realDevice != null) {
      LogicalDrive ld = device.realDevice.getAndSetNewLogicalDrive(id);
      if (ld == null) {
        forceDelMe();
        return;
      }
      realLD = ld;
      read();
    }
    initModels();
  }

  /** drops the LD from the device's map, lists and table */
  public void forceDelMe() {
    device.LDs.remove(getIdString());
    device.lstmodLdAll.removeElement(this);
    device.lstmodLdLvAll.removeElement(this);
    device.lstmodLdFreeForLv.removeElement(this);
    removeRow(device.tabmodLds, getIdString());
  }

  public int getId() {
    return id;
  }

  public String getIdString() {
    return Integer.toHexString(id).toUpperCase();
  }

  public int getAssign() {
    return assign;
  }

  public int getRaidLv() {
    return raidLv;
  }

  public String getRaidLvString() {
    return raidLvString(raidLv);
  }

  public int getStatus() {
    return state;
  }

  /** MB */
  public long getSize() {
    return size;
  }

  /** the partition sizes (Long MB); the same list stays in use across splits and merges */
  public ArrayList getPartition() {
    return partitions;
  }

  /** partition idx becomes two: size MB and the rest */
  public void splitPartition(int idx, int size) {
    if (device.realDevice == null) {
      splitLocal(partitions, idx, size);
      return;
    }
    try {
      device.realDevice.splitPartition(id, idx, size);
      update();
    } catch (Exception ex) {
      fail(device, "partitionPanelAddPart", ex);
    }
  }

  /** partition idx joins the one before it (partition 0 takes in partition 1) */
  public void mergePartition(int idx) {
    if (device.realDevice == null) {
      mergeLocal(partitions, idx);
      return;
    }
    try {
      device.realDevice.mergePartition(id, idx);
      update();
    } catch (Exception ex) {
      fail(device, "partitionPanelDelPart", ex);
    }
  }

  /** whether a host LUN maps partition idx */
  public boolean isPartitionMapped(int idx) {
    return isMapped(device, id, idx);
  }

  public String toString() {
    return device.mainFrame.getProperty("LD") + " " + getIdString();
  }

  // Helpers shared with DummyLV.

  static String raidLvString(int raidLv) {
    switch (raidLv) {
      case 0:
        return "NRAID";
      case 1:
        return "RAID0";
      case 2:
        return "RAID1";
      case 3:
        return "RAID3";
      case 4:
        return "RAID5";
      case 5:
        return "RAID6";
      default:
        return "RAID " + raidLv;
    }
  }

  static boolean isMapped(DummyDevice device, int ldLvId, int partIdx) {
    for (Iterator c = device.HCs.values().iterator(); c.hasNext();) {
      DummyChannel chl = (DummyChannel) c.next();
      ArrayList ids = new ArrayList(chl.pscsiid.values());
      ids.addAll(chl.sscsiid.values());
      for (Iterator i = ids.iterator(); i.hasNext();) {
        DummyLun[] luns = ((DummySCSIID) i.next()).dummylun;
        for (int lun = 0; lun < luns.length; lun++)
          if (luns[lun].mapped && luns[lun].ldLvId == ldLvId && luns[lun].partIdx == partIdx)
            return true;
      }
    }
    return false;
  }

  static void setSizes(ArrayList partitions, long[] sizes) {
    partitions.clear();
    for (int i = 0; i < sizes.length; i++)
      partitions.add(new Long(sizes[i]));
  }

  static void splitLocal(ArrayList partitions, int idx, long size) {
    if (idx < 0 || idx >= partitions.size())
      return;
    long old = ((Long) partitions.get(idx)).longValue();
    if (size <= 0 || size >= old)
      return;
    partitions.set(idx, new Long(size));
    partitions.add(idx + 1, new Long(old - size));
  }

  static void mergeLocal(ArrayList partitions, int idx) {
    if (partitions.size() < 2 || idx < 0 || idx >= partitions.size())
      return;
    int into = (idx == 0) ? 0 : idx - 1;
    int from = into + 1;
    long sum = ((Long) partitions.get(into)).longValue() + ((Long) partitions.get(from)).longValue();
    partitions.set(into, new Long(sum));
    partitions.remove(from);
  }

  /** replaces the row whose column 1 equals row's column 1, or adds row */
  static void setRow(DefaultTableModel model, Vector row) {
    for (int i = 0; i < model.getRowCount(); i++) {
      if (row.get(1).equals(model.getValueAt(i, 1))) {
        for (int c = 0; c < row.size(); c++)
          model.setValueAt(row.get(c), i, c);
        return;
      }
    }
    model.addRow(row);
  }

  static void removeRow(DefaultTableModel model, String id) {
    for (int i = model.getRowCount() - 1; i >= 0; i--)
      if (id.equals(model.getValueAt(i, 1)))
        model.removeRow(i);
  }

  static void fail(DummyDevice device, String opKey, Exception ex) {
    ex.printStackTrace();
    MainFrame mf = device.mainFrame;
    mf.msg.showMessageDialog(mf.getProperty(opKey) + " " + mf.getProperty("Fail") + "!");
  }
}
