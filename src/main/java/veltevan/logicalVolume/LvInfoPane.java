package veltevan.logicalVolume;

import veltevan.MainFrame;
import veltevan.logicalDrive.LdInfoPane;

/**
 * The logical volumes of the current array, shown as LdInfoPane shows the logical drives: the LV
 * table (DummyDevice.tabmodLvs) and the partitions of the selected LV.
 */
public class LvInfoPane extends LdInfoPane {
  public LvInfoPane(MainFrame mainFrame) {
    super(mainFrame, "naviTreeLogicalVolume", mainFrame.getCurrentDevice().tabmodLvs);
  }

  protected Object getLdLv(String id) {
    return mainFrame.getCurrentDevice().getLv(id);
  }
}
