/*
 * Gathers the lesson queries used across the app, each written as raw SQL and run through Sugar
 * ORM against the lesson table. Many of them narrow lessons by the type of their category through
 * a subquery on category, where 'free', 'package' and 'store' each select a different set. The
 * results are then sorted by dates, sales counts or category id. Only one method writes, clearing
 * the newly flag for a whole category.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.tools.Debug;
import com.orm.SugarRecord;

import java.util.List;

public class LessonUtil {

    public static List<Lesson> getLessonFeature() {
        // Returns featured lessons in no set order, unlike the featured documents, which are
        // sorted by orderingFeature.
        String condition = "select * from lesson where isFeatured=1";
        return SugarRecord.findObjectsWithQuery(Lesson.class, condition);
    }

    public static List<Lesson> getLessonByCategoryId(long id) {
        // Lists the given category's lessons with the newest createdDate first.
        String condition = "select * from lesson where categoryId=" + id + " ORDER BY createdDate DESC";
        return SugarRecord.findObjectsWithQuery(Lesson.class, condition);
    }

    public static List<Lesson> getLessons() {
        return SugarRecord.findObjectsWithQuery(Lesson.class, "select * from lesson");
    }

    public static List<Lesson> getLessonsMyVideos() {
        // Lessons in 'free' categories, sorted by paidDate descending, then by seen ascending,
        // then by modifiedDate descending as the final tie-breaker.
        return SugarRecord.findObjectsWithQuery(Lesson.class, "select * from lesson WHERE categoryId in (select id from category where type='free')" +
                "ORDER BY paidDate DESC, seen ASC , modifiedDate DESC");
    }

    public static List<Lesson> getLessonsOrderByCategoryId() {
        // All lessons, grouped by ascending categoryId.
        return SugarRecord.findObjectsWithQuery(Lesson.class, "select * from lesson ORDER BY categoryId");
    }

    public static List<Lesson> getLessonsMembershipOrderByCategoryId(){


        // Lessons whose category has type 'package', kept together by category id.
        return SugarRecord.findObjectsWithQuery(Lesson.class, "select * from lesson WHERE categoryId in (select id from category where type='package') ORDER BY categoryId");
    }

    public static List<Lesson> getLessonsMembershipOrderByCreated(){

        return SugarRecord.findObjectsWithQuery(Lesson.class, "select * from lesson WHERE categoryId in (select id from category where type='package') ORDER BY createdDate DESC");
    }


    public static List<Lesson> getLessonsStoreOrderByModifiedDate(){
        String condition="select * from lesson WHERE categoryId in (select id from category where type='store') ORDER BY modifiedDate DESC";
        return SugarRecord.findObjectsWithQuery(Lesson.class,condition);
    }
    public static List<Lesson> getLessonsStoreOrderByNumbSold(){
        String condition="select * from lesson WHERE categoryId in (select id from category where type='store') ORDER BY numbSold DESC";
        return SugarRecord.findObjectsWithQuery(Lesson.class,condition);
    }

    public static List<Lesson> getLessonsStoreMostSold(){
        // numbSold>0 drops lessons that were never sold, so fewer than ten rows come back when
        // fewer than ten lessons have sales.
        String condition="select * from lesson WHERE categoryId in (select id from category where type='store') AND numbSold>0 ORDER BY numbSold DESC LIMIT 10";
        return SugarRecord.findObjectsWithQuery(Lesson.class,condition);
    }
    public static List<Lesson> getLessonsStoreNewRelease(){
        // Returns the ten store lessons with the latest releasedDate, with no sales filter.
        String condition="select * from lesson WHERE categoryId in (select id from category where type='store') ORDER BY releasedDate DESC LIMIT 10";
        return SugarRecord.findObjectsWithQuery(Lesson.class,condition);
    }

    public static List<Lesson> getLessonsByCategoryIdOrderByCategoryId(long cateId){
        // Sorts the category's lessons by modifiedDate, oldest first, since SQLite sorts ascending
        // when no direction is given.
        String condition="select * from lesson WHERE categoryId="+cateId+" ORDER BY modifiedDate";
        return SugarRecord.findObjectsWithQuery(Lesson.class,condition);
    }

    public static List<Lesson> get() {
        return SugarRecord.findObjectsWithQuery(Lesson.class, "select * from lesson");
    }

    public static Lesson getLessonById(long id) {

        String condition = "select * from lesson where id=" + id;

        Debug.log(new Exception(), condition);

        return SugarRecord.findObjectWithQuery(Lesson.class, condition);
    }

    public static List<Lesson> getLessonFavorite() {

        String condition = "select * from lesson where isFavorite=1";
        return SugarRecord.findObjectsWithQuery(Lesson.class, condition);
    }

    public static void setNewlyTo0BuyCategoryId (long categoryId){
        // Sets newly to 0 on every lesson in the category in one statement, whatever their current
        // value.
        SugarRecord.executeQuery("UPDATE lesson SET newly = 0 WHERE categoryId = " + categoryId);
    }

}
