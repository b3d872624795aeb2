// Stand-in for the controller's client library: a backup area set (the snapshot source of one LD/LV partition).
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Controller;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.Rec;

import java.util.ArrayList;

public class BAS {
  /** the controller's record of this BAS */
  public Object source;
  /** backup schedules, read and written by Device.get/setBackupSchedule */
  public ArrayList backups = new ArrayList();
  /** space thresholds, written by Device.setSpaceThreadHold */
  public SpaceThresholdDes spaceThres;

  /** a BAS of the controller, src being getSource() of another BAS object */
  public BAS(Object src, Device device) {
    source = src;
  }

  /**
   * Creates a BAS on the controller: source partition partIdx of LD/LV ldId, space from SAS
   * SASUid, data blocks of 2^dataBlkIndex KB, at most maxBat BATs. BASUid 0 lets the controller
   * choose the id.
   */
  public BAS(long SASUid, long BASUid, long SASFileUid, int ldId, int partIdx, int dataBlkIndex, int maxBat,
      Device device) throws AgentException {
    source = Controller.of(device).createBAS(SASUid, BASUid, ldId, partIdx, dataBlkIndex, maxBat);
  }

  Rec r() {
    return (Rec) source;
  }

  public Object getSource() {
    return source;
  }

  /** deletes this BAS on the controller (refused while it holds BATs or is mapped) */
  public void delMe() throws AgentException, EIException {
    r().ctl.deleteBAS(r());
  }

  public long getBASId() {
    return r().l("id");
  }

  public String getBASIdString() {
    return Controller.hex16(getBASId());
  }

  public String getSASIdString() {
    return Controller.hex16(r().l("sas"));
  }

  public int getLdLvId() {
    return r().i("ldlv");
  }

  public String getLdLvIdString() {
    return Integer.toHexString(getLdLvId()).toUpperCase();
  }

  /** the tag of the source partition (Device.getPartitionTags) */
  public int getPartitionTag() {
    return r().i("tag");
  }

  public int getActualNumOfBATs() {
    return r().ctl.bats(r());
  }

  public int getMaximumNumOfBAT() {
    return r().i("maxBat");
  }

  /** whether one of its BATs is active */
  public boolean isActive() {
    return r().l("active") != 0;
  }

  /** whether partition partIdx of LD/LV ldLvId is the source of this BAS */
  public boolean isSourcePartition(int ldLvId, int partIdx) {
    if (ldLvId != getLdLvId())
      return false;
    try {
      Rec x = r().ctl.ldlv(ldLvId);
      return r().ctl.index(x, r().l("tag")) == partIdx;
    } catch (AgentException e) {
      return false;
    }
  }

  /** same as isSourcePartition */
  public boolean chkBASByLdLv(int ldLvId, int partIdx) {
    return isSourcePartition(ldLvId, partIdx);
  }
}
