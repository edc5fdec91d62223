/*
 * Builds a non-cancelable alert that lets the user either continue or abandon a pending permission
 * request, and hands that choice to a Rationale. The constructor fills the builder with default
 * title, message and both buttons wired to one shared click listener. The chained setters only
 * change the builder, and show() builds and displays it.
 */
package com.telmeno.travel.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Displays the permission request was denied, the user may choose to display the permission API
 * setup dialog again.
 *
 * <p>
 * 显示权限请求被拒绝时，用户可以选择再次显示权限 API 设置对话框。
 * </p>
 */
public class RationaleDialog {

    private AlertDialog.Builder mBuilder;
    private Rationale mRationale;

    /**
     * The positive button calls Rationale.resume() and the negative button calls
     * Rationale.cancel(); any other button value only reaches the tracking call. Field
     * initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the buttons.
     */
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: {
                    mRationale.resume();
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: {
                    mRationale.cancel();
                    break;
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    /**
     * 显示权限请求被拒绝时，用户可以选择再次显示权限 API 设置对话框。
     */
    public RationaleDialog(Context context, Rationale rationale) {
        // Not cancelable, so back presses or outside taps cannot close the dialog; one of the two
        // buttons has to decide the request.
        mBuilder = AlertDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle("权限已被拒绝")
                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("继续", mClickListener)
                .setNegativeButton("取消", mClickListener);
        // Assigned after the builder is set up; this order works because the listener reads
        // mRationale only when a button is clicked.
        this.mRationale = rationale;
    }

    public RationaleDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public RationaleDialog setTitle(int title) {
        mBuilder.setTitle(title);
        return this;
    }

    public RationaleDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    public RationaleDialog setMessage(int message) {
        mBuilder.setMessage(message);
        return this;
    }

    /**
     * A caller-supplied listener replaces the built-in one, so for this button the dialog no
     * longer calls cancel() on the Rationale.
     */
    public RationaleDialog setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
        mBuilder.setNegativeButton(text, negativeListener);
        return this;
    }

    public RationaleDialog setNegativeButton(int text, DialogInterface.OnClickListener negativeListener) {
        mBuilder.setNegativeButton(text, negativeListener);
        return this;
    }

    /**
     * Keeps the built-in listener, so only the label changes and the positive button still resumes
     * the request.
     */
    public RationaleDialog setPositiveButton(String text) {
        mBuilder.setPositiveButton(text, mClickListener);
        return this;
    }

    public RationaleDialog setPositiveButton(int text) {
        mBuilder.setPositiveButton(text, mClickListener);
        return this;
    }

    public void show() {
        mBuilder.show();
    }

}
