/*
 * Obtains an image from the camera or the gallery and returns its file path to the launching
 * screen under KEY_PHOTO_PATH with result code 280. A tap in on_click records the chosen source in
 * isClickCamera, then either asks for runtime permissions or opens that source at once.
 * onRequestPermissionsResult and the REQUEST_PERMISSION branch of onActivityResult reopen the same
 * source once permission is given. Gallery results are turned into a filesystem path through
 * content-provider queries. Camera results are re-encoded as a compressed JPEG beside the captured
 * file, whose location openCamera kept in both imageUri and the "path" preference.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.utils.FileStorage;
import com.dorvimex.newhanzigong.utils.PermissionsChecker;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.dorvimex.newhanzigong.utils.UpLoadImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 *          更换头像的页面
 *
 */
public class SelectPicActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. REQUEST_PICK_IMAGE is also the runtime-permission
     * request code, which causes no clash because permission answers arrive in
     * onRequestPermissionsResult rather than onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_PICTURE_CUT = 3;
    /**
     * Extra key under which the chosen image path is put on the returned intent.
     */
    public static final String KEY_PHOTO_PATH = "photo_path";
    /**
     * Written by the gallery handlers; the camera branch of onActivityResult declares a local
     * variable of the same name that hides this field.
     */
    private String imagePath;//图片路径
    /**
     * Holds the camera output URI from openCamera until the capture result arrives; the gallery
     * handlers overwrite it with the picked URI.
     */
    private Uri imageUri;
    private LinearLayout mDialogLayout;
    private Intent mIntent;

    /**
     * Remembers which button was pressed, so the permission callbacks can reopen the same source.
     */
    private boolean isClickCamera;

    /**
     * Provides bitmapToFileName, called with 0 for gallery paths and 1 for camera output, and
     * getSmallBitmap for large files.
     */
    private UpLoadImageUtil upLoadImageUtil = UpLoadImageUtil.getInstance();

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final int REQUEST_PERMISSION = 4; // 请求码
    /**
     * Permission set that startPermissionsActivity hands to PermissionsActivity; its answer comes
     * back in onActivityResult under REQUEST_PERMISSION.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * initView has to run before any result handler, because every success path adds the path to
     * mIntent.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpicture);
        setInfo();
        initView();
        init();
    }

    private void initView() {
        mDialogLayout = findViewById(R.id.dialog_layout);
        // The launching intent is reused as the result intent, so the caller gets back its own
        // extras plus KEY_PHOTO_PATH.
        mIntent = getIntent();
    }

    private void init() {
        mPermissionsChecker = new PermissionsChecker(this);
    }

    public void on_click(View view) {
        switch (view.getId()) {
            case R.id.selectpic_openCamera:   //打开相机
                // Runtime permissions exist only from API 23; on older versions the camera opens
                // directly.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(SelectPicActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SelectPicActivity.this, new String[]{Manifest.permission.CAMERA,//申请写入权限
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_PICK_IMAGE);  //自定义的code
                    } else {
                        openCamera(); //调用照相机
                    }
                } else {
                    openCamera(); //调用照相机
                }
                // The flag is set after the request is sent, but the permission answer arrives
                // later through a callback, so the flag is already in place when it is read.
                isClickCamera = true;
                break;
            case R.id.selectpic_openPhotos:   //打开相册
                if (Build.VERSION.SDK_INT >= 23) {
                    // The gallery branch checks the same CAMERA permission; once that is granted,
                    // the gallery opens without asking again.
                    if (ContextCompat.checkSelfPermission(SelectPicActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SelectPicActivity.this, new String[]{Manifest.permission.CAMERA,//申请写入权限
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.REQUEST_INSTALL_PACKAGES},
                                REQUEST_PICK_IMAGE);  //自定义的code
                    } else {
                        selectFromAlbum(); //打开相册
                    }
                } else {
                    selectFromAlbum(); //打开相册
                }
                isClickCamera = false;
                break;
            case R.id.selectpic_cancel:
                finish();
                break;
            default:
                break;
        }
    }


    // 启动拍照
    private void openCamera() {
        FileStorage fileStorage = new FileStorage();
        // The file path is saved under "path". The capture result reads it back when
        // imageUri is null.
        File outputImage = fileStorage.createIconFile();
        String iconPath = outputImage.toString();
        Log.d("vivi", "onActivityResult:1 " + outputImage);
        SPUtil.putString(SelectPicActivity.this, "path", iconPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上使用 FileProvider ,也就是内容提供者的方式给到路径
            imageUri = FileProvider.getUriForFile(this, "com.dorvimex.newhanzigong.fileprovider", outputImage);
        } else {
            //小于的话就直接使用文件路径得到imageUri
            imageUri = Uri.fromFile(outputImage);
        }

        Intent intent = new Intent();
        //授予临时读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //调用拍照
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to imageUri, so the result intent
        // carries no image and onActivityResult reads the file back from the remembered path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    //打开相册
    private void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; CAMERA is checked again directly, and if it is still missing
        // nothing happens and the page stays open.
        if (requestCode == REQUEST_PICK_IMAGE
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (isClickCamera) {
                openCamera(); //调用照相机
            } else {
                selectFromAlbum(); //打开相册
            }
        }
    }

    /**
     * Called only when SDK_INT is at least 19, where DocumentsContract exists.
     */
    @SuppressLint("NewApi")
    private void handleImageOnKitKat(Intent data) {
        if (data == null) {
            return;
        }
        // Cleared first, so a URI that matches none of the branches below cannot return a path
        // left over from an earlier pick.
        imagePath = null;
        imageUri = data.getData();

        if (DocumentsContract.isDocumentUri(this, imageUri)) {
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                // Media document ids have the form type:number, for example "image:1234", so the
                // part after the colon is the row _ID and the selection becomes "_id=1234".
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }

        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = getImagePath(imageUri, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = imageUri.getPath();
        }
        // When no path could be resolved, the method returns without setting a result, so the page
        // stays open.
        if (imagePath == null) {
            return;
        }

        boolean b = upLoadImageUtil.bitmapToFileName(imagePath.toString(), 0);
        File file = new File(imagePath.toString());
        Log.d("vivi", file.exists() + "    handleImageOnKitKat: " + imagePath.toString());

        // Either outcome of bitmapToFileName returns the same path with result code 280 and closes
        // the page.
        if (b) {
            mIntent.putExtra(KEY_PHOTO_PATH, imagePath.toString());
            setResult(280, mIntent);
            finish();
        } else {
            mIntent.putExtra(KEY_PHOTO_PATH, imagePath.toString());
            setResult(280, mIntent);
            finish();
        }
    }

    private void handleImageBeforeKitKat(Intent data) {
        if (data == null) {
            return;
        }
        imageUri = data.getData();
        imagePath = getImagePath(imageUri, null);
        // Unlike the API 19 handler, this one sets a result and finishes only when
        // bitmapToFileName returns true.
        boolean b = upLoadImageUtil.bitmapToFileName(imagePath.toString(), 0);

        if (b) {
            mIntent.putExtra(KEY_PHOTO_PATH, imagePath.toString());
            setResult(280, mIntent);
            finish();
        }
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // PermissionsActivity reports a refusal with PERMISSIONS_DENIED. Any other code retries
                // the source that was chosen before.
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) { //权限被拒绝
                    finish();
                } else if (isClickCamera) {
                    openCamera();//调用照相机
                } else {
                    selectFromAlbum();//调用相册
                }
                break;
            case REQUEST_PICK_IMAGE:
                // resultCode is not checked here; both handlers return at once when data is null.
                if (Build.VERSION.SDK_INT >= 19) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
                break;
            case REQUEST_CAPTURE:
                // For any other result code, such as a cancelled capture, nothing is done and the
                // page stays open.
                if (resultCode == RESULT_OK) { //拍完照后返回
                    // On API 24 and later, imageUri is a FileProvider URI whose path begins with
                    // the provider segment. Replacing "/camera_photos/icon/" rebuilds the file
                    // path, so "/camera_photos/icon/a.png" becomes
                    // "/storage/emulated/0/klxz_imgs/icon/a.png". When imageUri is null, the saved
                    // "path" preference is used instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //将拍摄的图片压缩并转换成jpg保存
                        String imagePath = imageUri != null
                                ? imageUri.getPath().replace("/camera_photos/icon/", "/storage/emulated/0/klxz_imgs/icon/")
                                : SPUtil.getString(SelectPicActivity.this, "path", null);
                        // The last four characters, a dot and a three-letter extension, are
                        // replaced by ".jpg", so ".../icon/a.png" becomes ".../icon/a.jpg", and
                        // convertToJpg writes the compressed copy there.
                        convertToJpg(imagePath, imagePath.substring(0, imagePath.length() - 4) + ".jpg");
                        String s = imagePath.substring(0, imagePath.length() - 4) + ".jpg";

                        // On success the captured original is deleted and the .jpg path is
                        // returned; on failure the page stays open and both files remain.
                        boolean b = upLoadImageUtil.bitmapToFileName(s, 1);
                        if (b == true) {
                            File file = new File(imagePath);
                            file.delete();
                            mIntent.putExtra(KEY_PHOTO_PATH, s);
                            setResult(280, mIntent);
                            finish();
                        }
                    } else {
                        String iconPath = SPUtil.getString(SelectPicActivity.this, "path", null);
                        Log.d("vivi", iconPath + "onActivityResult:1 ");
                        String s;
                        // In both branches the original capture is deleted right after conversion,
                        // before the result of bitmapToFileName is known.
                        if (imageUri == null) {
                            s = (iconPath.substring(0, iconPath.length() - 4) + ".jpg");
                            convertToJpg(iconPath, s); //既然是从相机那里获得的图片那么这个图片一定是没压缩的照片，所以需要转格式之后保存压缩字节
                            //把原先拍摄的照片删除
                            File file = new File(iconPath);
                            file.delete();
                        } else {
                            s = (imageUri.getPath().substring(0, imageUri.getPath().length() - 4) + ".jpg");
                            convertToJpg(imageUri.getPath(), s);
                            File file = new File(imageUri.getPath());
                            file.delete();
                        }
                        boolean b = upLoadImageUtil.bitmapToFileName(s, 1);
                        if (b == true) {
                            mIntent.putExtra(KEY_PHOTO_PATH, s);
                            setResult(280, mIntent);
                            finish();
                        }
                        // This still runs after finish, because finish does not end the current
                        // method; getFileSize creates an empty file if s does not exist.
                        Log.d("vivi", "onActivityResult:b " + FormetFileSize(getFileSize(new File(s))));
                    }
                }
                break;
            default:
                break;
        }
    }

    //Bitmap对象保存为jpg格式的图片
    public void convertToJpg(String oldPath, String newPath) {
        Log.d("vivi", "onActivityResult  2   : " + FormetFileSize(getFileSize(new File(oldPath))));

        Bitmap bitmap;
        // Integer division by 1024 sends only files of at least 103424 bytes through
        // getSmallBitmap. For example, 102400 bytes gives 100 and is decoded in full, while 103424
        // gives 101 and is scaled.
        if (getFileSize(new File(oldPath)) / 1024 > 100) {
            bitmap = upLoadImageUtil.getSmallBitmap(oldPath);
        } else {
            bitmap = BitmapFactory.decodeFile(oldPath);
        }
        // A file that cannot be decoded leaves newPath unwritten.
        if (bitmap == null) {
            return;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(newPath));
            // Uses JPEG quality 40 out of 100; the stream is closed in finally whether or not
            // compress succeeds.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos)) {
                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return 文件大小
     * 取得文件大小
     */
    private static long getFileSize(File f) {
        // Returns the byte count that available() reports on a fresh stream, or 0 when the file is
        // missing or reading fails.
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                size = fis.available();
                fis.close();
            } else {
                // A missing file is created empty as a side effect, so later calls on the same
                // path find it present with size 0.
                f.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            Log.d("vivi", "getFileSize: " + e.toString());
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private static String FormetFileSize(long fileS) {
        // Each tier divides by a power of 1024 and prints two decimals, so 1536 bytes gives
        // "1.50KB" and 500 gives "500.00B"; only exactly 0 yields "0B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
