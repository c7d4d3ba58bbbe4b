package app.download;

public final class TaskRecord2 {
    public String url;
    public String title = "";
    public String subtitle = "";
    public String path;
    public String name;
    public Long totalBytes;
    public Long downloadedBytes;
    public Integer state;
    public Long updateTime;
    public Long createTime;
    public Integer retryCount;
    public int priority;


    public TaskRecord2() {
        // createTime, updateTime and downloadedBytes share one boxed 0L. url, path and name stay
        // null.
        Long valueOf = 0L;
        this.createTime = valueOf;
        this.updateTime = valueOf;
        this.state = 0;
        this.retryCount = 0;
        // totalBytes starts as the current wall-clock time in milliseconds.
        this.totalBytes = System.currentTimeMillis();
        this.downloadedBytes = valueOf;
    }

    /** The playlist's total size in bytes: the totalSize column, which the DAO reads into createTime. */
    public Long getSize() {
        return createTime;
    }
}
