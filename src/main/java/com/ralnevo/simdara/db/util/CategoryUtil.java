/*
 * Lists and looks up categories with raw SQL. Browsable categories are limited to those that own
 * at least one lesson and whose ordering is not 999.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Category;
import com.orm.SugarRecord;

import java.util.List;

public class CategoryUtil {
    public static List<Category> getCategorys (){

        // The left join counts each category's lessons by non-null lesson ids, so a category with
        // no lessons gets count_lesson 0 and is dropped. The remaining categories are sorted by
        // ordering.
        String condition="select * from (select c.*,count(l.id)[count_lesson] from category [c]\n" +
                "left outer join lesson [l] on c.id=l.categoryId\n" +
                "group by c.id ) where count_lesson>0 and ordering != 999 order by ordering";

        return SugarRecord.findObjectsWithQuery(Category.class,condition);

    }
    public static Category getCategoryById(long id) {
        String condition="select * from (select c.*,count(l.id)[count_lesson] from category [c]\n" +
                "left outer join lesson [l] on c.id=l.categoryId\n" +
                "group by c.id ) where count_lesson>0 and id="+id+" and ordering != 999 order by ordering";
        // Applies the same filters, so an id whose category has no lessons, or has ordering 999,
        // finds nothing.
        return SugarRecord.findObjectWithQuery(Category.class,condition);
    }
    public static List<Category> get(){
        return SugarRecord.findObjectsWithQuery(Category.class,"select * from category");
    }

    public static Category getCategoryStore(){
        return SugarRecord.findObjectWithQuery(Category.class,"select * from category where type='store' limit 1");
    }
}
