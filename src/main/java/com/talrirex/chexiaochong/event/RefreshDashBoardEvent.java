package com.talrirex.chexiaochong.event;

/**
 * EventBus event
 */
public class RefreshDashBoardEvent {
}
