package tool;

/** runs construct() on a worker thread started by start() */
public abstract class SwingWorker {
  /** the work done on the worker thread */
  public abstract Object construct();

  public void start() {
    Thread thread = new Thread(new Runnable() {
      public void run() {
        construct();
      }
    });
    thread.setDaemon(true);
    thread.start();
  }
}
