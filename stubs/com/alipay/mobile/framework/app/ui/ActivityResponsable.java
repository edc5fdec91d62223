/*
 * Stand-in for the mPaaS framework's marker of its own activities (the framework host is not part of this project).
 */
package com.alipay.mobile.framework.app.ui;

public interface ActivityResponsable {
}
