// Stand-in for the controller's client library: the space thresholds of a SAS or BAS.
package autoraidclass.dataService;

public class SpaceThresholdDes {
  /**
   * Parallel arrays, one entry per threshold: levType 0 = levValue in sectors (MB x 2048),
   * else percent; policyCode 0..5.
   */
  public int[] levValue, levType, policyCode;
  final int kind;

  public SpaceThresholdDes(int kind, int[] levValue, int[] levType, int[] policyCode) {
    this.kind = kind;
    this.levValue = levValue;
    this.levType = levType;
    this.policyCode = policyCode;
  }

  public SpaceThresholdDes copy() {
    return new SpaceThresholdDes(kind, levValue.clone(), levType.clone(),
        policyCode.clone());
  }

  /** appends an entry of 0s */
  public void insert() {
    levValue = BackupSchedule.add(levValue, 0);
    levType = BackupSchedule.add(levType, 0);
    policyCode = BackupSchedule.add(policyCode, 0);
  }

  public void del(int i) {
    levValue = BackupSchedule.del(levValue, i);
    levType = BackupSchedule.del(levType, i);
    policyCode = BackupSchedule.del(policyCode, i);
  }
}
