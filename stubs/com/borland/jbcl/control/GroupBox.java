// Stand-in for JBuilder's JBCL control library (com.borland.jbcl.control), which no registry serves:
// a panel framed by a titled border.
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class GroupBox extends JPanel {
  private TitledBorder border = BorderFactory.createTitledBorder("");

  public GroupBox() {
    setBorder(border);
  }

  public void setLabel(String label) {
    border.setTitle(label);
    repaint();
  }
}
