package com.eltevio.dgc.activity;

import com.eltevio.xiaonei.activity.LoginActivity2;

/**
 * 社群账号登录页。各处（及 BaseFragmentActivity.needLogin）以这个名字打开登录页；
 * 登录页本身就是 LoginActivity2（手机号 + 密码，登录后保存账号），这里不另加行为。
 */
public class LoginActivity extends LoginActivity2 {
}
