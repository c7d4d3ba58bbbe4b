/*
 * Non-final FileType subclass that the APK, archive and document types extend.
 */
package app.filetype;

public class MediaType extends FileType {
    public MediaType(int i) {
        FileCategory fileCategory = FileCategory.IMG;
    }
}
