/*
 * Resolves Android data-binding requests for this app's layouts: given a layout resource id and an
 * inflated root view, it picks the matching binding class, and given a root-view tag string it
 * returns the layout resource id. getDataBinder first turns the resource id into a small local
 * index through INTERNAL_LAYOUT_ID_LOOKUP, then checks the view's tag against the one exact string
 * expected for that layout before constructing the binding. getLayoutId works in the reverse
 * direction through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids
 * through InnerBrLookup. All three tables are static, filled once in static initializers and only
 * read afterwards, and collectDependencies hands back one further mapper from the library's base
 * adapters package.
 */
package com.ralnevo.simdara;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.databinding.ActivityAdvertiseFullscreenBindingImpl;
import com.ralnevo.simdara.databinding.ActivityBaseBindingImpl;
import com.ralnevo.simdara.databinding.ActivityPlayYoutubeFullscreenBindingImpl;
import com.ralnevo.simdara.databinding.ActivityProfileBindingImpl;
import com.ralnevo.simdara.databinding.ActivitySplashscreenBindingImpl;
import com.ralnevo.simdara.databinding.ActivityTestApiBindingImpl;
import com.ralnevo.simdara.databinding.AdapterFeatureBindingImpl;
import com.ralnevo.simdara.databinding.AdapterPhotoBindingImpl;
import com.ralnevo.simdara.databinding.ContainSelectPaymentMethodBindingImpl;
import com.ralnevo.simdara.databinding.DialoSelectPaymentMethodBindingImpl;
import com.ralnevo.simdara.databinding.FragmentAboutBindingImpl;
import com.ralnevo.simdara.databinding.FragmentAffirmationBindingImpl;
import com.ralnevo.simdara.databinding.FragmentDocumentBindingImpl;
import com.ralnevo.simdara.databinding.FragmentEventBindingImpl;
import com.ralnevo.simdara.databinding.FragmentEventDetailBindingImpl;
import com.ralnevo.simdara.databinding.FragmentFavoriteBindingImpl;
import com.ralnevo.simdara.databinding.FragmentHomeBindingImpl;
import com.ralnevo.simdara.databinding.FragmentHomeV2BindingImpl;
import com.ralnevo.simdara.databinding.FragmentMotivationQuoteBindingImpl;
import com.ralnevo.simdara.databinding.FragmentMotivationQuoteListV2BindingImpl;
import com.ralnevo.simdara.databinding.FragmentMotivationQuoteV2BindingImpl;
import com.ralnevo.simdara.databinding.FragmentOnlineCoachingBindingImpl;
import com.ralnevo.simdara.databinding.FragmentProfileBindingImpl;
import com.ralnevo.simdara.databinding.FragmentPromotionBindingImpl;
import com.ralnevo.simdara.databinding.FragmentSponsorListBindingImpl;
import com.ralnevo.simdara.databinding.FragmentStoryBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistBecomeMemberBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistDocumentBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistEventBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistFavoriteBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistLessonBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistLessonRowBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistMotivationQuoteBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistPromotionBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistSectionBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistSponsorBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistStoryBindingImpl;
import com.ralnevo.simdara.databinding.ItemlistSubscriptionOptionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one kind of lookup and returns null or 0, rather than throwing, when the
 * id or tag is not one of the 38 layouts listed here; it throws only when a known layout arrives
 * with a missing or mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run densely from 1 to 38 in the same order as the imports; 0 is left unused
   * because SparseIntArray.get returns 0 for a missing key, so in getDataBinder 0 means the
   * resource id is not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYADVERTISEFULLSCREEN = 1;

  private static final int LAYOUT_ACTIVITYBASE = 2;

  private static final int LAYOUT_ACTIVITYPLAYYOUTUBEFULLSCREEN = 3;

  private static final int LAYOUT_ACTIVITYPROFILE = 4;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 5;

  private static final int LAYOUT_ACTIVITYTESTAPI = 6;

  private static final int LAYOUT_ADAPTERFEATURE = 7;

  private static final int LAYOUT_ADAPTERPHOTO = 8;

  private static final int LAYOUT_CONTAINSELECTPAYMENTMETHOD = 9;

  private static final int LAYOUT_DIALOSELECTPAYMENTMETHOD = 10;

  private static final int LAYOUT_FRAGMENTABOUT = 11;

  private static final int LAYOUT_FRAGMENTAFFIRMATION = 12;

  private static final int LAYOUT_FRAGMENTDOCUMENT = 13;

  private static final int LAYOUT_FRAGMENTEVENT = 14;

  private static final int LAYOUT_FRAGMENTEVENTDETAIL = 15;

  private static final int LAYOUT_FRAGMENTFAVORITE = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTHOMEV2 = 18;

  private static final int LAYOUT_FRAGMENTMOTIVATIONQUOTE = 19;

  private static final int LAYOUT_FRAGMENTMOTIVATIONQUOTELISTV2 = 20;

  private static final int LAYOUT_FRAGMENTMOTIVATIONQUOTEV2 = 21;

  private static final int LAYOUT_FRAGMENTONLINECOACHING = 22;

  private static final int LAYOUT_FRAGMENTPROFILE = 23;

  private static final int LAYOUT_FRAGMENTPROMOTION = 24;

  private static final int LAYOUT_FRAGMENTSPONSORLIST = 25;

  private static final int LAYOUT_FRAGMENTSTORY = 26;

  private static final int LAYOUT_ITEMLISTBECOMEMEMBER = 27;

  private static final int LAYOUT_ITEMLISTDOCUMENT = 28;

  private static final int LAYOUT_ITEMLISTEVENT = 29;

  private static final int LAYOUT_ITEMLISTFAVORITE = 30;

  private static final int LAYOUT_ITEMLISTLESSON = 31;

  private static final int LAYOUT_ITEMLISTLESSONROW = 32;

  private static final int LAYOUT_ITEMLISTMOTIVATIONQUOTE = 33;

  private static final int LAYOUT_ITEMLISTPROMOTION = 34;

  private static final int LAYOUT_ITEMLISTSECTION = 35;

  private static final int LAYOUT_ITEMLISTSPONSOR = 36;

  private static final int LAYOUT_ITEMLISTSTORY = 37;

  /**
   * The highest index, 38, equals the number of layouts and the initial capacity of both lookup
   * tables; adding a layout means giving it index 39 and also adding an entry in the static block,
   * a switch case in getDataBinder and an InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_ITEMLISTSUBSCRIPTIONOPTION = 38;

  /**
   * Keyed by R.layout resource id and valued by local index; it is filled only in the static block
   * below, so it is complete before any getDataBinder call can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Each put pairs one resource id with its own index constant; if two layouts shared an index,
    // the switch would build the same binding class for both of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advertise_fullscreen, LAYOUT_ACTIVITYADVERTISEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base, LAYOUT_ACTIVITYBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_youtube_fullscreen, LAYOUT_ACTIVITYPLAYYOUTUBEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splashscreen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_api, LAYOUT_ACTIVITYTESTAPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_feature, LAYOUT_ADAPTERFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_photo, LAYOUT_ADAPTERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contain_select_payment_method, LAYOUT_CONTAINSELECTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialo_select_payment_method, LAYOUT_DIALOSELECTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_affirmation, LAYOUT_FRAGMENTAFFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document, LAYOUT_FRAGMENTDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event, LAYOUT_FRAGMENTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_detail, LAYOUT_FRAGMENTEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, LAYOUT_FRAGMENTFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_v2, LAYOUT_FRAGMENTHOMEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motivation_quote, LAYOUT_FRAGMENTMOTIVATIONQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motivation_quote_list_v2, LAYOUT_FRAGMENTMOTIVATIONQUOTELISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motivation_quote_v2, LAYOUT_FRAGMENTMOTIVATIONQUOTEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_online_coaching, LAYOUT_FRAGMENTONLINECOACHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion, LAYOUT_FRAGMENTPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sponsor_list, LAYOUT_FRAGMENTSPONSORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_story, LAYOUT_FRAGMENTSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_become_member, LAYOUT_ITEMLISTBECOMEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_document, LAYOUT_ITEMLISTDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_event, LAYOUT_ITEMLISTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_favorite, LAYOUT_ITEMLISTFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_lesson, LAYOUT_ITEMLISTLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_lesson_row, LAYOUT_ITEMLISTLESSONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_motivation_quote, LAYOUT_ITEMLISTMOTIVATIONQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_promotion, LAYOUT_ITEMLISTPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_section, LAYOUT_ITEMLISTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_sponsor, LAYOUT_ITEMLISTSPONSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_story, LAYOUT_ITEMLISTSTORY);
    // Last of the 38 puts; a layout left out of this block makes getDataBinder return null for it
    // even if its switch case and tag entry exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itemlist_subscription_option, LAYOUT_ITEMLISTSUBSCRIPTIONOPTION);
  }

  /**
   * Builds the binding for a single root view in three steps: resource id to local index, tag
   * check, constructor. Example: layoutId R.layout.fragment_home gives index 17, and a root tagged
   * "layout/fragment_home_0" yields a new FragmentHomeBindingImpl; any other non-null tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 from the SparseIntArray, fails the check below and reaches the
    // final return null without the view being touched.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so every known layout needs a tag on its root
      // view; a null tag throws RuntimeException even when the layout id is valid.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 38 that the lookup can produce has its own case here, so no default
      // branch is reached for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADVERTISEFULLSCREEN: {
          // equals is called on the string literal, so a tag that is not a String, or holds
          // different text, simply fails the match and falls to the throw instead of raising a
          // ClassCastException.
          if ("layout/activity_advertise_fullscreen_0".equals(tag)) {
            return new ActivityAdvertiseFullscreenBindingImpl(component, view);
          }
          // Reached when the root carries the tag of another layout or any other value; the
          // received tag is appended to the message so the mismatch is visible.
          throw new IllegalArgumentException("The tag for activity_advertise_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASE: {
          if ("layout/activity_base_0".equals(tag)) {
            return new ActivityBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYYOUTUBEFULLSCREEN: {
          if ("layout/activity_play_youtube_fullscreen_0".equals(tag)) {
            return new ActivityPlayYoutubeFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_youtube_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if ("layout/activity_splashscreen_0".equals(tag)) {
            return new ActivitySplashscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splashscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTAPI: {
          if ("layout/activity_test_api_0".equals(tag)) {
            return new ActivityTestApiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_api is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFEATURE: {
          if ("layout/adapter_feature_0".equals(tag)) {
            return new AdapterFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPHOTO: {
          if ("layout/adapter_photo_0".equals(tag)) {
            return new AdapterPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINSELECTPAYMENTMETHOD: {
          if ("layout/contain_select_payment_method_0".equals(tag)) {
            return new ContainSelectPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contain_select_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOSELECTPAYMENTMETHOD: {
          if ("layout/dialo_select_payment_method_0".equals(tag)) {
            return new DialoSelectPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialo_select_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAFFIRMATION: {
          if ("layout/fragment_affirmation_0".equals(tag)) {
            return new FragmentAffirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_affirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENT: {
          if ("layout/fragment_document_0".equals(tag)) {
            return new FragmentDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENT: {
          if ("layout/fragment_event_0".equals(tag)) {
            return new FragmentEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTDETAIL: {
          if ("layout/fragment_event_detail_0".equals(tag)) {
            return new FragmentEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITE: {
          if ("layout/fragment_favorite_0".equals(tag)) {
            return new FragmentFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
        }
        // fragment_home and fragment_home_v2 are separate cases; because equals compares the whole
        // string, "layout/fragment_home_0" never satisfies the v2 case, and the v2 tag never
        // satisfies this one.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEV2: {
          if ("layout/fragment_home_v2_0".equals(tag)) {
            return new FragmentHomeV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOTIVATIONQUOTE: {
          if ("layout/fragment_motivation_quote_0".equals(tag)) {
            return new FragmentMotivationQuoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_motivation_quote is invalid. Received: " + tag);
        }
        // Same whole-string rule as the home pair: the list_v2 tag and the plain v2 tag below
        // differ, so each root must carry exactly its own layout's tag.
        case  LAYOUT_FRAGMENTMOTIVATIONQUOTELISTV2: {
          if ("layout/fragment_motivation_quote_list_v2_0".equals(tag)) {
            return new FragmentMotivationQuoteListV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_motivation_quote_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOTIVATIONQUOTEV2: {
          if ("layout/fragment_motivation_quote_v2_0".equals(tag)) {
            return new FragmentMotivationQuoteV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_motivation_quote_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINECOACHING: {
          if ("layout/fragment_online_coaching_0".equals(tag)) {
            return new FragmentOnlineCoachingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_coaching is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTION: {
          if ("layout/fragment_promotion_0".equals(tag)) {
            return new FragmentPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPONSORLIST: {
          if ("layout/fragment_sponsor_list_0".equals(tag)) {
            return new FragmentSponsorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sponsor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORY: {
          if ("layout/fragment_story_0".equals(tag)) {
            return new FragmentStoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTBECOMEMEMBER: {
          if ("layout/itemlist_become_member_0".equals(tag)) {
            return new ItemlistBecomeMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_become_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDOCUMENT: {
          if ("layout/itemlist_document_0".equals(tag)) {
            return new ItemlistDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_document is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEVENT: {
          if ("layout/itemlist_event_0".equals(tag)) {
            return new ItemlistEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTFAVORITE: {
          if ("layout/itemlist_favorite_0".equals(tag)) {
            return new ItemlistFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_favorite is invalid. Received: " + tag);
        }
        // itemlist_lesson and itemlist_lesson_row have distinct indices 31 and 32; a row layout's
        // root passed with the lesson resource id throws here rather than building the wrong
        // binding.
        case  LAYOUT_ITEMLISTLESSON: {
          if ("layout/itemlist_lesson_0".equals(tag)) {
            return new ItemlistLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTLESSONROW: {
          if ("layout/itemlist_lesson_row_0".equals(tag)) {
            return new ItemlistLessonRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_lesson_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTMOTIVATIONQUOTE: {
          if ("layout/itemlist_motivation_quote_0".equals(tag)) {
            return new ItemlistMotivationQuoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_motivation_quote is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPROMOTION: {
          if ("layout/itemlist_promotion_0".equals(tag)) {
            return new ItemlistPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSECTION: {
          if ("layout/itemlist_section_0".equals(tag)) {
            return new ItemlistSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSPONSOR: {
          if ("layout/itemlist_sponsor_0".equals(tag)) {
            return new ItemlistSponsorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_sponsor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSTORY: {
          if ("layout/itemlist_story_0".equals(tag)) {
            return new ItemlistStoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_story is invalid. Received: " + tag);
        }
        // Final case, index 38; its tag string must stay identical to the matching key in
        // InnerLayoutIdLookup so that getLayoutId and this method agree.
        case  LAYOUT_ITEMLISTSUBSCRIPTIONOPTION: {
          if ("layout/itemlist_subscription_option_0".equals(tag)) {
            return new ItemlistSubscriptionOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for itemlist_subscription_option is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP; every matched layout
    // either returns a binding or throws inside its case.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null at once; for a known layout id only the
   * first view's tag is checked, and every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length first keeps the views[0] access below from throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; an unknown id skips the tag check entirely and
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same error as the single-view path, so a known layout with an untagged first root fails
        // the same way in both overloads.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a root-view tag string maps to its layout resource
   * id, with 0 as the not-found value. Example: "layout/fragment_story_0" returns
   * R.layout.fragment_story, while "layout/fragment_story_1" or "fragment_story" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so that holder class is not
    // initialized by a null query.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids a NullPointerException from unboxing a missing entry into the int
    // return value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup, for example 2 gives "quote" and
   * 9 gives "affirmation"; ids outside 0 to 10, including negatives, come back null because
   * SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list and a new mapper instance on every call, so callers never share the returned
   * list or mapper with one another.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that mapper has the same simple name, DataBinderMapperImpl,
    // as this class; importing it would clash with this class's own name.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs on the first read of sKeys, that is the first
   * convertBrIdToString call, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Keys are consecutive ids starting at 0; the initial capacity of 12 only sizes the backing
     * arrays and does not cap the number of entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0 maps to "_all" and ids 1 to 10 map to the other names, so convertBrIdToString(0)
      // returns "_all" and convertBrIdToString(11) returns null.
      sKeys.put(0, "_all");
      sKeys.put(1, "sub");
      sKeys.put(2, "quote");
      sKeys.put(3, "adapter");
      sKeys.put(4, "layoutManager");
      sKeys.put(5, "itemAnimator");
      sKeys.put(6, "handlers");
      sKeys.put(7, "event");
      sKeys.put(8, "responseMessage");
      sKeys.put(9, "affirmation");
      sKeys.put(10, "itemDecoration");
    }
  }

  /**
   * Holder for the tag-to-resource-id map read by getLayoutId; its strings must stay identical to
   * the literals in getDataBinder's switch, otherwise getLayoutId would resolve a tag that
   * getDataBinder then rejects, or getDataBinder would accept a tag that getLayoutId reports as 0.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initialized lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag;
     * after the static block it is only read, never modified.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same text the matching switch
      // case compares; each value is the resource id, the same value used as a key in
      // INTERNAL_LAYOUT_ID_LOOKUP, so the two tables round-trip.
      sKeys.put("layout/activity_advertise_fullscreen_0", R.layout.activity_advertise_fullscreen);
      sKeys.put("layout/activity_base_0", R.layout.activity_base);
      sKeys.put("layout/activity_play_youtube_fullscreen_0", R.layout.activity_play_youtube_fullscreen);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_splashscreen_0", R.layout.activity_splashscreen);
      sKeys.put("layout/activity_test_api_0", R.layout.activity_test_api);
      sKeys.put("layout/adapter_feature_0", R.layout.adapter_feature);
      sKeys.put("layout/adapter_photo_0", R.layout.adapter_photo);
      sKeys.put("layout/contain_select_payment_method_0", R.layout.contain_select_payment_method);
      sKeys.put("layout/dialo_select_payment_method_0", R.layout.dialo_select_payment_method);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_affirmation_0", R.layout.fragment_affirmation);
      sKeys.put("layout/fragment_document_0", R.layout.fragment_document);
      sKeys.put("layout/fragment_event_0", R.layout.fragment_event);
      sKeys.put("layout/fragment_event_detail_0", R.layout.fragment_event_detail);
      sKeys.put("layout/fragment_favorite_0", R.layout.fragment_favorite);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_v2_0", R.layout.fragment_home_v2);
      sKeys.put("layout/fragment_motivation_quote_0", R.layout.fragment_motivation_quote);
      sKeys.put("layout/fragment_motivation_quote_list_v2_0", R.layout.fragment_motivation_quote_list_v2);
      sKeys.put("layout/fragment_motivation_quote_v2_0", R.layout.fragment_motivation_quote_v2);
      sKeys.put("layout/fragment_online_coaching_0", R.layout.fragment_online_coaching);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_promotion_0", R.layout.fragment_promotion);
      sKeys.put("layout/fragment_sponsor_list_0", R.layout.fragment_sponsor_list);
      sKeys.put("layout/fragment_story_0", R.layout.fragment_story);
      sKeys.put("layout/itemlist_become_member_0", R.layout.itemlist_become_member);
      sKeys.put("layout/itemlist_document_0", R.layout.itemlist_document);
      sKeys.put("layout/itemlist_event_0", R.layout.itemlist_event);
      sKeys.put("layout/itemlist_favorite_0", R.layout.itemlist_favorite);
      sKeys.put("layout/itemlist_lesson_0", R.layout.itemlist_lesson);
      sKeys.put("layout/itemlist_lesson_row_0", R.layout.itemlist_lesson_row);
      sKeys.put("layout/itemlist_motivation_quote_0", R.layout.itemlist_motivation_quote);
      sKeys.put("layout/itemlist_promotion_0", R.layout.itemlist_promotion);
      sKeys.put("layout/itemlist_section_0", R.layout.itemlist_section);
      sKeys.put("layout/itemlist_sponsor_0", R.layout.itemlist_sponsor);
      sKeys.put("layout/itemlist_story_0", R.layout.itemlist_story);
      // Last of the 38 entries, mirroring the final put in the outer static block and the last
      // switch case in getDataBinder.
      sKeys.put("layout/itemlist_subscription_option_0", R.layout.itemlist_subscription_option);
    }
  }
}
