/*
 * Carries one unchangeable flag telling listeners whether a verification was submitted.
 */
package com.talrirex.chexiaochong.event;

/**
 * Whether a verification was submitted.
 */
public class AuthenticationEvent {

    private final boolean status;

    public AuthenticationEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
