/*
 * Gives callers a Context and activity launching, with or without a request code.
 */
package com.telmeno.travel.permission.target;

import android.content.Context;
import android.content.Intent;

public interface Target {

    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

}
