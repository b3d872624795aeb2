// Stand-in for JBuilder's JBCL layout library (com.borland.jbcl.layout), which no registry serves:
// lays components out top to bottom at their preferred heights, stretched to the container's width.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Always packs visible children from the top and stretches each one to the inset width less 2 *
 * hgap, with no alignment or horizontal-fill setting such as the JBCL class offers.
 */
public class VerticalFlowLayout implements LayoutManager {
  private int hgap = 5;
  private int vgap = 5;
  private boolean verticalFill = false;

  public void setHgap(int hgap) {
    this.hgap = hgap;
  }

  public void setVgap(int vgap) {
    this.vgap = vgap;
  }

  /** when set, the last component takes the height that is left */
  public void setVerticalFill(boolean verticalFill) {
    this.verticalFill = verticalFill;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  private Dimension size(Container parent, boolean preferred) {
    Dimension d = new Dimension(0, vgap);
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      Dimension cd = preferred ? c.getPreferredSize() : c.getMinimumSize();
      d.width = Math.max(d.width, cd.width);
      d.height += cd.height + vgap;
    }
    Insets in = parent.getInsets();
    d.width += in.left + in.right + 2 * hgap;
    d.height += in.top + in.bottom;
    return d;
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int width = parent.getWidth() - in.left - in.right - 2 * hgap;
    int y = in.top + vgap;
    int last = -1;
    for (int i = 0; i < parent.getComponentCount(); i++)
      if (parent.getComponent(i).isVisible())
        last = i;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      int h = c.getPreferredSize().height;
      if (verticalFill && i == last)
        h = Math.max(h, parent.getHeight() - in.bottom - vgap - y);
      c.setBounds(in.left + hgap, y, width, h);
      y += h + vgap;
    }
  }
}
