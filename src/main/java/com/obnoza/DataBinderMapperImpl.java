/*
 * Maps the app's data-binding layouts to their binding classes and back. getDataBinder looks a
 * layout resource id up in INTERNAL_LAYOUT_ID_LOOKUP to get a small local constant, checks the
 * root view's tag against the expected "layout/<name>_0" string, and constructs the matching
 * BindingImpl. getLayoutId goes the other way, from a tag to the resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a bindable-variable id into its name through
 * InnerBrLookup. The two layout tables list the same eleven layouts.
 */
package com.obnoza;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import databinding.AgentAgreementDialogBindingImpl;
import databinding.AgreementDialogBindingImpl;
import databinding.AudioSettingDialogBindingImpl;
import databinding.AuthPermissionDialogBindingImpl;
import databinding.CancelOkLayoutBindingImpl;
import databinding.ClickPermissionDialogBindingImpl;
import databinding.DialogUpdateAppBindingImpl;
import databinding.DowningDialogBindingImpl;
import databinding.LoadingSplashBindingImpl;
import databinding.TipPermissionSettingDialogBindingImpl;
import databinding.WebViewBindingImpl;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTLAUNCH = 1;

  private static final int LAYOUT_ACTWEB = 2;

  private static final int LAYOUT_DIALOGAGENTAGREEMENT = 3;

  private static final int LAYOUT_DIALOGAGREEMENT = 4;

  private static final int LAYOUT_DIALOGDOWNING = 5;

  private static final int LAYOUT_DIALOGPERMISSIONAUDIOSETTING = 6;

  private static final int LAYOUT_DIALOGPERMISSIONAUTH = 7;

  private static final int LAYOUT_DIALOGPERMISSIONCLICK = 8;

  private static final int LAYOUT_DIALOGTIPPERMISSIONSETTING = 9;

  private static final int LAYOUT_DIALOGUPDATEAPP = 10;

  private static final int LAYOUT_LAYOUTCANCELOK = 11;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants; it is sized for the eleven
   * entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.act_launch, LAYOUT_ACTLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.act_web, LAYOUT_ACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_agent_agreement, LAYOUT_DIALOGAGENTAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_agreement, LAYOUT_DIALOGAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_downing, LAYOUT_DIALOGDOWNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_permission_audio_setting, LAYOUT_DIALOGPERMISSIONAUDIOSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_permission_auth, LAYOUT_DIALOGPERMISSIONAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_permission_click, LAYOUT_DIALOGPERMISSIONCLICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_tip_permission_setting, LAYOUT_DIALOGTIPPERMISSIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.dialog_update_app, LAYOUT_DIALOGUPDATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnoza.R.layout.layout_cancel_ok, LAYOUT_LAYOUTCANCELOK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 and falls through to return null, without the tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout requires a tagged root view. A missing tag throws before the switch
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked example: for a view inflated from dialog_update_app, the lookup gives 10 and the
      // tag must equal "layout/dialog_update_app_0"; then a DialogUpdateAppBindingImpl is
      // returned. The same layout with any other tag throws IllegalArgumentException naming the
      // tag it received.
      switch(localizedLayoutId) {
        // Binding class names need not follow layout names: act_launch is bound by
        // LoadingSplashBindingImpl and act_web by WebViewBindingImpl, so match by the tag string,
        // not by the class name.
        case  LAYOUT_ACTLAUNCH: {
          if ("layout/act_launch_0".equals(tag)) {
            return new LoadingSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWEB: {
          if ("layout/act_web_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAGENTAGREEMENT: {
          if ("layout/dialog_agent_agreement_0".equals(tag)) {
            return new AgentAgreementDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agent_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAGREEMENT: {
          if ("layout/dialog_agreement_0".equals(tag)) {
            return new AgreementDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNING: {
          if ("layout/dialog_downing_0".equals(tag)) {
            return new DowningDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_downing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONAUDIOSETTING: {
          if ("layout/dialog_permission_audio_setting_0".equals(tag)) {
            return new AudioSettingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_audio_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONAUTH: {
          if ("layout/dialog_permission_auth_0".equals(tag)) {
            return new AuthPermissionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONCLICK: {
          if ("layout/dialog_permission_click_0".equals(tag)) {
            return new ClickPermissionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_click is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPPERMISSIONSETTING: {
          if ("layout/dialog_tip_permission_setting_0".equals(tag)) {
            return new TipPermissionSettingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip_permission_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEAPP: {
          if ("layout/dialog_update_app_0".equals(tag)) {
            return new DialogUpdateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCANCELOK: {
          if ("layout/layout_cancel_ok_0".equals(tag)) {
            return new CancelOkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cancel_ok is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form returns null for a null or empty array, and reads the tag only from the first
    // view.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case in this switch, so a known layout with a tagged first view still
      // returns null. Only a missing tag on views[0] ends in an exception.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "no layout" value used above. For example,
    // "layout/act_web_0" gives R.layout.act_web.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in InnerBrLookup, so the caller receives null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Held in a nested class, so its table is built only when the class is first accessed, under
   * Java's class-initialisation rules. Id 0 is "_all"; ids 1 to 3 name the three step-visibility
   * variables.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "thirdStepVisible");
      sKeys.put(2, "secondStepVisible");
      sKeys.put(3, "firstStepVisible");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP: maps a tag string to an R.layout id. Adding a layout
   * means adding it here, in that lookup, in the LAYOUT_ constants, and in a switch case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/act_launch_0", com.obnoza.R.layout.act_launch);
      sKeys.put("layout/act_web_0", com.obnoza.R.layout.act_web);
      sKeys.put("layout/dialog_agent_agreement_0", com.obnoza.R.layout.dialog_agent_agreement);
      sKeys.put("layout/dialog_agreement_0", com.obnoza.R.layout.dialog_agreement);
      sKeys.put("layout/dialog_downing_0", com.obnoza.R.layout.dialog_downing);
      sKeys.put("layout/dialog_permission_audio_setting_0", com.obnoza.R.layout.dialog_permission_audio_setting);
      sKeys.put("layout/dialog_permission_auth_0", com.obnoza.R.layout.dialog_permission_auth);
      sKeys.put("layout/dialog_permission_click_0", com.obnoza.R.layout.dialog_permission_click);
      sKeys.put("layout/dialog_tip_permission_setting_0", com.obnoza.R.layout.dialog_tip_permission_setting);
      sKeys.put("layout/dialog_update_app_0", com.obnoza.R.layout.dialog_update_app);
      sKeys.put("layout/layout_cancel_ok_0", com.obnoza.R.layout.layout_cancel_ok);
    }
  }
}
