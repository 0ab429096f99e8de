package com.lornenex.importer.sdk;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 *
 * FeedDataMapper works after FeedDataSource and will run on the file retrieved in FeedDataSource step. It will iterate
 * on the file and return the feed data map in a List.
 *
 */
public interface FeedDataMapper {

    /**
     * Input is the file FeedDataSource.get returned; result maps are untyped.
     */
    List<Map> map(File feedFile);
}
