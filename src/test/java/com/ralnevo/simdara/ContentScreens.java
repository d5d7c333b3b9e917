package com.ralnevo.simdara;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.simdara.ui.MainActivity_;

import java.util.ArrayList;
import java.util.List;

/** The ways of the content tests through the content screens. */
abstract class ContentScreens extends AppTest {

  /** The main screen, signed in, with the given item of its menu chosen. */
  MainActivity_ main(int menuItem) {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    shadowOf(main).clickMenuItem(menuItem);
    idle(300);
    return main;
  }

  /** A view of a list row, scrolled into sight. */
  static View row(RecyclerView rv, int position, int id) {
    rv.scrollToPosition(position);
    idle(50);
    return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
  }

  static String rowText(RecyclerView rv, int position, int id) {
    return ((TextView) row(rv, position, id)).getText().toString();
  }

  /** The texts of the view and its descendants. */
  static List<String> texts(View v) {
    List<String> texts = new ArrayList<>();
    if (v instanceof TextView) {
      texts.add(((TextView) v).getText().toString());
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
      }
    }
    return texts;
  }
}
