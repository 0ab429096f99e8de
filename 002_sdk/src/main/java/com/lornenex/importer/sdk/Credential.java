/*
 * Holds a map of named credential values and looks each one up by key.
 */
package com.lornenex.importer.sdk;

import java.util.Map;

public class Credential {
    private Map<String, String> credentialMap;

    public Credential(Map  credentialMap) {
        this.credentialMap = credentialMap;
    }

    public String getCredential(String credentialKey) {
        // Returns null when the key has no entry.
        return credentialMap.get(credentialKey);
    }
}
