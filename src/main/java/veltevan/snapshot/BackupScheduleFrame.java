/*
 * Edits working copies of a device's backup schedules, or of its prune groups, in a dialog, and
 * sends the edited list back to the device on Ok. showIt copies each BackupSchedule from the given
 * DummyBAS or DummyBAT into backups, sets scheIndex, purgeIndex and repeatIndex, and calls
 * initData. initData fills the schedule fields and then calls initPurgeData and initRepeatData.
 * The Previous, Next, New and Delete handlers change those three indexes or the selected copy,
 * then redraw through the same init methods, while the focus-lost handlers write field text back
 * into the copy. The adapter classes at the end each forward one Swing event to its handler, and
 * response tells the caller whether the device accepted the list.
 */
package veltevan.snapshot;

import autoraidclass.Device;
import autoraidclass.dataService.BackupSchedule;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.border.TitledBorder;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

public class BackupScheduleFrame extends InternalDialog implements SetTextCall{
    /**
     * Holds the fields of the selected schedule. initData shows it and hides pane_listEmpty when
     * scheIndex is non-negative, and does the reverse otherwise.
     */
    JPanel pane_list = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    /**
     * initPurgeData shows pane_purgeList or pane_purgeEmpty, one at a time, depending on whether
     * purgeIndex is negative.
     */
    JPanel pane_purgeList = new JPanel();
    JPanel pane_purgeEmpty = new JPanel();
    JPanel pane_repeatEmpty = new JPanel();
    /**
     * initRepeatData swaps pane_repeatList and pane_repeatEmpty in the same way, using
     * repeatIndex.
     */
    JPanel pane_repeatList = new JPanel();
    JPanel pane_listEmpty = new JPanel();

    DataServicePane dsPanel;
    SnapshotPane ssPanel;

    MainFrame parent;       // parent frame
    /**
     * Stays NO_OPTION unless Ok passes validation and the device takes the list. showIt resets it
     * on every showing.
     */
    public int response = JOptionPane.NO_OPTION;
    /**
     * The DummyBAS or DummyBAT last passed to showIt. but_ok_actionPerformed chooses the device
     * call by its runtime class.
     */
    Object target;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    PanelTitle title;
    JButton but_del = new JButton();
    JButton but_new = new JButton();
    JButton but_next = new JButton();
    JButton but_pre = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel3 = new JPanel();             // paneLayout    - title
    PaneLayout paneLayout1 = new PaneLayout();
    JLabel jLable5 = new JLabel();

    //view pane
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel8 = new JPanel();

    JButton but_cancel = new JButton();
    JButton but_ok = new JButton();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

    
    
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JTextField txt_uid = new JTextField();

    /**
     * Message helper taken from the parent frame; all warning and error boxes here go through it.
     */
    JOptionPanel msg;

    JLabel jLabel2 = new JLabel();
    JTextField txt_name = new JTextField();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JTextField txt_pruneValue = new JTextField();
    JComboBox cbx_pruneType = new JComboBox();
    JPanel jPanel11 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel lab_pruneUnit = new JLabel();


    JPanel jPanel13 = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JButton but_purDel = new JButton();
    JButton but_purNew = new JButton();
    JButton but_purNext = new JButton();
    JButton but_purPre = new JButton();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JTextField txt_purgePri = new JTextField();
    JLabel jLabel8 = new JLabel();
    JComboBox cbx_purgeType = new JComboBox();
    JLabel jLabel9 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JTextField txt_purgeValue = new JTextField();
    JLabel lab_purgeUnit = new JLabel();
    /**
     * Header prefix; initData appends the current scheIndex, or "None" when the list is empty.
     */
    final String TITLE_GROUP_INDEX="Group Index:";

    BorderLayout borderLayout5 = new BorderLayout();
    PaneLayout paneLayout2 = new PaneLayout();
    JPanel jPanel12 = new JPanel();
    
    PaneLayout paneLayout3 = new PaneLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    JButton but_repDel = new JButton();
    JButton but_repNew = new JButton();
    JButton but_repNext = new JButton();
    JButton but_repPre = new JButton();
    JLabel jLabel5 = new JLabel();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel7 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * The base times of the current repeat interval
     * 
     */
    JList list_baseTime = new JList();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JLabel jLabel10 = new JLabel();
    JTextField txt_repInter = new JTextField();
    JPanel jPanel14 = new JPanel();
    JLabel jLabel11 = new JLabel();
    JButton but_delBaseTime = new JButton();
    JButton but_addBaseTime = new JButton();
    JPanel jPanel15 = new JPanel();
    
    // and add new base time dialog
    InternalDialog addTimeDialog;

    PanelTitle addTimeTitle;
    JPanel jPanel31 = new JPanel();
    JPanel jPanel32 = new JPanel();
    JButton but_addTimeOk = new JButton();
    JButton but_addTimeCancel = new JButton();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    
    /**
     * Built in jbInit. initDateFmt reaches its editor's format, so jbInit must have run before any
     * showIt.
     */
    JSpinner spin_addTime;

    /**
     * In showIt(DummyBAS) this also decides which schedules are editable. The constructors drop
     * the repeat panel jPanel10 when it is 1.
     */
    int type; // 0 = backup schedule, 1 = prune group
    /**
     * Index into backups of the schedule on screen, or -1 when there is none. purgeIndex and
     * repeatIndex index the purge arrays and the interval arrays of that schedule, and are -1 when
     * it has no entries. Every handler that calls backups.get(scheIndex) relies on these being in
     * range.
     */
    int scheIndex=-1;
    int purgeIndex=-1;
    int repeatIndex=-1;

    /**
     * Used only by MyListRender to show base times. initDateFmt fixes its zone to GMT+0.
     */
    SimpleDateFormat DATE_FMT= new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy",Locale.ENGLISH); // e.g. Wed, Jun 08 17:50:48 2005
    /**
     * Built from the controller's zone string in initDateFmt and applied to the spinner editor's
     * format.
     */
    TimeZone Ctlr_TIME_ZONE;

    final String TITLE_REPEAT_INDEX="Repeat Interval";
    final String TITLE_PURGE_INDEX="Purge Threshold";

    // the lists of BackupSchedules
    ArrayList backups=new ArrayList();
    /**
     * Copies from a DummyBAS whose interval count does not match the mode. They are neither shown
     * nor edited, but on Ok they are appended after backups so the device gets them back.
     */
    ArrayList hide_backups=new ArrayList();


    /**
     * Prune-group form: type is forced to 1. If jbInit throws, the trace is printed and the dialog
     * is kept as far as it was built.
     */
    public BackupScheduleFrame(String Title,SnapshotPane ssPanel, MainFrame frame) {
        super(frame, Title, true, false);
        this.parent=frame;
        this.ssPanel = ssPanel;
        msg=parent.msg;
        type=1;
        try {
            jbInit();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // jbInit put jPanel10, the repeat-interval panel, into jPanel15, so it can only be removed
        // after jbInit has run.
        jPanel15.remove(jPanel10);
    }
    /**
     * type 0 keeps the repeat-interval panel for backup schedules. Any other value keeps it too
     * unless it is exactly 1, which removes it as in the other constructor.
     */
    public BackupScheduleFrame(String Title, DataServicePane dsPanel, MainFrame frame, int type) {
        super(frame, Title, true, false);
        this.parent=frame;
        this.dsPanel = dsPanel;

        msg=parent.msg;
        this.type=type;
        try {
            jbInit();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if(this.type==1) {
            jPanel15.remove(jPanel10);
        }
    }
    /**
     * cancel button on the add base time dialog
     */
    void but_AddTimeCancel_actionPerformed(ActionEvent e) {
        addTimeDialog.setVisible(false);
    }
    /**
     * Turns the spinner date into whole seconds since the Unix epoch, subtracts Device.BASETIME,
     * and adds the controller's getTimeZone() value times 900. The result is appended to the base
     * times of the current repeat interval only if it is positive. Example: the spinner is at
     * BASETIME+3600 seconds and getTimeZone() returns 4, so timediff = 3600 + 3600 = 7200 and is
     * stored. A result of zero or less is dropped without a message, and the dialog closes in
     * every case.
     */
    void but_AddTimeOk_actionPerformed(ActionEvent e) {
        // repeatIndex is valid here because the Add Time button sits in pane_repeatList, which
        // initRepeatData shows only when repeatIndex is 0 or more.
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
        try {
            long timediff=(((Date)spin_addTime.getValue()).getTime()/1000)-Device.BASETIME;
            timediff=timediff+(long)(parent.getCurrentDevice().ctlrParameter.controllerParam.getTimeZone() * 900);
            if(timediff>0) {
                bak.addBaseTime(repeatIndex,(int)timediff);
                // Redraws the start time list so the new entry appears.
                initRepeatData();
            }
        } catch (Exception ee) {
            // A failure, such as no current device, is only printed; the dialog still closes
            // below.
            ee.printStackTrace();
        }
        addTimeDialog.setVisible(false);

    }
    void but_cancel_actionPerformed(ActionEvent e) {
        setVisible(false);
    }
    /**
     * Preloads the spinner with the controller's clock so the user starts from controller time,
     * not local time.
     */
    void but_addBaseTime_actionPerformed(ActionEvent e) {
        // get the current controller time and open the addTimeDialog
        try {
            Vector ctlrTime=parent.getCurrentDevice().realDevice.getTime();

            // Element 0 of the returned vector is read as a Long count of seconds; it is
            // multiplied by 1000 because Date takes milliseconds.
            long secs=((Long)ctlrTime.get(0)).longValue();

            spin_addTime.setValue(new Date(secs*1000));

            addTimeDialog.pack();
            addTimeDialog.setLocation(300,300);
            addTimeDialog.setVisible(true);

        } catch (Exception ex) {
            ex.printStackTrace();
            msg.showMessageDialog(" Get Controller Time Error ",
                                  " Error ",
                                  JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The list row index equals the base-time array index, because initRepeatData fills the list
     * in array order.
     */
    void but_delBaseTime_actionPerformed(ActionEvent e) {
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        int index=list_baseTime.getSelectedIndex();
        // With no row selected, getSelectedIndex returns -1 and nothing is deleted.
        if(index<0) {
            return;
        }
        bak.delBaseTime(repeatIndex,index);
        initRepeatData();
    }
    /**
     * Removes the selected schedule and then selects the one before it, or index 0. Example: in a
     * list of three, deleting index 2 or index 1 moves to index 1 or index 0. Deleting index 0
     * stays at 0, which is now the former second entry. Deleting the last remaining one leaves -1.
     */
    void but_del_actionPerformed(ActionEvent e) {
        backups.remove(scheIndex);
        if(backups.size()==0) {
            scheIndex=-1;
        } else {
            if(scheIndex!=0) {
                scheIndex--;
            }
        }
        // The purge and repeat indexes must be reset for the newly selected schedule before
        // initData reads them.
        resetPurAndRepIndex();
        initData();
    }
    /**
     * Appends a blank schedule and selects it as the last entry.
     */
    void but_new_actionPerformed(ActionEvent e) {
        backups.add(BackupSchedule.createEmpty());
        scheIndex=backups.size()-1;
        resetPurAndRepIndex();
        initData();
    }
    /**
     * Nothing is checked here; initData disables Next on the last entry, and that keeps scheIndex
     * in range.
     */
    void but_next_actionPerformed(ActionEvent e) {
        scheIndex++;
        resetPurAndRepIndex();
        initData();
    }
    /**
     * A failed check leaves response at NO_OPTION and keeps the dialog open for further edits.
     */
    void but_ok_actionPerformed(ActionEvent e) {

        if(!ifSettingScheduleOk()) {
            msg.showMessageDialog(parent.getProperty("configSnapshot_AtLeastOne_Warning"),
                                  parent.getProperty("MessageTitleWarning"),
                                  JOptionPane.WARNING_MESSAGE);
            return;
        }
        // This is set before the device call; a failed send sets it back to NO_OPTION.
        response = JOptionPane.OK_OPTION;
        // The target's list is replaced by the edited copies followed by the hidden ones, so
        // schedules of the other mode go back to the device unchanged.
        if(target instanceof DummyBAS) {
            DummyBAS bas=(DummyBAS)target;
            bas.backups.clear();
            bas.backups.addAll(backups);
            bas.backups.addAll(hide_backups);
            try {
                parent.getCurrentDevice().realDevice.setBackupSchedule(bas);
                // The dialog hides only after the device call returns without an exception.
                setVisible(false);
            } catch (Exception ex) {
                ex.printStackTrace();
                response = JOptionPane.NO_OPTION;
                msg.showMessageDialog(" Setting Backup Schedule Error ",
                                      " Error ",
                                      JOptionPane.ERROR_MESSAGE);
            }
        } else if(target instanceof DummyBAT) {
            DummyBAT bat=(DummyBAT)target;
            bat.backups.clear();
            bat.backups.addAll(backups);
            try {
                parent.getCurrentDevice().realDevice.setPruneGroup(bat);
                setVisible(false);
            } catch (Exception ex) {
                ex.printStackTrace();
                response = JOptionPane.NO_OPTION;
                msg.showMessageDialog(" Setting Prune Group Error ",
                                      " Error ",
                                      JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * initData disables Previous at index 0, so this never goes below 0 through the button.
     */
    void but_pre_actionPerformed(ActionEvent e) {
        scheIndex--;
        resetPurAndRepIndex();
       
        initData();
    }
    /**
     * Same reselection rule as schedule deletion. Example: with purge entries 0, 1 and 2, deleting
     * 2 shows 1, deleting 0 shows the new entry 0, and deleting the only one leaves -1.
     */
    void but_purDel_actionPerformed(ActionEvent e) {
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        bak.delPurge(purgeIndex);

        if(bak.purgePri.length==0) {
            purgeIndex=-1;
        } else {
            if(purgeIndex!=0) {
                purgeIndex--;
            }
        }
        initPurgeData();
    }
    /**
     * After the insert, purgeIndex points at the last entry of purgePri.
     */
    void but_purNew_actionPerformed(ActionEvent e) {
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        bak.insertPurge();
        purgeIndex=(bak.purgePri.length-1);

        initPurgeData();
    }
    /**
     * initPurgeData disables Next on the last purge entry, which keeps purgeIndex within purgePri.
     */
    void but_purNext_actionPerformed(ActionEvent e) {
        purgeIndex++;
        initPurgeData();
    }
    /**
     * Previous is disabled at purge index 0, so the index cannot go negative this way.
     */
    void but_purPre_actionPerformed(ActionEvent e) {
        purgeIndex--;
        initPurgeData();

    }
    /**
     * Same reselection rule as purge deletion, applied to the interval array. The base times of
     * the removed interval go with it.
     */
    void but_repDel_actionPerformed(ActionEvent e) {
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        bak.delRepeat(repeatIndex);

        if(bak.interval.length==0) {
            repeatIndex=-1;
        } else {
            if(repeatIndex!=0) {
                repeatIndex--;
            }
        }
        initRepeatData();
    }
    /**
     * After the insert, repeatIndex points at the last entry of interval.
     */
    void but_repNew_actionPerformed(ActionEvent e) {
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        bak.insertRepeat();
        repeatIndex=(bak.interval.length-1);

        initRepeatData();
    }
    /**
     * initRepeatData disables Next at the last interval, and Previous at 0, which keeps
     * repeatIndex in range.
     */
    void but_repNext_actionPerformed(ActionEvent e) {
        repeatIndex++;
        initRepeatData();
    }
    void but_repPre_actionPerformed(ActionEvent e) {
        repeatIndex--;
        initRepeatData();
    }
    /**
     * Also runs when initData or setText sets the combo box. The early return covers those calls
     * before any schedule exists. Item 0 stores pruneType 0 and shows "sec(s)", and item 1 stores
     * 1 and shows "BAT", so the item order in setText defines the stored values.
     */
    void cbx_pruneType_actionPerformed(ActionEvent e) {
        if(scheIndex==-1) {
            return;
        }

        int index=cbx_pruneType.getSelectedIndex();
        // removeAllItems in setText can leave no selection, and -1 must not be written into the
        // schedule.
        if(index<0) {
            return;
        }
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        bak.pruneType=index;

        if(index==0) {
            lab_pruneUnit.setText("sec(s)");
        } else {
            lab_pruneUnit.setText("BAT");
        }

    }
    /**
     * Only purgeIndex is checked. Whenever purgeIndex is 0 or more, scheIndex also points at a
     * schedule, because both are reset together. Index 0 means seconds and index 1 means BAT
     * count, as for the prune type.
     */
    void cbx_purgeType_actionPerformed(ActionEvent e) {
        if(purgeIndex==-1) {
            return;
        }

        int index=cbx_purgeType.getSelectedIndex();
        if(index<0) {
            return;
        }
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        bak.purgeType[purgeIndex]=index;

        if(index==0) {
            lab_purgeUnit.setText("sec(s)");
        } else {
            lab_purgeUnit.setText("BAT");
        }

    }


    /**
     * for backup schedules, test that every BackupSchedule has at least one repeat interval
     * @return true if they're ok
     */
    boolean ifSettingScheduleOk() {
        if(type!=0){
            return true;
        }
        
        for (Iterator i=backups.iterator();i.hasNext(); ) {
            BackupSchedule bak=(BackupSchedule)i.next();
            if(bak.interval.length==0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The sole redraw entry for the schedule area; it finishes by redrawing the purge and repeat
     * panels for the same schedule.
     */
    public void initData() {
        if(scheIndex<0) {
            // Reached with an empty list, or from showIt when nothing was copied, so clearing
            // keeps backups and scheIndex consistent.
            backups.clear();
            
            but_pre.setEnabled(false);
            but_next.setEnabled(false);
            but_del.setEnabled(false);

            pane_list.setVisible(false);
            pane_listEmpty.setVisible(true);
            title.setTitle(TITLE_GROUP_INDEX+"None");
            return;
        }

       

        pane_list.setVisible(true);
        pane_listEmpty.setVisible(false);

        // Example: with three schedules at index 2, Previous is enabled and Next is disabled.
        if(scheIndex==0) {
            but_pre.setEnabled(false);
        } else {
            but_pre.setEnabled(true);
        }

        if(scheIndex>=backups.size()-1) {
            but_next.setEnabled(false);
        } else {
            but_next.setEnabled(true);
        }
        but_del.setEnabled(true);

        BackupSchedule back=(BackupSchedule)backups.get(scheIndex);

        // The uid is shown in uppercase hex, so 255 appears as "0xFF".
        txt_uid.setText("0x"+Integer.toHexString(back.uid).toUpperCase());
        txt_name.setText(back.name);
        txt_pruneValue.setText(back.pruneThres+"");
        // Selecting the stored index makes the combo box fire its action, which also sets
        // lab_pruneUnit to match.
        cbx_pruneType.setSelectedIndex(back.pruneType);

        // Both calls read backups.get(scheIndex), so scheIndex must already be valid, as checked
        // above.
        initPurgeData();
        initRepeatData();
        title.setTitle(TITLE_GROUP_INDEX+scheIndex);
    }
    /**
     * Needs a current device. TimeZone.getTimeZone falls back to GMT when the built "GMT..." ID
     * cannot be parsed. The spinner shows controller local time, while the list renderer formats
     * in GMT+0.
     */
    public void initDateFmt(){
			String tzStr= "GMT" + parent.getCurrentDevice().ctlrParameter.controllerParam.getTimeZoneString(parent.getCurrentDevice().ctlrParameter.controllerParam.getTimeZone());
			Ctlr_TIME_ZONE=TimeZone.getTimeZone(tzStr);
      DATE_FMT.setTimeZone(TimeZone.getTimeZone("GMT+0"));
      ((JSpinner.DateEditor)spin_addTime.getEditor()).getFormat().setTimeZone(Ctlr_TIME_ZONE);
    }
    /**
     * When purgeIndex is 0 or more, scheIndex must point at a schedule, because the entry is read
     * from backups.get(scheIndex).
     */
    public void initPurgeData() {
        if(purgeIndex<0) {
            but_purPre.setEnabled(false);
            but_purNext.setEnabled(false);
            but_purDel.setEnabled(false);

            pane_purgeList.setVisible(false);
            pane_purgeEmpty.setVisible(true);

            return;
        }

       

        pane_purgeList.setVisible(true);
        pane_purgeEmpty.setVisible(false);

        if(purgeIndex==0) {
            but_purPre.setEnabled(false);
        } else {
            but_purPre.setEnabled(true);
        }

        // Example: with two purge entries and purgeIndex 1, Next is disabled because 1 >= 2-1.
        if(purgeIndex>=((BackupSchedule)backups.get(scheIndex)).purgePri.length-1) {
            but_purNext.setEnabled(false);
        } else {
            but_purNext.setEnabled(true);
        }
        but_purDel.setEnabled(true);

        BackupSchedule back=(BackupSchedule)backups.get(scheIndex);

        txt_purgePri.setText(back.purgePri[purgeIndex]+"");
        txt_purgeValue.setText(back.purgeThres[purgeIndex]+"");
        // As with the prune type, the combo box action sets lab_purgeUnit from this index.
        cbx_purgeType.setSelectedIndex(back.purgeType[purgeIndex]);
    }
    /**
     * Draws the selected interval value and its start times. It requires a valid scheIndex
     * whenever repeatIndex is 0 or more.
     */
    public void initRepeatData() {
        if(repeatIndex<0) {
            but_repPre.setEnabled(false);
            but_repNext.setEnabled(false);
            but_repDel.setEnabled(false);

            pane_repeatList.setVisible(false);
            pane_repeatEmpty.setVisible(true);

            return;
        }

        pane_repeatList.setVisible(true);
        pane_repeatEmpty.setVisible(false);

        if(repeatIndex==0) {
            but_repPre.setEnabled(false);
        } else {
            but_repPre.setEnabled(true);
        }

        if(repeatIndex>=((BackupSchedule)backups.get(scheIndex)).interval.length-1) {
            but_repNext.setEnabled(false);
        } else {
            but_repNext.setEnabled(true);
        }
        but_repDel.setEnabled(true);


        BackupSchedule back=(BackupSchedule)backups.get(scheIndex);

        txt_repInter.setText(back.interval[repeatIndex]+"");

        // The ints are boxed so JList can hold them; MyListRender later reads each value back
        // through toString.
        Integer[] times=new Integer[back.baseTimes[repeatIndex].length];
        for (int i = 0; i < back.baseTimes[repeatIndex].length; i++) {
            times[i]=new Integer(back.baseTimes[repeatIndex][i]);
        }
        list_baseTime.setListData(times);
    }

    /**
     * Builds the whole component tree of both the main dialog and the base time dialog, wires the
     * listeners, and ends with setText. It runs once, from a constructor.
     */
    private void jbInit() throws Exception {
        this.setSize(new Dimension(800, 600));

        // Escape anywhere in the window acts like Cancel.
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                but_cancel_actionPerformed(null);
            }
        };
        this.getRootPane().
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(escape, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);


        // These borders are attached to jPanel9 and jPanel10 further down.
        titledBorder1 = new TitledBorder(TITLE_REPEAT_INDEX);
        titledBorder2 = new TitledBorder(TITLE_PURGE_INDEX);
        getContentPane().setLayout(borderLayout1);

        title = new PanelTitle(TITLE_GROUP_INDEX);

        pane_list.setLayout(borderLayout3);
        jPanel3.setLayout(paneLayout1);
        jPanel2.setLayout(verticalFlowLayout1);

        jLable5.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));

        jPanel8.setLayout(new BorderLayout());
        jPanel6.setLayout(gridBagLayout2);
        txt_uid.setColumns(15);
        txt_uid.setEditable(false);
        jPanel11.setLayout(borderLayout4);

        jPanel9.setLayout(new BorderLayout());
        jPanel10.setLayout(new BorderLayout());
        jLabel6.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        pane_purgeList.setLayout(gridBagLayout3);
        txt_purgePri.setColumns(15);
        txt_purgePri.addFocusListener(new
                                      BackupScheduleFrame_txt_purgePri_focusAdapter(this));
        jPanel1.setLayout(borderLayout6);
        jLabel5.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        pane_repeatList.setLayout(borderLayout8);
        jPanel7.setLayout(gridBagLayout4);
        txt_repInter.setColumns(5);
        txt_repInter.addFocusListener(new
                                      BackupScheduleFrame_txt_repInter_focusAdapter(this));
        jPanel9.setBorder(titledBorder2);
        jPanel10.setBorder(titledBorder1);
        txt_name.addFocusListener(new BackupScheduleFrame_txt_name_focusAdapter(this));
        txt_pruneValue.addFocusListener(new
                                        BackupScheduleFrame_txt_pruneValue_focusAdapter(this));
        txt_purgeValue.addFocusListener(new
                                        BackupScheduleFrame_txt_purgeValue_focusAdapter(this));
        
        // Empty-state label for the schedule area. It starts hidden, and initData decides its
        // visibility later.
        pane_listEmpty.add(jLable5);
        pane_listEmpty.setVisible(false);

        jPanel8.add(pane_listEmpty, java.awt.BorderLayout.NORTH);
        jPanel8.add(pane_list, java.awt.BorderLayout.CENTER);
        jPanel6.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 0, 10, 15), 0, 0));
        jPanel6.add(txt_uid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(30, 0, 10, 0), 0, 0));
        pane_list.add(jPanel6, java.awt.BorderLayout.NORTH);
        pane_list.add(jPanel15, java.awt.BorderLayout.CENTER);
        // One row, two columns: purge threshold on the left, repeat interval on the right. A
        // constructor may remove the right column afterwards.
        jPanel15.setLayout(new GridLayout(1,2,20,20));
        jPanel15.add(jPanel9);
        jPanel15.add(jPanel10);

        jPanel5.add(but_ok, null);
        jPanel5.add(but_cancel, null);

        jPanel2.add(jPanel4, null);
        jPanel2.add(jPanel5, null);
        jPanel4.add(but_pre, null);
        jPanel4.add(but_next, null);
        jPanel4.add(but_new, null);
        jPanel4.add(but_del, null);
        jPanel3.add(title, new PaneConstraints("title", "title",
            "Root", 1.0f));
        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);
        getContentPane().add(jPanel8, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);
        jPanel6.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
        jPanel6.add(txt_name, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        jPanel6.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
        jPanel6.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
        jPanel6.add(cbx_pruneType, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        jPanel6.add(jPanel11, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                                                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        jPanel11.add(txt_pruneValue, java.awt.BorderLayout.CENTER);
        jPanel11.add(lab_pruneUnit, java.awt.BorderLayout.EAST);
        pane_purgeList.add(jLabel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
        pane_purgeList.add(txt_purgePri, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        pane_purgeList.add(jLabel8, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
        pane_purgeList.add(cbx_purgeType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        pane_purgeList.add(jLabel9, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
        pane_purgeList.add(jPanel1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        jPanel1.add(lab_purgeUnit, java.awt.BorderLayout.EAST);
        jPanel1.add(txt_purgeValue, java.awt.BorderLayout.CENTER);
        jPanel13.add(but_purPre, null);
        jPanel13.add(but_purNext, null);
        jPanel13.add(but_purNew, null);
        jPanel13.add(but_purDel, null);


        pane_purgeEmpty.add(jLabel6, null);
        
        jPanel12.add(but_repPre, null);
        jPanel12.add(but_repNext, null);
        jPanel12.add(but_repNew, null);
        jPanel12.add(but_repDel, null);
        pane_repeatEmpty.add(jLabel5, null);
        pane_repeatEmpty.setVisible(false);
        // Interval value at the bottom, start time list in the middle, and the Add Time and Del
        // Time buttons on top.
        pane_repeatList.add(jPanel7, java.awt.BorderLayout.SOUTH);
        jPanel7.add(jLabel10, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 10, 15), 0, 0));
        jPanel7.add(txt_repInter, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                                             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 10, 0), 0, 0));
        pane_repeatList.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        pane_repeatList.add(jPanel14, BorderLayout.NORTH);
        jPanel14.add(jLabel11, null);
        jPanel14.add(but_addBaseTime,null);
        jPanel14.add(but_delBaseTime,null);
        jScrollPane1.getViewport().add(list_baseTime,null);

        
        pane_purgeEmpty.setVisible(false);
        jPanel9.add(pane_purgeList,java.awt.BorderLayout.CENTER);
        jPanel9.add(jPanel13,java.awt.BorderLayout.SOUTH);
        jPanel9.add(pane_purgeEmpty,java.awt.BorderLayout.NORTH);


        jPanel10.add(pane_repeatList,java.awt.BorderLayout.CENTER);
        jPanel10.add(jPanel12,java.awt.BorderLayout.SOUTH);
        jPanel10.add(pane_repeatEmpty,java.awt.BorderLayout.NORTH);

        // add base time dialog
        addTimeDialog = new InternalDialog(parent, "", true, false);
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        addTimeTitle = new PanelTitle("Base Time Setting");
        addTimeDialog.getContentPane().setLayout(new BorderLayout());
        addTimeDialog.getContentPane().add(addTimeTitle, BorderLayout.NORTH);
        addTimeDialog.getContentPane().add(jPanel31, BorderLayout.CENTER);
        addTimeDialog.getContentPane().add(jPanel32, BorderLayout.SOUTH);

        jPanel31.setLayout(new PaneLayout());
        // The model starts at the current local time, has no lower or upper bound, and uses
        // Calendar.DAY_OF_WEEK as its step field.
        spin_addTime=new JSpinner(new SpinnerDateModel(
                                                         new Date(),
                                                           null,
                                                             null,Calendar.DAY_OF_WEEK));
        jPanel31.add(spin_addTime,null);
        jPanel32.add(but_addTimeOk, null);
        jPanel32.add(but_addTimeCancel, null);


        // The renderer turns each stored offset into a readable date.
        list_baseTime.setCellRenderer(new MyListRender(this));



        // Every panel and button takes the parent frame's colours.
        pane_list.setBackground(parent.mainBackground);
        jPanel1.setBackground(parent.mainBackground);
        jPanel2.setBackground(parent.mainBackground);
        jPanel3.setBackground(parent.mainBackground);
        jPanel4.setBackground(parent.mainBackground);
        jPanel5.setBackground(parent.mainBackground);

        pane_listEmpty.setBackground(parent.mainBackground);
        jPanel8.setBackground(parent.mainBackground);
        pane_purgeList.setBackground(parent.mainBackground);
        pane_purgeEmpty.setBackground(parent.mainBackground);
        pane_repeatEmpty.setBackground(parent.mainBackground);
        pane_repeatList.setBackground(parent.mainBackground);
        jPanel6.setBackground(parent.mainBackground);
        jPanel7.setBackground(parent.mainBackground);
        jPanel8.setBackground(parent.mainBackground);
        jPanel9.setBackground(parent.mainBackground);
        jPanel10.setBackground(parent.mainBackground);
        jPanel11.setBackground(parent.mainBackground);
        jPanel12.setBackground(parent.mainBackground);
        jPanel13.setBackground(parent.mainBackground);
        jPanel14.setBackground(parent.mainBackground);
        jPanel15.setBackground(parent.mainBackground);
        jPanel31.setBackground(parent.mainBackground);
        jPanel32.setBackground(parent.mainBackground);

        but_del.setBackground(parent.buttonColor);
        but_pre.setBackground(parent.buttonColor);
        but_next.setBackground(parent.buttonColor);
        but_new.setBackground(parent.buttonColor);
        but_ok.setBackground(parent.buttonColor);
        but_cancel.setBackground(parent.buttonColor);
        but_purDel.setBackground(parent.buttonColor);
        but_purPre.setBackground(parent.buttonColor);
        but_purNext.setBackground(parent.buttonColor);
        but_purNew.setBackground(parent.buttonColor);
        but_repDel.setBackground(parent.buttonColor);
        but_repPre.setBackground(parent.buttonColor);
        but_repNext.setBackground(parent.buttonColor);
        but_repNew.setBackground(parent.buttonColor);
        but_addBaseTime.setBackground(parent.buttonColor);
        but_delBaseTime.setBackground(parent.buttonColor);
        but_addTimeOk.setBackground(parent.buttonColor);
        but_addTimeCancel.setBackground(parent.buttonColor);


        // Each adapter forwards its event to the matching handler method of this dialog.
        but_pre.addActionListener(new BackupScheduleFrame_but_pre_actionAdapter(this));
        but_next.addActionListener(new BackupScheduleFrame_but_next_actionAdapter(this));
        but_new.addActionListener(new BackupScheduleFrame_but_new_actionAdapter(this));
        but_del.addActionListener(new BackupScheduleFrame_but_del_actionAdapter(this));
        but_ok.addActionListener(new BackupScheduleFrame_but_ok_actionAdapter(this));
        but_cancel.addActionListener(new
                                     BackupScheduleFrame_but_cancel_actionAdapter(this));
        cbx_purgeType.addActionListener(new
                                        BackupScheduleFrame_cbx_purgeType_actionAdapter(this));
        cbx_pruneType.addActionListener(new
                                        BackupScheduleFrame_cbx_pruneType_actionAdapter(this));
        but_purPre.addActionListener(new
                                     BackupScheduleFrame_but_purPre_actionAdapter(this));
        but_purNext.addActionListener(new
                                      BackupScheduleFrame_but_purNext_actionAdapter(this));
        but_purNew.addActionListener(new
                                     BackupScheduleFrame_but_purNew_actionAdapter(this));
        but_purDel.addActionListener(new
                                     BackupScheduleFrame_but_purDel_actionAdapter(this));
        but_addBaseTime.addActionListener(new BackupScheduleFrame_but_addBaseTime_actionAdapter(this));
        but_delBaseTime.addActionListener(new BackupScheduleFrame_but_delBaseTime_actionAdapter(this));
        but_repPre.addActionListener(new
                                     BackupScheduleFrame_but_repPre_actionAdapter(this));
        but_repNext.addActionListener(new
                                      BackupScheduleFrame_but_repNext_actionAdapter(this));
        but_repNew.addActionListener(new
                                     BackupScheduleFrame_but_repNew_actionAdapter(this));
        but_repDel.addActionListener(new
                                     BackupScheduleFrame_but_repDel_actionAdapter(this));
        but_addTimeOk.addActionListener(new
                                        BackupScheduleFrame_but_AddTimeOk_actionAdapter(this));
        but_addTimeCancel.addActionListener(new
                                        BackupScheduleFrame_but_AddTimeCancel_actionAdapter(this));


        // Runs last because it needs title and addTimeTitle, which are created above.
        setText();
    }
    /**
     * Points the purge and repeat indexes at entry 0 of the selected schedule, or at -1 when that
     * schedule has no such entries. With an empty list it returns before calling backups.get.
     */
    void resetPurAndRepIndex() {

        if(backups.size()==0) {
            purgeIndex=-1;
            repeatIndex=-1;
            return;
        }
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
        if(bak.purgePri.length==0) {
            purgeIndex=-1;
        } else {
            purgeIndex=0;
        }

        if(bak.interval.length==0) {
            repeatIndex=-1;
        } else {
            repeatIndex=0;
        }

    }

    /**
     * Sets the label and button text and refills both combo boxes. The item order must stay "time"
     * then "count", because the handlers store the selected index directly.
     */
    public void setText() {

        title.setTitle(TITLE_GROUP_INDEX);

        but_del.setText("Delete");
        but_new.setText("New");
        but_next.setText("Next");
        but_pre.setText("Previous");
        but_cancel.setText("Cancel");
        but_ok.setText("Ok");

        jLable5.setText(" No Data ");

        jLabel1.setText("UID");
        jLabel2.setText("Name");
        jLabel3.setText("BAT Prune Threshold Type");
        jLabel4.setText("BAT Prune Threshold Value");


        but_purDel.setText("Delete");
        but_purNew.setText("New");
        but_purNext.setText("Next");
        but_purPre.setText("Previous");

        jLabel6.setText(" No Data");
        jLabel7.setText("Purge Priority");
        jLabel8.setText("Purge Threshold Type");
        jLabel9.setText("Purge Threshold Value");

        but_repDel.setText("Delete");
        but_repNew.setText("New");
        but_repNext.setText("Next");
        but_repPre.setText("Previous");

        jLabel5.setText("No Data");
        jLabel11.setText("Start Time List");
        but_delBaseTime.setText("Del Time");
        but_addBaseTime.setText("Add Time");
        jLabel10.setText("Repeat Time Interval (sec)");

        // Clearing and refilling fires cbx_pruneType_actionPerformed. Its scheIndex guard keeps
        // those calls harmless when no schedule is selected.
        cbx_pruneType.removeAllItems();

        cbx_pruneType.addItem("In Time(secs)");
        cbx_pruneType.addItem("In BAT Count");

        cbx_purgeType.removeAllItems();

        cbx_purgeType.addItem("In Time(secs)");
        cbx_purgeType.addItem("In BAT Count");

        // These are new objects and are not attached to jPanel9 or jPanel10.
        titledBorder1=new TitledBorder(TITLE_REPEAT_INDEX);
        titledBorder2=new TitledBorder(TITLE_PURGE_INDEX);

        addTimeTitle.setTitle("Base Time Setting");
        but_addTimeOk.setText("Ok");
        but_addTimeCancel.setText("Cancel");
    }



    /**
     * Resets response, builds the working lists from the DummyBAS, selects the first entry, and
     * shows the dialog. Example: in type 0 a schedule with two intervals is editable and one with
     * none is hidden; in type 1 it is the other way round.
     */
    public void showIt(DummyBAS bas) {
        response = JOptionPane.NO_OPTION;

        initDateFmt();
        target=bas;
        backups.clear();
        hide_backups.clear();


        for (Iterator i=bas.backups.iterator();i.hasNext(); ) {
            BackupSchedule back=(BackupSchedule)i.next();
            // Any type other than 0 or 1 sends every schedule to hide_backups.
            if((type==0 && back.interval.length>0) ||
               (type==1 && back.interval.length==0)) {
                backups.add(back.copy());
            } else {
                hide_backups.add(back.copy());
            }
        }

        if(backups.size()==0) {
            scheIndex=-1;
            purgeIndex=-1;
            repeatIndex=-1;
        } else {
            scheIndex=0;

            BackupSchedule back0=(BackupSchedule)backups.get(0);
            // Null arrays are treated as empty here, although other methods read .length without
            // checking.
            if(back0.purgePri!=null && back0.purgePri.length!=0) {
                purgeIndex=0;
            } else {
                purgeIndex=-1;
            }
            if(back0.interval!=null && back0.interval.length!=0) {
                repeatIndex=0;
            } else {
                repeatIndex=-1;
            }
        }

        initData();

        // The dialog is always placed at the same screen position.
        this.setLocation(80, 100);
        this.setVisible(true);
    }
    /**
     * Every prune group is copied into backups and none is hidden. repeatIndex stays -1 because
     * prune groups are edited without intervals.
     */
    public void showIt(DummyBAT bat) {
        response = JOptionPane.NO_OPTION;

        initDateFmt();
        target=bat;
        backups.clear();
        hide_backups.clear();
        for (Iterator i=bat.backups.iterator();i.hasNext(); ) {
            BackupSchedule back=(BackupSchedule)i.next();
            backups.add(back.copy());
        }

        if(backups.size()==0) {
            scheIndex=-1;
            purgeIndex=-1;
            repeatIndex=-1;
        } else {
            scheIndex=0;

            BackupSchedule back0=(BackupSchedule)backups.get(0);
            if(back0.purgePri!=null && back0.purgePri.length!=0) {
                purgeIndex=0;
            } else {
                purgeIndex=-1;
            }
            repeatIndex=-1;
        }
        initData();

        this.setLocation(80, 100);
        this.setVisible(true);
    }

    //===============================
    void txt_name_focusLost(FocusEvent e) {
        if(scheIndex<0) {
            return;
        }
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        bak.name=txt_name.getText();
    }
    /**
     * Text that does not parse as a decimal int puts the stored value back. Example: "12a" throws
     * NumberFormatException and the field shows the old threshold again.
     */
    void txt_pruneValue_focusLost(FocusEvent e) {
        if(scheIndex<0 ) {
            return;
        }
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        try {
            bak.pruneThres=Integer.parseInt(txt_pruneValue.getText());
        } catch(Exception ee) {
            txt_pruneValue.setText(bak.pruneThres+"");
        }
    }
    /**
     * Writes the priority of the selected purge entry. It does nothing when there is no schedule
     * or no purge entry.
     */
    void txt_purgePri_focusLost(FocusEvent e) {
        if(scheIndex<0 || purgeIndex<0) {
            return;
        }

        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        try {
            bak.purgePri[purgeIndex]=Integer.parseInt(txt_purgePri.getText());
        } catch(Exception ee) {
            txt_purgePri.setText(bak.purgePri[purgeIndex]+"");
        }
    }

    /**
     * Same parse-or-restore rule, for the threshold of the selected purge entry.
     */
    void txt_purgeValue_focusLost(FocusEvent e) {
        if(scheIndex<0 || purgeIndex<0) {
            return;
        }

        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        try {
            bak.purgeThres[purgeIndex]=Integer.parseInt(txt_purgeValue.getText());
        } catch(Exception ee) {
            txt_purgeValue.setText(bak.purgeThres[purgeIndex]+"");
        }
    }

    /**
     * Same parse-or-restore rule, for the value of the selected repeat interval, in seconds.
     */
    void txt_repInter_focusLost(FocusEvent e) {
        if(scheIndex<0 || repeatIndex<0) {
            return;
        }

        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        try {
            bak.interval[repeatIndex]=Integer.parseInt(txt_repInter.getText());
        } catch(Exception ee) {
            txt_repInter.setText(bak.interval[repeatIndex]+"");
        }
    }

    /**
     * Parses the field as a decimal int into uid. Text that does not parse is replaced by the
     * stored uid in decimal form.
     */
    void txt_uid_focusLost(FocusEvent e) {
        if(scheIndex<0) {
            return;
        }

        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);

        try {
            bak.uid=Integer.parseInt(txt_uid.getText());
        } catch(Exception ee) {
            txt_uid.setText(bak.uid+"");
        }
    }
 /**
  * Renders each stored base time as a date string. The list holds seconds counted from
  * Device.BASETIME. Example: a value of 3600 becomes the Date at (3600 + BASETIME) * 1000
  * milliseconds, formatted with the frame's DATE_FMT.
  */
 static class MyListRender extends DefaultListCellRenderer
  {
    private final BackupScheduleFrame frame; 
    MyListRender(BackupScheduleFrame frame)
    { 
      this.frame=frame;
    }
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean focus) {
          // The base class sets the selection colours and focus look; only the text is replaced
          // afterwards.
          super.  getListCellRendererComponent(list, value, index, isSelected, focus);
            
          // The value is parsed from its string form, so any entry whose text is not a decimal
          // integer would throw.
          long time=(Long.parseLong(value.toString())+Device.BASETIME)*1000;
     

          setText(frame.DATE_FMT.format(new Date(time)));

          
         
          return this;
              }
  
   
  }  
}

/**
 * Forwards Previous clicks to but_pre_actionPerformed.
 */
class BackupScheduleFrame_but_pre_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_pre_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_pre_actionPerformed(e);
    }
}

/**
 * Forwards Next clicks to but_next_actionPerformed.
 */
class BackupScheduleFrame_but_next_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_next_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_next_actionPerformed(e);
    }
}

/**
 * Forwards New clicks to but_new_actionPerformed.
 */
class BackupScheduleFrame_but_new_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_new_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_new_actionPerformed(e);
    }
}

/**
 * Registered on Cancel; Escape calls the same handler directly.
 */
class BackupScheduleFrame_but_cancel_actionAdapter implements java.awt.event.ActionListener {

    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_cancel_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_cancel_actionPerformed(e);
    }
}

/**
 * Forwards Ok clicks to the validation and device-send handler.
 */
class BackupScheduleFrame_but_ok_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_ok_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_ok_actionPerformed(e);
    }
}

/**
 * Forwards Delete clicks to but_del_actionPerformed.
 */
class BackupScheduleFrame_but_del_actionAdapter implements java.awt.event.ActionListener {

    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_del_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_del_actionPerformed(e);
    }
}

/**
 * Forwards purge-panel Previous clicks to but_purPre_actionPerformed.
 */
class BackupScheduleFrame_but_purPre_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_purPre_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_purPre_actionPerformed(e);
    }
}

/**
 * Forwards purge-panel Next clicks to but_purNext_actionPerformed.
 */
class BackupScheduleFrame_but_purNext_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_purNext_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_purNext_actionPerformed(e);
    }
}

/**
 * Forwards purge-panel New clicks to but_purNew_actionPerformed.
 */
class BackupScheduleFrame_but_purNew_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_purNew_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_purNew_actionPerformed(e);
    }
}

/**
 * Forwards purge-panel Delete clicks to but_purDel_actionPerformed.
 */
class BackupScheduleFrame_but_purDel_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_purDel_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_purDel_actionPerformed(e);
    }
}

/**
 * Forwards repeat-panel Previous clicks to but_repPre_actionPerformed.
 */
class BackupScheduleFrame_but_repPre_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_repPre_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_repPre_actionPerformed(e);
    }
}

/**
 * Forwards repeat-panel Next clicks to but_repNext_actionPerformed.
 */
class BackupScheduleFrame_but_repNext_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_repNext_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_repNext_actionPerformed(e);
    }
}

/**
 * Forwards repeat-panel New clicks to but_repNew_actionPerformed.
 */
class BackupScheduleFrame_but_repNew_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_repNew_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_repNew_actionPerformed(e);
    }
}

/**
 * Forwards repeat-panel Delete clicks to but_repDel_actionPerformed.
 */
class BackupScheduleFrame_but_repDel_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_repDel_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_repDel_actionPerformed(e);
    }
}

/**
 * Fires for both user choices and programmatic selection of the prune type box.
 */
class BackupScheduleFrame_cbx_pruneType_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_cbx_pruneType_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.cbx_pruneType_actionPerformed(e);
    }
}

/**
 * Fires for both user choices and programmatic selection of the purge type box.
 */
class BackupScheduleFrame_cbx_purgeType_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_cbx_purgeType_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.cbx_purgeType_actionPerformed(e);
    }
}

/**
 * Writes the name back only on focus loss, not on each keystroke.
 */
class BackupScheduleFrame_txt_name_focusAdapter extends java.awt.event.FocusAdapter {

    BackupScheduleFrame adaptee;

    BackupScheduleFrame_txt_name_focusAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.txt_name_focusLost(e);
    }
}

/**
 * Triggers parse-or-restore of the prune threshold on focus loss.
 */
class BackupScheduleFrame_txt_pruneValue_focusAdapter extends java.awt.event.FocusAdapter {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_txt_pruneValue_focusAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.txt_pruneValue_focusLost(e);
    }
}

/**
 * Triggers parse-or-restore of the purge priority on focus loss.
 */
class BackupScheduleFrame_txt_purgePri_focusAdapter extends java.awt.event.FocusAdapter {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_txt_purgePri_focusAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.txt_purgePri_focusLost(e);
    }
}

/**
 * Triggers parse-or-restore of the purge threshold on focus loss.
 */
class BackupScheduleFrame_txt_purgeValue_focusAdapter extends java.awt.event.FocusAdapter {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_txt_purgeValue_focusAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.txt_purgeValue_focusLost(e);
    }
}

/**
 * Triggers parse-or-restore of the repeat interval on focus loss.
 */
class BackupScheduleFrame_txt_repInter_focusAdapter extends java.awt.event.FocusAdapter {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_txt_repInter_focusAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.txt_repInter_focusLost(e);
    }
}
/**
 * Forwards Add Time clicks, which open the base time dialog.
 */
class BackupScheduleFrame_but_addBaseTime_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_addBaseTime_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_addBaseTime_actionPerformed(e);
    }
}

/**
 * Forwards Del Time clicks to remove the selected start time.
 */
class BackupScheduleFrame_but_delBaseTime_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_delBaseTime_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_delBaseTime_actionPerformed(e);
    }
}
/**
 * Forwards Ok in the base time dialog, which stores the spinner value.
 */
class BackupScheduleFrame_but_AddTimeOk_actionAdapter implements java.awt.event.ActionListener {

    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_AddTimeOk_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_AddTimeOk_actionPerformed(e);
    }
}
/**
 * Forwards Cancel in the base time dialog, which only hides it.
 */
class BackupScheduleFrame_but_AddTimeCancel_actionAdapter implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_AddTimeCancel_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.but_AddTimeCancel_actionPerformed(e);
    }
}
