/*
 * Screen for binding a domain name: on newer Android releases it tints the system bars. It wires
 * the back, clear, submit and help views to listener objects that each receive this activity, and
 * it asks the server for the current binding right away. Every server call goes through
 * bindDomain, which sends the stored app kind, a domain name and an action string. It hands the
 * result to a DomainResultSubscriber together with that action.
 */
package com.eltevio.xiaonei.ocmessage;

import android.graphics.Paint;
import android.os.Build;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

public class BinderDomainActivity extends BaseFragmentActivity {

  private ImageView backButton;
  /**
   * Package-private, so other classes in this package that hold this activity can read the typed
   * name.
   */
  EditText domainInput;
  private TextView submitButton;
  private TextView clearButton;
  private TextView teachView;

  @Override
  protected void initContentView() {
    setContentView(R.layout.activity_binder_domain);
    if (Build.VERSION.SDK_INT >= 19) {
      StatusBarTintManager tintManager = new StatusBarTintManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setNavigationBarTintEnabled(true);
      // The || short-circuits, so setStatusBarDarkIcon runs only when setStatusBarDarkMode returns
      // false; the title-bar colour is used if either call returns true, black otherwise.
      if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
        tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
      } else {
        tintManager.setStatusBarTintResource(R.color.black);
      }
    }
  }

  @Override
  protected void initViews() {
    backButton = (ImageView) findViewById(R.id.iv_binder_domain_back);
    backButton.setOnClickListener(new BinderDomainBackListener(this));
    domainInput = (EditText) findViewById(R.id.et_binder_domain_name);
    submitButton = (TextView) findViewById(R.id.tv_binder_domain_submit);
    clearButton = (TextView) findViewById(R.id.tv_binder_domain_clear);
    teachView = (TextView) findViewById(R.id.tv_binder_domain_teach);
    teachView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    clearButton.setOnClickListener(new DomainDeleteListener(this));
    submitButton.setOnClickListener(new DomainAddListener(this));
    teachView.setOnClickListener(new DomainHelpListener(this));
    // This first request is issued as soon as the views exist, before any click, with an empty
    // domain name paired with the "get" action.
    bindDomain("","get");
  }

  @Override
  protected void initData() {

  }

  void bindDomain(String domainName, String domainAction) {
    ApiClient.getMainApi().getDomain(PrefsHelper.getInstance().getAppKind(),domainName,domainAction).
            compose(SchedulerTransformers.ioMainDelayError()).
            compose(bindToLifecycle()).
            subscribe(new DomainResultSubscriber(this,domainAction));
  }

}
