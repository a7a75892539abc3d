/*
 * Binds AboutActivity's views by hand in Butter Knife's Unbinder form. The constructor looks up
 * each required view in the source tree, fills the five view fields, and gives ten views a
 * debouncing listener that forwards to onViewClicked. Clickable views are kept in fields so unbind
 * can detach their listeners and clear the activity's view fields. unbind may run only once.
 */
package com.my.aihhy.aiui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so unbind can remove the listener; the logo and most rows have no field on the
   * activity.
   */
  private View viewBack;

  private View viewVersion;

  private View viewIcp;

  private android.view.View viewEva;

  private android.view.View viewContact;

  private android.view.View viewPrivacy;

  private android.view.View viewLogo;

  private android.view.View viewPublicity;

  private android.view.View viewUserStatement;

  private android.view.View viewShareSdk;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // One lookup serves both as the mBackIv field and as the click target.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    viewBack = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
    target.mVersionLl = Utils.castView(view, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logo has no field, only a click handler; its taps reach checkRapidClicks through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.logo, "method 'onViewClicked'");
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_privacy_ll, "method 'onViewClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_user_statement_ll, "method 'onViewClicked'");
    viewUserStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_eva_ll, "method 'onViewClicked'");
    viewEva = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icp_tv, "method 'onViewClicked'");
    viewIcp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_publicity_ll, "method 'onViewClicked'");
    viewPublicity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_sdk_ll, "method 'onViewClicked'");
    viewShareSdk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws rather than failing on the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mVersionNumTv = null;
    target.mVersionLl = null;

    // Listener removal has to come before nulling each field, since that field is the only handle
    // to the view.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewUserStatement.setOnClickListener(null);
    viewUserStatement = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewEva.setOnClickListener(null);
    viewEva = null;
    viewIcp.setOnClickListener(null);
    viewIcp = null;
    viewPublicity.setOnClickListener(null);
    viewPublicity = null;
    viewShareSdk.setOnClickListener(null);
    viewShareSdk = null;
  }
}
