/*
 * Turns a stream of connect actions into a stream of catalog video lists narrowed by one fixed
 * filter.
 */
package com.lanvitra.aerial.activity.selection;

import f.b.a.StoreActions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import com.lanvitra.aerial.catalog.CatalogRepository;
import com.lanvitra.aerial.model.VideoAsset;

public final class FilteredContentLoader {
    private final CatalogRepository catalogRepository;

    public FilteredContentLoader(CatalogRepository catalogRepository) {
        this.catalogRepository = catalogRepository;
    }

    /**
     * switchMap drops the previous catalog subscription whenever a new Connect arrives, so only
     * the latest query keeps emitting. A null filter makes each action emit one empty list without
     * querying the catalog.
     */
    public final Observable<List<VideoAsset>> loadFilteredContent(Observable<StoreActions.Connect> actions,
            final String filter) {
        return actions
                .switchMap(new Function<StoreActions.Connect, Observable<List<VideoAsset>>>() {
                    @Override
                    public Observable<List<VideoAsset>> apply(StoreActions.Connect it) {
                        return filter != null ? catalogRepository.filteredAccessibleVideoAssets(filter)
                                : Observable.just(Collections.<VideoAsset>emptyList());
                    }
                });
    }
}
