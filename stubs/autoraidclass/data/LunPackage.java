// Stand-in for the controller's client library: one entry of a host LUN map, LUN filter or WWN name list.
package autoraidclass.data;

import autoraidclass.AgentException;
import autoraidclass.Rec;

public class LunPackage {
  final Rec r;

  public LunPackage(Rec r) {
    this.r = r;
  }

  /** 0: LUN map, 2: LUN map with a filter, 4: WWN name entry */
  public int getPackageType() {
    return r.kind.equals("lun") ? 0 : r.kind.equals("filter") ? 2 : 4;
  }

  /** the LD/LV the LUN maps */
  public int getLdLvId() {
    return r.i("ldlv");
  }

  /** the partition the LUN maps, -1 if it is gone */
  public int getPartitionIndex() {
    synchronized (r.ctl) {
      try {
        return r.ctl.index(r.ctl.ldlv(getLdLvId()), r.l("tag"));
      } catch (AgentException e) {
        return -1;
      }
    }
  }

  /** the BAS/BAT a filter shows to its host, 0 if none */
  public long getSnapshotLVolId() {
    return r.l("snap");
  }

  /** the host's world wide name, 16 hex digits */
  public String getHostId() {
    return r.s("host");
  }

  public String getName() {
    return r.s("name");
  }
}
