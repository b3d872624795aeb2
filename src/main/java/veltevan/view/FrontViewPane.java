/*
 * Wraps one FrontView of the current array in a BorderLayout, so the view fills the pane; callers
 * reach the view through the public frontView field to refresh it or update its text.
 */
package veltevan.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import veltevan.MainFrame;

/** A pane that only carries a front view of the current array. */
public class FrontViewPane extends JPanel {
  MainFrame mainFrame;
  BorderLayout borderLayout1 = new BorderLayout();
  public FrontView frontView;

  public FrontViewPane(MainFrame mainFrame) {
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
}
