/*
 * Maps the layout resource ids and root-view tags of this module's twelve data-bound layouts to
 * their binding classes. A layout id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. The switch then checks the view's tag against the one string expected
 * for that layout and constructs the matching binding. getLayoutId runs the reverse path, from a
 * tag string to a layout id, through LayoutTagLookup. Unknown layouts give null or 0 rather than
 * an error, and collectDependencies supplies the library mapper that may handle them instead.
 */
package com.torlavik.trainsinformation;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.torlavik.trainsinformation.binding.FavoritesBindingImpl;
import com.torlavik.trainsinformation.binding.InquiryAllBindingImpl;
import com.torlavik.trainsinformation.binding.InquiryBindingImpl;
import com.torlavik.trainsinformation.binding.PnrFormBindingImpl;
import com.torlavik.trainsinformation.binding.ScheduleDetailBindingImpl;
import com.torlavik.trainsinformation.binding.SearchFormBindingImpl;
import com.torlavik.trainsinformation.binding.StationSearchBindingImpl;
import com.torlavik.trainsinformation.binding.StationTimelineBindingImpl;
import com.torlavik.trainsinformation.binding.TrainAvailabilityBindingImpl;
import com.torlavik.trainsinformation.binding.TrainListBindingImpl;
import com.torlavik.trainsinformation.binding.TrainNameBindingImpl;
import com.torlavik.trainsinformation.binding.TrainNumberBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYALLINQUIRY = 1;

  private static final int LAYOUT_ACTIVITYLIVETRAIN = 2;

  private static final int LAYOUT_ACTIVITYLIVETRAINRESULT = 3;

  private static final int LAYOUT_ACTIVITYLIVETRAINSPOT = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYPNR = 6;

  private static final int LAYOUT_ACTIVITYPNRSTATUSRESULT = 7;

  private static final int LAYOUT_ACTIVITYTRAINBTWSTATION = 8;

  private static final int LAYOUT_ACTIVITYTRAINFRVT = 9;

  private static final int LAYOUT_ACTIVITYTRAINRUNNING = 10;

  private static final int LAYOUT_ACTIVITYTRAINSCHADULE = 11;

  private static final int LAYOUT_LIVETRAINROW = 12;

  /**
   * Keyed by R.layout id and valued by the local numbers above, sized for the twelve entries put
   * in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_inquiry, LAYOUT_ACTIVITYALLINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_train, LAYOUT_ACTIVITYLIVETRAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_train_result, LAYOUT_ACTIVITYLIVETRAINRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_train_spot, LAYOUT_ACTIVITYLIVETRAINSPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pnr, LAYOUT_ACTIVITYPNR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pnr_status_result, LAYOUT_ACTIVITYPNRSTATUSRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_btw_station, LAYOUT_ACTIVITYTRAINBTWSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_frvt, LAYOUT_ACTIVITYTRAINFRVT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_running, LAYOUT_ACTIVITYTRAINRUNNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_schadule, LAYOUT_ACTIVITYTRAINSCHADULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.livetrain_row, LAYOUT_LIVETRAINROW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.activity_pnr looks up 6, the tag "layout/activity_pnr_0" matches, and a
    // PnrFormBindingImpl is returned. A layout not in the table gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so every known layout fails the same way when its root
      // view carries no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLINQUIRY: {
          // Each case accepts only its one tag. Any other value, such as a tag naming a different
          // layout, throws IllegalArgumentException with the received tag in the message instead
          // of binding the view with the wrong class.
          if ("layout/activity_all_inquiry_0".equals(tag)) {
            return new InquiryAllBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_inquiry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVETRAIN: {
          if ("layout/activity_live_train_0".equals(tag)) {
            // The binding class is chosen case by case and does not follow the layout name.
            // Changing a layout here means editing both the tag string and the constructed class.
            return new SearchFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_train is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVETRAINRESULT: {
          if ("layout/activity_live_train_result_0".equals(tag)) {
            return new ScheduleDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_train_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVETRAINSPOT: {
          if ("layout/activity_live_train_spot_0".equals(tag)) {
            return new TrainListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_train_spot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new InquiryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPNR: {
          if ("layout/activity_pnr_0".equals(tag)) {
            return new PnrFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pnr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPNRSTATUSRESULT: {
          if ("layout/activity_pnr_status_result_0".equals(tag)) {
            return new TrainAvailabilityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pnr_status_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINBTWSTATION: {
          if ("layout/activity_train_btw_station_0".equals(tag)) {
            return new StationSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_btw_station is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINFRVT: {
          if ("layout/activity_train_frvt_0".equals(tag)) {
            return new FavoritesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_frvt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINRUNNING: {
          if ("layout/activity_train_running_0".equals(tag)) {
            return new TrainNumberBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_running is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINSCHADULE: {
          if ("layout/activity_train_schadule_0".equals(tag)) {
            return new TrainNameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_schadule is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVETRAINROW: {
          if ("layout/livetrain_row_0".equals(tag)) {
            return new StationTimelineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for livetrain_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in the lookup table, which leaves it to another mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so it returns null before the
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout whose first view is tagged returns null
      // here. Only the missing-tag check can fail.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value this class uses for "no layout".
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_main_0" gives R.layout.activity_main, while
    // "layout/activity_main_1" is not a key and gives 0.
    Integer tmpVal = LayoutTagLookup.LAYOUT_TAGS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // There is a single dependency, so the list is sized to 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because the tag map is held in a nested class, Java class initialization builds it when
   * getLayoutId first reads it, not when DataBinderMapperImpl loads.
   */
  private static class LayoutTagLookup {
    static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(12);

    static {
      // Each key must match the string checked in getDataBinder exactly. Otherwise getLayoutId and
      // getDataBinder would disagree about the same layout.
      LAYOUT_TAGS.put("layout/activity_all_inquiry_0", R.layout.activity_all_inquiry);
      LAYOUT_TAGS.put("layout/activity_live_train_0", R.layout.activity_live_train);
      LAYOUT_TAGS.put("layout/activity_live_train_result_0", R.layout.activity_live_train_result);
      LAYOUT_TAGS.put("layout/activity_live_train_spot_0", R.layout.activity_live_train_spot);
      LAYOUT_TAGS.put("layout/activity_main_0", R.layout.activity_main);
      LAYOUT_TAGS.put("layout/activity_pnr_0", R.layout.activity_pnr);
      LAYOUT_TAGS.put("layout/activity_pnr_status_result_0", R.layout.activity_pnr_status_result);
      LAYOUT_TAGS.put("layout/activity_train_btw_station_0", R.layout.activity_train_btw_station);
      LAYOUT_TAGS.put("layout/activity_train_frvt_0", R.layout.activity_train_frvt);
      LAYOUT_TAGS.put("layout/activity_train_running_0", R.layout.activity_train_running);
      LAYOUT_TAGS.put("layout/activity_train_schadule_0", R.layout.activity_train_schadule);
      LAYOUT_TAGS.put("layout/livetrain_row_0", R.layout.livetrain_row);
    }
  }
}
