package com.alipay.mpaas.bundle.record;

/**
 * What a patch does with an entry: CHANGE (bsdiff against the old entry), ADD (taken from the patch),
 * REMOVE (left out), NOCHANGE (copied from the old archive).
 */
public enum OpType {
    CHANGE, ADD, REMOVE, NOCHANGE
}
