package veltevan.job;

/**
 * Identifies one job toward its JobCreater.
 */
public class JobKeyObject {
  public JobKeyObject() {
  }
}
