package com.cheers.okhttplibrary.event;

/**
 * Posted on {@link com.cheers.okhttplibrary.util.RxBus} when the user is logged out.
 */
public class LogoutEvent {
}
