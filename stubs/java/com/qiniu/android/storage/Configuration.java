// Small replacement for the Qiniu upload SDK's Configuration (com.qiniu.android.storage): timeouts (seconds)
// and how many uploads may run at once. Uploads go to the app's backend (see UploadManager).
package com.qiniu.android.storage;

public class Configuration {
    final int connectTimeout;
    final int responseTimeout;
    final int maxConcurrentUploads;

    private Configuration(Builder b) {
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        maxConcurrentUploads = b.concurrentResumeUpload ? Math.max(1, b.concurrentTaskCount) : 1;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean concurrentResumeUpload;
        private int concurrentTaskCount = 3;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean https) {
            // The backend address (with its scheme) comes from the app's setting.
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean concurrent) {
            concurrentResumeUpload = concurrent;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            concurrentTaskCount = count;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
