// Stand-in for RxFirebase 2 (not served by any registry here): a database node's value as a Flowable.
// Each subscription registers a value listener (which reads the local catalog file anew), emits the
// mapped value once and stays open, like a live value listener: it never completes on its own.
// A failed read or a failing mapper ends the stream with onError.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Function;

public final class RxFirebaseDatabase {
    private RxFirebaseDatabase() {
    }

    /**
     * Takes a DatabaseReference, where RxFirebase's observeValueEvent accepts any Query.
     */
    public static <T> Flowable<T> observeValueEvent(final DatabaseReference reference,
                                                    final Function<? super DataSnapshot, ? extends T> mapper,
                                                    BackpressureStrategy strategy) {
        return Flowable.create((FlowableEmitter<T> emitter) -> {
            final ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    T value;
                    try {
                        value = mapper.apply(snapshot);
                    } catch (Throwable e) {
                        emitter.onError(e);
                        return;
                    }
                    emitter.onNext(value);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    emitter.onError(error.toException());
                }
            };
            emitter.setCancellable(() -> reference.removeEventListener(listener));
            reference.addValueEventListener(listener);
        }, strategy);
    }
}
