package veltevan.view.model;

import java.util.StringTokenizer;

import veltevan.MainFrame;

/**
 * Parses an enclosure layout of the settings, "rows,cols:v,v,...": rows x cols values, row by
 * row. A value of 0 or more is a slot (the index into the enclosure's slot list, or the SCSI id
 * when there is none), -1 an unused cell. Example: "1,3:0,1,-1". A layout that does not parse
 * gives 0 rows and 0 columns.
 */
public class ParseDef {
  MainFrame mainFrame;
  int numOfRow = 0, numOfCol = 0;
  int[][] map = new int[0][0];

  public ParseDef(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  /** the controller enclosure */
  public void parseCtlrDef(String def) {
    parse(def);
  }

  /** a JBOD enclosure; same form as the controller's */
  public void parseJBODDef(String def) {
    parse(def);
  }

  void parse(String def) {
    numOfRow = 0;
    numOfCol = 0;
    map = new int[0][0];
    try {
      int colon = def.indexOf(':');
      StringTokenizer size = new StringTokenizer(def.substring(0, colon), ",");
      int rows = Integer.parseInt(size.nextToken().trim());
      int cols = Integer.parseInt(size.nextToken().trim());
      StringTokenizer values = new StringTokenizer(def.substring(colon + 1), ",");
      if (values.countTokens() != rows * cols)
        throw new IllegalArgumentException(rows * cols + " values expected");
      int[][] m = new int[rows][cols];
      for (int r = 0; r < rows; r++)
        for (int c = 0; c < cols; c++)
          m[r][c] = Integer.parseInt(values.nextToken().trim());
      map = m;
      numOfRow = rows;
      numOfCol = cols;
    } catch (Exception ex) {
      System.out.println("bad enclosure layout \"" + def + "\": " + ex);
    }
  }

  public int getNumOfRow() {
    return numOfRow;
  }

  public int getNumOfCol() {
    return numOfCol;
  }

  public int[][] getMap() {
    return map;
  }
}
