/*
 * Stand-in for the Umeng share SDK (a share service, not here): a web page to share. The app builds one but shares only
 * text and an image, so it keeps nothing.
 */
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
