package com.lanvitra.aerial.catalog;

import java.util.List;

import com.lanvitra.aerial.model.Category;
import com.lanvitra.aerial.model.VideoAsset;

import k.d.m_2;

/**
 * Source of the video catalog. Every query comes back wrapped in m_2.
 */
public interface CatalogRepository {

    m_2<List<Category>> accessibleVideoAssets();

    m_2<List<String>> accessibleFilters();

    m_2<List<VideoAsset>> filteredAccessibleVideoAssets(String filter);
}
