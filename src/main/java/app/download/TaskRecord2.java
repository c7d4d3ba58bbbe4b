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

    /**
     * Bytes of the segments found already done when a segment list starts (not stored; the
     * playlist's downloaded size is kept in updateTime).
     */
    public Long finishedSize = 0L;

    /** The folder the playlist and its segments are saved in: the dir column, held in url. */
    public String getSaveDir() {
        return url;
    }

    public void setSaveDir(String dir) {
        this.url = dir;
    }

    /** Same as getSaveDir. */
    public String getDirPath() {
        return url;
    }

    /** Segments downloaded so far: the tsCompleteSize column, held in state. */
    public Integer getFinishedCount() {
        return state;
    }

    public void setFinishedCount(Integer count) {
        this.state = count;
    }

    /** Same as getFinishedCount. */
    public Integer getDoneCount() {
        return state;
    }

    /** Segments the playlist has: the tsSize column, held in retryCount. */
    public Integer getTotalCount() {
        return retryCount;
    }

    public void setTotalCount(Integer count) {
        this.retryCount = count;
    }

    /** Bytes downloaded so far: the downloadSize column, held in updateTime. */
    public Long getCurrentSize() {
        return updateTime;
    }

    public void setCurrentSize(Long size) {
        this.updateTime = size;
    }
}
