package com.alipay.pushsdk.data;

import android.content.Context;

import java.io.File;

/**
 * Builds per-feature directories under filesDir/push/.
 */
public abstract class PushDataDirs {
    private Context context;
    private static String pushDirName = "push/";
    private static String msgDirName = "msg/";
    private static String msg2DirName = "msg2/";


    public PushDataDirs(Context context){
        this.context=context;
    }

    protected final String getMsgDir(){
        return this.resolveDir(msgDirName);
    }

    protected final String getMsg2Dir(){
        return this.resolveDir(msg2DirName);
    }



    /**
     * search and create directory by dirName.
     * @param dirName sub directory name under the push directory
     * @return path of the sub directory
     */
    private String resolveDir(String dirName) {
        // Example: filesDir /data/x/files gives /data/x/files/push/msg/.
        String rootDir = context.getFilesDir().getPath() + "/";
        String pushDir = rootDir + pushDirName;
        String subDir = pushDir + dirName;
        // Each level is created in order because mkdir creates only one level; failures are
        // ignored and the path is returned anyway.
        new File(rootDir).mkdir();
        new File(pushDir).mkdir();
        new File(subDir).mkdir();
        return subDir;
    }
}
