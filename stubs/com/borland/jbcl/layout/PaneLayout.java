// Stand-in for JBuilder's JBCL layout library (com.borland.jbcl.layout), which no registry serves.
// The program only ever places one "Root" pane, so each pane fills the container in the order added.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Ignores every PaneConstraints and sizes each component to the whole inset area, measured as the
 * largest child's preferred or minimum size plus insets; JBuilder's PaneLayout instead splits the
 * container among panes by position and proportion.
 */
public class PaneLayout implements LayoutManager2 {
  public void addLayoutComponent(Component comp, Object constraints) {
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  private Dimension size(Container parent, boolean preferred) {
    Dimension d = new Dimension(0, 0);
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      Dimension cd = preferred ? c.getPreferredSize() : c.getMinimumSize();
      d.width = Math.max(d.width, cd.width);
      d.height = Math.max(d.height, cd.height);
    }
    Insets in = parent.getInsets();
    d.width += in.left + in.right;
    d.height += in.top + in.bottom;
    return d;
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    for (int i = 0; i < parent.getComponentCount(); i++) {
      parent.getComponent(i).setBounds(in.left, in.top, parent.getWidth() - in.left - in.right,
          parent.getHeight() - in.top - in.bottom);
    }
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
