/*
 * Callback for a change notification: an IssueKey plus a value whose type depends on that key.
 */
package com.ralnero.cheers.utils.notify;

/**
 *   观察者模式
 */
public interface OnDataChangeObserver {

    public void onDataChanged(IssueKey key, Object value);
}
