package veltevan;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The logical drive operations the firmware allows, read from a definition resource of
 * "operation=true|false" lines next to this class (ldOPSetting.def, or ldOPSettingFW347.def for
 * firmware 3.47).
 */
public class LdOpSetting {
  public Properties ops = new Properties();
  public boolean supportLDMigration;

  public LdOpSetting() {
    this("ldOPSetting.def", false);
  }

  public LdOpSetting(String defFile, boolean supportLDMigration) {
    this.supportLDMigration = supportLDMigration;
    InputStream in = LdOpSetting.class.getResourceAsStream(defFile);
    if (in == null) {
      System.out.println("missing LD operation definition " + defFile);
      return;
    }
    try {
      ops.load(in);
      in.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
}
