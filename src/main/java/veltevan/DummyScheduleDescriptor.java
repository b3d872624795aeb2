package veltevan;

import autoraidclass.AgentException;
import autoraidclass.EIException;
import autoraidclass.data.ScheduleDescriptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A scheduled task of an array. Each one registers itself in DummyDevice.tasks under its
 * identifier and as a row of DummyDevice.tmodTaskList (id, type, start time in the controller's
 * zone, period, description), replacing an earlier task of the same identifier.
 */
public class DummyScheduleDescriptor {
  MainFrame mainFrame;
  DummyDevice device;
  public ScheduleDescriptor realTask;
  public DummyScheduleMediaScan mediaScan;
  public int identifier, idType, period;
  /** seconds since 1970 */
  public long startTime;
  public String typeString, description;

  /** a task of the demo array */
  public DummyScheduleDescriptor(MainFrame parent, DummyDevice device, int identifier, int idType,
      long startTime, int period, String typeString, DummyScheduleMediaScan mediaScan) {
    mainFrame = parent;
    this.device = device;
    this.identifier = identifier;
    this.idType = idType;
    this.startTime = startTime;
    this.period = period;
    this.typeString = typeString;
    this.mediaScan = mediaScan;
    description = mediaScan.getDescription();
    register();
  }

  /** a task read from the controller */
  public DummyScheduleDescriptor(MainFrame parent, DummyDevice device, ScheduleDescriptor task)
      throws AgentException, EIException {
    mainFrame = parent;
    this.device = device;
    realTask = task;
    identifier = task.getIdentifier();
    typeString = task.getTypeString();
    startTime = task.getStartTime();
    period = task.getPeriod();
    description = task.getDescription();
    register();
  }

  void register() {
    String id = Integer.toString(identifier);
    for (int i = device.tmodTaskList.getRowCount() - 1; i >= 0; i--)
      if (id.equals(device.tmodTaskList.getValueAt(i, 0)))
        device.tmodTaskList.removeRow(i);
    device.tasks.put(new Integer(identifier), this);

    ControllerParam param = device.ctlrParameter.controllerParam;
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    fmt.setTimeZone(TimeZone.getTimeZone("GMT" + param.getTimeZoneString(param.getTimeZone())));
    Vector row = new Vector();
    row.add(id);
    row.add(typeString);
    row.add(fmt.format(new Date(startTime * 1000L)));
    row.add(Integer.toString(period));
    row.add(description);
    device.tmodTaskList.addRow(row);
  }
}
