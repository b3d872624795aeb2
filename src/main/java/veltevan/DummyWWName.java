package veltevan;

/**
 * A world wide name label of a host: its name and the host id it stands for (DummyDevice.WNs).
 */
public class DummyWWName {
  public String wwname;
  public String hostid;

  public DummyWWName(String name, String hostId) {
    wwname = name;
    hostid = hostId;
  }

  public String toString() {
    return wwname + " (" + hostid + ")";
  }
}
