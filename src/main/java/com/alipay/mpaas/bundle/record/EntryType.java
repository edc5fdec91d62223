package com.alipay.mpaas.bundle.record;

/**
 * Kind of a zip entry: ZIP and SEVEN_Z entries are archives that are patched entry by entry.
 */
public enum EntryType {
    FILE, DIRECTORY, ZIP, SEVEN_Z
}
