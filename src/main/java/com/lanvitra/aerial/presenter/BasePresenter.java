package com.lanvitra.aerial.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter
 *
 * Keeps a weak {@link Reference} to its view and the subscriptions it owns.
 *
 * @param <T> the view type
 */
public abstract class BasePresenter<T> {

    private Reference<T> viewReference;

    private final CompositeDisposable compositeSubscription = new CompositeDisposable();

    /**
     * This does not touch subscriptions. Call clearSubscription as well to drop both.
     */
    public final void detachView() {
        if (viewReference != null)
            viewReference.clear();
    }

    public final T getView() {
        // Null before subscribeView, after detachView, or once the view has been collected.
        return viewReference != null ? viewReference.get() : null;
    }

    /**
     * Replaces any earlier view reference.
     */
    public final void subscribeView(T wrappedView) {
        viewReference = new WeakReference<>(wrappedView);
    }

    public final void addSubscription(Disposable subscription) {
        compositeSubscription.add(subscription);
    }

    public void clearSubscription() {
        compositeSubscription.clear();
    }
}
