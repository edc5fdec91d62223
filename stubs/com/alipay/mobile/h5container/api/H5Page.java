/*
 * Stand-in for the Nebula container's page: its start params and URL.
 */
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public interface H5Page {
    Bundle getParams();

    String getUrl();
}
