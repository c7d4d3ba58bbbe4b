/*
 * Row model for the FileData table that FileDataWriter binds; mediaId starts null, the others
 * start at zero, empty or UNDEFINE.
 */
package app.download;

import app.filetype.FileCategory;

public final class FileData {


    /**
     * 主键
     */
    public long id = 0;

    public Long mediaId = null;

    public String displayName = "";


    public long dateModifiedInSeconds = 0;

    public String data = "";

    public long size = 0;


    public String ext = "";

    public FileCategory category = FileCategory.UNDEFINE;

}
