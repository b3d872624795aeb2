/*
 * Wraps one storage controller connection, or a demo array built from fixed data, as the model the
 * GUI panes read: channel maps, drives by slot, logical drives and volumes, LUN mappings, snapshot
 * objects, scheduled tasks and table models. The login constructor runs initAllData, which loads
 * controller data into realDevice. refreshSes then turns that data into channel maps, the
 * enclosure and JBOD layout, the slot grid idMap, drive wrappers, LD/LV wrappers and LUNs, in that
 * order because each step reads what the one before built. Controller events arrive through
 * update, which groups them into drive and LD issues, refreshes the affected wrappers, rebuilds
 * the drive table, repaints the main frame views and then passes the events to registered
 * listeners. When realDevice is null, most getters fall back to fixed demo values.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.SAFTE.SAFTEDevice;
import autoraidclass.SAFTE.SAFTEUnit;
import autoraidclass.SAFTE.Slot;
import autoraidclass.concurrent.ConcurrentHashMap;
import autoraidclass.concurrent.CopyOnWriteArrayList;
import autoraidclass.data.Channel;
import autoraidclass.data.DataManager;
import autoraidclass.data.Disk;
import autoraidclass.data.LogicalDrive;
import autoraidclass.data.LogicalVolume;
import autoraidclass.data.LunPackage;
import autoraidclass.data.PAGE00;
import autoraidclass.data.PAGE31;
import autoraidclass.data.PeripheralDevice;
import autoraidclass.data.ScheduleDescriptor;
import autoraidclass.data.ValidValueList;
import autoraidclass.dataService.BAS;
import autoraidclass.dataService.BAT;
import autoraidclass.dataService.SAS;
import autoraidclass.event.Event;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.table.DefaultTableModel;

import veltevan.job.JobCreater;
import veltevan.job.JobKeyObject;
import veltevan.logicalDrive.LdInfoPane;
import veltevan.logicalVolume.LvInfoPane;
import veltevan.message.EvtPane;
import veltevan.sound.AlertSound;
import veltevan.statistics.StatisticsTableModel;
import veltevan.view.EnvironmentPane;
import veltevan.view.model.ParseDef;

import tool.Debug;

/**
 * Implements Observer so the connected Device can hand event lists to update; setText is the
 * SetTextCall side and reapplies localized table headers.
 */
public class DummyDevice implements Observer, JobCreater, SetTextCall{
  public String ip;
  /** event listeners */
  HashMap evtListener = new HashMap();
  /**
   * Channel wrappers keyed by Integer channel number: DCs holds drive channels and HCs host
   * channels, while RCs and DRCs are the two other groups that initChannel sorts by type bit 0x40
   * and the mode bits. All four are cleared and refilled together.
   */
  public HashMap DCs = new HashMap(), HCs = new HashMap(), RCs = new HashMap(), DRCs = new HashMap();
  /**
   * DummyWWName entries in the order the controller reports them; deleteWwn removes by the same
   * index it sends to the controller, so positions must stay aligned with the controller list.
   */
  public ArrayList WNs = new ArrayList();
  public HashMap hostids = new HashMap();
  public HashMap threads = new HashMap();
  /**
   * Snapshot wrappers keyed by the id string each wrapper reports; getSAS, getBAS and getBAT
   * uppercase the key before the lookup.
   */
  public HashMap SASs = new HashMap(), BASs = new HashMap(), BATs = new HashMap(); //snapshot
  /**
   * Separate bit values (1, 2, 4 up to 32), so several kinds can be combined in one int mask.
   */
  static int CONTROLLER_EVT = 1, DRIVE_EVT = 2,HOST_EVT=4,LD_EVT=8,LV_EVT=16, GENERALIZED_EVT = 32;

  public DummyParameter ctlrParameter;

  /** tab number */
  public int numOfTab = 2;
  /**
   * Rows and columns of the slot grid per tab. Tab 0 is the controller enclosure and tab n is the
   * n-th sorted JBOD. The defaults give 2 tabs of 3 by 4, which createDrives uses in demo mode.
   */
  public int[] numOfRow = new int[]{3, 3};
  public int[] numOfCol = new int[]{4, 4};
  /**
   * Slot grid indexed by tab, row and column. A cell with id below 0 is an unused position, and
   * chl -1 means only the id is compared when a drive is matched to the cell.
   */
  public SlotInfor[][][] idMap;

  /** host channel number */
  public int hostchannelCount = 2;

  /**
   * One Vector per expansion enclosure: channel Integer, device id Integer and model name, plus,
   * for a real device, the list of its Slot objects at position 3.
   */
  public ArrayList JBODs = new ArrayList();

  /**
   * Main enclosure as a flat Vector: two "0" strings, the unit name, then a slot list only when at
   * least one slot was kept, so a size above 3 means slots are present.
   */
  public Vector enclosure = new Vector();
  /**
   * Rebuilt in refreshSes with one entry per tab.
   */
  public int[] rotate_angel = new int[3];

  String modelName = "ES_F16F-R2A2A";

  public int[] SyncTxClockValueListScsi = new int[]{0, 100, 87, 75, 62, 50, 43, 37, 31, 25, 18, 15, 12, 11,  10,  9, 8, 7};
  public int[] SyncTxClockValueListFibre = new int[]{0, 32, 16};
  public int[] SyncTxClockValueListATA = new int[]{0, 96, 72, 48, 32, 24, 21};

  /**
   * Keyed by the uppercase hexadecimal id, e.g. id 255 becomes "FF"; getLd and getLv build the
   * same form from an int.
   */
  public HashMap LDs = new HashMap(), LVs = new HashMap();
  /**
   * Total grid cells over all tabs, unused cells included; it sizes the slot array in
   * initDrivesAndView.
   */
  int driveCount;

  /**
   * Drives keyed by 1-based slot number as Integer.
   */
  public ConcurrentHashMap drives = new ConcurrentHashMap();

  /**
   * Null in demo mode; most methods branch on it to choose between controller calls and local
   * data.
   */
  public Device realDevice;

  /**
   * Schedule descriptors keyed by Integer identifier, read by getScheduledTask.
   */
  public HashMap tasks = new HashMap();
  public int taskMaxCount=0;
  /**
   * First element of the controller's scheduled task list, passed back when a media scan schedule
   * is added.
   */
  public int taskSeqNum=0;

  public long page31Mode;

  public DefaultListModel lstmodLdAll = new DefaultListModel();
  public DefaultListModel lstmodLdFreeForLv = new DefaultListModel();
  public DefaultTableModel tabmodLds = new DefaultTableModel();
  public Vector tabmodLdsColumn;
  public DefaultListModel lstmodLdLvAll = new DefaultListModel();
  public DefaultTableModel tabmodLvs = new DefaultTableModel();
  public Vector tabmodLvsColumn;

  public DefaultTableModel tabmodlunMap = new DefaultTableModel();

  public DefaultTableModel tabmodSAS = new DefaultTableModel();		//snapshot
  public DefaultTableModel tabmodBAS = new DefaultTableModel();		//snapshot
  public DefaultTableModel tabmodBAT = new DefaultTableModel();			//snapshot

  public DefaultTableModel tmodTaskList =new DefaultTableModel();
  public boolean isSupportTaskSchedule=true;
  public DefaultListModel lstmodChannelList =new DefaultListModel();
  public DefaultListModel lstmodfibreChannelList =new DefaultListModel();
  public Vector colTaskList=new Vector();
  public Vector colSAS=new Vector();
  public Vector colBAS=new Vector();
  public Vector colBAT=new Vector();

  public DummyStatisticsPool statPool;
  public Vector tmodStatisticsColumn=new Vector();
  public StatisticsTableModel tmodStatistics = new StatisticsTableModel();
  ArrayList evtList=new ArrayList();	//all events
  public ParseDef[] modelDef;

  /**
   * Counts of enclosure units with type code 0x03 and of named units with type code 0x04, added to
   * by setJBODAndEnclosure.
   */
  public int i2cTotal = 0, sesTotal = 0;

  /** connects to a device and asks for the password again until the login succeeds or is cancelled */
  public DummyDevice(MainFrame main, String ip, String port, boolean useSSL, String pw, String codeBase,
      int uid, int deviceId) throws Exception{
    // mainFrame must be set before jbInit, which reads localized headers from it and builds the
    // password dialog.
    mainFrame = main;
    this.ip = ip;
    jbInit();
    Device.codeBase = codeBase;
    try {
      // A zero uid together with a zero device id selects the Device constructor without them; any
      // other pair is passed on to the controller.
      if(uid==0 && deviceId==0)
        realDevice = new Device(main, ip, Integer.parseInt(port), (byte)4, useSSL);
      else
        realDevice = new Device(main, ip, Integer.parseInt(port), uid, deviceId, (byte)4, useSSL);
    } catch(Exception ex){
      // wrapped, since a ConnectException leaving the constructor means a cancelled login
      throw new Exception(ex);
    }
    // Debug mode also keeps setUpViewByModelName from closing the connection on an unsupported
    // model.
    if(mainFrame.getSets("debug").equals("true"))
      Debug.debug = true;
    // Loops until a login passes; an agent status 345 or a refused local check opens the password
    // dialog, and the next pass tries the password the user typed.
    boolean pass = false;
    do {
      try {
        // Users at any level other than 2 lock the controller with the password. Level 2 is
        // checked only against the informationPassword setting, with no controller call, so a
        // mismatch just leads to the dialog.
        if(mainFrame.UserLevel != 2){
          realDevice.forceLock(pw, mainFrame.UserLevel);
          pass = true;
        } else if(mainFrame.UserLevel == 2 && pw.compareTo(mainFrame.getSets("informationPassword"))==0){
          pass = true;
        }
      } catch(Exception ex){
        ex.printStackTrace();
        // status 354 ends the connection, only status 345 lets the user retry
        if(ex instanceof AgentException && ((AgentException)ex).status == 354){
          realDevice.forceClose();
          throw new ConnectException();
        }
        if(!(ex instanceof AgentException) || ((AgentException)ex).status != 345)
          throw ex;
      }
      if(!pass){
        // The dialog is modal, so show returns only after OK or Cancel has disposed it.
        panPw.show();
        pw = panPw.password;
        panPw.dispose();
        // A null password means Cancel, which closes the device and ends with ConnectException,
        // the same as status 354.
        if(pw == null){
          realDevice.forceClose();
          throw new ConnectException();
        }
      }
    } while(!pass);
    // Runs only after login, since every load step talks to the locked controller.
    initAllData();
    // Registered only after the data is loaded, so events reach update once the maps exist.
    realDevice.addEvtListener(this);
    realDevice.setIOTimeout(1);
  }

  /**
   * Delegates with uid and deviceId 0, which picks the shorter Device constructor.
   */
  public DummyDevice(MainFrame main, String ip, String port, boolean useSSL, String pw, String codeBase)
      throws Exception{
    this(main, ip, port, useSSL, pw, codeBase, 0, 0);
  }

  /** demo device without a real controller */
  public DummyDevice(MainFrame main, String name){
    // Set before jbInit so the two placeholder JBOD entries carry this model name.
    modelName = name;
    mainFrame = main;
    jbInit();	//table/model initial
    /** create drive table*/
    createDrives();

    ctlrParameter = new DummyParameter();
    /**job array create*/
    if(JobPool==null)
      JobPool = new DummyJobPool(main);
    /**statistic array create*/
    if(statPool==null)
      statPool = new DummyStatisticsPool(main);
    createDummyChannel();

    // Rebuilds the per-tab arrays from model definition strings. This runs after createDrives,
    // which sized the drive table from the field defaults (2 tabs of 3 by 4, so 24 drives).
    modelDef = new ParseDef[numOfTab];
    numOfRow = new int[numOfTab];
    numOfCol = new int[numOfTab];
    idMap = new SlotInfor[numOfTab][][];
    for(int i=0;i<numOfTab;i++){
      modelDef[i] = new ParseDef(mainFrame);
      if(i==0) {
        String modelName;
        String def;
        modelName = getModelName().trim();
        // Setting keys use the model name with spaces turned into underscores; a lookup returns
        // "not-defined" when the key is absent, which falls back to the defaultModel entry.
        def = mainFrame.getSets(modelName.replaceAll(" ", "_"));
        if(def.equals("not-defined"))
          def = mainFrame.getSets("defaultModel");
        modelDef[i].parseCtlrDef(def);
        System.out.println("model: "+modelName + " ("+def+")");

        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        int[][] map = modelDef[i].getMap();
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        for(int j=0;j<map.length;j++){
          for(int jj=0;jj<map[j].length;jj++){
            // In demo mode every cell matches on id alone, with chl -1 and the map value as id.
            idMap[i][j][jj] = new SlotInfor(-1, map[j][jj]);
          }
        }
      } else {
        // Tab i reads its name from JBOD entry i-1, which jbInit filled with the model name.
        String modelName = ((Vector)JBODs.get(i-1)).get(2).toString().trim();
        // JBOD definitions are looked up under the JBOD- prefix first, then under the plain name.
        String def = mainFrame.getSets("JBOD-"+modelName.replaceAll(" ", "_"));
        if(def.equals("not-defined"))
          def = mainFrame.getSets(modelName.replaceAll(" ", "_"));
        System.out.println("jbod"+i+": "+modelName + " ("+def+")");
        modelDef[i].parseJBODDef(def);
        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        int[][] map = modelDef[i].getMap();
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        for(int j=0;j<map.length;j++){
          for(int jj=0;jj<map[j].length;jj++){
            idMap[i][j][jj] = new SlotInfor(-1, map[j][jj]);
          }
        }
      }
    }
  }
  /**
   * Adds rows times columns of every tab to driveCount, e.g. the default 2 tabs of 3 by 4 add 24.
   * It then creates one demo drive per slot with status 1 and size 200, keyed 1 to 24.
   */
  public void createDrives(){
    for(int i=0;i<numOfTab;i++) {
      driveCount+=numOfRow[i]*numOfCol[i];
    }
    DummyDrive[] rc = new DummyDrive[driveCount];

    for(int i=0;i<driveCount;i++) {
      rc[i] = new DummyDrive(i+1, this);
      rc[i].status = 1;
      rc[i].size = 200;
      drives.put(new Integer(i+1), rc[i]);
    }
    // Slots 1 to 3 (array indexes 0 to 2) join the first demo logical drive. The second LD uses
    // indexes 14 to 16, so at least 17 drives must exist.
    int ld_id= 1064583702;

    rc[0].logicalDriveID = ld_id;
    rc[1].logicalDriveID = ld_id;
    rc[2].logicalDriveID = ld_id;

    rc[0].status =1;
    rc[1].status =1;
    rc[2].status =1;

    ArrayList ds = new ArrayList();

    ds.add(rc[0]);
    ds.add(rc[1]);
    ds.add(rc[2]);

    DummyLD ld;
    try {
      // Any exception while an LD is built ends the block silently, so a failure leaves the later
      // LD and the world wide name entry out.
      ld = new DummyLD(ld_id, 0, 0, 1, 200, 200, "Ld 1", 0, ds, this,0);
      LDs.put(Integer.toHexString(ld_id).toUpperCase(), ld);

      ld_id = 1054587301;

      rc[14].logicalDriveID = ld_id;
      rc[15].logicalDriveID = ld_id;
      rc[16].logicalDriveID = ld_id;

      rc[14].status =1;
      rc[15].status =1;
      rc[16].status =1;

      ds = new ArrayList();
      ds.add(rc[14]);
      ds.add(rc[15]);
      ds.add(rc[16]);

      ld = new DummyLD(ld_id, 0, 0, 4, 200, 100, "Ld 2", 0, ds, this,0);
      LDs.put(Integer.toHexString(ld_id).toUpperCase(), ld);
      // One demo host name entry for the WWN list.
      DummyWWName dummywwname = new DummyWWName("Demo RAID","9989890232890344");
      WNs.add(dummywwname);
    } catch(Exception e){
    }
  }

  /**
   * Builds two host channels, two drive channels and five channels in RCs for demo mode, each with
   * one primary and one secondary id.
   */
  public void createDummyChannel(){
    int[] pid;
    int[] sid;

    pid = new int[1];
    sid = new int[1];
    pid[0] = 42;
    sid[0] = 47;

    //host channels
    DummyChannel ch1 = new DummyChannel(0, 0, 1, pid, sid, 2, -1, 32, 1, "1000002064A12345", "2000002064A12345", this);
    ch1.setFibreIdBase(32);
    HCs.put(new Integer(0), ch1);

    pid[0] = 112;
    sid[0] = 113;

    DummyChannel ch2 = new DummyChannel(1, 1, 1, pid, sid, 2, -1, 32, 1, this);
    ch2.setFibreIdBase(112);
    HCs.put(new Integer(1), ch2);

    //drive channels
    for(int i=2;i<4;i++){
      // Ids follow the channel number, e.g. channel 3 gets primary id 6 and secondary id 7.
      pid[0] = 2*i + 0;
      sid[0] = 2*i + 1;

      // The logical number is the channel number minus 2, so drive channels 2 and 3 become logical
      // 0 and 1.
      DummyChannel ch3 = new DummyChannel(i, i-2, 0, pid, sid, 5, -1, 32, 1, this);
      DCs.put(new Integer(i), ch3);
    }

    for(int i=4;i<9;i++){
      pid[0] = 2*i + 0;
      sid[0] = 2*i + 1;

      // Mode 513 is 0x200 plus 0x01, the two mode bits initChannel tests; channel numbers 4 to 8
      // are also the map keys.
      DummyChannel ch3 = new DummyChannel(i, i-2, 513, pid, sid, 5, -1, 32, 1, this);
      RCs.put(new Integer(i), ch3);
    }
  }

  /**
   * With a controller, the start time in milliseconds is shifted by the controller time offset
   * before it is sent. In demo mode a local descriptor is created instead, with the start time in
   * seconds.
   */
  public void addMediaScanSchedule(MainFrame parent, int scheduleId, boolean exeCtlrInit, Date startTime, int period,
      boolean exeCtlrConcurrent, int priority, int idType, int[] argv) throws AgentException, EIException{
    if(realDevice!=null){
      realDevice.setMediaScanSchedule(taskSeqNum, scheduleId, exeCtlrInit,
          startTime.getTime()-ctlrParameter.controllerParam.getCtlrTimeOffset(false), period,
          exeCtlrConcurrent, priority, idType, argv);
    } else {
      // Concurrent execution maps to 0, otherwise 1.
      DummyScheduleMediaScan ms = new DummyScheduleMediaScan(parent, exeCtlrConcurrent?0:1, priority, idType, argv);
      new DummyScheduleDescriptor(parent, this, scheduleId, idType, startTime.getTime()/1000L, period,
          "MediaScan", ms);
    }
    // Reloads the task table from the controller; in demo mode initTasks returns at once.
    initTasks();
  }

  /**
   * Sends the entry to the controller first. On failure it shows an error dialog and leaves WNs
   * unchanged, so the list gains only entries the controller accepted. In demo mode the entry is
   * only added locally.
   */
  public void addWwn(MainFrame parent, DummyWWName wwn){
    if(realDevice!=null){
      try {
        realDevice.addWwn(wwn.hostid, wwn.wwname);
      } catch(Exception ex){
        ex.printStackTrace();
        mainFrame.msg.showMessageDialog(parent.getProperty("hostLunMapMenu_MapWWN")+" "+parent.getProperty("Fail")+"!",
            parent.getProperty("hostLunMapMenu_MapWWN"), JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    WNs.add(wwn);
  }

  /**
   * The same index goes to the controller and to WNs, so the list must keep controller order; a
   * failure leaves the list unchanged.
   */
  public void deleteWwn(MainFrame parent, int entryIndex){
    if(realDevice!=null){
      try {
        realDevice.deleteWwn(entryIndex);
      } catch(Exception ex){
        mainFrame.msg.showMessageDialog(parent.getProperty("hostLunMapMenu_UnmapWWN")+" "+parent.getProperty("Fail")+"!",
            parent.getProperty("hostLunMapMenu_UnmapWWN"), JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    WNs.remove(entryIndex);
  }

  /**
   * Pulls stored events in batches of up to 1024, starting after lastEvtIndex, until the
   * controller returns an empty batch, with a 500 ms pause after each batch. The event pane
   * refreshes after the first batch and again at the end.
   */
  public void getPastEvents(){
    boolean first=true;
    try {
      mainFrame.labEventFresh.setText(mainFrame.getProperty("mainFrameInitEvent")+".");

      // evtList is cleared but lastEvtIndex is kept, so a later call lists only events newer than the
      // last index already seen.
      evtList.clear();

      LinkedList evtGet = null;
      evtGet = new LinkedList();

      do {
        evtGet.clear();
        // Asks from the index after the highest one seen, so each batch continues where the
        // previous one ended.
        realDevice.getAgent().getEvent(lastEvtIndex+1, 1024, evtGet, realDevice.deviceID);
        for(int i=0;i<evtGet.size();i++){
          Event evt = (Event)evtGet.get(i);
          // lastEvtIndex advances over invalid events too, so they are not requested again.
          if(lastEvtIndex<evt.index)
            lastEvtIndex = (int)evt.index;
          if(evt.isValid())
            evtList.add(evt);
        }

        // An interrupt during the pause stops fetching early; the pane is still refreshed below.
        try {
          Thread.sleep(500);
          if(first) {
            mainFrame.evtPane.refresh();
            first=false;
          }
        } catch (InterruptedException ex) {
          break;
        }
      } while(evtGet.size()>0);
      mainFrame.labEventFresh.setText("");

    } catch (AgentException agE) {
      // An agent error stops the loop and skips clearing the status label, but the final pane
      // refresh still runs.
      agE.printStackTrace();
    }
    mainFrame.evtPane.refresh();
  }

  /**
   * Runs getPastEvents on its own thread so the caller does not wait through the batch pauses.
   */
  public void getPastEvents_1(){
    new Thread(){
      public void run(){
        getPastEvents();
      }
    }.start();
  }

  JPasswordPanel panPw;

  /**
   * True as soon as any host channel reports type code 32.
   */
  public boolean hasIscsiChl(){
    ArrayList chl = new ArrayList(HCs.values());
    DummyChannel c;
    for(int i=0; i<chl.size();i++){
      c = (DummyChannel)chl.get(i);
      if(c.getChannelType()==32)
        return true;
    }
    return false;
  }
  
  /**
   * Only channels in DCs are checked, not DRCs.
   */
  public boolean hasSATADrvChl(){
    ArrayList chl = new ArrayList(DCs.values());
    DummyChannel c;
    for(int i=0; i<chl.size();i++){
      c = (DummyChannel)chl.get(i);
      if(c.getChannelType()==Channel.SATA)
        return true;
    }
    return false;
  }
  /**
   * True when any drive channel in DCs has type code 2, 5 or 0.
   */
  public boolean isSupportLowLevelFormat(){
    ArrayList chl = new ArrayList(DCs.values());
    DummyChannel c;
    for(int i=0; i<chl.size();i++){
      c = (DummyChannel)chl.get(i);
      if(c.getChannelType()==2 ||
          c.getChannelType()==5 ||
          c.getChannelType()==0)
        return true;
    }
    return false;
  }
  public boolean hasSATAorSASDriveChl(){
    ArrayList chl = new ArrayList(DCs.values());
    DummyChannel c;
    for(int i=0; i<chl.size();i++){
      c = (DummyChannel)chl.get(i);
      if(c.getChannelType()==Channel.SATA ||
          c.getChannelType()==Channel.SAS)
        return true;
    }
    return false;
  }

  /**
   * This and hasFibreDriveChl differ only in the map they scan: host channels here, drive channels
   * there. Both return true on the first channel with type code 2.
   */
  public boolean hasFibreHostChl(){
    Iterator it = HCs.values().iterator();
    DummyChannel c;
    while(it.hasNext()){
      c = (DummyChannel)it.next();
      if(c.getChannelType()==2)
        return true;
    }
    return false;
  }
  public boolean hasFibreDriveChl(){
    Iterator it = DCs.values().iterator();
    DummyChannel c;
    while(it.hasNext()){
      c = (DummyChannel)it.next();
      if(c.getChannelType()==2)
        return true;
    }
    return false;
  }
  /**
   * Rebuilds the four channel maps from the controller's channel objects and empties the channel
   * list models; each map is keyed by physical channel number.
   */
  private void initChannel(){
    DCs.clear();
    HCs.clear();
    RCs.clear();
    DRCs.clear();
    lstmodChannelList.removeAllElements();
    lstmodfibreChannelList.removeAllElements();
    
    DataManager dataManager = realDevice.dataManager;
    ArrayList chls = dataManager.getEIObjects(DataManager.CHANNELS);
    Channel ch;
    Iterator i = chls.iterator();
    while(i.hasNext()){
      ch = (Channel)i.next();
      if(ch.getChannelType() == Channel.Network && (ch.getChannelMode() & 0x01)==0x00){
        continue;//skip network channels that are not in host mode
      }
      DummyChannel dch = new DummyChannel(ch, this);
      int mode = ch.getChannelMode();
      // Type bit 0x40 set: a clear mode bit 0x01 sends the channel to DRCs, a set bit sends it to
      // RCs.
      if((ch.getChannelType()&0x40)>0){
        if((mode&0x01) == 0x00)
          DRCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
        else
          RCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
      } else {
        // Otherwise, mode bit 0x01 set with 0x200 clear makes a host channel. With bit 0x01 clear,
        // a clear 0x200 sends the channel to DCs and a set 0x200 to DRCs. A channel with both bits
        // set lands in no map.
        if( ((mode&0x01) == 0x01) && ((mode&0x200) == 0x00))
          HCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
        else if( ((mode&0x01) == 0x00) && ((mode&0x200) == 0x00) &&
            ( ch.getChannelType() != Channel.PATA ||
            ch.getChannelType() != Channel.SATA ||
            ch.getChannelType() != Channel.SAS	)	)
          DCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
        else if( ((mode&0x01) == 0x00) && ((mode&0x200) == 0x200))
          DRCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
      }
    }
  }

  /**
   * Records the drive's logical channel, id and LUN; the set merges repeats of the same drive
   * within one batch.
   */
  private void chkDriveIssue(Event evt, Set container){
    container.add(new DriveIssue(evt.Drive_getLogicalChlNum(),
        evt.Drive_getScsiID(), evt.Drive_getScsiLun()));
  }
  /**
   * Codes up to 0x11 are treated as failed or aborted commands: code 2 drops the local LD or LV
   * wrapper, and code 1 reloads all disks and the drive table. Any event with a non-zero LD id is
   * then queued for updateLDEvent.
   */
  private void chkLDIssue(Event evt, Set container){
    int opcode = evt.LD_getCode();
    int ldid = evt.LD_getLDId();

    if(opcode<=0x11){
      System.out.println("command failed/abort event");
      if(opcode==2){
        if(evt.LD_isLV()){
          DummyLV lv = getLv(ldid);
          if (lv!=null)
            lv.forceDelMe();
        } else {
          DummyLD ld = getLd(ldid);
          if (ld!=null)
            ld.forceDelMe();
        }
      }
      if(opcode==1){
        try{
          realDevice.initAllDisks();
          initDrivesAndView();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    // Id 0 is never queued.
    if(ldid!=0){
      container.add(new LDIssue(ldid, evt.LD_isLV()));
    }
  }

  /**
   * Channels come first because setJBODAndEnclosure keeps only slots on known drive channels. The
   * slot grid and driveCount from setUpViewByModelName must exist before initDrivesAndView, and
   * initLun reads the host channels.
   */
  public void refreshSes(){
    JBODs.clear();
    enclosure.clear();
    initChannel();
    /** initial JBOD data*/
    setJBODAndEnclosure();

    // One angle per tab: the main enclosure plus each JBOD.
    rotate_angel = new int[JBODs.size()+1];

    setUpViewByModelName();
    initDrivesAndView();

    //ld/lv
    initLDLV();

    //lun
    initLun();
    
    // Snapshot wrappers are built only when the supportSnapshot setting is "true".
    if(mainFrame.getSets("supportSnapshot").equals("true")) {
      initDummySAS();
      initDummyBAS();
      initDummyBAT();
    }
  }
  /**
   * Queries every LUN from 0 to DummySCSIID.maxlun on each primary and secondary id of each
   * host-mode channel. A reply whose first package has type 0 is stored as a plain mapping, type 2
   * stores the whole reply as filters, and other types are ignored. An exception for one LUN skips
   * only that LUN.
   */
  public void initLun(){
    ArrayList chls = new ArrayList(HCs.values());
    for(int j=0;j<chls.size();j++){
      DummyChannel chl = (DummyChannel)chls.get(j);
      // Only channels with modeOfHostOrDrive 1 are queried.
      if(chl.modeOfHostOrDrive!=1)
        continue;
      else {
        Iterator i = chl.pscsiid.values().iterator();
        DummySCSIID scsiid;
        while(i.hasNext()){
          scsiid = (DummySCSIID)i.next();
          // maxlun comes from the controller's current LUN count minus 1, e.g. 32 LUNs give
          // indexes 0 to 31.
          for(int lun=0; lun<=DummySCSIID.maxlun; lun++){
            try {
              Vector v = realDevice.getHostLun(chl.logicalNum, scsiid.scsiid, lun);
              if(v.size()>0){
                LunPackage lunPack = (LunPackage)v.get(0);
                switch(lunPack.getPackageType()){
                  case 0:
                    scsiid.dummylun[lun].add(lunPack);
                    break;
                  case 2:
                    scsiid.dummylun[lun].addfilters(v);
                    break;
                  default:
                    break;
                }
              }
            } catch(Exception ex){
            }
          }
        }
        // The same pass again, for the secondary ids.
        i = chl.sscsiid.values().iterator();
        while(i.hasNext()){
          scsiid = (DummySCSIID)i.next();
          for(int lun=0; lun<=DummySCSIID.maxlun; lun++){
            try {
              Vector v = realDevice.getHostLun(chl.logicalNum, scsiid.scsiid, lun);
              if(v.size()>0){
                LunPackage lunPack = (LunPackage)v.get(0);
                switch(lunPack.getPackageType()){
                  case 0:
                    scsiid.dummylun[lun].add(lunPack);
                    break;
                  case 2:
                    scsiid.dummylun[lun].addfilters(v);
                    break;
                  default:
                    break;
                }
              }
            } catch(Exception ex){
            }
          }
        }
      }
    }
  }
  /**
   * Rebuilds the slot-keyed drive map. Each disk is placed by its slot number; when that is 0, a
   * grid lookup tries the physical channel and id, then the alternate path number and id. Slots
   * without a disk get empty drives.
   */
  private void initDrivesAndView(){
    drives.clear();
    ArrayList disks = realDevice.dataManager.getEIObjects(DataManager.DISKS);
    // Without grid cells there are no slots, and the drive map stays empty after the clear above.
    if (driveCount==0) return;

    DummyDrive[] rc = new DummyDrive[driveCount];
    Disk disk;
    for (Iterator ii = disks.iterator(); ii.hasNext(); ) {
      disk = (Disk)ii.next();
      int slot=disk.getSlotNumber();
      if(slot==0)
        slot=getSlotByScsiID(disk.getPhysicalChannelNumber(), disk.getScsiID());
      if(slot==0){
        slot=getSlotByScsiID(disk.getAltPathLogicalDriveNo(), disk.getScsiID());
      }
      // Disks whose slot cannot be found (slot 0) are left out.
      if(slot>0)
        rc[slot-1] = new DummyDrive(disk, slot, this);
    }
    // Counts unused grid cells; empty slots among the last that many get drives built with -1. For
    // example, 24 cells with 2 unused give plain empty drives in slots 1 to 22 and marked ones in
    // 23 and 24.
    int notUsed=0;
    for(int i=0;i<idMap.length;i++){
      for(int j=0;j<idMap[i].length;j++){
        for(int k=0;k<idMap[i][j].length;k++){
          if(idMap[i][j][k].id < 0)
            notUsed++;
        }
      }
    }

    int i;
    for(i=0;i<driveCount-notUsed;i++){
      if(rc[i] == null)
        rc[i] = new DummyDrive(i+1, this);
      drives.put(new Integer(i+1), rc[i]);
    }
    for(;i<driveCount;i++){
      if(rc[i] == null){
        rc[i] = new DummyDrive(i+1, this, -1);
        drives.put(new Integer(i+1), rc[i]);
      }
    }
  }
  /**
   * One grid cell: a channel (-1 lets any channel match) and a device id (below 0 for an unused
   * cell).
   */
  public class SlotInfor{
    public int chl, id;
    public SlotInfor(int chl, int id){
      this.chl=chl;
      this.id=id;
    }
  }
  /**
   * Maps a channel and id to a 1-based slot number by grid position. It first counts the used
   * cells per tab, then scans tabs from last to first in row order. The slot is the number of used
   * cells in all earlier tabs plus the found cell's position among the used cells of its own tab,
   * e.g. 12 used cells in tab 0 and a match at the third used cell of tab 1 give 15. Returns 0
   * when nothing matches.
   */
  private int getSlotByScsiID(int chl, int scsiid){
    int slot=0;
    int[] total = new int[idMap.length];
    for(int i=0;i<idMap.length;i++){
      int count=0;
      for(int j=0;j<idMap[i].length;j++){
        for(int k=0;k<idMap[i][j].length;k++){
          if(idMap[i][j][k].id >= 0)
            count++;
        }
      }
      total[i]=count;
    }

    for(int i=idMap.length-1;i>=0;i--){
      int count=0;
      for(int j=0;j<idMap[i].length;j++){
        for(int k=0;k<idMap[i][j].length;k++){
          boolean found=false;
          // When either side's channel is -1, only the id must match; otherwise both channel and
          // id must match.
          if(chl!=-1 && idMap[i][j][k].chl!=-1){
            if(idMap[i][j][k].chl==chl && idMap[i][j][k].id==scsiid)
              found=true;
          } else {
            if(idMap[i][j][k].id==scsiid)
              found=true;
          }
          // The count includes the matched cell, which makes the result 1-based.
          if(idMap[i][j][k].id >= 0)
            count++;
          if(found){
            for(int c=0;c<i;c++)
              slot+=total[c];
            return slot+count;
          }
        }
      }
    }
    return slot;
  }
  /**
   * Only when the firmware supports SAS_support_DrvMotorSpinUp: true if a DCs channel has type 2,
   * 0 or 5, or a DRCs channel has type 2, 0 or 4.
   */
  public boolean isDrvSpinUp(){
    boolean spinup = false;
    ArrayList drvCh = new ArrayList(DCs.values());
    ArrayList drccCh = new ArrayList(DRCs.values());
    DummyChannel dch;
    DummyChannel rch;    
    if(mainFrame.isFwSupport("SAS_support_DrvMotorSpinUp")){
        for(int i=0;i<drvCh.size();i++){
          dch = (DummyChannel)drvCh.get(i);
          if(dch.getChannelType() == 2 || dch.getChannelType() == 0 || dch.getChannelType() == 5){
            spinup = true;
            break;
          }
        }
            
        for(int i=0;i<drccCh.size();i++){
          rch = (DummyChannel)drccCh.get(i);
          if(rch.getChannelType() == 2 || rch.getChannelType() == 0 || rch.getChannelType() == 4){
            spinup = true;
            break;
          }
        }
    }  
    return spinup;
  }  
  /**
   * With the SATA_support_SMART feature, DCs types 2, 0, 4 or 5 or DRCs types 2, 0 or 4 qualify.
   * Without the feature, only DCs types 2 or 0 qualify.
   */
  public boolean isSupportSMART(){
    boolean smart = false;
    ArrayList drvCh = new ArrayList(DCs.values());
    ArrayList drccCh = new ArrayList(DRCs.values());
    DummyChannel dch;
    DummyChannel rch;
    int i;   
    if(mainFrame.isFwSupport("SATA_support_SMART")){
        for(i=0;i<drvCh.size();i++){
          dch = (DummyChannel)drvCh.get(i);
          if(dch.getChannelType() == 2 || dch.getChannelType() == 0 || dch.getChannelType() == 4 || dch.getChannelType() == 5){
            smart = true;
            break;
          }
        }
            
        for(i=0;i<drccCh.size();i++){
          rch = (DummyChannel)drccCh.get(i);
          if(rch.getChannelType() == 2 || rch.getChannelType() == 0 || rch.getChannelType() == 4){
            smart = true;
            break;
          }
        }
    } else {
      for(i=0;i<drvCh.size();i++){
          dch = (DummyChannel)drvCh.get(i);
          if(dch.getChannelType() == 2 || dch.getChannelType() == 0){
            smart = true;
            break;
          }
        }
    }
    return smart;
  }
  
  /**
   * Rebuilds the slot grid for tab 0 and one tab per JBOD from model definition settings, and sums
   * rows times columns into driveCount, e.g. a 4 by 4 controller and one 3 by 4 JBOD give 28.
   */
  private void setUpViewByModelName() {
    driveCount = 0;
    numOfTab = JBODs.size() +1;
    numOfRow = new int[numOfTab];
    numOfCol = new int[numOfTab];
    idMap = new SlotInfor[numOfTab][][];
    modelDef = new ParseDef[numOfTab];
    for(int i=0;i<=JBODs.size();i++) {
      modelDef[i] = new ParseDef(mainFrame);
      String modelName, def;
      if(i==0) {
        modelName = getModelName().trim();

        // check whether the model is in the support list
        int support = mainFrame.desk.getModelSupport(modelName.replaceAll(" ", "_"));
        // Support codes 0 and 3 warn and close the connection, 2 asks and closes on No, and 1 goes
        // on. In debug mode the connection stays open in every case.
        switch(support){
          case 0:
            mainFrame.msg.showMessageDialog(mainFrame.userLoginDlg, 
                modelName+": "+ mainFrame.getProperty("NotSupportModel") , mainFrame.getProperty("notificationDialogTitle_Warning"), 
                JOptionPane.WARNING_MESSAGE);
            if(!Debug.debug){
              try {
                realDevice.close();
              } catch (AgentException ex1) {
              }
              mainFrame.this_internalFrameClosed(null);
            }
            break;
          case 2:
            int ret = JOptionPane.showConfirmDialog(mainFrame.userLoginDlg,
                modelName+": "+ mainFrame.getProperty("NotInSupportList_Msg"),
                mainFrame.getProperty("notificationDialogTitle_Warning"),
                JOptionPane.YES_NO_OPTION);
            if( ret == JOptionPane.NO_OPTION && !Debug.debug )
            {
              try {
                realDevice.close();
              } catch (AgentException ex1) {
              }
              mainFrame.this_internalFrameClosed(null);
            }
            break;
          case 3:
            mainFrame.msg.showMessageDialog(mainFrame.userLoginDlg,
                mainFrame.getProperty("CannotFindSupportList_Msg"),
                mainFrame.getProperty("notificationDialogTitle_Warning"), JOptionPane.WARNING_MESSAGE);
            if(!Debug.debug){
              try {
                realDevice.close();
              } catch (AgentException ex1) {
              }
              mainFrame.this_internalFrameClosed(null);
            }
            break;
          case 1:
            break;
        }
        // A model without a definition also warns and closes the connection unless in debug mode;
        // the grid is still built from the defaultModel entry.
        def = mainFrame.getSets(modelName.replaceAll(" ", "_"));
        if(def.equals("not-defined")) {
          def = mainFrame.getSets("defaultModel");
          mainFrame.msg.showMessageDialog(mainFrame.userLoginDlg,
              modelName+": "+ mainFrame.getProperty("NotSupportModel") , mainFrame.getProperty("notificationDialogTitle_Warning"), 
              JOptionPane.WARNING_MESSAGE);
          if(!Debug.debug){
            try {
              realDevice.close();
            } catch (AgentException ex1) {
            }
            mainFrame.this_internalFrameClosed(null);
          }
        }
        System.out.println("model: "+modelName + " ("+def+")");
        modelDef[i].parseCtlrDef(def);

        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        int[][] map = modelDef[i].getMap();
        // With no slot list in the enclosure, each cell keeps the map value as its id and matches
        // on id alone.
        if(this.enclosure.size() <= 3){
          if(map!=null){
            for(int j=0;j<map.length;j++) {
              for(int jj=0;jj<map[j].length;jj++) {
                idMap[i][j][jj] = new SlotInfor(-1, map[j][jj]);
              }
            }
          }
        } else {
          // Otherwise each map value indexes the enclosure slot list, and the cell takes that
          // slot's channel and device id.
          ArrayList slots=(ArrayList)this.enclosure.get(3);
          if(map!=null){
            for(int j = 0; j < map.length; j++) {
              for(int jj = 0; jj < map[j].length; jj++) {
                try{
                  Slot slot = (Slot)slots.get(map[j][jj]);
                  idMap[i][j][jj] = new SlotInfor(slot.channelNum, slot.deviceID);
                } catch (Exception e) {
                  // A cell whose slot index is not in the slot list becomes an unused cell (id -1).
                  idMap[i][j][jj] = new SlotInfor(-1, -1);
                  e.printStackTrace();
                }
              }
            }
          }
        }
      } else {
        // JBOD tabs use the JBOD- prefixed setting, else defaultJbod, and index into that JBOD's
        // own slot list at Vector position 3.
        modelName = ((Vector)JBODs.get(i-1)).get(2).toString().trim();
        def = mainFrame.getSets("JBOD-"+modelName.replaceAll(" ", "_"));
        if(def.equals("not-defined"))
          def = mainFrame.getSets("defaultJbod");
        System.out.println("jbod("+i+ " C"+((Vector)JBODs.get(i-1)).get(0).toString()
            + " I"+((Vector)JBODs.get(i-1)).get(1).toString()+"): "+modelName + " ("+def+")");
        modelDef[i].parseJBODDef(def);
        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        int[][] map = modelDef[i].getMap();
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        ArrayList slots=(ArrayList)((Vector)JBODs.get(i-1)).get(3);
        for(int j = 0; j < map.length; j++) {
          for(int jj = 0; jj < map[j].length; jj++) {
            try{
              Slot slot = (Slot)slots.get(map[j][jj]);
              idMap[i][j][jj] = new SlotInfor(slot.channelNum, slot.deviceID);
            } catch (Exception ex) {
              // A map value outside the slot list gives an unused cell, as for the enclosure.
              idMap[i][j][jj] = new SlotInfor(-1, -1);
              ex.printStackTrace();
            }
          }
        }
      }
      // Every cell counts, used or not; initDrivesAndView subtracts the unused ones.
      driveCount+=numOfRow[i]*numOfCol[i];
    }
  }

  int lastEvtIndex=0;	//index of the last fetched event

  /**
   * Returns the model name followed by " Array " and then either (Demo) or the address in
   * parentheses.
   */
  public String toString() {
    String name = modelName+" Array ";
    if(realDevice==null)
      name += "(Demo)";
    else
      name += "("+ip+")";
    return name;
  }
  public void setIp(String ip){
    this.ip=ip;
  }

  MainFrame mainFrame;
  public DummyJobPool JobPool;

  /**
   * Sorts the enclosure units from realDevice into the main enclosure and the JBOD list. The main
   * enclosure is the type 0x03 unit with I2CIndex 0, or, when there are no 0x03 units at all, the
   * named 0x04 unit with SESIndex 0. Other named 0x04 units and 0x03 units with a higher I2CIndex
   * become JBODs.
   */
  public void setJBODAndEnclosure() {
    Set units = realDevice.SAFTEDevices.keySet();
    Iterator i;
    i = units.iterator();
    while(i.hasNext()){
      SAFTEUnit unit = (SAFTEUnit)i.next();
      // These totals decide below whether a 0x04 unit may stand for the main enclosure.
      if(unit.typeCode==0x03)
        i2cTotal++;
      else if(unit.typeCode==0x04 &&
          unit.logicalUnitIDString!=null &&
          unit.logicalUnitIDString.length()>0)
        sesTotal++;
    }
      i = units.iterator();

      while(i.hasNext()){
        SAFTEUnit unit = (SAFTEUnit)i.next();
        if((unit.typeCode==0x03 && unit.I2CIndex==0) || (i2cTotal==0 && unit.typeCode==0x04 &&
            unit.logicalUnitIDString!=null && unit.logicalUnitIDString.length()>0 &&
            unit.SESIndex==0)) {
          enclosure.add("0");
          enclosure.add("0");
          enclosure.add(unit.logicalUnitIDString.trim());
          // The unit's device list is copied before it is walked.
          CopyOnWriteArrayList devices = new CopyOnWriteArrayList();
          devices.addAll((CopyOnWriteArrayList)
              realDevice.SAFTEDevices.get(unit));
          ArrayList slots = new ArrayList();
          Iterator j=devices.iterator();
          while(j.hasNext()){
            SAFTEDevice dev = (SAFTEDevice)j.next();
            if(dev instanceof Slot){
              Slot s = (Slot)dev;
              // For the main enclosure, only slots on a channel found in DCs or DRCs are kept.
              DummyChannel chl = (DummyChannel)DCs.get(new Integer(s.channelNum));
              if(chl==null) chl = (DummyChannel)DRCs.get(new Integer(s.channelNum));
              if(chl != null || this.DRCs.get(new Integer(s.channelNum)) !=null)
                slots.add(s);
            }
          }
          // The slot list is added only when it is non-empty, which lets setUpViewByModelName tell
          // from the size whether slots exist.
          if(slots.size()>0) {
            enclosure.add(slots);
          }
        } else if( (unit.typeCode==0x04 && unit.logicalUnitIDString!=null && unit.logicalUnitIDString.length() > 0) ||
            (unit.typeCode==0x03 && unit.I2CIndex > 0)) {
          // JBOD entry layout: channel, device id, trimmed name, then every Slot device of the
          // unit, with no channel filter.
          Vector v = new Vector();
          v.add(new Integer(unit.channelNum));
          v.add(new Integer(unit.deviceID));
          v.add(unit.logicalUnitIDString.trim());
          CopyOnWriteArrayList devices = new CopyOnWriteArrayList();
          devices.addAll((CopyOnWriteArrayList)
              realDevice.SAFTEDevices.get(unit));
          ArrayList slots = new ArrayList();
          Iterator j = devices.iterator();
          while(j.hasNext()){
            SAFTEDevice dev = (SAFTEDevice)j.next();
            if(dev instanceof Slot){
              Slot s = (Slot)dev;
              slots.add(s);
            }
          }
          v.add(slots);
          JBODs.add(v);
        }
      }

    // sort JBODs by channel, then by id
    Object[] array = JBODs.toArray();
    // Sorted by channel, then by device id, e.g. (1,16), (0,32), (0,16) become (0,16), (0,32),
    // (1,16); tab numbers follow this order.
    Arrays.sort(array, new Comparator(){
    public int compare(Object o1, Object o2){
      int c1 = ((Integer)((Vector)o1).get(0)).intValue();
      int c2 = ((Integer)((Vector)o2).get(0)).intValue();
      int i1 = ((Integer)((Vector)o1).get(1)).intValue();
      int i2 = ((Integer)((Vector)o2).get(1)).intValue();
      if(c1==c2)
        return i1-i2;
      return c1-c2;
        }
    });
    JBODs.clear();
    JBODs.addAll(Arrays.asList(array));
  }
  /**
   * Sets localized column headers on every table model with no rows, adds two placeholder JBOD
   * entries on channel 0 with ids 16 and 32, and creates the password dialog. mainFrame must
   * already be set.
   */
  private void jbInit() {

    tabmodLdsColumn = new Vector();
    tabmodLdsColumn.add(" ");
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_ID"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_RaidLevel"));
    tabmodLdsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_StripeSize"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Status"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Name"));
    tabmodLds.setDataVector(null, tabmodLdsColumn);

    tabmodLvsColumn = new Vector();
    tabmodLvsColumn.add(" ");
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_ID"));
    tabmodLvsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_RAIDLevel"));
    tabmodLvs.setDataVector(null, tabmodLvsColumn);
    
    tmodStatisticsColumn = new Vector();
    tmodStatisticsColumn.add(" ");
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Description"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Value"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Graph"));
    tmodStatistics.setDataVector(null, tmodStatisticsColumn);

    colTaskList=new Vector();
    colTaskList.add(mainFrame.getProperty("colTaskList_id"));        //SCHEDULE
    colTaskList.add(mainFrame.getProperty("colTaskList_typeString"));
    colTaskList.add(mainFrame.getProperty("colTaskList_startTime"));
    colTaskList.add(mainFrame.getProperty("colTaskList_period"));
    colTaskList.add(mainFrame.getProperty("colTaskList_description"));
    tmodTaskList.setDataVector(null, colTaskList);
    
    colSAS=new Vector();
    colSAS.add(" ");
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_MediaExtentNo"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_DataAreaSecSize"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_InodeSectionSize"));
    tabmodSAS.setDataVector(null, colSAS);
    
    colBAS=new Vector();
    colBAS.add(" ");
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_PartTag"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_BATCount"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Active"));
    tabmodBAS.setDataVector(null, colBAS);
    
    colBAT=new Vector();
    colBAT.add(" ");
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BATID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Time_Active"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Time_LastModify"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_DATABLK"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Active"));
    tabmodBAT.setDataVector(null, colBAT);

    // Demo mode reads the names of these entries; refreshSes clears JBODs before rebuilding them
    // for a real device.
    for(int i=0;i<2;i++){
      Vector v=new Vector();
      v.add(new Integer(0));
      v.add(new Integer(16+i*16));
      v.add(modelName);
      JBODs.add(v);
    }

    panPw=new JPasswordPanel(this);
  }
  public void askForReset(MainFrame parent){
    int question = mainFrame.msg.showConfirmDialog(
        parent.getProperty("questResetCtlr"),
        parent.getProperty(""),
        javax.swing.JOptionPane.YES_NO_OPTION);

    switch(question) {
      case JOptionPane.YES_OPTION:
        break;
      case JOptionPane.NO_OPTION:
        break;
    }
  }
  /**
   * Refills the header Vectors with the current language's labels and reapplies them through
   * setColumnIdentifiers, then passes the call on to JobPool, which must already exist.
   */
  public void setText(){
    tabmodLdsColumn.clear();
    tabmodLdsColumn.add(" ");
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_ID"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_RaidLevel"));
    tabmodLdsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_StripeSize"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Status"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Name"));
    tabmodLds.setColumnIdentifiers(tabmodLdsColumn);
	
    tabmodLvsColumn.clear();
    tabmodLvsColumn.add(" ");
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_ID"));
    tabmodLvsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_RAIDLevel"));
    tabmodLvs.setColumnIdentifiers(tabmodLvsColumn);
    
    tmodStatisticsColumn.clear();
    tmodStatisticsColumn.add(" ");
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Description"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Value"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Graph"));
    tmodStatistics.setColumnIdentifiers(tmodStatisticsColumn);
    
    colTaskList.clear();	//SCHEDULE
    colTaskList.add(mainFrame.getProperty("colTaskList_id"));
    colTaskList.add(mainFrame.getProperty("colTaskList_typeString"));
    colTaskList.add(mainFrame.getProperty("colTaskList_startTime"));
    colTaskList.add(mainFrame.getProperty("colTaskList_period"));
    colTaskList.add(mainFrame.getProperty("colTaskList_description"));
    tmodTaskList.setColumnIdentifiers(colTaskList);
    
    colSAS.clear();
    colSAS.add(" ");
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_MediaExtentNo"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_DataAreaSecSize"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_InodeSectionSize"));
    tabmodSAS.setColumnIdentifiers(colSAS);
    
    colBAS.clear();
    colBAS.add(" ");
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_PartTag"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_BATCount"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Active"));
    tabmodBAS.setColumnIdentifiers(colBAS);
    
    colBAT = new Vector();
    colBAT.add(" ");
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BATID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Time_Active"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Time_LastModify"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_DATABLK"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Active"));
    tabmodBAT.setColumnIdentifiers(colBAT);
    
    JobPool.setText();
  }

  public void jobAbort(JobKeyObject jobKey){
  }

  public void jobFinish(JobKeyObject jobKey){
  }

  /**
   * Called by the device with a List of new events, all of which are appended to evtList. Type 33
   * events queue LD issues and, on the first one in the batch, update all drives; type 17 events
   * queue drive issues; type 1 events reload peripheral pages. The queued issues are then handled,
   * and when there were none the drive table and three front views are rebuilt anyway. Listeners
   * are notified last.
   */
  public void update(Observable ob, Object o) {
    List events = (List)o;
    evtList.addAll(events);
    // A copy of the listeners, taken before the batch is handled.
    ArrayList listeners = new ArrayList(evtListener.values());

    boolean needRefreshAllDriveInfo = false;
    Set driveIssues = new HashSet();
    Set ldIssues = new HashSet();
    for(Iterator j=events.iterator();j.hasNext();){
      Event evt = (Event)j.next();
      int type = 0;
      switch(evt.evtType){
        case 33:
          // updateAllDrive runs once per batch, however many type 33 events arrive.
          if(!needRefreshAllDriveInfo){
              updateAllDrive();
              needRefreshAllDriveInfo=true;
          }
          chkLDIssue(evt, ldIssues);
          break;
        case 17:
          chkDriveIssue(evt, driveIssues);
          break;
        case 1:
          // Failures while reloading the pages or peripheral data are ignored.
          try {
            realDevice.getPage51().refreshData();
            realDevice.getPage52().refreshData();
            realDevice.initPeripheralDevice();
          } catch(Exception ex){
          }
          break;
      }
    }
    // Both handlers run even with empty sets, so every batch reloads all disks and refreshes the
    // panes.
    updateByDriveEvent(driveIssues, true);
    updateLDEvent(ldIssues);
    mainFrame.createPreviousJob();
    if(driveIssues.size()==0 && ldIssues.size()==0){
      try{
      initDrivesAndView();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      mainFrame.quickInstallPane.frontView.reInit();
      mainFrame.quickInstallPane.frontView.repaint();
      mainFrame.ldPane1.frontView.reInit();
      mainFrame.ldPane1.frontView.repaint();
      mainFrame.panLdInfo.frontView.reInit();
      mainFrame.panLdInfo.frontView.repaint();
    }
    // Each listener gets one call, matched by type in this order; sounds play only when
    // supportSound is "true".
    for(int i=0;i<listeners.size();i++){
      Object listener = listeners.get(i);
      if(listener instanceof EvtPane)
        ((EvtPane)listener).notify(events);
      else if(listener instanceof LdInfoPane)
        ((LdInfoPane)listener).notify(events);
      else if(listener instanceof LvInfoPane)
        ((LvInfoPane)listener).notify(events);
      else if(listener instanceof EnvironmentPane)
        ((EnvironmentPane)listener).refresh();
      else if(listener instanceof AlertSound)
        if(mainFrame.getSets("supportSound").equals("true"))
          ((AlertSound)listener).notify(events);
    }
  }
  /**
   * Clears the task map and the table rows, removed backward so indexes stay valid, then asks the
   * controller for the task limit and the current task list. Element 0 of the list is the sequence
   * number, and each remaining element is wrapped as a descriptor. An EIException marks task
   * scheduling as unsupported.
   */
  public void initTasks(){
    if(this.realDevice==null) return;
    tasks.clear();
    int rowCount = tmodTaskList.getRowCount();
    for(int i=rowCount-1;i>=0;i--)
    tmodTaskList.removeRow(i);
    try{
      taskMaxCount = realDevice.getScheduleValueList(0)[0];
      Vector rv = realDevice.getScheduledTaskList();
      taskSeqNum = ((Integer)rv.get(0)).intValue();
      for (int i=1; i<rv.size(); i++) {
        new DummyScheduleDescriptor(mainFrame, this, (ScheduleDescriptor)rv.get(i));
      }
    }catch(AgentException aEx) {
      aEx.printStackTrace();
    }catch(EIException eiEx){
      this.isSupportTaskSchedule=false;
    }
  }

  /**
   * Demo mode returns 123.
   */
  public long getSerialNumber(){
    if(realDevice!=null){
      PAGE00 page00 = realDevice.getPage00();
      return page00.getSerialNum();
    } else {
      return 123;
    }
  }
  public String getModelName(){
    return modelName;
  }

  private boolean support347FW=false;

  /**
   * Loads everything from the controller, starting with the pages; the firmware flag then read
   * from the device decides which LD operation settings apply. Next come channels, peripherals,
   * enclosures, disks, stripe sizes, LDs, LVs and, when enabled, snapshots, all before register.
   * The model name and LUN limit must be read before refreshSes builds the grid and the LUN map.
   */
  public void initAllData() throws AgentException, EIException{
    realDevice.initControllerPagesData();

    support347FW = realDevice.support347FW;
    realDevice.initLDOpProperty(false);
    mainFrame.support347Firmware = realDevice.support347FW;
    
    mainFrame.customizeActive = realDevice.getPage110()!=null;
    // Uses the firmware flag just read; LD migration support comes from the supportCrossLevMigrate
    // setting.
    this.initLDOpProperty(this.support347FW, mainFrame.getSets("supportCrossLevMigrate").equals("true"));

    realDevice.initAllChannels();
    realDevice.initPeripheralDevice();
    realDevice.initAllSAFTEDevices();
    realDevice.initAllDisks();
    ldStripeSizeList = realDevice.getLogicalDriveStripeValueList();
    realDevice.initAllLogicalDrives();
    realDevice.initAllLogicalVolumes();
    if(mainFrame.getSets("supportSnapshot").equals("true")) {
      realDevice.initObjInterfaceIdentifierCode();
      realDevice.initAllSASAndBASAndBAT();
    }
    realDevice.register();
    modelName = realDevice.getModelName();
    // Highest LUN index, e.g. 8 current LUNs give 7.
    DummySCSIID.maxlun = realDevice.getPage61().getCurrentLuns()-1;

    ctlrParameter = new DummyParameter(realDevice);
    refreshSes();
    JobPool = new DummyJobPool(mainFrame);
    statPool = new DummyStatisticsPool(mainFrame);
    initWWNLabel();
    initTasks();
  }

  /**
   * Rebuilds the SAS wrappers from the controller's data and empties the table rows; a wrapper
   * that fails to build is printed and left out. The BAS and BAT methods below work the same way.
   */
  public void initDummySAS(){
    SASs.clear();
    tabmodSAS.getDataVector().clear();
    
    ArrayList SASlist = realDevice.dataManager.getEIObjects(DataManager.SASs);
    SAS sas;
    Iterator i = SASlist.iterator();
    while(i.hasNext()){
      sas = (SAS) i.next();
      DummySAS dsas;
      try {
        dsas = new DummySAS(this, sas);
        SASs.put(dsas.getSASIdString(), dsas);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
    }
  }
  public void initDummyBAS(){
    BASs.clear();
    tabmodBAS.getDataVector().clear();
    
    ArrayList BASlist = realDevice.dataManager.getEIObjects(DataManager.BASs);
    BAS bas;
    Iterator i = BASlist.iterator();
    while(i.hasNext()){
      bas = (BAS) i.next();
      DummyBAS dbas;
      try {
        dbas = new DummyBAS(this, bas);
        BASs.put(dbas.getBASIdString(), dbas);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
    }
  }  
  public void initDummyBAT(){
    BATs.clear();
    tabmodBAT.getDataVector().clear();
    
    ArrayList BATlist = realDevice.dataManager.getEIObjects(DataManager.BATs);
    BAT bat;
    Iterator i = BATlist.iterator();
    while(i.hasNext()){
      bat = (BAT) i.next();
      DummyBAT dbat;
      try {
        dbat = new DummyBAT(this, bat);
        BATs.put(dbat.getBATIdString(), dbat);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
    }
  }    
  /**
   * Clears the LD and LV maps, list models and table rows, then wraps each controller LD and LV
   * under its uppercase hexadecimal id.
   */
  public void initLDLV(){
    LDs.clear();
    LVs.clear();
    lstmodLdAll.removeAllElements();
    lstmodLdFreeForLv.removeAllElements();
    // Rows are removed from the last one down so indexes stay valid.
    for(int i=tabmodLds.getRowCount()-1;i>=0;i--)
      tabmodLds.removeRow(i);
    lstmodLdLvAll.removeAllElements();
    for(int i=tabmodLvs.getRowCount()-1;i>=0;i--)
      tabmodLvs.removeRow(i);
    
    ArrayList lds = realDevice.dataManager.getEIObjects(DataManager.LOGICAL_DRIVES);
    
    LogicalDrive ld;
    Iterator i = lds.iterator();
    while(i.hasNext()){
      ld = (LogicalDrive)i.next();
      DummyLD dld = new DummyLD(ld, this);
      LDs.put(Integer.toHexString(ld.getId()).toUpperCase(), dld);
    }
    
    ArrayList lvs = realDevice.dataManager.getEIObjects(DataManager.LOGICAL_VOLUMES);
   
    LogicalVolume lv;
    Iterator i1 = lvs.iterator();
    while(i1.hasNext()){
      lv = (LogicalVolume)i1.next();
      DummyLV dlv = new DummyLV(lv, this);
      LVs.put(Integer.toHexString(lv.getId()).toUpperCase(), dlv);
    }    
  }
  /**
   * Replaces WNs with one entry, holding the name and host id, for each package the controller
   * returns for host LUN query 255, 0, 255.
   */
  private void initWWNLabel() throws AgentException, EIException{
    WNs.clear();
    Vector v=realDevice.getHostLun(255, 0, 255);
    Iterator i = v.iterator();
    while(i.hasNext()){
      LunPackage entry = (LunPackage)i.next();
      DummyWWName wwn = new DummyWWName(entry.getName(),entry.getHostId());
      WNs.add(wwn);
    }
  }

  /**
   * Demo mode returns null.
   */
  public byte[] getSupportRCC(){
    if(realDevice!=null){
      return realDevice.getPage52().getSupportRCC();
    }
    return null;
  }

  /**
   * Demo mode answers true here and in isAssignByCtlrRole.
   */
  public boolean isAutoAssignLd(){
    if(realDevice!=null){
      return realDevice.getPage52().isAutoAssignLd();
    }
    return true;
  }

  public boolean isAssignByCtlrRole(){
    if(realDevice!=null){
      return realDevice.getPage52().isAssignByCtlrRole();
    }
    return true;
  }

  /**
   * Asks every drive to update; a failure on one drive is ignored and the rest go on.
   */
  public void updateAllDrive(){
    for(Iterator i=drives.values().iterator();i.hasNext();){
      DummyDrive drive = (DummyDrive)i.next();
      try {
        drive.update();
      } catch (Exception e) {
      }
    }
  }
  /**
   * Set key for one drive within an event batch.
   */
  class DriveIssue{
    int logicalChlNum;
    int scsiID, lun;
    public DriveIssue(int logicalChlNum, int scsiID, int lun){
      this.logicalChlNum = logicalChlNum;
      this.scsiID = scsiID;
      this.lun = lun;
    }
    /**
     * Equal when channel, id and LUN all match.
     */
    public boolean equals(Object o){
      DriveIssue issue = (DriveIssue)o;
      return (issue.logicalChlNum==this.logicalChlNum) && (issue.scsiID==this.scsiID) && (issue.lun==this.lun);
    }
    /**
     * Hashes the channel and id digits joined together, leaving out the LUN. For example, channel
     * 1 id 23 and channel 12 id 3 both hash "123", which only costs a collision since equals still
     * decides.
     */
    public int hashCode(){
      return new String(Integer.toString(logicalChlNum)+Integer.toString(scsiID)).hashCode();
    }
  }
  /**
   * Set key for one LD or LV within an event batch.
   */
  class LDIssue{
    int logicalID;
    boolean isLV;
    public LDIssue(int logicalID, boolean isLV){
      this.logicalID = logicalID;
      this.isLV = isLV;
    }
    /**
     * Compares only the id, so an LD and an LV with the same id count as one issue, and the first
     * one added decides isLV.
     */
    public boolean equals(Object o){
      LDIssue issue = (LDIssue)o;
      return issue.logicalID==this.logicalID;
    }
    public int hashCode(){
      return Integer.toString(logicalID).hashCode();
    }
  }
  /**
   * For each drive issue with no matching drive and an id below 0x70, fetches the new disk and
   * places it by slot; known drives are only logged. Afterwards all disks are reloaded, the drive
   * table is rebuilt and the drive, LD and LV views are refreshed.
   */
  private void updateByDriveEvent(Set issue, boolean needrefreshalldriveinfo){
    Iterator i = issue.iterator();
    while(i.hasNext()){
      DriveIssue iss = (DriveIssue)i.next();
      System.out.println("Issue:"+iss.logicalChlNum+","+iss.scsiID);      
      DummyDrive drive = this.getDrive(iss.logicalChlNum, iss.scsiID, iss.lun);
      if(drive==null){
        try {
          if(iss.scsiID<0x70){
            System.out.println("iss new drive, chl:"+iss.logicalChlNum+",id:"+iss.scsiID);
            Disk newDisk = realDevice.getAndSetNewDisk(iss.logicalChlNum, iss.scsiID, iss.lun);
            drive = setNewDisk(newDisk);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }else{
        try {
          System.out.println("slot "+drive.status+", "+drive.diskState+", "+drive.diskStatus);
        
          System.out.println("update a dirve slot:"+drive.slot);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    try{
      realDevice.initAllDisks();
      initDrivesAndView();
    } catch (Exception ex){
    }
    mainFrame.envi.frontView.refresh();
    mainFrame.drivePane.frontView.reInit();
    mainFrame.drivePane.frontView.repaint();
    mainFrame.quickInstallPane.frontView.reInit();
    mainFrame.quickInstallPane.frontView.repaint();
    mainFrame.ldCfgPane1.ldView.frontView.reInit();
    mainFrame.ldCfgPane1.ldView.frontView.repaint();
    mainFrame.ldCfgPane1.ldView.initValue();
    mainFrame.ldPane1.frontView.reInit();
    mainFrame.ldPane1.frontView.repaint();
    mainFrame.panLdInfo.frontView.reInit();
    mainFrame.panLdInfo.frontView.repaint();
    mainFrame.lvPane1.frontView.refresh();

    mainFrame.ldPane.ldView.frontView.reInit();
    mainFrame.ldPane.ldView.frontView.repaint();
    mainFrame.ldPane.ldView.initValue();
  }
  /**
   * Finds the slot from the disk's slot number or by grid lookup, attaches the disk to that slot's
   * drive and maps it; the slot must already be in drives.
   */
  private DummyDrive setNewDisk(Disk disk){
    int slot=disk.getSlotNumber();
    if(slot==0)
      slot= getSlotByScsiID(disk.getPhysicalChannelNumber(), disk.getScsiID());
    DummyDrive d=this.getDrive(slot);
    d.realDrive=disk;
    d.mapping();
    return d;
  }
  /**
   * Updates an existing LD or LV wrapper, or fetches an unknown one and adds it under its
   * uppercase hexadecimal id; a failure on one issue is printed and the rest go on. Then it
   * reloads the disks and refreshes the views, as for drive events.
   */
  private void updateLDEvent(Set issue) {
    Iterator i = issue.iterator();
    while(i.hasNext()){
      LDIssue iss = (LDIssue) i.next();
      if(iss.isLV){
        DummyLV lv = getLv(iss.logicalID);
        try {
          if(lv!=null){
            lv.update();
          } else {
            LogicalVolume realLV = realDevice.getAndSetNewLogicalVolume(iss.logicalID);
            lv = new DummyLV(realLV, this);
            LVs.put(Integer.toHexString(iss.logicalID).toUpperCase(), lv);
          }
          System.out.println("update a LV id:"+lv.id);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        DummyLD ld = getLd(iss.logicalID);
        try {
          if(ld!=null){
            ld.update();
          } else {
            LogicalDrive realLD = realDevice.getAndSetNewLogicalDrive(iss.logicalID);
            ld = new DummyLD(realLD, this);
            LDs.put(Integer.toHexString(iss.logicalID).toUpperCase(), ld);
          }
          System.out.println("update a LD id:"+ld.id);
          System.out.println("update a LD sts:"+ld.getStatus()+","+ld.state+","+ld.realLD.getLogicalDriveSize()+","+ld.realLD.getSizeToBeSize());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    try{
      realDevice.initAllDisks();
      initDrivesAndView();
    } catch (Exception ex){
      ex.printStackTrace();
    }
    mainFrame.quickInstallPane.frontView.refresh();
    mainFrame.quickInstallPane.frontView.repaint();
    mainFrame.ldPane1.frontView.reInit();
    mainFrame.ldPane1.frontView.repaint();
    mainFrame.panLdInfo.frontView.refresh();
    mainFrame.envi.frontView.refresh();
    mainFrame.drivePane.frontView.reInit();
    mainFrame.drivePane.frontView.repaint();
    mainFrame.panLdInfo.frontView.refresh();
    mainFrame.lvPane1.frontView.refresh();
    mainFrame.ldPane.ldView.frontView.reInit();
    mainFrame.ldPane.ldView.frontView.repaint();
    mainFrame.ldPane.ldView.initValue();
    mainFrame.ldCfgPane1.ldView.frontView.reInit();
    mainFrame.ldCfgPane1.ldView.frontView.repaint();
    mainFrame.ldCfgPane1.ldView.initValue();
  }
  private void updateMemberDrive(int id){
    try {
      int[][] list = realDevice.getSCSIDriveDeviceList(255, 0, id);
      for(int i=0;i<list.length;i++)
        getDrive(list[i][0], list[i][1], list[i][2]).update();
    } catch (Exception e) {
    }
  }

  /**
   * This method and addEvtListener do nothing in demo mode.
   */
  public void removeEvtListener(){
    if(realDevice!=null)
      realDevice.removeEvtListener(this);
  }
  public void addEvtListener(){
    if(realDevice!=null)
      realDevice.addEvtListener(this);
  }
  /**
   * Keyed by hashCode: registering the same object again replaces it, and of two objects with
   * equal hash codes only the later one is kept.
   */
  public synchronized void registerListenEvent(Object obj){
    evtListener.put(new Integer(obj.hashCode()), obj);
  }
  public void removeAllRegisterListenEvent(){
    evtListener.clear();
  }
  /**
   * Index of the first tag equal to selTag; -1 when none matches or partTag is null.
   */
  public int getPartIndexByTag(int[] partTag, int selTag){
    for(int i=0; partTag!=null && i<partTag.length; i++)
      if(partTag[i] == selTag)
        return i;
    return -1;
  }
  /** partition indexes of the snapshot sources on the given LD/LV, -1 for unused entries */
  public int[] getSnapshotPartByLdLvId(int LdLvId, int partCnt){
    HashMap BASMap = BASs;
    // One entry per BAS in total. Entries are filled from the front for BASes on this LD/LV whose
    // tag is found, and the rest stay -1; e.g. 3 BASes, two of them on this LD/LV with tags at
    // indexes 0 and 2, give [0, 2, -1] in map iteration order.
    int[] dsAlloc = new int[BASMap.size()];
    for(int k=0; k<dsAlloc.length; k++)
      dsAlloc[k] = -1;
    int idx = 0;
    int[] partTag = null;
    // If the tags cannot be read, partTag stays null and every entry stays -1.
    try {
      partTag = realDevice.getPartitionTags(LdLvId, partCnt);
    } catch (Exception e) {
      e.printStackTrace();
    }
    for(Iterator i=BASMap.values().iterator();i.hasNext();){
      DummyBAS bas = (DummyBAS)i.next();
      if(bas.getLdLvId() == LdLvId){
        int partIdx = getPartIndexByTag(partTag, bas.getPartitionTag());
        if(partIdx != -1)
          dsAlloc[idx++] = partIdx;
      }
    }
    return dsAlloc;
  }
  /**
   * True when any mapped, extended LUN on a host channel's primary or secondary id has a filter
   * whose snapshotLVolId equals the given id.
   */
  public boolean isBATBASMapped(long batbasid){
    boolean rc=false;
    for(Iterator chls = HCs.entrySet().iterator(); chls.hasNext();){
      Map.Entry e = (Map.Entry)chls.next();
      DummyChannel chl = (DummyChannel)e.getValue();
      if(chl.pscsiid.isEmpty()&& chl.sscsiid.isEmpty()) continue;
      DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
      DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
      chl.pscsiid.values().toArray(pids);
      chl.sscsiid.values().toArray(sids);
      // One index walks the primary ids first, then the secondary ids at the index minus the
      // primary count.
      for(int j=0; j<chl.pscsiid.size()+chl.sscsiid.size(); j++){
        DummySCSIID scsi = (j<chl.pscsiid.size())?	pids[j] : sids[j-chl.pscsiid.size()];
        for(int i=DummySCSIID.lowlun; i<=DummySCSIID.maxlun; i++){
          DummyLun lun = scsi.dummylun[i];
          if(lun.mapped && lun.extended) {
            for(Iterator filters = lun.Filters.iterator(); filters.hasNext();){
              DummyFilter filter = (DummyFilter)filters.next();
              if(filter.snapshotLVolId == batbasid)
                return true;
            }
          }
        }
      }
    }
    return rc;
  }
  public boolean isSASPartition(int ldlvid, int partIndex){
    for(Iterator i=SASs.values().iterator();i.hasNext();){
      DummySAS sas = (DummySAS)i.next();
      if(sas.containsPartition(ldlvid, partIndex))
        return true;
    }
    return false;
  }
  public boolean isBASSourcePartition(int ldlvid, int partIndex){
    for(Iterator i=BASs.values().iterator();i.hasNext();){
      DummyBAS bas = (DummyBAS)i.next();
      if(bas.isSourcePartition(ldlvid, partIndex))
        return true;
    }
    return false;
  }

  /**
   * Converts the id to hexadecimal; the String overload uppercases it to match the LDs keys.
   */
  public DummyLD getLd(int ldId) {
    return getLd(Integer.toHexString(ldId));
  }

  public DummyLD getLd(String ldId) {
    return (DummyLD) LDs.get(ldId.toUpperCase());
  }

  public DummyLV getLv(int lvId) {
    return getLv(Integer.toHexString(lvId));
  }

  public DummyLV getLv(String lvId) {
    return (DummyLV) LVs.get(lvId.toUpperCase());
  }
  public DummySAS getSAS(String sasId){
    return (DummySAS)SASs.get(sasId.toUpperCase());
  }
  public DummyBAS getBAS(String basId){
    return (DummyBAS)BASs.get(basId.toUpperCase());
  }
  public DummyBAT getBAT(String batId){
    return (DummyBAT)BATs.get(batId.toUpperCase());
  }

  /**
   * Without the 347 firmware flag the default settings are used; otherwise the
   * ldOPSettingFW347.def file is loaded with the migration flag.
   */
  public void initLDOpProperty(boolean support347Firmware, boolean isSupportLDMigration){
    if(support347Firmware == false)
      mainFrame.desk.chkLdOp = new LdOpSetting();
    else
      mainFrame.desk.chkLdOp = new LdOpSetting("ldOPSettingFW347.def",isSupportLDMigration);
  }
  public ValidValueList ldStripeSizeList[];
  public DummyScheduleDescriptor getScheduledTask(int identifier){
    return (DummyScheduleDescriptor)tasks.get(new Integer(identifier));
  }
  public long getPage31Mode(){
    if(realDevice!=null) {
      PAGE31 page31 = this.realDevice.getPage31();
      return page31.getMode();
    }
    return 0;
  }
  /**
   * Slots are 1-based; returns null when the slot is not in the map.
   */
  public DummyDrive getDrive(int slot){
    return (DummyDrive)drives.get(new Integer(slot));
  }
  /**
   * Linear search for the first drive with that logical channel, id and LUN; returns null when
   * none matches.
   */
  public DummyDrive getDrive(int logicalChlNum, int scsiID, int lun) {
    DummyDrive disk = null;
    DummyDrive sel;
    for(Iterator i = drives.values().iterator(); i.hasNext();){
      sel = (DummyDrive)i.next();
      if (sel.logicalChlNum==logicalChlNum &&
          sel.scsiID==scsiID &&
          sel.lun==lun) {
        disk = sel;
        break;
      }
    }
    return disk;
  }
  /**
   * Returns the live list, which update and getPastEvents change.
   */
  public List getAllEvents(){
    return evtList;
  }

  /**
   * Modal dialog, owned by the desk, that collects a retry password for the constructor's login
   * loop; password stays null on Cancel.
   */
  public static class JPasswordPanel extends JDialog {
      VerticalFlowLayout vlayMain;
      JLabel labMsg;
      JPanel panPassword;
      JLabel labPassword;
      JPasswordField txtPassword;
      JButton butOk;
      JButton butCancel;
    private final DummyDevice dummyDevice;
      String password;

    public JPasswordPanel(DummyDevice myDevice) {
      super(myDevice.mainFrame.desk, true);
      this.dummyDevice = myDevice;
      labPassword = new JLabel();
      labMsg = new JLabel();
      txtPassword = new JPasswordField();
      panPassword = new JPanel();
      vlayMain = new VerticalFlowLayout();
      butOk = new JButton();
      butCancel = new JButton();
      password = null;
      try {
        jbInit();
        pack();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    void butCancel_actionPerformed(ActionEvent e) {
      password=null;
      dispose();
    }

    /**
     * OK never leaves password null, so an empty field still counts as an answer.
     */
    void butOk_actionPerformed(ActionEvent e) {
      password=txtPassword.getText();
      if(password==null)
        password="";
      dispose();
    }

    private void jbInit() throws Exception {
      labMsg.setText("Connect failed! Maybe the password is wrong, input the password again, please.");
      labPassword.setText(dummyDevice.mainFrame.getProperty("userLoginDialogPassword")+":");
      txtPassword.setText("");
      txtPassword.setPreferredSize(new Dimension(100,25));
      this.getContentPane().setLayout(vlayMain);
      butOk.setText(dummyDevice.mainFrame.getProperty("ButOk"));
      butOk.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butOk_actionPerformed(e);
        }
      });
      butCancel.setText(dummyDevice.mainFrame.getProperty("ButCancel"));
      butCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butCancel_actionPerformed(e);
        }
      });
      panPassword.add(labPassword, null);
      panPassword.add(txtPassword, null);
      panPassword.add(butOk, null);
      panPassword.add(butCancel, null);
      this.getContentPane().add(labMsg, null);
      this.getContentPane().add(panPassword, null);
      this.getRootPane().setDefaultButton(butOk);
    }

    /**
     * Resets password so that closing without OK leaves it null, then centres the dialog over the
     * desk area offset by mainFrame's position, using sizes capped at the desk size. super.show
     * blocks until the dialog is disposed, since the dialog is modal.
     */
    public void show() {
      password=null;
      txtPassword.requestFocus(true);
      Dimension screenSize = dummyDevice.mainFrame.desk.getSize();
      Dimension frameSize = this.getSize();
      if (frameSize.height > screenSize.height) {
          frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
          frameSize.width = screenSize.width;
      }
      this.setLocation(dummyDevice.mainFrame.getX() + (screenSize.width - frameSize.width) / 2,
                     dummyDevice.mainFrame.getY() + (screenSize.height - frameSize.height) / 2);
      super.show();
    }
  }

  /**
   * Reads the controller slot from data manager object 14; returns 0 in demo mode.
   */
  public int getControllerSlot(){
    int ctlrSlot = 0;
    if(realDevice!=null){
      PeripheralDevice p = (PeripheralDevice)
          realDevice.dataManager.getEIObject(14);
      ctlrSlot = p.getControllerSlot();
    }
    return ctlrSlot;
  }
  /**
   * Asks the device directly; returns 0 in demo mode.
   */
  public int getCtlrSlot(){
    if(realDevice!=null)
      return realDevice.getControllerSlot();
    return 0;
  }
  /**
   * Probes channel objects from id 0 upward, at most as many as the drive channel count, and
   * returns the type of the first one that exists. Returns 0 if none exists and 2 in demo mode.
   */
  public int getDriveChannelType(){
    int driveChlType = 0;
    if(realDevice!=null){
      int count = realDevice.getPage00().getDriveChannelCount();
      int id = 0;
      while(count>0){
        // Takes the type of the first channel object found, probing one id for each drive channel
        // from 0 upward.
        Channel ch = realDevice.getChannelObject(id, 0);
        if(ch!=null){
          driveChlType = ch.getChannelType();
          break;
        }
        count -= 1;
        id++;
      }
    }else{
      driveChlType = 2;
    }
    return driveChlType;
  }

  /**
   * Demo mode returns 16, otherwise the controller's page 0 value. The LV, disks per LD and
   * partition getters below follow the same pattern, with demo defaults 16, 0x80 and 8.
   */
  public int getMaxSupportLD() {
    int maxLDs = 16;
    if(this.realDevice!=null){
      maxLDs = realDevice.getPage00().getIntValue("MaxSupportedLogicalDriveCount");
    }
    return maxLDs;
  }
  public int getMaxSupportLV() {
    int maxLVs = 16;
    if(this.realDevice!=null){
      maxLVs = realDevice.getPage00().getIntValue("MaxSupportedLogicalVolumeCount");
    }
    return maxLVs;
  }
  public int getMaxDisksPerLD() {
    int maxDisks = 0X80;
    if(this.realDevice!=null){
      maxDisks = realDevice.getPage00().getIntValue("MaxSupportedSCSIDriveCountperLogicalDrive");
    }
    return maxDisks;
  }
  /**
   * Computes the tick as (low 25 bits + 2^25) / 2^25 times 2 to the power period >> 26, so bits 0
   * to 24 are the fraction and bits 26 and up the exponent. For example, 0 gives 1.0 and
   * 0x04000000 gives 2.0. Demo mode gives 0.125.
   */
  public float getTickPeriod() {
    float tick = .125f;
    if(this.realDevice!=null){
      int period = realDevice.getPage00().getIntValue("EventStatisticsClockTickPeriod");
      tick = ((period&0x1FFFFFF)+0x2000000) / (float)0x2000000 * (float)Math.pow(2, (period>>26));
    }
    return tick;
  }
  /**
   * Demo mode (mainFrame.dummyMode) returns 1; otherwise returns the low 3 bits of the controller
   * value.
   */
  public int getRedundantCfg() {
    if(this.mainFrame.dummyMode)
      return 1;
    return realDevice.getRedundantCfg()&7;
  }
  /**
   * Demo mode returns 1; otherwise returns the low 6 bits of the controller value.
   */
  public int getRedundantStatus() {
    if(this.mainFrame.dummyMode)
      return 1;
    return realDevice.getRedundantStatus()&0x3f;
  }
  /**
   * Highest speed among drives that have a real disk and status 1 or 3, parsed from the speed
   * string with "MB" removed, e.g. "300MB" gives 300. Strings that fail to parse are skipped, and
   * the result is truncated to int, or 0 if no drive qualifies.
   */
  public int getMaxDriveSpeed() {
    float speed = 0;
    for(Iterator i = this.drives.values().iterator(); i.hasNext();){
      DummyDrive disk = (DummyDrive)i.next();
      if(disk.realDrive!=null){
        if(disk.status == 1|| disk.status== 3){
          try{
            float mySpeed = Float.parseFloat(
                disk.realDrive.getSpeedString().replaceAll("MB", ""));
            if(mySpeed>speed){
              speed = mySpeed;
            }
          }catch(Exception ex){}
        }
      }
    }
    return (int)speed;
  }
  public int getMaxPartition() {
    int maxParCount = 8;
    if(this.realDevice!=null){
      maxParCount = realDevice.getPage00().getIntValue("MaxSupportedPartitionCountPerLogicalVolume");
    }
    return maxParCount;
  }
}
