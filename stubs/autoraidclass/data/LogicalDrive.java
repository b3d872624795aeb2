// Stand-in for the controller's client library: a logical drive.
package autoraidclass.data;

import autoraidclass.Rec;

public class LogicalDrive {
  final Rec r;

  public LogicalDrive(Rec r) {
    this.r = r;
  }

  public int getId() {
    return r.i("id");
  }

  public String getName() {
    return r.s("name");
  }

  /** 0 NRAID, 1 RAID0, 2 RAID1, 3 RAID3, 4 RAID5, 5 RAID6 */
  public int getRaidLevel() {
    return r.i("raid");
  }

  /** 0 good, 1 degraded, 2 rebuilding, 3 initializing, 4 failed */
  public int getStatus() {
    return r.i("status");
  }

  /** KB */
  public int getStripeSize() {
    return r.i("stripe");
  }

  /** 0 primary controller, 1 secondary */
  public int getAssignment() {
    return r.i("assign");
  }

  /** the LV it belongs to, 0 if none */
  public int getLogicalVolumeId() {
    return r.i("lv");
  }

  /** MB */
  public long getLogicalDriveSize() {
    return sum(getPartitionSizes());
  }

  /** MB the drive is being expanded to (its size when no expansion runs) */
  public long getSizeToBeSize() {
    return getLogicalDriveSize();
  }

  /** MB */
  public long[] getPartitionSizes() {
    return sizes(r);
  }

  static long[] sizes(Rec r) {
    synchronized (r.ctl) {
      long[] s = new long[r.list.size()];
      for (int i = 0; i < s.length; i++)
        s[i] = ((long[]) r.list.get(i))[0];
      return s;
    }
  }

  static long sum(long[] p) {
    long n = 0;
    for (int i = 0; i < p.length; i++)
      n += p[i];
    return n;
  }
}
