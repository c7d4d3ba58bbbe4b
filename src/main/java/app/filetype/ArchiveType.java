/*
 * Defines a MediaType for archives. archiveExtensions lists zip, rar and 7z, and separate
 * single-entry sets are kept for each format.
 */
package app.filetype;

import java.util.Set;

import app.work.constraints2.BookmarkActivityCompanion;
import collections.CollectionsUtils;
import collections.SetUtils;

public final class ArchiveType extends MediaType {
    public static final BookmarkActivityCompanion Companion;
    public static final Set<String> archiveExtensions;
    public static final Set<String> rarExtensions;
    public static final Set<String> sevenZipExtensions;
    public static final Set<String> zipExtensions;

    static {
        Companion = new BookmarkActivityCompanion(7, 0);
        // Written out directly rather than merged from the per-format sets below, so a new format
        // must be added here as well as in its own set.
        archiveExtensions = CollectionsUtils.setOf(new String[]{"zip", "rar", "7z"});
        zipExtensions = SetUtils.setOf("zip");
        rarExtensions = SetUtils.setOf("rar");
        sevenZipExtensions = SetUtils.setOf("7z");
    }

    public ArchiveType() {
        super(0);
        FileCategory fileCategory = FileCategory.IMG;
    }
}
