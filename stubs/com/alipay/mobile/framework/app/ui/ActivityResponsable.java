/*
 * Stand-in for the mPaaS framework's marker of its own activities.
 */
package com.alipay.mobile.framework.app.ui;

public interface ActivityResponsable {
}
