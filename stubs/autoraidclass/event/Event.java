// Stand-in for the controller's client library: one entry of the controller's event log.
package autoraidclass.event;

import autoraidclass.Rec;

public class Event {
  /** 33: LD/LV changed, 17: drive changed, 1: controller settings changed */
  public int evtType;
  public long index;
  final Rec r;

  public Event(Rec r) {
    this.r = r;
    evtType = r.i("type");
    index = r.l("index");
  }

  public int Drive_getLogicalChlNum() {
    return r.ctl.logical(r.i("chl"));
  }

  public int Drive_getScsiID() {
    return r.i("scsi");
  }

  public int Drive_getScsiLun() {
    return r.i("lun");
  }

  /** 1: disks changed, 2: LD/LV deleted, 0x20: partitions changed, 0x21: snapshot objects changed */
  public int LD_getCode() {
    return r.i("code");
  }

  public int LD_getLDId() {
    return r.i("ld");
  }

  public boolean LD_isLV() {
    return r.b("isLV");
  }

  public boolean isValid() {
    return true;
  }

  /** controller local time and text */
  public String toString() {
    return r.ctl.localTime(r.l("time")) + "  " + r.s("text");
  }
}
