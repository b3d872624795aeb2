// Stand-in for JBuilder's JBCL layout library (com.borland.jbcl.layout), which no registry serves.
package com.borland.jbcl.layout;

/** only constructed by the program, never installed on a container */
public class BoxLayout2 {
}
