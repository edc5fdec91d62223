package com.alipay.mpaas.bundle.zip;

/**
 * Archiver for 7z entries; unzip comes from Archiver.
 */
public interface SevenZHandler extends Archiver {

    boolean prepare();

    /**
     * Whether 7z content can be detected and unpacked; no 7z support unless an implementation says so.
     */
    default boolean isAvailable() {
        return false;
    }
}
