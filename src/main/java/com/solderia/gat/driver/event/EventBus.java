/*
 * Static PublishSubjects act as a process-wide bus. They carry position-service resume and pause
 * signals, new positions, and String payloads for driver request and message events. A
 * PublishSubject delivers only the items emitted after a subscriber joins, so a subscriber that
 * arrives late misses earlier events.
 */
package com.solderia.gat.driver.event;

import com.solderia.gat.driver.data.api.model.Position;

import rx.subjects.PublishSubject;

public final class EventBus {
    public final static PublishSubject<Void> POSITION_SERVICE_RESUME = PublishSubject.create();
    public final static PublishSubject<Void> POSITION_SERVICE_PAUSE = PublishSubject.create();
    public final static PublishSubject<Position> POSITION_SERVICE_NEW_POSITION = PublishSubject.create();

    public final static PublishSubject<String> GCM_SERVICE_DRIVER_REQUEST_CREATED = PublishSubject.create();
    public final static PublishSubject<String> GCM_SERVICE_DRIVER_REQUEST_CANCELED = PublishSubject.create();
    public final static PublishSubject<String> GCM_SERVICE_MESSAGE_DELIVERED = PublishSubject.create();
    public final static PublishSubject<String> GCM_SERVICE_MESSAGE_READ = PublishSubject.create();
}
