/*
 * Defines a FileType for images, whose extension set holds six lowercase entries, jpg, jpeg, gif,
 * png, webp and bmp, next to a companion built with arguments 6 and 0.
 */
package app.filetype;

import java.util.Set;

import app.work.constraints2.AppContext;
import collections.CollectionsUtils;

public final class ImageType extends FileType {
    public static final AppContext Companion;
    public static final Set<String> imageExtensions;

    static {
        Companion = new AppContext(6, 0);
        imageExtensions = CollectionsUtils.setOf(new String[]{"jpg", "jpeg", "gif", "png", "webp", "bmp"});
    }

    public ImageType() {
        FileCategory fileCategory = FileCategory.IMG;
    }
}
