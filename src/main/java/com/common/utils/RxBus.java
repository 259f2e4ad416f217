/*
 * One shared subject carries [tag, event] pairs. Each register call returns a filtered, typed view
 * of it.
 */
package com.common.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** Tagged event bus: observers get the events posted later under their tag and of their type. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * SerializedSubject serializes posts from different threads; a PublishSubject replays nothing
     * to late subscribers.
     */
    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    public static RxBus get() {
        return INSTANCE;
    }

    public <T> Observable<T> register(final Object tag, final Class<T> type) {
        // The tag is matched with equals, so it must be non-null; events of a subtype of type also
        // pass.
        return bus.filter(e -> tag.equals(e[0]) && type.isInstance(e[1])).map(e -> type.cast(e[1]));
    }

    public <T> Observable<T> register2(Object tag, Class<T> type) {
        // Same stream as register.
        return register(tag, type);
    }

    public void post(Object tag, Object event) {
        bus.onNext(new Object[]{tag, event});
    }
}
