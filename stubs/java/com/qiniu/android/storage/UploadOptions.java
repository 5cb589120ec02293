// Small replacement for the Qiniu upload SDK's UploadOptions (com.qiniu.android.storage): the app passes
// none (null), so it has no settings.
package com.qiniu.android.storage;

public class UploadOptions {
}
