// Stand-in for the controller's client library: controller page 52 (redundant controller settings).
package autoraidclass.data;

import autoraidclass.AgentException;
import autoraidclass.Controller;

/**
 * Reads redundant-controller settings from the simulated controller's ctlr record; setAutoAssignLd
 * passes its change and a description to Controller.setting.
 */
public class PAGE52 {
  final Controller ctl;

  public PAGE52(Controller ctl) {
    this.ctl = ctl;
  }

  /** re-reads the page (the simulated page is always current) */
  public void refreshData() {
  }

  public int getRccBitmap() {
    return ctl.ctlr.i("rccBitmap");
  }

  public int getNumOfRcc() {
    return ctl.ctlr.i("numOfRcc");
  }

  public byte[] getSupportRCC() {
    String s = ctl.ctlr.s("supportRCC");
    String[] p = s.length() == 0 ? new String[0] : s.split(",");
    byte[] b = new byte[p.length];
    for (int i = 0; i < p.length; i++)
      b[i] = Byte.parseByte(p[i].trim());
    return b;
  }

  public boolean isAutoAssignLd() {
    return ctl.ctlr.b("autoAssignLd");
  }

  public void setAutoAssignLd(boolean on) throws AgentException {
    ctl.setting("autoAssignLd", String.valueOf(on), "Auto-assign of logical drives " + (on ? "enabled" : "disabled"));
  }

  public boolean isAssignByCtlrRole() {
    return ctl.ctlr.b("assignByCtlrRole");
  }
}
