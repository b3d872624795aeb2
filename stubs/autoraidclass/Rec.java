// Stand-in for the controller's client library: one object of the simulated controller (internal to the stand-in).
package autoraidclass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One line of controller.txt: a kind and its key=value properties. list holds the parts of the
 * object: long[]{sizeMB, tag} partitions of an LD/LV, long[]{ldLvId, tag} partitions of a SAS,
 * the slots of an enclosure unit, the BackupSchedules of a BAS or BAT.
 */
public class Rec {
  public final String kind;
  public final Controller ctl;
  public final HashMap v = new HashMap();
  public final ArrayList list = new ArrayList();
  /** the library object that shows this record, made once */
  public Object api;

  public Rec(Controller ctl, String kind) {
    this.ctl = ctl;
    this.kind = kind;
  }

  public String s(String k) {
    Object o = v.get(k);
    return o == null ? "" : o.toString();
  }

  public long l(String k) {
    Object o = v.get(k);
    if (o instanceof Number)
      return ((Number) o).longValue();
    String s = s(k).trim();
    return s.length() == 0 ? 0 : Long.parseLong(s);
  }

  public int i(String k) {
    return (int) l(k);
  }

  public boolean b(String k) {
    return s(k).equalsIgnoreCase("true");
  }

  public void put(String k, Object o) {
    v.put(k, o);
  }
}
