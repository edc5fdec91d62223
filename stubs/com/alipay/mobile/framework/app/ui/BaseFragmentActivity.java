/*
 * Stand-in for the mPaaS framework's base activity (the framework is not here): a plain Activity
 * marked as the framework's own.
 */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

public class BaseFragmentActivity extends Activity implements ActivityResponsable {
}
