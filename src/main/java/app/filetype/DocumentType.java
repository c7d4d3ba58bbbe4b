/*
 * Defines a MediaType for documents, with one extension set per family (word, spreadsheet,
 * presentation, pdf, text, design) and one set merging them all.
 */
package app.filetype;

import java.util.LinkedHashSet;
import java.util.Set;

import app.work.constraints2.BookmarkActivityCompanion;
import collections.CollectionsUtils;
import collections.SetMerge;
import collections.SetUtils;

public final class DocumentType extends MediaType {
    public static final BookmarkActivityCompanion Companion;
    public static final Set<String> designExtensions;
    public static final LinkedHashSet<String> documentExtensions;
    public static final Set<String> pdfExtensions;
    public static final Set<String> presentationExtensions;
    public static final Set<String> spreadsheetExtensions;
    public static final Set<String> textExtensions;
    public static final Set<String> wordExtensions;

    static {
        Companion = new BookmarkActivityCompanion(6, 0);
        pdfExtensions = SetUtils.setOf("pdf");
        textExtensions = SetUtils.setOf("txt");
        wordExtensions = CollectionsUtils.setOf(new String[]{"doc", "docx"});
        presentationExtensions = CollectionsUtils.setOf(new String[]{"ppt", "pptx"});
        spreadsheetExtensions = CollectionsUtils.setOf(new String[]{"xls", "xlsx", "csv"});
        designExtensions = CollectionsUtils.setOf(new String[]{"psd", "ai", "dwg", "dxf", "dwt"});
        // Runs after every set it merges is assigned. The chained plus calls keep insertion order:
        // doc and docx, then xls, xlsx and csv, then ppt and pptx, pdf, txt, and finally the five
        // design extensions, 14 entries in all.
        documentExtensions = SetMerge.plus(SetMerge.plus(SetMerge.plus(SetMerge.plus(SetMerge.plus(wordExtensions, (Iterable) spreadsheetExtensions), (Iterable) presentationExtensions), (Iterable) pdfExtensions), (Iterable) textExtensions), (Iterable) designExtensions);
    }

    public DocumentType() {
        super(0);
        FileCategory fileCategory = FileCategory.IMG;
    }
}
