// Stand-in for the controller's client library: the event log reader of a Device.
package autoraidclass;

import java.util.LinkedList;

public class Agent {
  /** index the next event will get, and index of the oldest event kept; set by Device.getAgent() */
  public long curEvtIndex, earliestEvtIndex;
  final Controller ctl;

  Agent(Controller ctl) {
    this.ctl = ctl;
  }

  /**
   * Appends up to max events with index start or later (the earliest kept at least) to out,
   * oldest first, and returns the index of the first one appended (start if none).
   */
  public long getEvent(long start, int max, LinkedList out, int deviceID) throws AgentException {
    return ctl.getEvent(start, max, out);
  }
}
