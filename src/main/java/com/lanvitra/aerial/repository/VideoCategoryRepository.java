/*
 * Supplies a stream of category lists, with a whole List of Category in each emission.
 */
package com.lanvitra.aerial.repository;

import com.lanvitra.aerial.model.Category;

import java.util.List;

import io.reactivex.Flowable;

public interface VideoCategoryRepository {
    Flowable<List<Category>> videoCategories();
}
