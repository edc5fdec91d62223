/*
 * Builds a map marker bitmap from text, with an optional image drawn as a prefix, by handing the
 * parsed style to H5MapUtils.getIconWithString2. parseOptions reads the style from a JSON object
 * into fields that buildIcon later reads, so parseOptions must run first. isReady always reports
 * true. buildIcon draws text-only icons at once and hands them to the callback. With an icon path
 * it first loads the image from the page's package and calls back from the load listener.
 */
package com.alipay.mobile.embedview.markerstyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.embedview.H5MapUtils;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;

public class MarkerStyle3 extends MarkerStyle {

    private String iconPath;
    private String text;
    private String color;
    private String bgColor;
    private int    gravity;
    private float  fontSize;

    MarkerStyle3(H5Page page, Context context) {
        super(page, context);
    }

    @Override
    final MarkerStyle parseOptions(JSONObject options) {
        // If the context is gone, nothing is parsed and the fields keep their Java defaults: null
        // strings, gravity 0 and fontSize 0.
        if (contextRef.get() == null) {
            return this;
        }
        this.iconPath = options.getString("icon");
        this.text = options.getString("text");
        // The default applies only when the key is absent; a key present with a null value leaves
        // color null, and the same holds for bgColor.
        this.color = options.containsKey("color") ? options.getString("color") : "#33B276";
        this.bgColor = options.containsKey("bgColor") ? options.getString("bgColor") : "#FFFFFF";
        String gravity = options.getString("gravity");
        if (TextUtils.equals(gravity, "left")) {
            this.gravity = Gravity.LEFT;
        } else if (TextUtils.equals(gravity, "right")) {
            this.gravity = Gravity.RIGHT;
        } else {
            // Any other value, including a missing key, centers the text; for example "top" gives
            // Gravity.CENTER.
            this.gravity = Gravity.CENTER;
        }
        String fontType = options.getString("fontType");
        if (TextUtils.equals(fontType, "small")) {
            this.fontSize = 10;
        } else if (TextUtils.equals(fontType, "large")) {
            this.fontSize = 14;
        } else {
            // Missing or unrecognised fontType, such as "medium", falls to size 12.
            this.fontSize = 12;
        }
        return this;
    }

    @Override
    final boolean isReady() {
        return true;
    }

    @Override
    final void buildIcon(final Callback callback) {
        if (TextUtils.isEmpty(iconPath)) {
            Bitmap icon = H5MapUtils.getIconWithString2(contextRef.get(), fontSize, gravity, text, color, bgColor, null);
            callback.call(icon, 0);
        } else {
            H5ContentProvider.ResponseListen responseListen = new H5ContentProvider.ResponseListen() {
                @Override
                public void onGetResponse(WebResourceResponse webResourceResponse) {
                    // A null response returns without calling the callback, so no icon is
                    // delivered for this marker.
                    if (webResourceResponse == null) {
                        return;
                    }
                    // BitmapFactory.decodeStream returns null for undecodable data; the prefix is
                    // then null, the same argument the text-only path passes.
                    Bitmap prefix = BitmapFactory.decodeStream(webResourceResponse.getData());
                    Bitmap icon = H5MapUtils.getIconWithString2(contextRef.get(), fontSize, gravity, text, color, bgColor, prefix);
                    callback.call(icon, 0);
                }
            };
            H5MapUtils.loadImgFromPkg(pageRef.get(), iconPath, responseListen);
        }
    }
}
