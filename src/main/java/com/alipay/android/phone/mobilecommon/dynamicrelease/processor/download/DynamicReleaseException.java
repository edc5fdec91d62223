package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download;

public final class DynamicReleaseException extends RuntimeException {

    private String message;

    public DynamicReleaseException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public DynamicReleaseException(Throwable throwable) {
        super(throwable);
        // Keeps the message of the last throwable in the chain that still has a cause
        Throwable tempt = throwable;
        while (tempt.getCause() != null) {
            message = tempt.getMessage();
            tempt = tempt.getCause();
        }

    }

    @Override
    public final String getMessage() {
        if (message != null) {
            return message;
        }
        return super.getMessage();
    }

}
