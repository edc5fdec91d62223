/*
 * Base for behaviour-log records: subclasses fill their fields, then printLog copies them into
 * mBehavor and emits it.
 */
package com.alipay.mobilelbs.biz.core.log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public abstract class LBSBaseLocationLog {

    public String mTag ;
    public String mSeedId ;
    public String mBehaviourPro ;
    public Behavor mBehavor;

    public LBSBaseLocationLog(String seedId, String behaviourPro) {
        // The tag is the concrete subclass's simple name, e.g. LBSResidentLog.
        mTag = this.getClass().getSimpleName();
        mSeedId = seedId;
        mBehaviourPro = behaviourPro;
        mBehavor = new Behavor();
    }

    public abstract void printLog();
}
