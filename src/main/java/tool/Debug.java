package tool;

/** global debug switch, set from the "debug" setting */
public class Debug {
  public static boolean debug = false;
}
