/*
 * Stand-in for the Umeng share SDK's share panel. No share app can be reached here: open() records what would be
 * shared and answers the callback with onStart, then onCancel for the first target, as a closed panel does.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** What open() was asked to share, one entry a call. */
    public static final List<String> OPENED = new ArrayList<>();

    private String mText;
    private UMImage mImage;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        OPENED.add(mText + "|" + mImage);
        // The callbacks run inside open(), before it returns, while Umeng's panel answers only
        // after the user acts.
        if (mListener != null && mDisplayList.length > 0) {
            mListener.onStart(mDisplayList[0]);
            mListener.onCancel(mDisplayList[0]);
        }
    }
}
