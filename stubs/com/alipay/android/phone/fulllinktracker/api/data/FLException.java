/*
 * Stand-in for the full-link tracker SDK's exception record (the tracker is an analytics service outside this
 * project). The LBS code only builds it and passes it around; its mPaaS wrapper never creates one.
 */
package com.alipay.android.phone.fulllinktracker.api.data;

public class FLException {
    public String name;
    public String biz;
    public String code;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final FLException mException = new FLException();

        public Builder setName(String name) {
            mException.name = name;
            return this;
        }

        public Builder setUseBackTrace(boolean useBackTrace) {
            return this;
        }

        public Builder setBiz(String biz) {
            mException.biz = biz;
            return this;
        }

        public Builder setCode(String code) {
            mException.code = code;
            return this;
        }

        public Builder setFlExceptionType(int type) {
            return this;
        }

        public Builder setStackTraceElements(StackTraceElement[] elements) {
            return this;
        }

        public FLException build() {
            return mException;
        }
    }
}
