// Stand-in for the controller's client library: a scheduled task of the controller.
package autoraidclass.data;

import autoraidclass.Rec;

public class ScheduleDescriptor {
  final Rec r;

  public ScheduleDescriptor(Rec r) {
    this.r = r;
  }

  public int getIdentifier() {
    return r.i("num");
  }

  /** e.g. "MediaScan" */
  public String getTypeString() {
    return r.s("typeString");
  }

  /** seconds since 1970, controller clock */
  public long getStartTime() {
    return r.l("start");
  }

  /** seconds, 0 once only */
  public int getPeriod() {
    return r.i("period");
  }

  public String getDescription() {
    return r.s("desc");
  }
}
