// Stand-in for the controller's client library: the controller as a peripheral device.
package autoraidclass.data;

import autoraidclass.Controller;

public class PeripheralDevice {
  final Controller ctl;

  PeripheralDevice(Controller ctl) {
    this.ctl = ctl;
  }

  public int getControllerSlot() {
    return ctl.ctlr.i("ctlrSlot");
  }
}
