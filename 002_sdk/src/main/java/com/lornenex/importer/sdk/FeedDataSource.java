package com.lornenex.importer.sdk;

import java.io.File;
import java.util.Map;

/**
 *
 * FeedDataSource is the first step that connects with the data source from which Reporting Hub needs to import. It will
 * first connect and then get the file.
 *
 */
public interface FeedDataSource {

    /**
     * Call before get.
     */
    void connect(Credential credential);

    /**
     * The returned file is what FeedDataMapper.map reads.
     */
    File get(Map<String, String> feedParameters);
}
