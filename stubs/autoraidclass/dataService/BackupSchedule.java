// Stand-in for the controller's client library: a backup schedule of a BAS or a prune rule of a BAT.
package autoraidclass.dataService;

public class BackupSchedule {
  /** 0: the controller gives it a uid when it is stored */
  public int uid;
  public String name = "";
  /** BAT prune threshold: type 0 seconds, 1 BAT count */
  public int pruneType, pruneThres;
  /** parallel: purge priority, threshold and type (0 seconds, 1 BAT count) */
  public int[] purgePri = new int[0], purgeThres = new int[0], purgeType = new int[0];
  /** parallel: repeat interval in seconds and its base times (seconds after Device.BASETIME, controller local time) */
  public int[] interval = new int[0];
  public int[][] baseTimes = new int[0][];

  public static BackupSchedule createEmpty() {
    return new BackupSchedule();
  }

  public BackupSchedule copy() {
    BackupSchedule c = new BackupSchedule();
    c.uid = uid;
    c.name = name;
    c.pruneType = pruneType;
    c.pruneThres = pruneThres;
    c.purgePri = purgePri.clone();
    c.purgeThres = purgeThres.clone();
    c.purgeType = purgeType.clone();
    c.interval = interval.clone();
    c.baseTimes = new int[baseTimes.length][];
    for (int i = 0; i < baseTimes.length; i++)
      c.baseTimes[i] = baseTimes[i].clone();
    return c;
  }

  public void insertPurge() {
    purgePri = add(purgePri, 0);
    purgeThres = add(purgeThres, 0);
    purgeType = add(purgeType, 0);
  }

  public void delPurge(int i) {
    purgePri = del(purgePri, i);
    purgeThres = del(purgeThres, i);
    purgeType = del(purgeType, i);
  }

  public void insertRepeat() {
    interval = add(interval, 0);
    int[][] b = new int[baseTimes.length + 1][];
    System.arraycopy(baseTimes, 0, b, 0, baseTimes.length);
    b[baseTimes.length] = new int[0];
    baseTimes = b;
  }

  public void delRepeat(int i) {
    interval = del(interval, i);
    int[][] b = new int[baseTimes.length - 1][];
    System.arraycopy(baseTimes, 0, b, 0, i);
    System.arraycopy(baseTimes, i + 1, b, i, b.length - i);
    baseTimes = b;
  }

  public void addBaseTime(int repeat, int time) {
    baseTimes[repeat] = add(baseTimes[repeat], time);
  }

  public void delBaseTime(int repeat, int i) {
    baseTimes[repeat] = del(baseTimes[repeat], i);
  }

  static int[] add(int[] a, int v) {
    int[] b = new int[a.length + 1];
    System.arraycopy(a, 0, b, 0, a.length);
    b[a.length] = v;
    return b;
  }

  static int[] del(int[] a, int i) {
    int[] b = new int[a.length - 1];
    System.arraycopy(a, 0, b, 0, i);
    System.arraycopy(a, i + 1, b, i, b.length - i);
    return b;
  }
}
