// Stand-in for the controller's client library: a snapshot area set (LD/LV partitions that hold snapshot data).
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Controller;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.Rec;

public class SAS {
  /** the controller's record of this SAS */
  public Object source;
  /** space thresholds, written by Device.setSpaceThreadHold */
  public SpaceThresholdDes spaceThres;

  /** a SAS of the controller, src being getSource() of another SAS object */
  public SAS(Object src, Device device) {
    source = src;
  }

  Rec r() {
    return (Rec) source;
  }

  public Object getSource() {
    return source;
  }

  /** deletes this SAS on the controller (refused while a BAS uses it) */
  public void delMe() throws AgentException, EIException {
    r().ctl.deleteSAS(r());
  }

  public long getSASId() {
    return r().l("id");
  }

  public String getSASIdString() {
    return Controller.hex16(getSASId());
  }

  /** {ldLvId, partIdx} of each partition it uses */
  public int[][] getPartitions() {
    synchronized (r().ctl) {
      int[][] p = new int[r().list.size()][];
      for (int i = 0; i < p.length; i++) {
        long[] t = (long[]) r().list.get(i);
        int idx = -1;
        try {
          idx = r().ctl.index(r().ctl.ldlv((int) t[0]), t[1]);
        } catch (AgentException e) {
        }
        p[i] = new int[] {(int) t[0], idx};
      }
      return p;
    }
  }

  public boolean containsPartition(int ldLvId, int partIdx) {
    int[][] p = getPartitions();
    for (int i = 0; i < p.length; i++)
      if (p[i][0] == ldLvId && p[i][1] == partIdx)
        return true;
    return false;
  }

  /** MB of its inode section, set when it was created */
  public long getInodeSectionSize() {
    return r().l("inode");
  }

  /** MB */
  public long getSize() {
    return r().ctl.size(r());
  }
}
