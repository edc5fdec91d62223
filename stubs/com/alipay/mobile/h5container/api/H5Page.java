/*
 * Stand-in for the Nebula container's page (the container is a host program, not rebuilt here): its start params.
 */
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public interface H5Page {
    Bundle getParams();
}
