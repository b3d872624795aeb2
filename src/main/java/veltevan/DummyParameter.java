package veltevan;

import autoraidclass.Device;

/**
 * The controller parameters of an array (DummyDevice.ctlrParameter); no device for the demo
 * array.
 */
public class DummyParameter {
  Device device;
  public ControllerParam controllerParam;

  public DummyParameter() {
    controllerParam = new ControllerParam(null);
  }

  public DummyParameter(Device device) {
    this.device = device;
    controllerParam = new ControllerParam(device);
  }

  /** re-reads the parameters from the device */
  public void update() {
    controllerParam.update();
  }
}
