/*
 * Defines a MediaType for package files. Its static extension set holds only "apk", lowercase and
 * without a dot, next to a companion built with arguments 5 and 0.
 */
package app.filetype;

import java.util.Set;

import app.work.constraints2.BookmarkActivityCompanion;
import collections.SetUtils;

public final class ApkType extends MediaType {
    public static final BookmarkActivityCompanion Companion;
    public static final Set<String> extensions;

    static {
        Companion = new BookmarkActivityCompanion(5, 0);
        extensions = SetUtils.setOf("apk");
    }

    public ApkType() {
        super(0);
        FileCategory fileCategory = FileCategory.IMG;
    }
}
