/*
 * Common view of a featured card item: type codes one to six, image, tag, title, id, dates and
 * ordering.
 */
package com.ralnevo.simdara.ui.home.Feature;

public interface FeatureItem {

    int EVENT = 1;
    int LESSON = 2;
    int DOCUMENT = 3;
    int PHOTO = 4;
    int SPONSOR = 5;
    int PROMOTION = 6;

    String getImage();
    String getTag();
    String getTitle();
    Long getId();
    int getType();

    long getModifiedDate();

    Object getObject();

    int getOrderingFeature();


}
