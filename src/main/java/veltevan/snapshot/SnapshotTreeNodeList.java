/*
 * Fills a Swing tree root with one node per DummyBAS in BASList, labeled with its UID. Under each
 * node it adds one leaf per BAT of the current device whose BAS id matches, labeled with the BAT
 * UID and its activation time. The constructor builds the tree at once, while refresh and setText
 * first reset the date format and then rebuild every node from scratch.
 */
package veltevan.snapshot;

import autoraidclass.Device;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.CfgInfoObject;
import veltevan.message.JOptionPanel;

public class SnapshotTreeNodeList implements SetTextCall {

  MainFrame mainFrame;
  JOptionPanel msg;
  CfgInfoObject cfgObj;
  /**
   * BATChildrenNode always points at the BAS node most recently added by setBASRootData, and
   * setBATChildrenData fills whichever node it points to.
   */
  DefaultMutableTreeNode BASRootNode,BATChildrenNode;
  ArrayList BASList;
  TimeZone Ctlr_TIME_ZONE;
  /**
   * Until initDateFmt runs, as during the constructor's first build, this formatter uses the JVM's
   * default time zone.
   */
  SimpleDateFormat DATE_FMT = new SimpleDateFormat();
  
  public SnapshotTreeNodeList(MainFrame mainFrame ,DefaultMutableTreeNode rootNode,ArrayList BASList) {
    this.mainFrame=mainFrame;
    this.BASRootNode=rootNode;
    this.msg=this.mainFrame.msg;
    this.BASList = BASList;
    setBASRootData();
  }
  
  /**
   * The controller's zone string is appended to GMT and kept in Ctlr_TIME_ZONE, while DATE_FMT
   * itself is pinned to GMT+0.
   */
  public void initDateFmt()
  {
    String tzStr = "GMT";
    tzStr += mainFrame.getCurrentDevice().ctlrParameter.controllerParam.getTimeZoneString(
    		                 mainFrame.getCurrentDevice().ctlrParameter.controllerParam.getTimeZone());
    Ctlr_TIME_ZONE = TimeZone.getTimeZone(tzStr);
    DATE_FMT.setTimeZone(TimeZone.getTimeZone("GMT+0"));
  }

  public void initTreeData() {
    initDateFmt();
    setBASRootData();
  }

  public void refresh() {
    initTreeData();
  }

  private void setBASRootData() {
    // With a null list the existing children are left as they are rather than cleared.
    if (BASList != null) {
      BASRootNode.removeAllChildren();
      for (int i = 0; i < BASList.size(); i++) {
        DummyBAS bas = (DummyBAS)BASList.get(i);
        cfgObj = new CfgInfoObject(null,
                                   mainFrame.getProperty("configSnapshot_LunFilterBasListUid")+":"
                                   +bas.getBASIdString(), "");
        BATChildrenNode = new DefaultMutableTreeNode(cfgObj);
        this.BASRootNode.add(BATChildrenNode);
        setBATChildrenData(bas);
      }
    }
  }

  /**
   * Clears BATChildrenNode before adding leaves, so a call from outside replaces the children of
   * the last BAS node built, not necessarily the node for bas.
   */
  public void setBATChildrenData(DummyBAS bas)
  {
    BATChildrenNode.removeAllChildren();
    for (Iterator i = mainFrame.getCurrentDevice().BATs.values().iterator(); i.hasNext();) {
      DummyBAT dBAT = (DummyBAT) i.next();
      
      if (dBAT.getBASId() == bas.getBASId()){
      long time = dBAT.getActActualTime();
      String actTime = "";
      // Times count seconds from Device.BASETIME: the offset is added, then the sum is multiplied
      // by 1000 for Date's milliseconds, so 60 becomes (60 + BASETIME) * 1000. Zero or negative
      // shows No Modified.
      if(time > 0){
        time += Device.BASETIME;
        time *= 1000L;
        Date d = new Date(time);
        actTime = DATE_FMT.format(d);
      }
      else {
        actTime = "No Modified";
      }
      
      cfgObj = new CfgInfoObject(null,
                                 mainFrame.getProperty("configSnapshot_LunFilterBatListUid")+":"
                                 +dBAT.getBATIdString()+"; "
                                 +mainFrame.getProperty("configTreeNode_BATActiveTime")+": "
                                 + actTime,
                                 "");
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
      BATChildrenNode.add(node);
    }
    }
  }
  
  public void setText() {
    initTreeData();
  }
}
