package veltevan;

/**
 * One id of a host channel (DummyChannel.pscsiid / sscsiid) with its LUNs lowlun..maxlun.
 */
public class DummySCSIID {
  public static int lowlun = 0;
  /** the highest LUN index; a live device sets it from its LUN count */
  public static int maxlun = 31;

  public int scsiid;
  public DummyLun[] dummylun;

  public DummySCSIID(int scsiid) {
    this.scsiid = scsiid;
    dummylun = new DummyLun[maxlun + 1];
    for (int i = 0; i < dummylun.length; i++)
      dummylun[i] = new DummyLun();
  }
}
