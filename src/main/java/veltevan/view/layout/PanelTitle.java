/*
 * Builds a title bar as a padded panel on the selection background that holds one bold 14-point
 * label; the text is set after the layout is built and can be replaced later with setTitle.
 */
package veltevan.view.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.MainFrame;

/**
 * Title bar of a pane or dialog: one bold label on the selection colour.
 */
public class PanelTitle extends JPanel {
  MainFrame parent;
  JLabel labTitle = new JLabel();
  BorderLayout blayMain = new BorderLayout();

  public PanelTitle(MainFrame parent, String title) {
    this.parent = parent;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Runs after jbInit so the label is already in place, and it runs even when jbInit failed.
    setTitle(title);
  }

  public PanelTitle(String title) {
    this(null, title);
  }

  void jbInit() throws Exception {
    this.setLayout(blayMain);
    this.setBackground(MainFrame.selectedBackground);
    this.setBorder(BorderFactory.createEmptyBorder(3, 8, 3, 8));
    labTitle.setFont(labTitle.getFont().deriveFont(Font.BOLD, 14f));
    // Without a parent frame the text falls back to white.
    labTitle.setForeground(parent == null ? Color.white : parent.selectedForeground);
    this.add(labTitle, BorderLayout.CENTER);
  }

  public void setTitle(String title) {
    labTitle.setText(title);
  }
}
