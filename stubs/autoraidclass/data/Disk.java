// Stand-in for the controller's client library: a physical disk.
package autoraidclass.data;

import autoraidclass.Rec;

import java.util.Iterator;

public class Disk {
  final Rec r;

  public Disk(Rec r) {
    this.r = r;
  }

  /** 1-based position of its slot in the enclosure units' slot lists, 0 when in no slot */
  public int getSlotNumber() {
    int n = 0;
    for (Iterator u = r.ctl.list("unit").iterator(); u.hasNext();)
      for (Iterator i = ((Rec) u.next()).list.iterator(); i.hasNext();) {
        Rec s = (Rec) i.next();
        n++;
        if (s.i("chl") == r.i("chl") && s.i("scsi") == r.i("scsi"))
          return n;
      }
    return 0;
  }

  public int getPhysicalChannelNumber() {
    return r.i("chl");
  }

  public int getLogicalChannelNumber() {
    return r.ctl.logical(r.i("chl"));
  }

  public int getScsiID() {
    return r.i("scsi");
  }

  public int getLun() {
    return r.i("lun");
  }

  /** channel of the alternate path, 0 if none */
  public int getAltPathLogicalDriveNo() {
    return r.i("alt");
  }

  /** 1 good, 2 failed, 3 spare */
  public int getStatus() {
    return r.i("status");
  }

  /** 0 idle */
  public int getState() {
    return r.i("state");
  }

  /** the LD it belongs to, 0 if none */
  public int getLogicalDriveId() {
    return r.i("ld");
  }

  /** MB */
  public long getSize() {
    return r.l("size");
  }

  /** e.g. "300MB" */
  public String getSpeedString() {
    return r.s("speed");
  }
}
