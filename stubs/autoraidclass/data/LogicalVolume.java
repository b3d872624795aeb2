// Stand-in for the controller's client library: a logical volume.
package autoraidclass.data;

import autoraidclass.Rec;

public class LogicalVolume {
  final Rec r;

  public LogicalVolume(Rec r) {
    this.r = r;
  }

  public int getId() {
    return r.i("id");
  }

  /** same codes as LogicalDrive.getRaidLevel() */
  public int getRaidLevel() {
    return r.i("raid");
  }

  /** 0 primary controller, 1 secondary */
  public int getAssignment() {
    return r.i("assign");
  }

  /** MB */
  public long getLogicalVolumeSize() {
    return LogicalDrive.sum(getPartitionSizes());
  }

  /** MB */
  public long[] getPartitionSizes() {
    return LogicalDrive.sizes(r);
  }
}
