/*
 * Stand-in for the LinearAlloc patch library's log callback interface (an outside native patch library, not in this
 * tree). LinearAllocLogger implements it.
 */
package com.linearallocpatch;

public interface LogPrinter {
    void println(int priority, String tag, String msg);
}
