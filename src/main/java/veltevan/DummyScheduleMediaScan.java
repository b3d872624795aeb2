package veltevan;

/**
 * A media scan task of the demo array: mode (0 concurrent, 1 one after another), priority, the
 * kind of the targets (idType) and their ids.
 */
public class DummyScheduleMediaScan {
  MainFrame mainFrame;
  public int mode, priority, idType;
  public int[] argv;

  public DummyScheduleMediaScan(MainFrame parent, int mode, int priority, int idType, int[] argv) {
    mainFrame = parent;
    this.mode = mode;
    this.priority = priority;
    this.idType = idType;
    this.argv = (argv == null) ? new int[0] : argv.clone();
  }

  /** e.g. "Priority: 2, Targets: 3F745216, 3EDC0A65" */
  public String getDescription() {
    String ids = "";
    for (int i = 0; i < argv.length; i++)
      ids += (i > 0 ? ", " : "") + Integer.toHexString(argv[i]).toUpperCase();
    return mainFrame.getProperty("scheduleMediaScanPriority") + ": " + priority + ", "
        + mainFrame.getProperty("scheduleMediaScanTargets") + ": " + ids;
  }
}
