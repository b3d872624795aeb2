// Stand-in for the controller's client library: the objects of a controller by kind.
package autoraidclass.data;

import autoraidclass.Controller;

import java.util.ArrayList;

public class DataManager {
  public static final int CHANNELS = 1, DISKS = 2, LOGICAL_DRIVES = 3, LOGICAL_VOLUMES = 4, SASs = 11,
      BASs = 12, BATs = 13;
  /** getEIObject kind of the peripheral device */
  static final int PERIPHERAL = 14;
  static final String[] KINDS = {null, "chl", "disk", "ld", "lv", null, null, null, null, null, null, "sas", "bas",
      "bat"};
  final Controller ctl;

  public DataManager(Controller ctl) {
    this.ctl = ctl;
  }

  /** the current objects of a kind: Channel, Disk, LogicalDrive, LogicalVolume, SAS, BAS or BAT */
  public ArrayList getEIObjects(int kind) {
    if (kind < 0 || kind >= KINDS.length || KINDS[kind] == null)
      return new ArrayList();
    return ctl.objects(KINDS[kind]);
  }

  /** kind 14: the PeripheralDevice */
  public Object getEIObject(int kind) {
    return kind == PERIPHERAL ? new PeripheralDevice(ctl) : null;
  }
}
