/*
 * Stand-in for Firebase's FirebaseOptions (Firebase is not served): the project an app talks to,
 * held as given.
 */
package com.google.firebase;

public class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String projectId;

    public FirebaseOptions(String apiKey, String applicationId, String projectId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.projectId = projectId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getProjectId() {
        return projectId;
    }
}
