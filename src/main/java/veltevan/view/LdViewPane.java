/*
 * Wraps one LdView of the current array in a BorderLayout, so it fills the pane; callers reach it
 * through the public ldView field, for example to call initValue after the drives change.
 */
package veltevan.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import veltevan.MainFrame;

/** A pane that only carries an LdView of the current array. */
public class LdViewPane extends JPanel {
  MainFrame mainFrame;
  BorderLayout borderLayout1 = new BorderLayout();
  public LdView ldView;

  public LdViewPane(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    ldView = new LdView(mainFrame);
    this.setLayout(borderLayout1);
    this.setBackground(MainFrame.mainBackground);
    this.add(ldView, BorderLayout.CENTER);
  }
}
