package veltevan;

/**
 * The statistics of one array (DummyDevice.statPool); the rows live in DummyDevice.tmodStatistics.
 */
public class DummyStatisticsPool {
  MainFrame mainFrame;

  public DummyStatisticsPool(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }
}
