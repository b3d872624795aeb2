package veltevan;

import autoraidclass.Device;

import java.util.TimeZone;
import java.util.Vector;

/**
 * Controller time settings: the time zone in 15-minute units and the offset of this computer's
 * clock from the controller's. Without a device (demo array) the controller runs in this
 * computer's zone with no offset.
 */
public class ControllerParam {
  Device device;
  int timeZone;
  long ctlrTimeOffset = 0;
  boolean offsetRead = false;

  public ControllerParam(Device device) {
    this.device = device;
    update();
  }

  /** re-reads the time zone; the time offset is re-read on its next use */
  public void update() {
    offsetRead = false;
    if (device == null) {
      timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 900000;
      return;
    }
    try {
      timeZone = device.getTimeZone();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** in 15-minute units, e.g. 32 for GMT+08:00 */
  public int getTimeZone() {
    return timeZone;
  }

  /** what follows "GMT" in the zone id, e.g. "+08:00" for 32 and "-03:30" for -14 */
  public String getTimeZoneString(int tz) {
    int minutes = Math.abs(tz) * 15;
    int h = minutes / 60, m = minutes % 60;
    return (tz < 0 ? "-" : "+") + (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
  }

  /**
   * Milliseconds this computer's clock is ahead of the controller's; subtracting it turns a local
   * time into controller time. Read from the controller on first use, or again when reRead.
   */
  public long getCtlrTimeOffset(boolean reRead) {
    if (device != null && (reRead || !offsetRead)) {
      try {
        Vector time = device.getTime();
        long secs = ((Long) time.get(0)).longValue();
        ctlrTimeOffset = System.currentTimeMillis() - secs * 1000L;
        offsetRead = true;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return ctlrTimeOffset;
  }
}
