package veltevan;

import autoraidclass.data.LunPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * One host LUN of a DummySCSIID: whether it is mapped, to which LD/LV partition, and its snapshot
 * filters (extended).
 */
public class DummyLun {
  public boolean mapped = false;
  public boolean extended = false;
  public ArrayList Filters = new ArrayList();
  /** the LD or LV id and the partition index the LUN maps, -1 while unmapped */
  public int ldLvId = -1, partIdx = -1;

  public DummyLun() {
  }

  /** a plain mapping (package type 0) */
  public void add(LunPackage lunPack) throws Exception {
    int id = lunPack.getLdLvId();
    int part = lunPack.getPartitionIndex();
    ldLvId = id;
    partIdx = part;
    Filters.clear();
    extended = false;
    mapped = true;
  }

  /** a mapping with snapshot filters (package type 2): one filter a package */
  public void addfilters(Vector lunPacks) throws Exception {
    ArrayList filters = new ArrayList();
    for (Iterator i = lunPacks.iterator(); i.hasNext();) {
      LunPackage lunPack = (LunPackage) i.next();
      filters.add(new DummyFilter(lunPack.getSnapshotLVolId()));
    }
    LunPackage first = (LunPackage) lunPacks.get(0);
    ldLvId = first.getLdLvId();
    partIdx = first.getPartitionIndex();
    Filters.clear();
    Filters.addAll(filters);
    extended = true;
    mapped = true;
  }
}
