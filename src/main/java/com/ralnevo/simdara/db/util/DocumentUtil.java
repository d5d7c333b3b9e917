/*
 * Reads document rows with raw Sugar ORM queries: the featured ones, all of them sorted or
 * unsorted, or one by id.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Document;
import com.orm.SugarRecord;

import java.util.List;

public class DocumentUtil {

    public static List<Document> getDocumentFeature() {
        // Keeps only rows whose isFeatured equals 1, with lower orderingFeature values first.
        String condition = "select * from document where isFeatured=1 order by orderingFeature";
        return SugarRecord.findObjectsWithQuery(Document.class, condition);
    }

    public static List<Document> getDocuments() {
        // Uses the same ordering as the featured list but without the flag filter.
        String condition = "select * from document order by orderingFeature";
        return SugarRecord.findObjectsWithQuery(Document.class, condition);
    }

    public static List<Document> get() {
        String condition = "select * from document";
        return SugarRecord.findObjectsWithQuery(Document.class, condition);
    }

    public static Document getDocumentById(long id) {

        String condition = "select * from document where id="+id;

        return SugarRecord.findObjectWithQuery(Document.class, condition);
    }
}
