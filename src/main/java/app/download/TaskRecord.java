package app.download;

public final class TaskRecord {
    public String url;
    /**
     * Set to the wall-clock time in milliseconds when the record is created.
     */
    public long createdTime = System.currentTimeMillis(); // default value
    public int retries;
    public int status;
    /** The reportdata row id (its delete adapter binds it). */
    public int id;
}
