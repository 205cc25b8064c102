// Stand-in for RxFirebase 2 (not served by any registry here): maps a snapshot's children, in order, to a
// list of one model class.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public final class DataSnapshotMapper {
    private DataSnapshotMapper() {
    }

    public static <T> Function<DataSnapshot, List<T>> listOf(final Class<T> itemClass) {
        return snapshot -> {
            List<T> items = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                items.add(child.getValue(itemClass));
            }
            return items;
        };
    }
}
