package com.talrirex.chexiaochong.event;

/**
 * The bound vehicle changed: true when one was bound, false when it was removed.
 */
public class RefreshVehicleDataEvent {

    private final boolean bound;

    public RefreshVehicleDataEvent(boolean bound) {
        this.bound = bound;
    }
}
