package veltevan;

/**
 * A snapshot filter on a host LUN: the LUN shows the BAS or BAT with this id.
 */
public class DummyFilter {
  public long snapshotLVolId;

  public DummyFilter(long snapshotLVolId) {
    this.snapshotLVolId = snapshotLVolId;
  }
}
