// Stand-in for the controller's client library: controller page 61 (host LUNs).
package autoraidclass.data;

import autoraidclass.AgentException;
import autoraidclass.Controller;

public class PAGE61 {
  final Controller ctl;

  public PAGE61(Controller ctl) {
    this.ctl = ctl;
  }

  /** LUNs per host id */
  public int getCurrentLuns() {
    return ctl.ctlr.i("luns");
  }

  /** 1, 2, 4, 8, 16 or 32 LUNs per host id */
  public void setCurrentLuns(int luns) throws AgentException {
    if (luns < 1 || luns > 32 || (luns & (luns - 1)) != 0)
      throw new AgentException(Controller.REFUSED, luns + " LUNs per host id is not allowed");
    ctl.setting("luns", String.valueOf(luns), "LUNs per host id set to " + luns);
  }
}
