// Stand-in for the controller's client library: a drive slot of an enclosure unit.
package autoraidclass.SAFTE;

public class Slot extends SAFTEDevice {
  /** physical drive channel and SCSI id of the drive in this slot */
  public int channelNum, deviceID;
}
