/*
 * Maps Android data binding layout ids and root-view tags to the binding classes for this app's
 * layouts. The layout-id overload of getDataBinder checks that a view's tag names the matching
 * layout and then builds that layout's binding class. getLayoutId works in the other direction: it
 * turns a tag string back into a layout id, so a caller holding only a tagged view can find the id
 * to pass to getDataBinder. convertBrIdToString resolves binding-variable ids through a small
 * static table. The class holds no instance state, so its methods can be called in any order and
 * from any instance.
 */
package android.databinding;

import android.view.View;

import com.alronia.android.blespp.databinding.ActivityBlockIndexBinding;
import com.alronia.android.blespp.databinding.ActivityHospitalMainBinding;
import com.alronia.android.blespp.databinding.ActivityLoginBinding;
import com.alronia.android.blespp.databinding.ActivityMsgDetailBinding;
import com.alronia.android.blespp.databinding.ActivityMyDevicesBinding;
import com.alronia.android.blespp.databinding.ActivityMyPlansBinding;
import com.alronia.android.blespp.databinding.ActivityMyTestsBinding;
import com.alronia.android.blespp.databinding.ActivityRegisterBinding;
import com.alronia.android.blespp.databinding.ActivityScoreDetailBinding;
import com.alronia.android.blespp.databinding.ActivitySelfTestBinding;
import com.alronia.android.blespp.databinding.ActivitySelfTestV2Binding;
import com.alronia.android.blespp.databinding.AdapterDevicesBinding;
import com.alronia.android.blespp.databinding.AdapterItemBinding;
import com.alronia.android.blespp.databinding.AdapterItemSelfTestBinding;
import com.alronia.android.blespp.databinding.AdapterPlanChildBinding;
import com.alronia.android.blespp.databinding.AdapterPlanParentBinding;
import com.alronia.android.blespp.databinding.AdapterScoreDetailBinding;
import com.alronia.android.blespp.databinding.DialogTipsBinding;
import com.alronia.android.blespp.databinding.FragmentExerciseBinding;
import com.alronia.android.blespp.databinding.FragmentMessageBinding;
import com.alronia.android.blespp.databinding.FragmentMineBinding;
import com.alronia.android.blespp.databinding.FragmentSelfTestBinding;
import com.alronia.android.blespp.databinding.FragmentSurveyBinding;
import com.alronia.android.blespp.databinding.MsgItemBinding;

/**
 * Stateless mapper: every answer comes from switch statements over constants and from the one
 * static table in InnerBrLookup. Nothing is cached between calls, so repeated calls with the same
 * input give the same result.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to initialise, because the class keeps no instance fields and each method reads only
   * its arguments and constants.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single-root layout. It selects a case by layoutId, reads the root
   * view's tag, and constructs the binding class only when the tag is that layout's exact
   * "layout/<name>_0" string. An id with no case returns null. A null view fails at view.getTag()
   * with a NullPointerException before any tag check runs.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
        // Layout ids come from the app's R, com.alronia.android.blespp.R, and the binding classes
        // live in com.alronia.android.blespp.databinding. Both must stay in step when layouts are
        // added or removed.
        case com.alronia.android.blespp.R.layout.activity_block_index: {
          // The tag is checked against the layout id because the id alone does not prove the view
          // was inflated from that layout. Passing a view from another layout with this id would
          // otherwise build a binding over the wrong hierarchy.
          final Object tag = view.getTag();
          // A missing tag and a wrong tag fail differently. Null gives a plain RuntimeException,
          // while a tag that is present but does not match gives an IllegalArgumentException whose
          // message includes the received tag.
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // equals is called on the literal rather than on the tag, so a non-String tag cannot
          // throw. For example, an Integer tag of 5 simply fails the match and reaches the
          // IllegalArgumentException, whose message shows "5".
          if("layout/activity_block_index_0".equals(tag)) {
            // The binding component passes straight through to the binding's constructor. The
            // mapper keeps no reference to the component or to the binding it returns.
            return new ActivityBlockIndexBinding(bindingComponent, view);
          }
          // The message string concatenates the tag with its toString, so any tag object, whatever
          // its type, ends up in the text.
          throw new IllegalArgumentException("The tag for activity_block_index is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_hospital_main: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_hospital_main_0".equals(tag)) {
            return new ActivityHospitalMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_hospital_main is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_login: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_msg_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_msg_detail_0".equals(tag)) {
            return new ActivityMsgDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_detail is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_my_devices: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_my_devices_0".equals(tag)) {
            return new ActivityMyDevicesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_devices is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_my_plans: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_my_plans_0".equals(tag)) {
            return new ActivityMyPlansBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_plans is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_my_tests: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_my_tests_0".equals(tag)) {
            return new ActivityMyTestsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_tests is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_register: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_score_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_score_detail_0".equals(tag)) {
            return new ActivityScoreDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_score_detail is invalid. Received: " + tag);
        }
        // activity_self_test and activity_self_test_v2 (next case) are separate layouts with
        // separate tags and binding classes. A view tagged "layout/activity_self_test_v2_0" fails
        // this case, because the comparison is exact equality, not prefix matching.
        case com.alronia.android.blespp.R.layout.activity_self_test: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_self_test_0".equals(tag)) {
            return new ActivitySelfTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_self_test is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.activity_self_test_v2: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/activity_self_test_v2_0".equals(tag)) {
            return new ActivitySelfTestV2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_self_test_v2 is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.adapter_devices: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/adapter_devices_0".equals(tag)) {
            return new AdapterDevicesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_devices is invalid. Received: " + tag);
        }
        // adapter_item and adapter_item_self_test share a prefix, but each matches only its own
        // full tag. A view from one layout passed with the other's id ends in the
        // IllegalArgumentException.
        case com.alronia.android.blespp.R.layout.adapter_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/adapter_item_0".equals(tag)) {
            return new AdapterItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.adapter_item_self_test: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/adapter_item_self_test_0".equals(tag)) {
            return new AdapterItemSelfTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_self_test is invalid. Received: " + tag);
        }
        // The plan child and plan parent rows are distinct layouts. Each one needs its own id, its
        // own tag and its own binding class, so swapping the ids between the two views is rejected
        // by the tag check.
        case com.alronia.android.blespp.R.layout.adapter_plan_child: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/adapter_plan_child_0".equals(tag)) {
            return new AdapterPlanChildBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_plan_child is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.adapter_plan_parent: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/adapter_plan_parent_0".equals(tag)) {
            return new AdapterPlanParentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_plan_parent is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.adapter_score_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/adapter_score_detail_0".equals(tag)) {
            return new AdapterScoreDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_score_detail is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.dialog_tips: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/dialog_tips_0".equals(tag)) {
            return new DialogTipsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tips is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.fragment_exercise: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_exercise_0".equals(tag)) {
            return new FragmentExerciseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exercise is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.fragment_message: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.fragment_mine: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.fragment_self_test: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_self_test_0".equals(tag)) {
            return new FragmentSelfTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_self_test is invalid. Received: " + tag);
        }
        case com.alronia.android.blespp.R.layout.fragment_survey: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/fragment_survey_0".equals(tag)) {
            return new FragmentSurveyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey is invalid. Received: " + tag);
        }
        // Adding a layout means adding a case here with its tag literal and binding import. It
        // also needs a matching case in getLayoutId, or tag-to-id lookups for the new layout will
        // return 0.
        case com.alronia.android.blespp.R.layout.msg_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/msg_item_0".equals(tag)) {
            return new MsgItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for msg_item is invalid. Received: " + tag);
        }
    }
    // Reached when layoutId has no case, for example a layout that has no binding class here. The
    // caller receives null, not an exception, so it must test the result.
    return null;
  }

  /**
   * The multi-root-view overload returns null for every input. None of the layouts listed here is
   * bound through an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout id. The tag's hashCode picks a case, and then an
   * exact equals check confirms the tag. A null tag, an unknown tag, or a string whose hash
   * matches a case but whose text differs all return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is handled before hashing, because calling tag.hashCode() on null would throw.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is a deterministic function of the characters, so the same tag reaches the
    // same case on every run. The hash only narrows the search: different strings can share a
    // hash, which is why each case still compares the full text.
    final int code = tag.hashCode();
    switch(code) {
      // Each case constant belongs to the string literal compared inside it. If a tag literal is
      // renamed, the constant must be recomputed from the new string, or the new tag will never
      // reach its equals check and will fall through to 0.
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return com.alronia.android.blespp.R.layout.activity_register;
        }
        // On a hash match with different text, the code breaks out of the switch and returns 0. No
        // other case is tried, because an int switch selects at most one case.
        break;
      }
      case 920121034: {
        if(tag.equals("layout/activity_my_tests_0")) {
          return com.alronia.android.blespp.R.layout.activity_my_tests;
        }
        break;
      }
      case 512859547: {
        if(tag.equals("layout/dialog_tips_0")) {
          return com.alronia.android.blespp.R.layout.dialog_tips;
        }
        break;
      }
      case 1505665486: {
        if(tag.equals("layout/fragment_message_0")) {
          return com.alronia.android.blespp.R.layout.fragment_message;
        }
        break;
      }
      case 1563686515: {
        if(tag.equals("layout/fragment_exercise_0")) {
          return com.alronia.android.blespp.R.layout.fragment_exercise;
        }
        break;
      }
      case 451913284: {
        if(tag.equals("layout/adapter_score_detail_0")) {
          return com.alronia.android.blespp.R.layout.adapter_score_detail;
        }
        break;
      }
      // Negative constants are normal here. String.hashCode accumulates in int arithmetic and
      // wraps on overflow, so about half of all tags hash below zero.
      case -2131281785: {
        if(tag.equals("layout/msg_item_0")) {
          return com.alronia.android.blespp.R.layout.msg_item;
        }
        break;
      }
      case -1172835732: {
        if(tag.equals("layout/fragment_self_test_0")) {
          return com.alronia.android.blespp.R.layout.fragment_self_test;
        }
        break;
      }
      case 1848675539: {
        if(tag.equals("layout/activity_my_plans_0")) {
          return com.alronia.android.blespp.R.layout.activity_my_plans;
        }
        break;
      }
      case -1671129236: {
        if(tag.equals("layout/adapter_plan_child_0")) {
          return com.alronia.android.blespp.R.layout.adapter_plan_child;
        }
        break;
      }
      case 1682406938: {
        if(tag.equals("layout/activity_score_detail_0")) {
          return com.alronia.android.blespp.R.layout.activity_score_detail;
        }
        break;
      }
      // activity_self_test_v2 and activity_self_test (case at 413) hash to different cases. Each
      // still passes only its own literal through equals.
      case -339347246: {
        if(tag.equals("layout/activity_self_test_v2_0")) {
          return com.alronia.android.blespp.R.layout.activity_self_test_v2;
        }
        break;
      }
      case -1904670517: {
        if(tag.equals("layout/activity_msg_detail_0")) {
          return com.alronia.android.blespp.R.layout.activity_msg_detail;
        }
        break;
      }
      case 156890613: {
        if(tag.equals("layout/fragment_survey_0")) {
          return com.alronia.android.blespp.R.layout.fragment_survey;
        }
        break;
      }
      case -1100847388: {
        if(tag.equals("layout/activity_hospital_main_0")) {
          return com.alronia.android.blespp.R.layout.activity_hospital_main;
        }
        break;
      }
      case -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
          return com.alronia.android.blespp.R.layout.fragment_mine;
        }
        break;
      }
      case -749742052: {
        if(tag.equals("layout/adapter_plan_parent_0")) {
          return com.alronia.android.blespp.R.layout.adapter_plan_parent;
        }
        break;
      }
      // This tag is a prefix of "layout/adapter_item_self_test_0" (case at 431), but their hashes
      // differ. Each reaches only its own case, and equals rejects partial matches anyway.
      case -1258787207: {
        if(tag.equals("layout/adapter_item_0")) {
          return com.alronia.android.blespp.R.layout.adapter_item;
        }
        break;
      }
      case -1307587162: {
        if(tag.equals("layout/activity_block_index_0")) {
          return com.alronia.android.blespp.R.layout.activity_block_index;
        }
        break;
      }
      case -1469391701: {
        if(tag.equals("layout/activity_self_test_0")) {
          return com.alronia.android.blespp.R.layout.activity_self_test;
        }
        break;
      }
      case 660611206: {
        if(tag.equals("layout/activity_my_devices_0")) {
          return com.alronia.android.blespp.R.layout.activity_my_devices;
        }
        break;
      }
      case 998294713: {
        if(tag.equals("layout/adapter_devices_0")) {
          return com.alronia.android.blespp.R.layout.adapter_devices;
        }
        break;
      }
      case 980548383: {
        if(tag.equals("layout/adapter_item_self_test_0")) {
          return com.alronia.android.blespp.R.layout.adapter_item_self_test;
        }
        break;
      }
      // Last entry. The set of tags here must stay the same as the set of tags in getDataBinder,
      // so that every tag accepted there resolves to an id here.
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.alronia.android.blespp.R.layout.activity_login;
        }
        break;
      }
    }
    // 0 signals "no layout". Android resource ids are never 0, so callers can treat 0 as not found
    // without confusing it with a real layout.
    return 0;
  }

  /**
   * Returns the name for a binding-variable id by indexing the InnerBrLookup table. Out-of-range
   * ids return null rather than throwing.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are checked before indexing. With the single-entry table, id 0 passes, while id
    // 1 fails the upper bound and id -1 fails the lower bound; both return null instead of raising
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Static nested holder. Java initialises it, and creates the array, only on first access from
   * convertBrIdToString, so mappers that never convert ids never build the table.
   */
  private static class InnerBrLookup {
    /**
     * Array index is the binding-variable id. The single entry "_all" sits at index 0, so 0 is the
     * only id that yields a name, and any new name must go at the index of its id.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
