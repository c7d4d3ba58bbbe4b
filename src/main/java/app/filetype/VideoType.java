/*
 * Defines a FileType for video, with a set of ten lowercase extensions that includes the
 * streaming-related m3u8 and ts alongside container formats.
 */
package app.filetype;

import java.util.Set;

import collections.CollectionsUtils;

public final class VideoType extends FileType {
    public static final Set<String> videoExtensions;

    static {
        videoExtensions = CollectionsUtils.setOf(new String[]{"mp4", "3gp", "avi", "wmv", "mov", "m4v", "mkv", "m3u8", "ts", "webm"});
    }

    public VideoType() {
        FileCategory fileCategory = FileCategory.IMG;
    }
}
