/*
 * Submits a saved drawing as the logged-in user; upload only forwards to uploadContest, which
 * hands the file path and imagesWh to the inherited uploadWork.
 */
package com.zentalor.upload;

import android.app.Activity;

import session.UserSessionManager;

/**
 * The drawing screens' name for {@link UploadComponent}: upload / uploadContest submit the saved
 * work as the logged-in user (id and token from the session).
 */
public class CloudUploader extends UploadComponent {

    public CloudUploader(Activity activity) {
        super(activity);
    }

    public void uploadContest(String authority, String uploadDir, String filePath, String imagesWh) {
        // The session is read on each call, so a login change between uploads takes effect without
        // building a new uploader.
        UserSessionManager session = UserSessionManager.getInstance();
        uploadWork(session.getUserId(), session.getToken(), filePath, imagesWh);
    }

    public void upload(String bucket, String folder, String filePath, String imagesWh) {
        uploadContest(bucket, folder, filePath, imagesWh);
    }
}
