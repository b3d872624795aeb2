// Stand-in for the controller's client library: a backup area table (one point-in-time image of a BAS).
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Controller;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.Rec;

import java.util.ArrayList;

public class BAT {
  /** the controller's record of this BAT */
  public Object source;
  /** prune group, read and written by Device.get/setPruneGroup */
  public ArrayList backups = new ArrayList();

  /** a BAT of the controller, src being getSource() of another BAT object */
  public BAT(Object src, Device device) {
    source = src;
  }

  /** creates a BAT in BAS BASUid on the controller; BATUid 0 lets the controller choose the id */
  public BAT(long BASUid, long BATUid, Device device) throws AgentException {
    source = Controller.of(device).createBAT(BASUid, BATUid);
  }

  Rec r() {
    return (Rec) source;
  }

  public Object getSource() {
    return source;
  }

  /** deletes this BAT on the controller (refused while it is mapped) */
  public void delMe() throws AgentException, EIException {
    r().ctl.deleteBAT(r());
  }

  public long getBATId() {
    return r().l("id");
  }

  public String getBATIdString() {
    return Controller.hex16(getBATId());
  }

  public long getBASId() {
    return r().l("bas");
  }

  public String getBASIdString() {
    return Controller.hex16(getBASId());
  }

  /** seconds after Device.BASETIME (controller local time) it was activated, 0 if never */
  public long getActActualTime() {
    return r().l("act");
  }

  /** nonzero when a backup schedule activated it */
  public long getActScheduleTime() {
    return r().l("sched");
  }

  /** seconds after Device.BASETIME (controller local time) of its last change, 0 if none */
  public long getLastModifyTime() {
    return r().l("mod");
  }

  public int getNumOfDataBlockFilled() {
    return r().i("filled");
  }

  public int getTotalDataBlockEntrySize() {
    return r().i("total");
  }

  public boolean isActive() {
    Rec b = r().ctl.snap("bas", getBASId());
    return b != null && b.l("active") == getBATId();
  }
}
