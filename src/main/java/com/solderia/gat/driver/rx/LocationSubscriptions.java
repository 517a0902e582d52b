package com.solderia.gat.driver.rx;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.solderia.gat.driver.rx.observable.EtaObservable;
import com.solderia.gat.driver.rx.observable.LocationLastKnownObservable;
import com.solderia.gat.driver.rx.observable.LocationUpdatesObservable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationSubscriptions {

    /**
     * Triggers location changes.
     *
     * @param context         Caller context
     * @param locationRequest The {@link LocationRequest} required.
     * @param observer        The {@link Observer} to subscribe to.
     * @return The {@link Subscription} referencing the subscription.
     */
    public Subscription requestUpdates(final Context context, final LocationRequest locationRequest, final Observer<Location> observer) {
        // Each subscribe creates a new LocationUpdatesObservable, and results arrive on the main
        // thread.
        return Observable.create(new LocationUpdatesObservable(context, locationRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Triggers location changes.
     *
     * @param context                Caller context
     * @param initialDelayInMillis   The delay for first execution
     * @param requestPeriodInMillis  The intervals after which the observer emits new {@link Location} items.
     * @param observer               The {@link Observer} to subscribe to.
     * @return The {@link Subscription} referencing the subscription.
     */
    public Subscription requestLastKnownAtFixedRate(final Context context, final long initialDelayInMillis, final long requestPeriodInMillis, final Observer<Location> observer) {
        // In RxJava 1, the periodic timer ticks on the computation scheduler regardless of
        // subscribeOn. For example, a delay of 0 and a period of 5000 trigger lookups at about 0,
        // 5 s and 10 s.
        return Observable.timer(initialDelayInMillis, requestPeriodInMillis, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Location>>() {
                    @Override
                    public Observable<Location> call(Long tick) {
                        // A new last-known lookup per tick. flatMap merges them, so a lookup that
                        // outlasts a period can overlap the next.
                        return Observable.create(new LocationLastKnownObservable(context));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Subscription computeEta(final LatLng sourcePoint, final LatLng destPoint, final Observer<Integer> observer) {
        // Each subscribe builds a new EtaObservable for the given pair of points and delivers its
        // Integer result on the main thread.
        return Observable.create(new EtaObservable(sourcePoint, destPoint))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
