package com.lanvitra.aerial.repository;

import com.lanvitra.aerial.model.Category;

import java.util.List;

import k.d.f_2;

/**
 * Implementations emit whole List<Category> values, not single categories.
 */
public interface VideoCategoryRepository {
    f_2<List<Category>> videoCategories();
}
