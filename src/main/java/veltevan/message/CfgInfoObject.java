package veltevan.message;

import veltevan.DummyDevice;

/**
 * User object of an information tree node. Its text is the node label, so toString() returns it.
 */
public class CfgInfoObject {
  DummyDevice device;
  String prefix, text, value;

  public CfgInfoObject(DummyDevice device, String text, String value) {
    this(device, "", text, value);
  }

  public CfgInfoObject(DummyDevice device, String prefix, String text, String value) {
    this.device = device;
    this.prefix = prefix;
    this.text = text;
    this.value = value;
  }

  public String toString() {
    return prefix + text + value;
  }
}
