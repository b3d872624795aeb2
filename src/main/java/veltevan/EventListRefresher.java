/*
 * Reloads the device's event list from the agent and shows progress in the main frame's event
 * status label. construct first reads from the earliest index to count events, and sets the start
 * index that many below the current index. It then repeatedly calls getEvent, merging every
 * accumulated event into dummyDevice.evtList by index and sorting the list newest first. The loop
 * stops when getEvent returns the earliest index or the start index stops changing. After that the
 * event pane is refreshed and the label cleared, while other failures set the label to the fail
 * text.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.event.Event;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import tool.SwingWorker;

/*
It Is a Thread to get event from device.
*/
class EventListRefresher extends SwingWorker
{
  private final DummyDevice dummyDevice;

  EventListRefresher(DummyDevice dummyDevice)
  {
    this.dummyDevice = dummyDevice;
  }
  
  public Object construct()
  {
    try
    {
      dummyDevice.mainFrame.labEventFresh.setText(
        dummyDevice.mainFrame.getProperty("mainFrameInitEvent") + ".");
      // The shared list is emptied before reading, so entries from an earlier refresh do not
      // remain.
      dummyDevice.evtList.clear();
      LinkedList evtLList = new LinkedList();
      long startIdx = dummyDevice.realDevice.getAgent().curEvtIndex;
      long earliestIdx = dummyDevice.realDevice.getAgent().earliestEvtIndex;
      int addSize = 0;
      int initCount = 0;
      long sIndex;
      long prevStartIdx = -1;
      boolean first = true;
      try
      {
        dummyDevice.realDevice.getAgent().getEvent(earliestIdx, 1024, evtLList,
          dummyDevice.realDevice.deviceID);
        // initCount is still zero here, so this is the number of events read from the earliest
        // index; the start index moves back by that count, so a current index of 500 with 120
        // events read gives 380.
        initCount = evtLList.size() - initCount;
        startIdx = startIdx - initCount;
        // Cleared so the counting read's events are not merged; from here the list accumulates
        // across loop passes.
        evtLList.clear();
        while ((startIdx != prevStartIdx) && (startIdx >= earliestIdx))
        {
          sIndex = dummyDevice.realDevice.getAgent().getEvent(startIdx, 1024,
            evtLList, dummyDevice.realDevice.deviceID);
          // Before this line addSize holds the list size after the previous pass, so it becomes
          // the count this call added; 150 total after 100 gives 50, and the next start is the
          // returned index minus 50, raised to the earliest index if lower.
          addSize = evtLList.size() - addSize;
          prevStartIdx = startIdx;
          startIdx = sIndex - addSize;
          if (earliestIdx > startIdx)  startIdx = earliestIdx;
          addSize = evtLList.size();
          Iterator i = evtLList.iterator();
          // Every accumulated event is merged, not only the new ones, and an existing entry with
          // the same index is replaced by the fresh one.
          while (i.hasNext())
          {
            Event evt = (Event) i.next();
            for (int j = 0; j < dummyDevice.evtList.size(); j++)
            {
              Event evtAL = (Event) dummyDevice.evtList.get(j);
              if (evtAL.index == evt.index)  dummyDevice.evtList.remove(j);
            }
            if (!dummyDevice.evtList.contains(evt))  dummyDevice.evtList.add(evt);
          }
          Collections.sort(dummyDevice.evtList, new Comparator()
          {
            // Orders events by index, newest first.
            public int compare(Object o1, Object o2)
            {
              Event e1 = (Event) o1;
              Event e2 = (Event) o2;
              if (e1.index < e2.index)  return 1;
              if (e1.index > e2.index)  return -1;
              return 0;
            }
          });
          if (first)
          {
            // After the first pass the label gains dots to show that reading has moved on.
            dummyDevice.mainFrame.labEventFresh.setText(
              dummyDevice.mainFrame.getProperty("mainFrameInitEvent") + "...");
          }
          // Reaching the earliest index ends the loop, and the while condition also ends it when
          // the start index repeats.
          if (sIndex == earliestIdx)  break;
          first = false;
        }
        dummyDevice.mainFrame.evtPane.refresh();
        dummyDevice.mainFrame.labEventFresh.setText("");
      }
      catch (AgentException agE)
      {
        agE.printStackTrace();
        // Status 358 is tolerated and the events read so far are shown; anything else is rethrown.
        if (agE.status != 358)  throw agE;
        dummyDevice.mainFrame.evtPane.refresh();
        dummyDevice.mainFrame.labEventFresh.setText("");
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      dummyDevice.mainFrame.labEventFresh.setText(dummyDevice.mainFrame.getProperty("mainFrameInitEvent")
        + " " + dummyDevice.mainFrame.getProperty("Fail") + "!");
    }
    // Returns the worker itself, and errors are reported only through the label and the stack
    // trace.
    return this;
  }
}
