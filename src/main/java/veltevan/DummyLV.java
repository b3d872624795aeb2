package veltevan;

import autoraidclass.data.LogicalVolume;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A logical volume of an array (values of DummyDevice.LVs). It keeps itself in lstmodLdLvAll and
 * as a row of tabmodLvs found by its id string in column 1: blank, id, size (MB), RAID level
 * (codes as DummyLD). Partitions work as in DummyLD.
 */
public class DummyLV {
  DummyDevice device;
  public LogicalVolume realLV;
  public int id;
  int assign, raidLv;
  long size;
  ArrayList partitions = new ArrayList();

  public DummyLV(LogicalVolume realLV, DummyDevice device) {
    this.device = device;
    this.realLV = realLV;
    id = realLV.getId();
    try {
      read();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    initModels();
  }

  void read() throws Exception {
    id = realLV.getId();
    raidLv = realLV.getRaidLevel();
    assign = realLV.getAssignment();
    size = realLV.getLogicalVolumeSize();
    DummyLD.setSizes(partitions, realLV.getPartitionSizes());
  }

  void initModels() {
    if (!device.lstmodLdLvAll.contains(this))
      device.lstmodLdLvAll.addElement(this);
    Vector row = new Vector();
    row.add(" ");
    row.add(getIdString());
    row.add(Long.toString(size));
    row.add(DummyLD.raidLvString(raidLv));
    DummyLD.setRow(device.tabmodLvs, row);
  }

  /** re-reads the LV from the controller; one that is gone is removed */
  public void update() throws Exception {
    if (device.realDevice != null) {
      LogicalVolume lv = device.realDevice.getAndSetNewLogicalVolume(id);
      if (lv == null) {
        forceDelMe();
        return;
      }
      realLV = lv;
      read();
    }
    initModels();
  }

  /** drops the LV from the device's map, list and table */
  public void forceDelMe() {
    device.LVs.remove(getIdString());
    device.lstmodLdLvAll.removeElement(this);
    DummyLD.removeRow(device.tabmodLvs, getIdString());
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

  /** MB */
  public long getSize() {
    return size;
  }

  /** the partition sizes (Long MB); the same list stays in use across splits and merges */
  public ArrayList getPartition() {
    return partitions;
  }

  public void splitPartition(int idx, int size) {
    if (device.realDevice == null) {
      DummyLD.splitLocal(partitions, idx, size);
      return;
    }
    try {
      device.realDevice.splitPartition(id, idx, size);
      update();
    } catch (Exception ex) {
      DummyLD.fail(device, "partitionPanelAddPart", ex);
    }
  }

  public void mergePartition(int idx) {
    if (device.realDevice == null) {
      DummyLD.mergeLocal(partitions, idx);
      return;
    }
    try {
      device.realDevice.mergePartition(id, idx);
      update();
    } catch (Exception ex) {
      DummyLD.fail(device, "partitionPanelDelPart", ex);
    }
  }

  public boolean isPartitionMapped(int idx) {
    return DummyLD.isMapped(device, id, idx);
  }

  public String toString() {
    return device.mainFrame.getProperty("LV") + " " + getIdString();
  }
}
