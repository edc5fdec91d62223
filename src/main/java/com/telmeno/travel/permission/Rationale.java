package com.telmeno.travel.permission;

/**
 * Passed to a RationaleListener. resume() continues the pending request, and cancel() from
 * Cancelable abandons it.
 */
public interface Rationale extends Cancelable {

    /**
     * Proceed with permission application.
     */
    void resume();

}
