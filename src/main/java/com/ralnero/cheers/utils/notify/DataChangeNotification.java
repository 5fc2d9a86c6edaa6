/*
 * Lazy singleton registry mapping each IssueKey to an ordered list of observer registrations, each
 * tagged with an ObserverGroup. Adding, removing and copying a list for a notification run under
 * the instance lock, while the callbacks run afterwards on the caller's thread without it.
 */
package com.ralnero.cheers.utils.notify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用内的数据变化通知: 观察者按IssueKey登记(归入一个ObserverGroup)，notifyDataChanged在调用线程上
 * 依登记顺序通知该key的所有观察者；removeObserver按组注销。
 */
public class DataChangeNotification {

    private static DataChangeNotification sInstance;

    private final Map<IssueKey, List<Registration>> mObservers = new HashMap<IssueKey, List<Registration>>();

    /**
     * Pairs an observer with the group that registered it, so removeObserver can drop a whole
     * group at once.
     */
    private static class Registration {
        final OnDataChangeObserver observer;
        final ObserverGroup group;

        Registration(OnDataChangeObserver observer, ObserverGroup group) {
            this.observer = observer;
            this.group = group;
        }
    }

    public static synchronized DataChangeNotification getInstance() {
        if (sInstance == null) {
            sInstance = new DataChangeNotification();
        }
        return sInstance;
    }

    /**
     * 同一个观察者对同一个key只登记一次
     */
    public synchronized void addObserver(IssueKey key, OnDataChangeObserver observer, ObserverGroup group) {
        if (key == null || observer == null) {
            return;
        }
        List<Registration> list = mObservers.get(key);
        if (list == null) {
            list = new ArrayList<Registration>();
            mObservers.put(key, list);
        }
        for (Registration registration : list) {
            // Compared by identity; a second add with another group keeps the first registration
            // and its group.
            if (registration.observer == observer) {
                return;
            }
        }
        // A null group is stored as given, and removeObserver returns early on null, so it cannot
        // remove such entries.
        list.add(new Registration(observer, group));
    }

    /**
     * 注销该组登记的所有观察者，并从ObserverGroup里移除该组
     */
    public synchronized void removeObserver(ObserverGroup group) {
        if (group == null) {
            return;
        }
        // Emptied lists stay in the map; notifyDataChanged treats an empty list as nothing to do.
        for (List<Registration> list : mObservers.values()) {
            Iterator<Registration> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().group == group) {
                    it.remove();
                }
            }
        }
        ObserverGroup.removeGroup(group);
    }

    public void notifyDataChanged(IssueKey key) {
        notifyDataChanged(key, null);
    }

    public void notifyDataChanged(IssueKey key, Object value) {
        List<Registration> targets;
        synchronized (this) {
            List<Registration> list = mObservers.get(key);
            if (list == null || list.isEmpty()) {
                return;
            }
            // 复制一份，观察者在回调里增删登记不影响本次通知
            targets = new ArrayList<Registration>(list);
        }
        for (Registration registration : targets) {
            // An observer removed during this loop still gets this call, and an exception from one
            // observer stops the rest.
            registration.observer.onDataChanged(key, value);
        }
    }
}
