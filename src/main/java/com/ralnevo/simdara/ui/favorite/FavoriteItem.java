/*
 * Read-only accessors that every favorite list entry exposes, including a type code and an
 * ordering value.
 */
package com.ralnevo.simdara.ui.favorite;

public interface FavoriteItem {

    String getTitle();

    String getTag();

    Long getId();

    int getType();

    String getImage();

    int getIsFavorite();

    long getOrderingFavorite();

    Object getObject();
}
