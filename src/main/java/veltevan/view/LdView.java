package veltevan.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import veltevan.MainFrame;

/** The front view of the current array as the logical-drive panes show it. */
public class LdView extends JPanel {
  MainFrame mainFrame;
  BorderLayout borderLayout1 = new BorderLayout();
  public FrontView frontView;

  public LdView(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    frontView = new FrontView(mainFrame);
    this.setLayout(borderLayout1);
    this.setBackground(MainFrame.mainBackground);
    this.add(frontView, BorderLayout.CENTER);
  }

  /** re-reads the drive values after the drives or logical drives changed */
  public void initValue() {
    frontView.refresh();
  }
}
