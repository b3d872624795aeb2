package veltevan;

import autoraidclass.data.Disk;

/**
 * The drive in one slot of an array (DummyDevice.drives, keyed by 1-based slot). status: -1 an
 * unused layout cell, 0 an empty slot, 1 a good drive, 2 a failed drive, 3 a spare. A live drive
 * takes its values from its Disk (realDrive); the demo array sets them directly.
 */
public class DummyDrive {
  DummyDevice device;
  public Disk realDrive;
  public int slot;
  public int status = 0, diskStatus = 0, diskState = 0;
  /** where the drive answers; -1 for an empty slot, so getDrive(chl, id, lun) never finds it */
  public int logicalChlNum = -1, scsiID = -1, lun = -1;
  /** the id of the LD the drive belongs to, 0 for none */
  public int logicalDriveID = 0;
  /** MB */
  public int size = 0;

  /** an empty slot */
  public DummyDrive(int slot, DummyDevice device) {
    this.slot = slot;
    this.device = device;
  }

  /** the slot of a drive of the controller */
  public DummyDrive(Disk disk, int slot, DummyDevice device) {
    this(slot, device);
    realDrive = disk;
    mapping();
  }

  /** a layout cell with the given status (-1: unused) */
  public DummyDrive(int slot, DummyDevice device, int status) {
    this(slot, device);
    this.status = status;
  }

  /** takes the values of realDrive */
  public void mapping() {
    if (realDrive == null)
      return;
    try {
      logicalChlNum = realDrive.getLogicalChannelNumber();
      scsiID = realDrive.getScsiID();
      lun = realDrive.getLun();
      diskStatus = realDrive.getStatus();
      diskState = realDrive.getState();
      status = diskStatus;
      logicalDriveID = realDrive.getLogicalDriveId();
      size = (int) realDrive.getSize();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** re-reads the drive from the controller */
  public void update() throws Exception {
    if (device.realDevice != null && realDrive != null) {
      Disk disk = device.realDevice.getAndSetNewDisk(logicalChlNum, scsiID, lun);
      if (disk != null)
        realDrive = disk;
    }
    mapping();
  }
}
