package com.cheers.okhttplibrary.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's one event bus (RxJava 1): an event posted here reaches every subscriber of its class.
 * Subscribers get events on the thread that posts them.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();
    private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
