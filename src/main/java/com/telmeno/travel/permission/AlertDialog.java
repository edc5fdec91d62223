/*
 * A thin builder over the platform AlertDialog.Builder. Each setter forwards to the wrapped
 * builder and returns this for chaining, and show() builds and displays the dialog.
 */
package com.telmeno.travel.permission;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 权限对话框的构建器，交给系统的 AlertDialog。
 */
public class AlertDialog {

    /**
     * The only way to get a Builder, since its constructor is private.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder mBuilder;

        private Builder(Context context) {
            mBuilder = new android.app.AlertDialog.Builder(context);
        }

        /**
         * false means back press and outside taps can't close the dialog; only a button can.
         */
        public Builder setCancelable(boolean cancelable) {
            mBuilder.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            mBuilder.setTitle(title);
            return this;
        }

        /**
         * The int overloads take string resource IDs, which the platform builder resolves.
         */
        public Builder setTitle(int title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setMessage(int message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Returns nothing, so the shown dialog can't be dismissed from code through this wrapper.
         */
        public void show() {
            mBuilder.show();
        }
    }
}
