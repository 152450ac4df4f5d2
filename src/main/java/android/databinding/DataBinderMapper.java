/*
 * Maps layout resource IDs and layout tag strings to the generated binding classes, and maps
 * bindable-property IDs back to their names. getLayoutId turns a tag such as
 * "layout/fragment_home_0" into a layout ID. getDataBinder then sends that ID to the matching
 * binding's bind method. convertBrIdToString indexes a name table whose positions match the BR
 * constants. Unknown tags, layouts or IDs give 0 or null rather than throwing.
 */
package android.databinding;

import android.view.View;

import com.renvolix.android.R;
import com.renvolix.android.databinding.FragmentDayDetailBinding;
import com.renvolix.android.databinding.FragmentHomeBinding;
import com.renvolix.android.databinding.ViewDayDetailActivitiesBinding;
import com.renvolix.android.databinding.ViewDayDetailGraphStatsBinding;
import com.renvolix.android.databinding.ViewDayDetailOtherStatsBinding;
import com.renvolix.android.databinding.ViewDayDetailSleepBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 21;
  
  public DataBinderMapper() {
  }
  
  /**
   * Only the six listed layouts produce a binding; any other layout ID falls out of the switch and
   * returns null, so callers must handle null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case R.layout.fragment_day_detail: {
        return FragmentDayDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_home: {
        return FragmentHomeBinding.bind(view, bindingComponent);
      }
      case R.layout.view_day_detail_activities: {
        return ViewDayDetailActivitiesBinding.bind(view, bindingComponent);
      }
      case R.layout.view_day_detail_graph_stats: {
        return ViewDayDetailGraphStatsBinding.bind(view, bindingComponent);
      }
      case R.layout.view_day_detail_other_stats: {
        return ViewDayDetailOtherStatsBinding.bind(view, bindingComponent);
      }
      case R.layout.view_day_detail_sleep: {
        return ViewDayDetailSleepBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }
  
  /**
   * This variant, for layouts bound from several root views, returns null for every input.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  
  int getLayoutId(String tag) {
    // A null tag returns 0 here, before the hashCode call below would throw.
    if (tag == null) {
      return 0;
    }
    // The switch uses the tag's hash only to narrow the candidates, and each case then confirms
    // the exact string with equals, because different strings can share a hash. A tag whose hash
    // matches a case but whose text differs hits break and ends at 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1993070188: {
        if(tag.equals("layout/view_day_detail_activities_0")) {
          return R.layout.view_day_detail_activities;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return R.layout.fragment_home;
        }
        break;
      }
      case -583845909: {
        if(tag.equals("layout/view_day_detail_other_stats_0")) {
          return R.layout.view_day_detail_other_stats;
        }
        break;
      }
      case -68002775: {
        if(tag.equals("layout/view_day_detail_graph_stats_0")) {
          return R.layout.view_day_detail_graph_stats;
        }
        break;
      }
      case 574963055: {
        if(tag.equals("layout/fragment_day_detail_0")) {
          return R.layout.fragment_day_detail;
        }
        break;
      }
      case 1313557970: {
        if(tag.equals("layout/view_day_detail_sleep_0")) {
          return R.layout.view_day_detail_sleep;
        }
        break;
      }
    }
    // 0 is the "no known layout" result for any tag not matched above.
    return 0;
  }
  
  String convertBrIdToString(int id) {
    // Both ends are checked, so -1 or 44 (the table length) return null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
        return InnerBrLookup.sKeys[id];
  }
  
  /**
   * The array index is the BR ID: for example, index 20 is "home", matching BR.home = 20. The
   * order here and in BR must stay identical.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all",
      "activities",
      "awakeHours",
      "awakeMinutes",
      "batteryLevel",
      "calories",
      "canAddManualWorkout",
      "deepSleepHours",
      "deepSleepMinutes",
      "deviceName",
      "distance",
      "durationHigh",
      "durationLow",
      "durationMedium",
      "earnedLabel",
      "earnedPaiPoints",
      "graphStats",
      "hasAddedManualWorkout",
      "heartRate",
      "highIntensityLimit",
      "home",
      "isBatteryCharging",
      "isConnected",
      "isSlice",
      "lightSleepHours",
      "lightSleepMinutes",
      "lowIntensityLimit",
      "maxHeartRate",
      "mediumIntensityLimit",
      "needSliceNotice",
      "otherStats",
      "paiGainHigh",
      "paiGainLow",
      "paiGainMedium",
      "progressHigh",
      "progressLow",
      "progressMedium",
      "sleep",
      "steps",
      "totalPaiPoints",
      "totalSleep",
      "totalSleepHours",
      "totalSleepMinutes",
      "workoutCount"};
  }
}
