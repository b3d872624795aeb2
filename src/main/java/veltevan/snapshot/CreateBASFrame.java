/*
 * Dialog that creates a BAS on a chosen SAS. showIt stores the SAS and fills the fields, and the
 * user then picks a logical drive or volume in the left list. MouseListenerOnSourceDrives loads
 * that choice into the partition panel. OK rejects a partition flagged for SAS, then builds a
 * DummyBAS from the SAS id, the drive's id, the selected partition index and the BAT count typed
 * in. MyCellRenderer draws the list entries, using the parent frame for text, icons and the
 * current device. The list and partition panel are built once in jbInit from the device current at
 * that time, and showIt must run before OK because the OK handler reads selSAS.
 */
package veltevan.snapshot;

import com.borland.jbcl.control.GroupBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.MouseInputAdapter;

import veltevan.DummyBAS;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummySAS;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.partition.PartitionPanel;
import veltevan.view.LdListViewPane;

public class CreateBASFrame extends InternalDialog implements SetTextCall{
  BorderLayout borderLayout1;
  GroupBox groupBox1 = new GroupBox();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2;
  GroupBox groupBox2;
  JPanel jPanel2;
  JPanel jPanel3;
  JButton but_cancel;
  JButton but_ok;
  DataServicePane dsPanel;
  MainFrame parent;
  JOptionPanel msg;

  /**
   * Built in jbInit, not at declaration; it shows the partitions of the LD or LV last clicked in
   * the list and supplies the partition index passed to the new BAS.
   */
  PartitionPanel sourcePartitionpanel;
  LdListViewPane sourceldlabelpanel;

  /**
   * Set only by showIt; the OK handler dereferences it inside its try block, so pressing OK before
   * showIt ends in the generic error dialog.
   */
  DummySAS selSAS;
  GridBagLayout gridBagLayout1;
  JLabel jLabel1;
  JTextField txt_SASUid;
  JLabel jLabel2;
  JTextField txt_blkSize;
  JLabel jLabel3;
  JTextField txt_maxBatCount;
  GridBagLayout gridBagLayout2;
  /**
   * Created by a field initializer, which runs before the constructor body, so it holds this frame
   * while most widgets are still null; it reads them only when painting cells.
   */
  MyCellRenderer sourceCellRenderer=new MyCellRenderer(this);
  JLabel jLabel4;

  /**
   * Every widget must exist before jbInit lays them out, and msg must be copied from parent before
   * any handler can report a problem. An exception from jbInit is only printed, so the dialog can
   * still be shown partly built.
   */
  public CreateBASFrame(DataServicePane dsPanel, MainFrame parent) {
    super(parent, "", true, false);
    borderLayout1 = new BorderLayout();
    borderLayout2 = new BorderLayout();
    groupBox2= new GroupBox();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    but_cancel = new JButton();
    but_ok = new JButton();
    gridBagLayout1 = new GridBagLayout();
    jLabel1 = new JLabel();
    txt_SASUid = new JTextField();
    jLabel2 = new JLabel();
    txt_blkSize = new JTextField();
    jLabel3 = new JLabel();
    txt_maxBatCount = new JTextField();
    gridBagLayout2 = new GridBagLayout();
    jLabel4 = new JLabel();
    this.parent=parent;
    this.dsPanel=dsPanel;
    this.msg=parent.msg;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void but_cancel_actionPerformed(ActionEvent e) {
    //Cancel
    this.setVisible(false);
  }

  /**
   * The dialog stays open on every failure: a partition flagged for SAS gets a warning, and any
   * exception while building the BAS gets a generic error; only success hides it.
   */
  void but_ok_actionPerformed(ActionEvent e) {
    //Ok
    if(checkIsSourceAsSAS())
    {
      msg.showMessageDialog(parent.getProperty("configSnapshot_createSAS_AllocatedForSAS")+".",parent.getProperty("notificationDialogTitle_Notify"),JOptionPane.WARNING_MESSAGE);
      return;
    }
    // BASUid is passed to DummyBAS as 0; maxBat is overwritten from the text field below, and
    // DataBlkIndex is set to 9 on every path.
    long BASUid=0;
    int DataBlkIndex=9;
    int maxBat=10;
    Object sourceObj=sourceldlabelpanel.listLd.getSelectedValue();

    try{
      int ldId;
      // A null selection fails the instanceof test and reaches the DummyLV branch, where getId
      // throws; a value that is neither LD nor LV fails the cast. Both cases land in the catch
      // below.
      if(sourceObj instanceof DummyLD)
      {
        DummyLD ld=(DummyLD)sourceObj;
        ldId=ld.getId();
      }else{
        DummyLV lv=(DummyLV)sourceObj;
        ldId=lv.getId();
      }
      // Text that is not an integer, such as an empty field, throws NumberFormatException here, so
      // no BAS is built.
      maxBat=Integer.parseInt(txt_maxBatCount.getText());
      DataBlkIndex=9;
      DummyBAS newBas=new DummyBAS(selSAS.getSASId(),BASUid,0,
                                 ldId,sourcePartitionpanel.getSelectedIndex(),
                                 DataBlkIndex,maxBat,parent.getCurrentDevice().realDevice);
      parent.getCurrentDevice().initDummyBAS();
   
    this.setVisible(false);
    }catch(Exception ee)
    {
       ee.printStackTrace();
       msg.showMessageDialog(" Create BAS Error "," Error ",JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Returns true only when the panel's selected index is a valid position in allocForSAS and that
   * entry equals 1. Example: with allocForSAS {0,1,0}, index 1 gives true and index 2 gives false;
   * an index of -1 or past the end never matches.
   */
  boolean checkIsSourceAsSAS()
  {
      for(int i=0;i<sourcePartitionpanel.allocForSAS.length;i++)
      {
        if( (sourcePartitionpanel.getSelectedIndex()==i)&&
            (sourcePartitionpanel.allocForSAS[i]==1) )
        {
          return true;
        }
      }
      return false;
  }

  /**
   * The LD/LV list is backed by lstmodLdLvAll of the device that is current when this runs.
   */
  private void jbInit() throws Exception {
      sourcePartitionpanel=new PartitionPanel(parent);
      sourceldlabelpanel=new LdListViewPane(parent,parent.getCurrentDevice().lstmodLdLvAll);
      txt_blkSize.setEditable(false);
      jPanel1.setLayout(borderLayout1);
      groupBox2.setLayout(borderLayout2);
      jPanel2.setLayout(gridBagLayout1);
      txt_SASUid.setEditable(false);
    txt_SASUid.setColumns(15);

    this.getContentPane().setBackground(SystemColor.control);
     jLabel4.setText("Kb");
    this.getContentPane().add(groupBox1, null);
    groupBox1.add(jPanel1, null);
    jPanel1.add(this.groupBox2, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(but_ok, null);
    jPanel3.add(but_cancel, null);
    // Grid rows hold SAS UID (row 0), block size with the Kb label in column 2 (row 1) and BAT
    // count (row 2). Labels sit in column 0 with a 15-pixel right gap, and fields in column 1
    // stretch horizontally.
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
    jPanel2.add(txt_SASUid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
    jPanel2.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
    jPanel2.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 15), 0, 0));
    jPanel2.add(txt_maxBatCount, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
    jPanel2.add(txt_blkSize, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
    jPanel2.add(jLabel4, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
    this.groupBox2.add(sourceldlabelpanel, BorderLayout.WEST);
    this.groupBox2.add(sourcePartitionpanel, BorderLayout.CENTER);
    groupBox2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
      groupBox2.setForeground(java.awt.SystemColor.textHighlight);
    this.sourceldlabelpanel.setBackground(parent.mainBackground);
    this.sourceldlabelpanel.setMaximumSize(new Dimension(300, 133));
    this.sourceldlabelpanel.setMinimumSize(new Dimension(250, 200));
    this.sourceldlabelpanel.setOpaque(true);
    this.sourceldlabelpanel.setPreferredSize(new Dimension(250, 200));
    // The renderer and the click listener both go to the list inside sourceldlabelpanel; clicks
    // there drive sourcePartitionpanel.
    this.sourceldlabelpanel.addCellRenderer(sourceCellRenderer);

    MouseListenerOnSourceDrives sourceDrivesListener = new MouseListenerOnSourceDrives(this);
    this.sourceldlabelpanel.addMouseListenerOnDrives(sourceDrivesListener);

    jPanel1.setBackground(parent.mainBackground);
    jPanel2.setBackground(parent.mainBackground);
    jPanel3.setBackground(parent.mainBackground);
    groupBox1.setBackground(parent.mainBackground);
    groupBox2.setBackground(parent.mainBackground);
    but_ok.setBackground(parent.buttonColor);
    but_cancel.setBackground(parent.buttonColor);

    // Texts are set before the OK and Cancel listeners are attached.
    setText();
    but_ok.addActionListener(new CreateBASFrame_but_ok_actionAdapter(this));
    but_cancel.addActionListener(new CreateBASFrame_but_cancel_actionAdapter(this));
  }

  /**
   * Returns the floor of log2 by counting right shifts until val is 1 or less; 10 goes 5, 2, 1 and
   * gives 3, while 0, 1 and negative values give 0.
   */
  int log2(int val)
  {
    int rc=0;

    while(val > 1)
    {
      val = val >> 1;
      rc = rc + 1;
    }
    return rc;
  }

  /**
   * Only the two group-box labels come from parent's property lookup; the title, button texts and
   * field labels are fixed English strings.
   */
  public void setText()
  {
    setTitle("Create BAS");
    groupBox1.setLabel(parent.getProperty("configSnapshot_createBAS"));
    groupBox2.setLabel(parent.getProperty("configSnapshot_LDLVGroup"));
    but_ok.setText("Ok");
    but_cancel.setText("Cancel");
    jLabel1.setText("SAS UID:");
    jLabel2.setText("Max. Data Block Size:");
    jLabel3.setText("Max. BAT Count:");
  }

  /**
   * Resets the fields on every call: SAS UID comes from the given SAS, the read-only block size
   * reads Default, and the BAT count goes back to 10. pack sizes the dialog to its content before
   * it is shown.
   */
  public void showIt(DummySAS sas)
  {
    selSAS=sas;
    txt_SASUid.setText(sas.SASId);
    txt_blkSize.setText("Default");
    txt_maxBatCount.setText("10");
    
    pack();
    setVisible(true);
  }
  /**
   * Handles left clicks on the LD/LV list by loading the selected LD or LV into
   * sourcePartitionpanel, marking it modifiable and making it visible.
   */
  static class MouseListenerOnSourceDrives extends MouseInputAdapter
  {
      private final CreateBASFrame frame;

    MouseListenerOnSourceDrives(CreateBASFrame frame)
    {
      this.frame = frame;
    }
    
      public void mouseClicked(MouseEvent e)
      {
       JList list = (JList)e.getSource();
        if (e.getButton() == MouseEvent.BUTTON1)
        {
          // With nothing selected the panel update is skipped, but the frame is still packed; any
          // selected value that is not a DummyLD is cast to DummyLV.
          if (list.getSelectedIndex() >= 0)
          {
            if(list.getSelectedValue() instanceof DummyLD)
            {
              DummyLD ld = (DummyLD) list.getSelectedValue();
              frame.sourcePartitionpanel.setPartition(ld);
              frame.sourcePartitionpanel.setModifiable(1);
            }else{
              DummyLV lv=(DummyLV)list.getSelectedValue();
              frame.sourcePartitionpanel.setPartition(lv);
              frame.sourcePartitionpanel.setModifiable(1);
            }

            frame.sourcePartitionpanel.revalidate();
            frame.sourcePartitionpanel.setVisible(true);
            frame.sourcePartitionpanel.setModifiable(1);
            frame.sourceldlabelpanel.repaint();
          }
          
          // Repacks so the dialog resizes to fit the partition panel's new content.
          frame.pack();
        }
  }
}
	/**
	 * Reuses one opaque JLabel for every list cell, rebuilding its text, icon, colors and font
	 * style from the value and selection state on each call.
	 */
	static class MyCellRenderer extends JLabel implements ListCellRenderer
      {
          private final CreateBASFrame frame;

	MyCellRenderer(CreateBASFrame frame)
	{
          this.frame = frame;
          // opaque, or the selection background set below is never painted
          setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
            // A null value leaves the text of the previously rendered cell in place, because the
            // same label is reused.
            if(value != null)
            {
              if(value instanceof DummyLD)
              {
                  DummyLD ld = (DummyLD)value;
                  // The (P) or (S) marker appears only when the current device assigns by
                  // controller role; assign 0 gives (P) and any other value gives (S). An LD reads
                  // as IdLabel: id, marker, RAID string, SizeLabel: size plus the MB unit, and an
                  // LV is the same without the RAID string.
                  String assign = (!frame.parent.getCurrentDevice().isAssignByCtlrRole()) ? "" : ((ld.getAssign() == 0) ? "(P), " : "(S), ");
                  setText((frame.parent.getProperty("IdLabel") + ": "+ld.getIdString()+", "+assign+ld.getRaidLvString()+", "+
                      frame.parent.getProperty("SizeLabel") + ": " + ld.getSize() + frame.parent.getProperty("SizeUnitLabel_MB")));
                }else{
                  DummyLV lv = (DummyLV)value;
                  String assign = (!frame.parent.getCurrentDevice().isAssignByCtlrRole()) ? "" : ((lv.getAssign() == 0) ? "(P), " : "(S), ");
                  setText(frame.parent.getProperty("IdLabel") + ": "+lv.getIdString()+", "+assign+
                      frame.parent.getProperty("SizeLabel")+": "+lv.getSize()
                      +frame.parent.getProperty("SizeUnitLabel_MB"));
                }
              }
	    // Selected cells use the list's selection background with blue bold italic text, and
	    // others copy the list's own colors in plain style. deriveFont replaces the style, so bold
	    // never carries over; values that are neither LD nor LV keep the previous icon.
	    if(isSelected)
	    {
              if(value instanceof DummyLD)
              {
                setIcon(frame.parent.getImageIcon("logicalDriveListSelectedIcon"));
              }else if(value instanceof DummyLV){
                setIcon(frame.parent.getImageIcon("logicalVolumeListSelectedIcon"));
              }
	      setBackground(frame.sourceldlabelpanel.listLd.getSelectionBackground());
	      setForeground(Color.blue);
	      setFont(getFont().deriveFont(Font.BOLD | Font.ITALIC));
	    }
	    else
	    {
              if(value instanceof DummyLD)
              {
                setIcon(frame.parent.getImageIcon("logicalDriveListIcon"));
              }else if(value instanceof DummyLV){
                setIcon(frame.parent.getImageIcon("logicalVolumeListIcon"));
              }
	      setBackground(frame.sourceldlabelpanel.listLd.getBackground());
	      setForeground(frame.sourceldlabelpanel.listLd.getForeground());
	      setFont(getFont().deriveFont(Font.PLAIN));
	    }
          return this;
	}
      }

}
