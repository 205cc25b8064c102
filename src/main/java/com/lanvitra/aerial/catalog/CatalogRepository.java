package com.lanvitra.aerial.catalog;

import java.util.List;

import com.lanvitra.aerial.model.Category;
import com.lanvitra.aerial.model.VideoAsset;

import io.reactivex.Observable;

/**
 * Source of the video catalog. Every query comes back wrapped in Observable.
 */
public interface CatalogRepository {

    Observable<List<Category>> accessibleVideoAssets();

    Observable<List<String>> accessibleFilters();

    Observable<List<VideoAsset>> filteredAccessibleVideoAssets(String filter);
}
