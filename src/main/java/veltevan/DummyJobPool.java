package veltevan;

/**
 * The jobs of one array (DummyDevice.JobPool). It shows no texts of its own, so setText() has
 * nothing to reapply.
 */
public class DummyJobPool implements SetTextCall {
  MainFrame mainFrame;

  public DummyJobPool(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public void setText() {
  }
}
