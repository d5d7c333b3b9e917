package com.ralnevo.simdara.ui.home;

import android.content.Context;

import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Sponsor;

import java.util.List;

/**
 * The home list of snaps; SnapAdapter2 holds its body. This name holds the listener that the rows
 * of every snap report taps to.
 */
public class SnapAdapter extends SnapAdapter2 {

    public SnapAdapter(Context context, List<Snap> snapList, int widthScreen) {
        super(context, snapList, widthScreen);
    }

    public interface OnClickListner {
        void onClickAffirmation();

        void onClickSection(Section section);

        void onClickLesson(Lesson lesson);

        void onClickSponsor(Sponsor sponsor);

        void onClickPromotion(Promotion promotion);

        void onClickEvent(Event event);

        void onClickMore(Category category);

        /**
         * A popup menu item chosen on a lesson; menuItemId is the item's id. Listeners that offer
         * no menu need not handle it.
         */
        default void onClickAction(Lesson lesson, int menuItemId) {
        }
    }
}
