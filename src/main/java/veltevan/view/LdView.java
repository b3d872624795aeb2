package veltevan.view;

import veltevan.MainFrame;

/** The front view of the current array as the logical-drive panes show it. */
public class LdView extends FrontViewPane {
  public LdView(MainFrame mainFrame) {
    super(mainFrame);
  }

  /** re-reads the drive values after the drives or logical drives changed */
  public void initValue() {
    frontView.refresh();
  }
}
