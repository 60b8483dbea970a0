/*
 * Binds the activity_setting_main layout into typed fields: three grids, a scroll view, a top bar,
 * the appId and tvTitle text views, and eleven setting tiles that each get a nested
 * ItemSettingTileBinding. inflate creates the layout and calls bind. bind checks the required ids
 * in a fixed order, wraps each tile's view in a nested binding as soon as it is found, and builds
 * the instance only when nothing is missing. A missing id ends the lookups and is reported by
 * resource name in a NullPointerException. The root view is stored twice, as rootView and as root.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ActivitySettingMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView appId;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GridLayout gridAccount;

  @NonNull
  public final GridLayout gridSupport;

  @NonNull
  public final GridLayout gridWorks;

  /**
   * Not looked up by id. bind assigns the cast root view here, so root and rootView always refer
   * to the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Each tile field holds the nested binding that ItemSettingTileBinding.bind returned for the
   * view found under the matching tile id, not that view itself.
   */
  @NonNull
  public final ItemSettingTileBinding tileAbout;

  @NonNull
  public final ItemSettingTileBinding tileAccountManage;

  @NonNull
  public final ItemSettingTileBinding tileAuditList;

  @NonNull
  public final ItemSettingTileBinding tileClearCache;

  @NonNull
  public final ItemSettingTileBinding tileFeedback;

  @NonNull
  public final ItemSettingTileBinding tileMarketRate;

  @NonNull
  public final ItemSettingTileBinding tileMyHome;

  @NonNull
  public final ItemSettingTileBinding tileMyMessages;

  @NonNull
  public final ItemSettingTileBinding tilePrivacy;

  @NonNull
  public final ItemSettingTileBinding tilePrivateMessage;

  @NonNull
  public final ItemSettingTileBinding tileProfile;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the tile bindings already built and assigns every argument as given. Only bind ensures
   * they came from this layout and are non-null.
   */
  public ActivitySettingMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appId, @NonNull ImageButton btnBack, @NonNull LinearLayout container,
      @NonNull GridLayout gridAccount, @NonNull GridLayout gridSupport,
      @NonNull GridLayout gridWorks, @NonNull ConstraintLayout root,
      @NonNull ScrollView scrollView, @NonNull ItemSettingTileBinding tileAbout,
      @NonNull ItemSettingTileBinding tileAccountManage,
      @NonNull ItemSettingTileBinding tileAuditList,
      @NonNull ItemSettingTileBinding tileClearCache,
      @NonNull ItemSettingTileBinding tileFeedback,
      @NonNull ItemSettingTileBinding tileMarketRate,
      @NonNull ItemSettingTileBinding tileMyHome,
      @NonNull ItemSettingTileBinding tileMyMessages,
      @NonNull ItemSettingTileBinding tilePrivacy,
      @NonNull ItemSettingTileBinding tilePrivateMessage,
      @NonNull ItemSettingTileBinding tileProfile, @NonNull RelativeLayout topBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appId = appId;
    this.btnBack = btnBack;
    this.container = container;
    this.gridAccount = gridAccount;
    this.gridSupport = gridSupport;
    this.gridWorks = gridWorks;
    this.root = root;
    this.scrollView = scrollView;
    this.tileAbout = tileAbout;
    this.tileAccountManage = tileAccountManage;
    this.tileAuditList = tileAuditList;
    this.tileClearCache = tileClearCache;
    this.tileFeedback = tileFeedback;
    this.tileMarketRate = tileMarketRate;
    this.tileMyHome = tileMyHome;
    this.tileMyMessages = tileMyMessages;
    this.tilePrivacy = tilePrivacy;
    this.tilePrivateMessage = tilePrivateMessage;
    this.tileProfile = tileProfile;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root. The parent only
    // supplies layout params, and the attach happens separately on the next lines.
    View root = inflater.inflate(R.layout.activity_setting_main, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMainBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // A null result for any id breaks out of this block, which skips construction and leaves id on
    // the failing view. For example, if gridSupport and tileProfile were both absent, gridSupport
    // is reported because it is checked first, and no tile bindings are built because the tiles
    // come later.
    missingId: {
      // The layout id is appid in lower case, while the local and the field are appId. Renaming
      // the id in the layout means updating this lookup.
      id = R.id.appid;
      TextView appId = ViewBindings.findChildViewById(rootView, id);
      if (appId == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gridAccount;
      GridLayout gridAccount = ViewBindings.findChildViewById(rootView, id);
      if (gridAccount == null) {
        break missingId;
      }

      id = R.id.gridSupport;
      GridLayout gridSupport = ViewBindings.findChildViewById(rootView, id);
      if (gridSupport == null) {
        break missingId;
      }

      id = R.id.gridWorks;
      GridLayout gridWorks = ViewBindings.findChildViewById(rootView, id);
      if (gridWorks == null) {
        break missingId;
      }

      // The cast happens only after six lookups have passed. A root that is not a ConstraintLayout
      // throws ClassCastException here, before any later missing id could be reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tileAbout;
      // Found as a plain View and handed straight to ItemSettingTileBinding.bind before the next
      // id is checked. A tile's nested binding is therefore built even when a later tile turns out
      // to be missing.
      View tileAbout = ViewBindings.findChildViewById(rootView, id);
      if (tileAbout == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileAbout = ItemSettingTileBinding.bind(tileAbout);

      id = R.id.tileAccountManage;
      View tileAccountManage = ViewBindings.findChildViewById(rootView, id);
      if (tileAccountManage == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileAccountManage = ItemSettingTileBinding.bind(tileAccountManage);

      id = R.id.tileAuditList;
      View tileAuditList = ViewBindings.findChildViewById(rootView, id);
      if (tileAuditList == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileAuditList = ItemSettingTileBinding.bind(tileAuditList);

      id = R.id.tileClearCache;
      View tileClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tileClearCache == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileClearCache = ItemSettingTileBinding.bind(tileClearCache);

      id = R.id.tileFeedback;
      View tileFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tileFeedback == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileFeedback = ItemSettingTileBinding.bind(tileFeedback);

      id = R.id.tileMarketRate;
      View tileMarketRate = ViewBindings.findChildViewById(rootView, id);
      if (tileMarketRate == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileMarketRate = ItemSettingTileBinding.bind(tileMarketRate);

      id = R.id.tileMyHome;
      View tileMyHome = ViewBindings.findChildViewById(rootView, id);
      if (tileMyHome == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileMyHome = ItemSettingTileBinding.bind(tileMyHome);

      id = R.id.tileMyMessages;
      View tileMyMessages = ViewBindings.findChildViewById(rootView, id);
      if (tileMyMessages == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileMyMessages = ItemSettingTileBinding.bind(tileMyMessages);

      id = R.id.tilePrivacy;
      View tilePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tilePrivacy == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tilePrivacy = ItemSettingTileBinding.bind(tilePrivacy);

      id = R.id.tilePrivateMessage;
      View tilePrivateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tilePrivateMessage == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tilePrivateMessage = ItemSettingTileBinding.bind(tilePrivateMessage);

      id = R.id.tileProfile;
      View tileProfile = ViewBindings.findChildViewById(rootView, id);
      if (tileProfile == null) {
        break missingId;
      }
      ItemSettingTileBinding binding_tileProfile = ItemSettingTileBinding.bind(tileProfile);

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the cast root twice, first as rootView and then as root, followed by the nested
      // tile bindings rather than the tile views.
      return new ActivitySettingMainBinding((ConstraintLayout) rootView, appId, btnBack, container,
          gridAccount, gridSupport, gridWorks, root, scrollView, binding_tileAbout,
          binding_tileAccountManage, binding_tileAuditList, binding_tileClearCache,
          binding_tileFeedback, binding_tileMarketRate, binding_tileMyHome, binding_tileMyMessages,
          binding_tilePrivacy, binding_tilePrivateMessage, binding_tileProfile, topBar, tvTitle);
    }
    // Converts the failing id into its full resource name for the message. This is reached only
    // through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
