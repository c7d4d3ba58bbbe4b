/*
 * Defines a FileType for audio files, grouping mp3, wav and nine other extensions into one
 * combined set.
 */
package app.filetype;

import java.util.LinkedHashSet;
import java.util.Set;

import app.work.constraints2.AppContext;
import collections.CollectionsUtils;
import collections.SetMerge;
import collections.SetUtils;

public final class AudioType extends FileType {
    public static final AppContext Companion;
    public static final LinkedHashSet<String> audioExtensions;
    public static final Set<String> otherAudioExtensions;
    public static final Set<String> mp3Extensions;
    public static final Set<String> wavExtensions;

    static {
        Companion = new AppContext(5, 0);
        mp3Extensions = SetUtils.setOf("mp3");
        wavExtensions = SetUtils.setOf("wav");
        otherAudioExtensions = CollectionsUtils.setOf(new String[]{"aac", "ape", "cda", "mid", "wma", "rm", "ogg", "flac", "vqf"});
        // Must come after the three sets it merges, because static initializers run in order. The
        // result is a LinkedHashSet that keeps mp3 first, then wav, then the others as listed, 11
        // entries in all.
        audioExtensions = SetMerge.plus(SetMerge.plus(mp3Extensions, (Iterable) wavExtensions), (Iterable) otherAudioExtensions);
    }

    public AudioType() {
        FileCategory fileCategory = FileCategory.IMG;
    }
}
