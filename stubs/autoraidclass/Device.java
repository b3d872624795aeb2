// Stand-in for the controller's client library: a connection to a controller (here the simulated Controller).
package autoraidclass;

import autoraidclass.SAFTE.SAFTEUnit;
import autoraidclass.SAFTE.Slot;
import autoraidclass.concurrent.CopyOnWriteArrayList;
import autoraidclass.data.DataManager;
import autoraidclass.data.Disk;
import autoraidclass.data.LogicalDrive;
import autoraidclass.data.LogicalVolume;
import autoraidclass.data.PAGE00;
import autoraidclass.data.PAGE31;
import autoraidclass.data.PAGE51;
import autoraidclass.data.PAGE52;
import autoraidclass.data.PAGE61;
import autoraidclass.data.ValidValueList;
import autoraidclass.dataService.BAS;
import autoraidclass.dataService.BAT;
import autoraidclass.dataService.SAS;
import autoraidclass.dataService.SpaceThresholdDes;
import autoraidclass.data.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Vector;

/**
 * Every Device opened on one address shares one simulated controller (any address and port are
 * accepted, there is no network). Changes are checked, logged as events and handed to the
 * observers of every Device on that controller.
 */
public class Device {
  /** snapshot times count seconds from here: 2000-01-01 00:00 */
  public static long BASETIME = 946684800L;
  public static String codeBase;
  /** enclosure units (SAFTEUnit) to their devices (a CopyOnWriteArrayList of SAFTEDevice) */
  public Map SAFTEDevices = new HashMap();
  public DataManager dataManager;
  public int deviceID;
  public boolean support347FW;
  final Controller ctl;
  final Agent agent;
  final PAGE00 page00;
  final PAGE52 page52;
  int ioTimeout;

  public Device(Object owner, String ip, int port, byte version, boolean ssl) {
    this(owner, ip, port, 0, 0, version, ssl);
  }

  public Device(Object owner, String ip, int port, int uid, int deviceId, byte version, boolean ssl) {
    ctl = Controller.get(ip);
    deviceID = deviceId;
    dataManager = new DataManager(ctl);
    agent = new Agent(ctl);
    page00 = new PAGE00(ctl);
    page52 = new PAGE52(ctl);
  }

  // ------------------------------------------------------------ session

  /** refuses a wrong password with status 345 */
  public void forceLock(String pw, int level) throws AgentException {
    if (pw == null || !pw.equals(ctl.ctlr.s("password")))
      throw new AgentException(345, "wrong password");
  }

  public void close() throws AgentException {
    ctl.observe(this, null, false);
  }

  public void forceClose() {
    ctl.observe(this, null, false);
  }

  public void register() {
  }

  public void setIOTimeout(int t) {
    ioTimeout = t;
  }

  public void addEvtListener(Observer o) {
    ctl.observe(this, o, true);
  }

  public void removeEvtListener(Observer o) {
    ctl.observe(this, o, false);
  }

  public Agent getAgent() {
    ctl.indexes(agent);
    return agent;
  }

  // ------------------------------------------------------------ loading (the lists are read live)

  public void initControllerPagesData() {
    support347FW = ctl.ctlr.b("fw347");
  }

  public void initLDOpProperty(boolean b) {
  }

  public void initAllChannels() {
  }

  public void initPeripheralDevice() {
  }

  public void initAllDisks() {
  }

  public void initAllLogicalDrives() {
  }

  public void initAllLogicalVolumes() {
  }

  public void initObjInterfaceIdentifierCode() {
  }

  public void initAllSASAndBASAndBAT() {
  }

  public void initAllSAFTEDevices() {
    SAFTEDevices.clear();
    for (Iterator i = ctl.list("unit").iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      SAFTEUnit u = new SAFTEUnit();
      u.typeCode = r.i("type");
      u.I2CIndex = r.i("i2c");
      u.SESIndex = r.i("ses");
      u.channelNum = r.i("chl");
      u.deviceID = r.i("scsi");
      u.logicalUnitIDString = r.s("name");
      CopyOnWriteArrayList l = new CopyOnWriteArrayList();
      for (Iterator j = r.list.iterator(); j.hasNext();) {
        Rec sr = (Rec) j.next();
        Slot s = new Slot();
        s.channelNum = sr.i("chl");
        s.deviceID = sr.i("scsi");
        l.add(s);
      }
      SAFTEDevices.put(u, l);
    }
  }

  // ------------------------------------------------------------ controller

  public String getModelName() {
    return ctl.ctlr.s("model");
  }

  public PAGE00 getPage00() {
    return page00;
  }

  public PAGE31 getPage31() {
    return new PAGE31(ctl);
  }

  public PAGE51 getPage51() {
    return new PAGE51();
  }

  public PAGE52 getPage52() {
    return page52;
  }

  public PAGE61 getPage61() {
    return new PAGE61(ctl);
  }

  /** the customisation page, null when the controller has none */
  public Object getPage110() {
    return ctl.ctlr.b("page110") ? ctl.ctlr.s("page110") : null;
  }

  public int getControllerSlot() {
    return ctl.ctlr.i("ctlrSlot");
  }

  public int getRedundantCfg() {
    return ctl.ctlr.i("redundantCfg");
  }

  public int getRedundantStatus() {
    return ctl.ctlr.i("redundantStatus");
  }

  public ValidValueList[] getLogicalDriveStripeValueList() {
    return new ValidValueList[] {new ValidValueList(ctl.ctlr.s("stripes"))};
  }

  /** element 0: the controller time as a Long, seconds since 1970 UTC */
  public Vector getTime() {
    Vector v = new Vector();
    v.add(new Long(ctl.now()));
    return v;
  }

  /** the controller time zone in 15-minute units east of GMT */
  public int getTimeZone() {
    return ctl.ctlr.i("timezone");
  }

  public void setPassword(int idx, String pw) {
    ctl.setPassword(idx, pw);
  }

  // ------------------------------------------------------------ channels, disks, LDs, LVs

  /** the channel of a logical number on the drive (0) or host (1) side, null if none */
  public Channel getChannelObject(int logicalNum, int side) {
    for (Iterator i = ctl.list("chl").iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      if (r.i("logical") == logicalNum && (r.i("mode") & 1) == side)
        return (Channel) ctl.api(r);
    }
    return null;
  }

  public Disk getAndSetNewDisk(int logicalChl, int scsiId, int lun) throws AgentException {
    for (Iterator i = ctl.list("disk").iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      if (ctl.logical(r.i("chl")) == logicalChl && r.i("scsi") == scsiId && r.i("lun") == lun)
        return (Disk) ctl.api(r);
    }
    throw Controller.refuse("no disk at channel " + logicalChl + " id " + scsiId + " lun " + lun);
  }

  public LogicalDrive getAndSetNewLogicalDrive(int id) throws AgentException {
    Rec x = ctl.ldlv(id);
    if (!x.kind.equals("ld"))
      throw Controller.refuse(Integer.toHexString(id).toUpperCase() + " is no logical drive");
    return (LogicalDrive) ctl.api(x);
  }

  public LogicalVolume getAndSetNewLogicalVolume(int id) throws AgentException {
    Rec x = ctl.ldlv(id);
    if (!x.kind.equals("lv"))
      throw Controller.refuse(Integer.toHexString(id).toUpperCase() + " is no logical volume");
    return (LogicalVolume) ctl.api(x);
  }

  /** {logical channel, SCSI id, lun} of each member disk of an LD */
  public int[][] getSCSIDriveDeviceList(int chl, int scsiId, int ldId) {
    ArrayList l = new ArrayList();
    for (Iterator i = ctl.list("disk").iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      if (r.i("ld") == ldId)
        l.add(new int[] {ctl.logical(r.i("chl")), r.i("scsi"), r.i("lun")});
    }
    return (int[][]) l.toArray(new int[l.size()][]);
  }

  /** partition partIdx becomes two: firstSizeMB and the rest */
  public void splitPartition(int ldLvId, int partIdx, long firstSizeMB) throws AgentException {
    ctl.split(ldLvId, partIdx, firstSizeMB);
  }

  /** partition partIdx is merged into the one before it; partIdx 0 takes in partition 1 */
  public void mergePartition(int ldLvId, int partIdx) throws AgentException {
    ctl.merge(ldLvId, partIdx);
  }

  /** the tag of each partition (0 past the last one) */
  public int[] getPartitionTags(int ldLvId, int partCnt) throws AgentException {
    Rec x = ctl.ldlv(ldLvId);
    int[] t = new int[partCnt];
    for (int i = 0; i < partCnt && i < x.list.size(); i++)
      t[i] = (int) ((long[]) x.list.get(i))[1];
    return t;
  }

  /** 1 for each partition that a SAS uses, else 0 */
  public int[] getPartitionAttributeIdx(int ldLvId, int partCnt) throws AgentException {
    Rec x = ctl.ldlv(ldLvId);
    int[] a = new int[partCnt];
    for (int i = 0; i < partCnt && i < x.list.size(); i++)
      a[i] = ctl.usedBySAS(ldLvId, ((long[]) x.list.get(i))[1]) ? 1 : 0;
    return a;
  }

  // ------------------------------------------------------------ host side

  /**
   * The packages of a host LUN (logical host channel, SCSI id, lun): one LUN map of type 0, or
   * the LUN filters of type 2, or none. (255, 0, 255) gives the WWN name entries.
   */
  public Vector getHostLun(int chl, int scsiId, int lun) {
    if (chl == 255 && lun == 255)
      return new Vector(ctl.objects("wwn"));
    return ctl.hostLun(chl, scsiId, lun);
  }

  public void addWwn(String hostId, String name) throws AgentException {
    ctl.addWwn(hostId, name);
  }

  public void deleteWwn(int entryIndex) throws AgentException {
    ctl.deleteWwn(entryIndex);
  }

  // ------------------------------------------------------------ schedules

  /** element 0 of list 0: the most tasks the controller keeps */
  public int[] getScheduleValueList(int list) throws AgentException, EIException {
    if (list != 0)
      throw new EIException("no schedule value list " + list);
    return new int[] {ctl.ctlr.i("maxTasks")};
  }

  /** element 0: the task list sequence number (Integer), then a ScheduleDescriptor per task */
  public Vector getScheduledTaskList() throws AgentException, EIException {
    synchronized (ctl) {
      Vector v = new Vector();
      v.add(new Integer(ctl.taskSeq));
      v.addAll(ctl.objects("task"));
      return v;
    }
  }

  /** seq must be the current task list sequence number; startTime in ms of the controller clock */
  public void setMediaScanSchedule(int seq, int scheduleId, boolean exeCtlrInit, long startTime, int period,
      boolean exeCtlrConcurrent, int priority, int idType, int[] argv) throws AgentException {
    ctl.addTask(seq, scheduleId, exeCtlrInit, startTime, period, exeCtlrConcurrent, priority, idType, argv);
  }

  // ------------------------------------------------------------ snapshot

  static Rec rec(Object o) {
    if (o instanceof BAS)
      return (Rec) ((BAS) o).getSource();
    if (o instanceof BAT)
      return (Rec) ((BAT) o).getSource();
    return (Rec) ((SAS) o).getSource();
  }

  public SAS createSAS(int ldLvId, int partIdx) throws AgentException {
    return (SAS) ctl.api(ctl.createSAS(ldLvId, partIdx));
  }

  public void extendSAS(SAS sas, int ldLvId, int partIdx) throws AgentException {
    ctl.extendSAS(rec(sas), ldLvId, partIdx);
  }

  public BAT createAndGetBAT(long basId, long batId) throws AgentException {
    return (BAT) ctl.api(ctl.createBAT(basId, batId));
  }

  /** makes BAT batId of the BAS the active one; 0 deactivates the BAS */
  public void setBASActive(BAS bas, long batId) throws AgentException {
    ctl.setActive(rec(bas), batId);
  }

  public ArrayList getBackupSchedule(BAS bas) throws AgentException {
    return ctl.schedules(rec(bas));
  }

  /** stores bas.backups */
  public void setBackupSchedule(BAS bas) throws AgentException {
    ctl.setSchedules(rec(bas), bas.backups);
  }

  public ArrayList getPruneGroup(BAT bat) throws AgentException {
    return ctl.schedules(rec(bat));
  }

  /** stores bat.backups */
  public void setPruneGroup(BAT bat) throws AgentException {
    ctl.setSchedules(rec(bat), bat.backups);
  }

  public SpaceThresholdDes getSpaceThreadHold(BAS bas) throws AgentException {
    return ctl.thres(rec(bas));
  }

  public SpaceThresholdDes getSpaceThreadHold(SAS sas) throws AgentException {
    return ctl.thres(rec(sas));
  }

  /** stores bas.spaceThres */
  public void setSpaceThreadHold(BAS bas) throws AgentException {
    ctl.setThres(rec(bas), bas.spaceThres);
  }

  /** stores sas.spaceThres */
  public void setSpaceThreadHold(SAS sas) throws AgentException {
    ctl.setThres(rec(sas), sas.spaceThres);
  }
}
