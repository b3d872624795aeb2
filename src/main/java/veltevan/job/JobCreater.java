package veltevan.job;

/**
 * Owner of jobs: told when a job it started ends, normally (jobFinish) or not (jobAbort).
 */
public interface JobCreater {
  public void jobAbort(JobKeyObject jobKey);

  public void jobFinish(JobKeyObject jobKey);
}
