// Stand-in for the controller's client library: controller page 31.
package autoraidclass.data;

import autoraidclass.Controller;

public class PAGE31 {
  final Controller ctl;

  public PAGE31(Controller ctl) {
    this.ctl = ctl;
  }

  public long getMode() {
    return ctl.ctlr.l("page31mode");
  }
}
