package veltevan.statistics;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the array statistics (DummyDevice.tmodStatistics); the values are read only.
 */
public class StatisticsTableModel extends DefaultTableModel {
  public StatisticsTableModel() {
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }
}
