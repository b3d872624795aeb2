package veltevan;

import autoraidclass.AgentException;
import autoraidclass.EIException;
import autoraidclass.dataService.SAS;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * A snapshot area (SAS) of an array (values of DummyDevice.SASs). It keeps itself as a row of
 * tabmodSAS found by its id string in column 1: blank, id, number of partitions it uses, data
 * size (MB), inode section size (MB); every cell a String. A live SAS wraps a controller SAS like
 * DummyBAS; a demo SAS keeps its id and partitions here.
 */
public class DummySAS extends SAS {
  DummyDevice dummyDevice;
  public SAS realSAS;
  public String SASId;
  /** demo SAS: its id and its {ldLvId, partIdx} pairs */
  long demoId;
  ArrayList demoParts = new ArrayList();
  static long demoCount = 0;

  public DummySAS(DummyDevice dummyDevice, SAS realSAS) throws Exception {
    super(realSAS.getSource(), dummyDevice.realDevice);
    this.dummyDevice = dummyDevice;
    this.realSAS = realSAS;
    SASId = getSASIdString();
    initModels();
  }

  /** a SAS of the demo array on one partition; it enters dummyDevice.SASs itself */
  public DummySAS(DummyDevice dummyDevice, int ldLvId, int partIdx) {
    super(null, null);
    this.dummyDevice = dummyDevice;
    demoId = ++demoCount;
    demoParts.add(new int[] {ldLvId, partIdx});
    SASId = getSASIdString();
    dummyDevice.SASs.put(SASId, this);
    initModels();
  }

  /** adds a partition to a demo SAS */
  public void extend(int ldLvId, int partIdx) {
    demoParts.add(new int[] {ldLvId, partIdx});
    initModels();
  }

  /** The controller SAS is deleted first, so if that throws, the map entry and row stay. */
  public void delMe() throws AgentException, EIException {
    if (realSAS != null)
      realSAS.delMe();
    dummyDevice.SASs.remove(SASId);
    DummyLD.removeRow(dummyDevice.tabmodSAS, SASId);
  }

  void initModels() {
    Vector row = new Vector();
    row.add(" ");
    row.add(SASId);
    row.add(Integer.toString(getPartitions().length));
    row.add(Long.toString(getSize()));
    row.add(realSAS == null ? "0" : Long.toString(getInodeSectionSize()));
    DummyLD.setRow(dummyDevice.tabmodSAS, row);
  }

  public long getSASId() {
    return realSAS == null ? demoId : super.getSASId();
  }

  public String getSASIdString() {
    if (realSAS != null)
      return super.getSASIdString();
    String hex = Long.toHexString(demoId).toUpperCase();
    while (hex.length() < 16)
      hex = "0" + hex;
    return hex;
  }

  public int[][] getPartitions() {
    if (realSAS != null)
      return super.getPartitions();
    return (int[][]) demoParts.toArray(new int[demoParts.size()][]);
  }

  public boolean containsPartition(int ldLvId, int partIdx) {
    if (realSAS != null)
      return super.containsPartition(ldLvId, partIdx);
    for (Iterator i = demoParts.iterator(); i.hasNext();) {
      int[] p = (int[]) i.next();
      if (p[0] == ldLvId && p[1] == partIdx)
        return true;
    }
    return false;
  }

  /** MB */
  public long getSize() {
    if (realSAS != null)
      return super.getSize();
    long size = 0;
    for (Iterator i = demoParts.iterator(); i.hasNext();) {
      int[] p = (int[]) i.next();
      DummyLD ld = dummyDevice.getLd(p[0]);
      ArrayList parts = (ld != null) ? ld.getPartition()
          : (dummyDevice.getLv(p[0]) != null ? dummyDevice.getLv(p[0]).getPartition() : null);
      if (parts != null && p[1] < parts.size())
        size += ((Long) parts.get(p[1])).longValue();
    }
    return size;
  }
}
