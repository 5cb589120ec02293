// Stand-in for OkGo 2.x (com.lzy.okgo.callback): a callback whose result is a downloaded file. Only the type is used (HttpLoader.get(String, FileCallback)); nothing creates one, so subclasses do the saving.
package com.lzy.okgo.callback;

import java.io.File;

public abstract class FileCallback extends AbsCallback<File> {
}
