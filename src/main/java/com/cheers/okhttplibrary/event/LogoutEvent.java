package com.cheers.okhttplibrary.event;

/**
 * Posted on {@link com.cheers.okhttplibrary.util.RxBus} when a reply carries a non-empty tokenFail: the user is
 * logged out.
 */
public class LogoutEvent {
}
