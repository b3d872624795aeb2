package veltevan.sound;

import java.awt.Toolkit;
import java.util.List;

/**
 * Event listener of an array that beeps when events arrive.
 */
public class AlertSound {

  public void notify(List events) {
    if (events != null && !events.isEmpty())
      Toolkit.getDefaultToolkit().beep();
  }
}
