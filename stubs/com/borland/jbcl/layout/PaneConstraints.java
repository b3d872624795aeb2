// Stand-in for JBuilder's JBCL layout library (com.borland.jbcl.layout), which no registry serves.
package com.borland.jbcl.layout;

/** where a component goes in a PaneLayout: beside splitComponentName, taking proportion of its space */
public class PaneConstraints {
  public String name;
  public String splitComponentName;
  public String position;
  public float proportion;

  public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
    this.name = name;
    this.splitComponentName = splitComponentName;
    this.position = position;
    this.proportion = proportion;
  }
}
