// Stand-in for the controller's client library: controller page 0 (capabilities).
package autoraidclass.data;

import autoraidclass.Controller;
import autoraidclass.Rec;

import java.util.Iterator;

public class PAGE00 {
  final Controller ctl;

  public PAGE00(Controller ctl) {
    this.ctl = ctl;
  }

  public int getDriveChannelCount() {
    int n = 0;
    for (Iterator i = ctl.list("chl").iterator(); i.hasNext();) {
      Rec c = (Rec) i.next();
      if ((c.i("mode") & 0x201) == 0 && (c.i("type") & 0x40) == 0)
        n++;
    }
    return n;
  }

  /** e.g. "MaxSupportedLogicalDriveCount"; 0 for an unknown key */
  public int getIntValue(String key) {
    return ctl.page00.i(key);
  }

  public long getSerialNum() {
    return ctl.ctlr.l("serial");
  }
}
