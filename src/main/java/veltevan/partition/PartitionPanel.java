/*
 * Draws the partitions of one logical drive or logical volume as a row of colored panels whose
 * widths follow partition sizes, and lets the user select, split and merge them. setPartition
 * stores the drive, its size and its list of partition sizes, then SetPartitionPanel computes
 * widths, tooltips and colors and lays out the per-partition panels that jbInit built ahead of
 * time. Mouse clicks, the arrow buttons and redraws all route selection through setSelectedIndex,
 * which updates borders, the info label, the arrows and the add/delete menus. The split and merge
 * actions call the drive, then the device's initLun, and redraw. The pPanel and pLabel arrays are
 * sized once to the device's maximum partition count, so a partition list longer than that cannot
 * be drawn.
 */
package veltevan.partition;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.MouseInputAdapter;

import veltevan.DummyBAS;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.hostlunmap.LunMapFrame;
import veltevan.message.JOptionPanel;

public class PartitionPanel extends JPanel {
    /**
     * pMainPanel holds the partition panels inside the scroll pane, pInfoPanel holds the info
     * label and the arrow buttons, and panePartitionBox stacks these with the title.
     */
    JPanel pMainPanel = new JPanel(), pInfoPanel = new JPanel(), panePartitionBox = new JPanel(), jPanel1 = new JPanel();
    JLabel[] pLabel = null;

    BorderLayout borderLayout2 = new BorderLayout();
    MainFrame mainFrame;
    FlowLayout layoutTitle = new FlowLayout(), flowLayout2 = new FlowLayout(), flowLayout3 = new FlowLayout(),
            flowLayout4 = new FlowLayout(), flowLayout1 = new FlowLayout(), flowLayout5 = new FlowLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel paneTitle = new JPanel();

    JLabel labTitle = new JLabel(), pInfoLabel = new JLabel();
    /**
     * Widths are kept in ten-thousandths of a pixel, so minPartitionWidth 200000 is 20 pixels.
     * selected is -1 when no partition is selected. modifiable above 0 enables click selection and
     * the arrows, and above 1 also enables the popup and Edit menus.
     */
    int pMainPanelWidth = 550, modifiable = 0, minPartitionWidth = 200000, partCnt = -1, selected = -1;

    // for partition's pop-up menu as add or delete partition
    JPopupMenu pMenu = new JPopupMenu();
    JMenuItem pMenuItem1 = new JMenuItem(), pMenuItem2 = new JMenuItem();
    JMenuBar menuBar = new JMenuBar();
    JMenu mnuEdit = new JMenu();
    JMenuItem mnuAddPartition = new JMenuItem(), mnuDelPartition = new JMenuItem();
    JButton btn_next = new JButton(), btn_prevoius = new JButton();
    JOptionPanel msg;

    JScrollPane scpCenter = new JScrollPane();
    /**
     * One Long per partition, holding its size in MB, in drive order; index i matches pPanel[i]
     * and pLabel[i].
     */
    ArrayList partList;
    /**
     * -1 means no drive is shown; setPartition sets it to 1 for a RAID 0 drive whose first
     * partition size is 0.
     */
    long DriveSize = -1;
    String DriveInfo = "";
    JPanel[] pPanel = null;

    /**
     * ldlv is the DummyLD or DummyLV last passed to setPartition; parent, when set, is cast to
     * InternalDialog so that the Edit menu bar can be installed on it.
     */
    Object ldlv, parent = null;
    LunMapFrame lunMapFrame;
    /**
     * Indexed by partition; an entry of 1 marks a partition allocated for snapshot (SAS).
     */
    public int[] allocForSAS = null;
    /**
     * Partition indices marked as BAS/BAT; entries of -1 are skipped when the tooltips are built.
     */
    int[] dsAllocBASIdx = null;
    /**
     * True only while redrawing for a resize; SetPartitionPanel then skips re-applying the
     * selection.
     */
    boolean init = false; // check if need call swing region

    /**
     * Create a partition panel for split configuration
     *
     * @param mainFrame
     */
    public PartitionPanel(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
        modifiable = 0;

        // A failure in jbInit is printed and the panel is kept with whatever layout was built
        // before the failure.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps lunMapFrame because jPanel1_mouseClicked reads the selected LD from its list.
     */
    public PartitionPanel(MainFrame mainFrame, LunMapFrame lunMapFrame) {
        this.mainFrame = mainFrame;
        this.lunMapFrame = lunMapFrame;
        modifiable = 0;

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Create a empty panel for drawing partition on runtime
     * and can change the modifiable mode.
     *
     * @param mainFrame
     */
    public PartitionPanel(Object parent, MainFrame mainFrame) {
        // parent is assigned before jbInit runs, because jbInit reads it to install the menu bar.
        // msg is taken from mainFrame for the dialogs of the add and delete actions.
        this.parent = parent;
        this.mainFrame = mainFrame;
        msg = this.mainFrame.msg;
        modifiable = 0;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Paint all the partitions of current drive
     * • Re-rate the width of each partition to avoid overflow
     *
     * @param init
     */
    private void SetPartitionPanel(boolean init) {
        // With no partition list, or an empty one, nothing is redrawn and the previous content
        // stays.
        if (partList != null && partList.size() > 0) {
            pMainPanel.removeAll();
            labTitle.setText(mainFrame.getProperty("partitionPanelInfo_2").replaceAll("#LDLV_ID#", DriveInfo));
            partCnt = partList.size();

            // Get int array for different partition attributes.
            // element=0 No attribute.
            // element=1 SAS (Snapshot).
            try {
                if (ldlv instanceof DummyLD) {
                    DummyLD ld = (DummyLD) ldlv;
                    // The attribute array is requested with partCnt entries because it is indexed
                    // by partition below. A failure is ignored, which leaves allocForSAS as it
                    // was.
                    allocForSAS = this.mainFrame.getCurrentDevice().realDevice.getPartitionAttributeIdx(ld.getId(), partCnt);
                } else if (ldlv instanceof DummyLV) {
                    allocForSAS = this.mainFrame.getCurrentDevice().realDevice.getPartitionAttributeIdx(((DummyLV) ldlv).getId(), partCnt);
                }
            } catch (Exception e) {
            }
            // usedSize accumulates the sizes already drawn, giving each partition's offset for its
            // tooltip.
            int usedSize = 0, i = 0;
            long partSize = 0;
            // The arrows are only shown; they are never hidden again here when modifiable drops to
            // 0.
            if (modifiable > 0) {
                btn_next.setVisible(true);
                btn_prevoius.setVisible(true);
            }

            // Larger counts get a larger floor, 35 pixels from 10 partitions and 45 pixels from
            // 100.
            minPartitionWidth = 200000; // default 20 pixels

            // determine minimum pixels for widget based on partition amount
            if (partCnt >= 100) minPartitionWidth = 450000;
            else if (partCnt >= 10) minPartitionWidth = 350000;

            // Redict the width of each partition
            double [] widths = new double[partCnt];
            boolean rewidth = false;
            double total_1 = 0.0;

            // Calculate the width of each partition.
            for (i = 0; i < partCnt; i++) {
                partSize = (Long) partList.get(i);
                // A partition of size 0 is drawn at full panel width. Example with DriveSize 1000
                // and a panel width of 550: sizes 990 and 10 give 5445000 and 55000, which is
                // 544.5 and 5.5 pixels, so rewidth is set.
                widths[i] = (partSize == 0 ? DriveSize : partSize) * 10000 * pMainPanelWidth / DriveSize;
                // total_1 sums square roots so that the next pass can rescale by square root,
                // which shrinks large partitions and grows small ones.
                total_1 += Math.sqrt(widths[i]);
                if (widths[i] < minPartitionWidth) {
                    // if any partition is less than minimum width, set the flag to recalculate.
                    rewidth = true;
                }
            }

            // find the minimum widget.
            double minWidth = widths[0];
            int minIdx = 0;
            // If the width is too small for any partition, re-assign the width of each partition.
            for (int j = 1; rewidth && j < 10; j++) {
                double total_2 = 0.0;
                rewidth = false;
                for (i = 0; i < partCnt; i++) {
                    widths[i] = Math.sqrt(widths[i]) * 10000.0 * pMainPanelWidth / total_1;
                    total_2 += Math.sqrt(widths[i]);
                    if (widths[i] < minPartitionWidth) {
                        // if the width is less than minimum width, set as re-calculate width.
                        rewidth = true;
                    }
                    if (minWidth > widths[i]) {
                        minIdx = i;
                        minWidth = widths[i];
                    }
                }
                total_1 = total_2;
            }

            // if rewidth flag is set as true, adjust the total width of all partition to the panel's width.
            if (rewidth) {
                // When the passes still leave a partition under the floor, all widths are scaled
                // by one factor so that the one at minIdx reaches exactly minPartitionWidth; the
                // row can then be wider than the panel and the scroll pane shows the rest.
                double ratio = (double)minPartitionWidth / widths[minIdx];
                for (i = 0; i < partCnt; i++) widths[i] *= ratio;
            }

            // Repaint
            for (i = 0; i < partCnt; i++) {
                partSize = (Long) partList.get(i);
                // Dividing by 10000 turns the width back into pixels; all three sizes are set so
                // FlowLayout keeps the width exactly, at a fixed height of 28.
                pLabel[i].setPreferredSize(new Dimension((int) (widths[i] / 10000), 28));
                pLabel[i].setMaximumSize(new Dimension((int) (widths[i] / 10000), 28));
                pLabel[i].setMinimumSize(new Dimension((int) (widths[i] / 10000), 28));

                String allocForBAS = "";
                // The BAS/BAT text is added when index i appears anywhere in dsAllocBASIdx.
                if (dsAllocBASIdx != null) {
                for (int k = 0; k < dsAllocBASIdx.length; k++) {
                    if (dsAllocBASIdx[k] != -1) {
                        if (dsAllocBASIdx[k] == i) {
                            allocForBAS = this.mainFrame.getProperty("configPartitionpanel_Alloc_forBASorBAT");
                            break;
                        } else {
                            allocForBAS = "";
                        }
                      }
                    }
                }

                pLabel[i].setText("P" + i);

                String allocForSAS = "";
                // The snapshot text needs both the attribute array and the "supportSnapshot"
                // setting to be "true".
                if (this.allocForSAS != null && mainFrame.getSets("supportSnapshot").equals("true")) {
                    allocForSAS = (this.allocForSAS[i] == 1) ? " " + this.mainFrame.getProperty("configPartitionpanel_Alloc_forSAS") : "";
                }

                pLabel[i].setLayout(flowLayout4);

                // The offset is the sum of the sizes before this partition; sizes 100 and 200 give
                // P1 an offset of 100MB. setSelectedIndex copies this tooltip into the info label.
                pPanel[i].setToolTipText(
                        mainFrame.getProperty("partitionPanelPartIndex") + ": " + i + ", " +
                        mainFrame.getProperty("partitionPanelPartOffset") + ": " + usedSize + "MB. " +
                        mainFrame.getProperty("SpaceMbSize") + ": " + partSize + "MB. " + allocForSAS + " " + allocForBAS);
                usedSize += partSize;
                // The colors repeat every six partitions, so P0 and P6 are both pink.
                if (i % 6 == 0) {
                    pPanel[i].setBackground(Color.pink);
                } else if (i % 6 == 1) {
                    pPanel[i].setBackground(Color.green);
                } else if (i % 6 == 2) {
                    pPanel[i].setBackground(Color.lightGray);
                } else if (i % 6 == 3) {
                    pPanel[i].setBackground(Color.orange);
                } else if (i % 6 == 4) {
                    pPanel[i].setBackground(Color.yellow);
                } else {
                    pPanel[i].setBackground(Color.red);
                }
                pPanel[i].setLayout(flowLayout2);

                pMainPanel.add(pPanel[i], null);
            }
            // setSelectedIndex on the current index toggles it off, so a redraw that is not a
            // resize leaves no partition selected; when selected is -1, it only clears the info
            // label. Callers that want to keep a selection pass the index again afterwards.
            if (!init) setSelectedIndex(selected);
            pMainPanel.revalidate();
            pMainPanel.repaint();
            // The preferred width follows the main panel's current width plus 100, at the fixed
            // height of 133.
            setPreferredSize(new Dimension((int) (pMainPanel.getSize().getWidth() + 100), 133));
            revalidate();
            repaint();
        }
    }

    public void addMouseListenerOnDrives(MouseInputAdapter ada) {
        // Every pre-built panel up to the device maximum gets the adapter, including panels for
        // partitions the drive does not have.
        for (int i = 0; i < mainFrame.getCurrentDevice().getMaxPartition(); i++) {
            // The given adapter is added beside the panel's own click listener from jbInit.
            pPanel[i].addMouseListener(ada);
        }
    }

    /**
     * From no selection (-1) this selects partition 0.
     */
    void btn_next_actionPerformed(ActionEvent e) {
        setSelectedIndex(selected + 1);
    }

    void btn_prevoius_actionPerformed(ActionEvent e) {
        setSelectedIndex(selected - 1);
    }

    // Whether the selected partition is mapped to a host LUN; a mapped partition is not changed.
    private boolean getIsMapped(int selectedPartIdx) {
        // Any other ldlv, such as null or the BAS index array, counts as not mapped.
        if (ldlv instanceof DummyLD) {
            DummyLD ld = (DummyLD) ldlv;
            return ld.isPartitionMapped(selectedPartIdx);
        } else if (ldlv instanceof DummyLV) {
            DummyLV lv = (DummyLV) ldlv;
            return lv.isPartitionMapped(selectedPartIdx);
        }

        return false;
    }

    /**
     * True when the selected index appears in dsAllocBASIdx; false when the array is null.
     */
    public boolean getIsSelectedBASorBAT() {
        boolean rc = false;

        if (dsAllocBASIdx != null) {
            for (int i = 0; i < dsAllocBASIdx.length; i++) {
                if (dsAllocBASIdx[i] == selected) {
                    rc = true;
                }
            }
        } else {
            return rc;
        }

        return rc;
    }

    int getModifiable() {
        return modifiable;
    }

    public int getSelectedIndex() {
        return selected;
    }

    /**
     * True only when allocForSAS[selected] is 1; a selected index outside the array, including -1,
     * gives false.
     */
    public boolean gtIsSelectedSAS() {
        boolean rc = false;
        // allocForSAS must be set. SetPartitionPanel fills it from the device.
        for (int i = 0; i < allocForSAS.length; i++) {
            if (selected == i) {
                if (allocForSAS[i] == 1) {
                    rc = true;
                }
            }
        }

        return rc;
    }

    /**
     * Each panel's name is its index as set in jbInit, so parsing it gives the partition number.
     */
    void jPanel1_mouseClicked(MouseEvent e, JPanel clickedPanel) {
        if (e.getButton() == MouseEvent.BUTTON1 || e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
            // A left click selects the panel, or deselects it when it is already selected, and
            // then sets up the LUN frame's buttons and snapshot tree for that partition.
            if (modifiable > 0 && e.getButton() == MouseEvent.BUTTON1) {
                setSelectedIndex(Integer.parseInt(clickedPanel.getName()));
                ArrayList BASList = new ArrayList();
                mainFrame.hostlunpanel.lunframe.jButton5.setEnabled(true);
                mainFrame.hostlunpanel.lunframe.jButton6.setEnabled(true);
                Object obj = null;

                // Any failure reading the LD list, such as having no LUN frame, leaves obj null
                // and skips the snapshot handling.
                try {
                    obj = lunMapFrame.ldlabelpanel.listLd.getSelectedValue();
                } catch (Exception e2) {
                }

                if (obj instanceof DummyLD) {
                    DummyLD ld = (DummyLD) obj;
                    DummyBAS dBAS;

                    if (ld != null) {
                        // The scan stops at the first BAS that belongs to this LD and partition,
                        // so BASList holds at most one entry. For it, the snapshot tree is shown
                        // and the frame grows to 670 high; when none matches, the tree is hidden
                        // and the frame kept at 494.
                        Iterator i = mainFrame.getCurrentDevice().BASs.values().iterator();
                        while (i.hasNext()) {
                            dBAS = (DummyBAS) i.next();
                            if (dBAS.chkBASByLdLv(ld.getId(), Integer.parseInt(clickedPanel.getName()))) {
                                BASList.add(dBAS);
                                mainFrame.hostlunpanel.lunframe.snapshotTreePanel.setVisible(true);
                                mainFrame.hostlunpanel.lunframe.setSize(new Dimension(1026, 670));
                                break;
                            } else {
                                mainFrame.hostlunpanel.lunframe.snapshotTreePanel.setVisible(false);
                                mainFrame.hostlunpanel.lunframe.setSize(new Dimension(1026, 494));

                            }
                        }

                        for (int k = 0; k < BASList.size(); k++) {
                            DummyBAS bas = (DummyBAS) BASList.get(k);
                        }
                        mainFrame.hostlunpanel.lunframe.snapshotTreePanel.setBAS(BASList);
                        mainFrame.hostlunpanel.lunframe.snapshotTreePanel.refresh();

                        mainFrame.hostlunpanel.lunframe.snapshotTreePanel.revalidate();
                        mainFrame.hostlunpanel.lunframe.snapshotTreePanel.repaint();

                        // The SAS check runs before the BAS/BAT check, so for a BAS/BAT partition
                        // button 6 ends up enabled even if the SAS check disabled it.
                        if (gtIsSelectedSAS()) {
                            mainFrame.hostlunpanel.lunframe.jButton5.setEnabled(false);
                            mainFrame.hostlunpanel.lunframe.jButton6.setEnabled(false);
                        }

                        if (getIsSelectedBASorBAT()) {
                            mainFrame.hostlunpanel.lunframe.jButton5.setEnabled(false);
                            mainFrame.hostlunpanel.lunframe.jButton6.setEnabled(true);
                        }
                    }
                }
            }

            // A right click or popup trigger reselects only a different partition, because
            // setSelectedIndex on the same index would deselect it, and then opens the popup.
            if (modifiable > 0 && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)) {
                if (this.selected != Integer.parseInt(clickedPanel.getName())) {
                    setSelectedIndex(Integer.parseInt(clickedPanel.getName()));
                }
                popupMenu(clickedPanel, e.getX(), e.getY());
            }
        }

    }

    void jbInit() throws Exception {
        // Both arrays are sized to the device's maximum partition count, and all panels are
        // created now so that redraws only resize and re-add them.
        pPanel = new JPanel[mainFrame.getCurrentDevice().getMaxPartition()];
        pLabel = new JLabel[mainFrame.getCurrentDevice().getMaxPartition()];

        for (int i = 0; i < mainFrame.getCurrentDevice().getMaxPartition(); i++) {
            pLabel[i] = new JLabel();
            pPanel[i] = new JPanel();
            pPanel[i].add(pLabel[i],null);

            pPanel[i].setBorder(BorderFactory.createLineBorder(Color.GRAY));
            pLabel[i].setBorder(BorderFactory.createRaisedBevelBorder());
            // Each panel gets its own click adapter that passes that panel back to
            // jPanel1_mouseClicked.
            pPanel[i].addMouseListener(new PartitionPanel_Panel_mouseAdapter(this, pPanel[i]));
            pPanel[i].setName(Integer.toString(i));
        }

        // Set Background Color
        layoutTitle.setAlignment(FlowLayout.LEFT);
        paneTitle.setLayout(layoutTitle);
        paneTitle.setBackground(this.mainFrame.mainBackground);
        paneTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
        paneTitle.setForeground(Color.black);
        labTitle.setFont(new Font("SansSerif", Font.BOLD, 14));
        labTitle.setForeground(SystemColor.textHighlight);
        panePartitionBox.setBackground(this.mainFrame.mainBackground);
        pMainPanel.setBackground(this.mainFrame.mainBackground);
        pInfoPanel.setBackground(this.mainFrame.mainBackground);
        jPanel1.setBackground(this.mainFrame.mainBackground);
        menuBar.setBackground(this.mainFrame.mainBackground);
        this.setBackground(this.mainFrame.mainBackground);
        mnuEdit.setBackground(this.mainFrame.mainBackground);

        //  Main Panel
        scpCenter.setBorder(null);
        scpCenter.setPreferredSize(new Dimension(560, 50));

        //  Title Panel
        flowLayout1.setAlignment(FlowLayout.LEFT);
        paneTitle.add(labTitle);

        // all content will be added into panePartitionBox
        // panePartitionBox consists of paneTitle,pMainPanel and pInfoPanel
        panePartitionBox.setFont(new Font("SansSerif", Font.BOLD, 16));
        panePartitionBox.setForeground(SystemColor.activeCaption);
        panePartitionBox.setLayout(verticalFlowLayout2);
        verticalFlowLayout2.setVgap(0);

        this.setLayout(flowLayout1);
        this.setMaximumSize(new Dimension(620, 133));
        this.setMinimumSize(new Dimension(620, 133));
        this.setPreferredSize(new Dimension(620, 133));
        this.setRequestFocusEnabled(true);
        // The ancestor listener redraws the panel whenever it is shown and hides the dialog's menu
        // bar when it is removed.
        this.addAncestorListener(new PartitionPanel_this_ancestorAdapter(this));

        //  Main Panel
        flowLayout2.setAlignment(FlowLayout.CENTER);
        flowLayout2.setHgap(0);
        flowLayout2.setVgap(0);
        pMainPanel.setDebugGraphicsOptions(0);
        // A resize of the main panel recomputes the drawing width and redraws.
        pMainPanel.addComponentListener(new PartitionPanel_pMainPanel_componentAdapter(this));
        pMainPanel.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setHgap(0);
        flowLayout3.setVgap(0);

        flowLayout4.setAlignment(FlowLayout.CENTER);
        flowLayout4.setHgap(0);
        flowLayout4.setVgap(0);

        // pInfoPanel is the informaiton panel in buttom of partition panel
        pInfoPanel.setMaximumSize(new Dimension(580, 35));
        pInfoPanel.setMinimumSize(new Dimension(580, 35));
        pInfoPanel.setPreferredSize(new Dimension(580, 35));
        pInfoPanel.setLayout(gridBagLayout1);
        pInfoLabel.setMaximumSize(new Dimension(400, 20));
        pInfoLabel.setMinimumSize(new Dimension(400, 20));
        pInfoLabel.setPreferredSize(new Dimension(400, 20));
        pInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        pInfoLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        // pMenu is an object for creating the pop-up menu, action event methods included.
        pMenuItem2.addActionListener(new PartitionPanel_pMenuItem2_actionAdapter(this));
        pMenuItem1.addActionListener(new PartitionPanel_pMenuItem1_actionAdapter(this));

        // mnuEdit
        mnuAddPartition.addActionListener(new PartitionPanel_pMenuItem1_actionAdapter(this));
        mnuDelPartition.addActionListener(new PartitionPanel_pMenuItem2_actionAdapter(this));

        //  Right  and left arrow buttons
        btn_next.setVisible(false);
        btn_next.setMaximumSize(new Dimension(43, 25));
        btn_next.setMinimumSize(new Dimension(43, 25));
        btn_next.setPreferredSize(new Dimension(43, 25));
        btn_next.setIcon(mainFrame.getImageIcon("partitionRightArrowIcon"));
        btn_next.addActionListener(new PartitionPanel_btn_next_actionAdapter(this));
        btn_prevoius.setVisible(false);
        btn_prevoius.setMaximumSize(new Dimension(43, 25));
        btn_prevoius.setMinimumSize(new Dimension(43, 25));
        btn_prevoius.setPreferredSize(new Dimension(43, 25));
        btn_prevoius.setHorizontalTextPosition(SwingConstants.TRAILING);
        btn_prevoius.setIcon(mainFrame.getImageIcon("partitionLeftArrowIcon"));
        btn_prevoius.addActionListener(new PartitionPanel_btn_prevoius_actionAdapter(this));
        verticalFlowLayout2.setVerticalFill(true);
        jPanel1.setMaximumSize(new Dimension(135, 20));
        jPanel1.setMinimumSize(new Dimension(135, 30));
        jPanel1.setPreferredSize(new Dimension(135, 30));
        jPanel1.setLayout(flowLayout5);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        flowLayout5.setHgap(0);
        flowLayout5.setVgap(0);

        // The vertical order is partitions first, then the title, then the info row.
        panePartitionBox.add(scpCenter, null);
        scpCenter.getViewport().add(pMainPanel, null);
        panePartitionBox.add(paneTitle, null);
        panePartitionBox.add(pInfoPanel, null);

        pInfoPanel.add(pInfoLabel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        pInfoPanel.add(jPanel1, new GridBagConstraints(1, 1, 2, 2, 1.0, 1.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 200, 0, 2), 0, 0));
        jPanel1.add(btn_prevoius, null);
        jPanel1.add(btn_next, null);

        // pop menu items
        pMenu.add(pMenuItem1);
        pMenu.add(pMenuItem2);

        // add from paneTitle to partition panel
        this.add(panePartitionBox, BorderLayout.CENTER);

        pMenuItem1.setText(mainFrame.getProperty("partitionPanelAddPart"));
        pMenuItem2.setText(mainFrame.getProperty("partitionPanelDelPart"));

        // add mnuEdit
        mnuEdit.add(mnuAddPartition);
        mnuEdit.add(mnuDelPartition);
        mnuAddPartition.setText(mainFrame.getProperty("partitionPanelAddPart"));
        mnuDelPartition.setText(mainFrame.getProperty("partitionPanelDelPart"));
        mnuEdit.setText(mainFrame.getProperty("partitionPanelMnuEdit"));
        menuBar.add(mnuEdit);

        // parent must be an InternalDialog here, or the cast throws.
        if (parent != null) {
            ((InternalDialog) parent).setJMenuBar(menuBar);
        }
    }

    void pMainPanel_componentResized(ComponentEvent e) {
        init = true;
        // Panels wider than 580 draw at 550; narrower ones leave 20 pixels, so a width of 400
        // draws at 380.
        pMainPanelWidth = (int) (pMainPanel.getSize().getWidth() > 580 ? 550 : pMainPanel.getSize().getWidth() - 20);

        // init is true, so the current selection is neither toggled nor re-applied by this redraw.
        SetPartitionPanel(init);
    }

    // Add a partition to current ld or lv
    void pMenuItem1_actionPerformed(ActionEvent e) {
        // Split the selected partition at a size the user enters; an entry of 0 merges it instead.
        init = false;

        // A partition mapped to a host LUN is not changed.
        if (getIsMapped(selected)) {
            msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_1"));
            return;
        }

        // Display input dialog for user to enter the size of new partition.
        String size = msg.showInputDialog(mainFrame.getProperty("partitionPanelConfirm_1"), (Long) partList.get(selected));

        // The entry must be 1 to 18 digits, which always fits in a long; a cancel or any other
        // text returns silently.
        if (size == null || !size.matches("\\d{1,18}")) {
            return;
        }

        // A new size equal to or larger than the current partition is refused; for a 1000 MB
        // partition, entering 1000 shows the error with "1000 MB".
        if (Long.parseLong(size) >= (Long) partList.get(selected)) {
            msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_3").replaceAll("#PAR_SIZE#", (Long)partList.get(selected) + " MB"),
                                  mainFrame.getProperty("partitionPanelLabel"),
                                               JOptionPane.ERROR_MESSAGE);
            return;
        }

        int sizeValue = -1, tempIdx;
        try {
            // Values beyond the int range fail to parse, leave sizeValue at -1 and return below.
            sizeValue = Integer.parseInt(size);
        } catch (Exception ec) {
        }

        if (sizeValue < 0) {
            return;
        }

        if (ldlv instanceof DummyLD) {
            DummyLD ld = (DummyLD) ldlv;
            // An LD that belongs to a logical volume (logicalVolumeId not 0) is not changed; the
            // warning is shown instead.
            if (ld.logicalVolumeId != 0) {
                msg.showMessageDialog(mainFrame.getProperty("partitionPanelErrorMsg_1"), mainFrame.getProperty("MessageTitleNotify"), JOptionPane.WARNING_MESSAGE);
            } else {
                if (sizeValue == 0) {
                    ld.mergePartition(selected);
                    mainFrame.getCurrentDevice().initLun();
                } else if (sizeValue < (Long) partList.get(selected)) {
                    // For a 1000 MB partition and an entry of 300, this splits at 300 MB, then
                    // initLun rebuilds the device's LUN data.
                    ld.splitPartition(selected, sizeValue);
                    mainFrame.getCurrentDevice().initLun();
                } else {
                    msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_3")
                        .replaceAll("#PAR_SIZE#", (Long) partList.get(selected) + " MB"),
                             mainFrame.getProperty("MessageTitleNotify"),
                                         JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (ldlv instanceof DummyLV) {
            DummyLV lv = (DummyLV) ldlv;
            if (sizeValue == 0) {
                lv.mergePartition(selected);
                mainFrame.getCurrentDevice().initLun();
            } else if (sizeValue < (Long) partList.get(selected)) {
                lv.splitPartition(selected, sizeValue);
                mainFrame.getCurrentDevice().initLun();
            } else {
                msg.showMessageDialog("partitionPanelWarnMsg_3".replaceAll("#PAR_SIZE#", (Long) partList.get(selected) + " MB")
                , mainFrame.getProperty("MessageTitleNotify"),
                 JOptionPane.WARNING_MESSAGE);
                 }
        }
        // The index is saved because the redraw below deselects it; it is then selected again.
        tempIdx = selected;

        SetPartitionPanel(init);
        setSelectedIndex(tempIdx);
    }

    // Delete a partition to current ld or lv
    void pMenuItem2_actionPerformed(ActionEvent e) {
        // Merge the selected partition after a yes/no confirmation.
        init = false;

        if (getIsMapped(selected)) {
            msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_1"));
            return;
        }

        if (JOptionPane.YES_OPTION == msg.showConfirmDialog(mainFrame.getProperty("partitionPanelDelPart") + " " + selected + " ?", mainFrame.getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION)) {
            if (ldlv instanceof DummyLD) {
                DummyLD ld = (DummyLD) ldlv;
                // As with splitting, an LD that is part of a logical volume is left unchanged.
                if (ld.logicalVolumeId != 0) {
                    msg.showMessageDialog(mainFrame.getProperty("partitionPanelErrorMsg_1"), mainFrame.getProperty("MessageTitleNotify"), JOptionPane.WARNING_MESSAGE);
                } else {
                    ld.mergePartition(selected);
                    mainFrame.getCurrentDevice().initLun();
                }
            } else if (ldlv instanceof DummyLV) {
                DummyLV lv = (DummyLV) ldlv;
                lv.mergePartition(selected);
                mainFrame.getCurrentDevice().initLun();
            }
            // After the merge the redraw clears the selection and partition 0 is selected.
            SetPartitionPanel(init);
            setSelectedIndex(0);
        }
    }

    private void popupMenu(Component component, int x, int y) {
        // The popup opens only when modifiable is above 1.
        if (modifiable > 1) {
        pMenu.show(component, x, y);
        }
    }

    public void setModifiable(int modifiable) {
        this.modifiable = modifiable;
    }

    /**
     * Called where drive clicked, get all partition information of selected drive,
     * and bind partition panel to partition border panel
     *
     * @param container
     */
    public void setPartition(Object container) {
        init = false;
        ldlv = container;
        if (container instanceof DummyLD) {
            DummyLD ld = (DummyLD) container;
            DriveInfo = mainFrame.getProperty("LD") + ": " + ld.getIdString();
            DriveSize = ld.getSize();
            partList = ld.getPartition();
            // For a RAID 0 LD whose first partition is 0, DriveSize becomes 1, so the width
            // formula never divides by zero and a size-0 partition draws at full width.
            if (ld.getRaidLv() == 0 && (Long) partList.get(0) == 0) {
                DriveSize = 1;
            }
            partCnt = partList.size();
            // Re-adding the box puts it back after an earlier removeAll, since adding a component
            // that is already a child first removes it.
            add(panePartitionBox, null);
        } else if (container instanceof DummyLV) {
            DummyLV lv = (DummyLV) container;
            DriveInfo = mainFrame.getProperty("LV") + ": " + lv.getIdString();
            DriveSize = lv.getSize();
            partList = lv.getPartition();
            partCnt = partList.size();
            add(panePartitionBox, null);
        } else if (container instanceof int[]) {
            dsAllocBASIdx = (int[]) container;
        }

        // A null container, or no drive size yet, empties the panel instead of drawing.
        if (container != null && DriveSize >= 0) {
            SetPartitionPanel(init);
        } else {
            removeAll();
            revalidate();
            repaint();
        }
    }

    /**
     * Sets only the title text and size and redraws with the partition list already held; a
     * negative size empties the panel.
     */
    public void setPartition(String DriveInfo, int DriveSize) {
        init = false;

        // The box is added back only when going from no drive to a valid size.
        if (this.DriveSize < 0 && DriveSize >= 0) {
            this.add(panePartitionBox, null);
        }
        if (DriveSize < 0) {
            this.DriveSize = DriveSize;
            removeAll();
            return;
        }
        this.DriveInfo = DriveInfo;
        this.DriveSize = DriveSize;
        SetPartitionPanel(init);
    }

    // enable or disable "Add partition" and "Delete partition" based on the
    // partition mapping status and maximum partition number.
    private void setPopupMenu() {
        // Both menus are rebuilt on every selection so that they match the selected partition.
        int maxParCount = mainFrame.getCurrentDevice().getMaxPartition();

        pMenu.removeAll();
        mnuEdit.removeAll();

        boolean canDo = false;

        if (ldlv instanceof DummyLD) {
            canDo = !((DummyLD) ldlv).isPartitionMapped(selected);
        } else if (ldlv instanceof DummyLV) {
            canDo = !((DummyLV) ldlv).isPartitionMapped(selected);
        }

        // Intin mnuEdit
        // Add partition. The partition count is less than maximum partition number, then enable
        // add partition menu item, otherwise disable it.
        pMenu.add(pMenuItem1);

        // "Add" is enabled only when the selected partition is not mapped and the
        // drive is still under the device's maximum partition count.
        if (partCnt < maxParCount && canDo) {
            // For example, with a device maximum of 4 and 4 partitions, Add stays visible but
            // disabled.
            pMenuItem1.setEnabled(true);
            mnuAddPartition.setEnabled(true);
        } else {
            pMenuItem1.setEnabled(false);
            mnuAddPartition.setEnabled(false);
        }
        mnuEdit.add(mnuAddPartition);

        // Delete partition. If there are more than one partition, then add
        // delete partition menu item, otherwise leave it out.
        if (partCnt > 1 && canDo) {
            pMenu.add(pMenuItem2);
            mnuEdit.add(mnuDelPartition);
        }
    }

    /**
     * Selecting the index that is already selected deselects it. The arrow state comes from the
     * requested index: for three partitions, index 2 enables Previous and disables Next.
     */
    public boolean setSelectedIndex(int index) {
        boolean ret = true;

        if (index <= 0) {
            // left arrow button.
            btn_prevoius.setEnabled(false);
        } else if(index > 0 ) {
            btn_prevoius.setEnabled(true);
        }

        if (index < (partCnt - 1)) {
            // right arrow button.
            btn_next.setEnabled(true);
        } else if (index >= (partCnt - 1)) {
            btn_next.setEnabled(false);
        }

        // A negative index clears the border and the info text but leaves selected unchanged.
        if (index < 0) {
            if (selected >= 0) {
                pLabel[selected].setBorder(BorderFactory.createRaisedBevelBorder());
            }

            pInfoLabel.setText("");
        } else if (index >= 0 && index == selected) {
            selected = -1;
            pLabel[index].setBorder(BorderFactory.createRaisedBevelBorder());
            pInfoLabel.setText("");
        } else {
            if (selected >= 0) {
                pLabel[selected].setBorder(BorderFactory.createRaisedBevelBorder());
            }

            // The selected label loses its raised bevel border, which marks it as selected.
            pLabel[index].setBorder(null);
            pInfoLabel.setText(pPanel[index].getToolTipText());
            selected = index;
        }

        // Scrolls so that the selected panel's top-left corner comes into view when it is outside
        // the visible area.
        if (selected >= 0 && !scpCenter.getViewport().getViewRect().contains(pPanel[selected].getLocation())) {

            scpCenter.getViewport().setViewPosition(pPanel[selected].getLocation());

        }

        // With nothing selected, Next stays enabled so that it selects partition 0.
        if (selected < 0) {
            btn_next.setEnabled(true);
        }

        // The Edit menu and the popup contents are active only in mode 2 or higher and with a
        // selection.
        if (modifiable > 1 && selected != -1) {
            mnuEdit.setEnabled(true);
            setPopupMenu();
        } else {
            mnuEdit.setEnabled(false);
        }
        pInfoPanel.setMaximumSize(new Dimension(300, 35));
        pInfoPanel.setMinimumSize(new Dimension(300, 35));
        pInfoPanel.setPreferredSize(new Dimension(300, 35));

        // The result is always true.
        return ret;
    }

    // Hidden the panel include all information of partition.
    public void setVisible(boolean isVisible) {
        // Only the inner box is hidden or shown; the panel itself keeps its place and size in the
        // layout.
        if (panePartitionBox != null)
        panePartitionBox.setVisible(isVisible);
    }

    void this_ancestorAdded(AncestorEvent e) {
        // init is false, so the redraw re-applies, and thus toggles off, any current selection.
        init = false;
        SetPartitionPanel(init);
    }

    void this_ancestorRemoved(AncestorEvent e) {
        // Only a panel that has a parent dialog has a menu bar to hide.
        if (parent != null) {
            menuBar.setVisible(false);
        }
    }
}
