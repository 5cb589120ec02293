/*
 * Shows a zoomable gallery of image URLs passed in the launching Intent and lets the user step
 * through them by arrows or swipes and delete the current one. The current position lives in the
 * static Constant.Count, which this class reads as its starting index and moves in tonext, topre
 * and both delete paths; every title update shows it as "position / total". The "icon_type" extra
 * picks the delete path: for "pic" the URL is only dropped from the local list, otherwise a POST
 * asks the server to remove the file by its id. Constant.DEL is cleared on creation and set once a
 * delete runs, and the surviving URL list goes back through setResult.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DeletePicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DeletePicActivity";

    private PhotoView delete_icon;
    private PhotoViewAttacher mAttacher;
    /**
     * Parallel lists: index i in each refers to the same image. ids and fids are filled only for
     * non-"pic" types, and initData replaces these empty lists with the Intent's lists.
     */
    private ArrayList<String> icon_urls = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<Integer> fids = new ArrayList<>();
    private TextView title;
    private String icon_type;
    private LinearLayout progress;
    private ImageView delete;
    private LinearLayout back_pre;

    //作品是否已结束(结束后不可删除)
    private boolean isEnd;
    private String work_id;//当前作品id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_activity);
        // Cleared here so that a true value afterwards means a delete ran during this screen's
        // lifetime.
        Constant.DEL = false;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    private void initData() {
        icon_urls.clear();
        ids.clear();
        fids.clear();
        Intent intent = getIntent();
        icon_type = intent.getStringExtra("icon_type");
        work_id = intent.getStringExtra("save_work_id_key");
        // Defaults to true, so a missing extra hides the delete button.
        isEnd = intent.getBooleanExtra("work_end_key",true);
        if (isEnd){
            delete.setVisibility(View.GONE);
        }else {
            delete.setVisibility(View.VISIBLE);
        }

        // Both branches load the URLs; the non-"pic" type also needs ids because deleteIcon sends
        // ids.get(Count) to the server.
        try {
            if (icon_type.equals("pic")) {
                icon_urls = intent.getStringArrayListExtra("icon_url");
               Glide.with(this).load(icon_urls.get(Constant.Count)).into(delete_icon);
            } else {
                icon_urls = intent.getStringArrayListExtra("icon_url");
                ids = intent.getIntegerArrayListExtra("id");
                fids = intent.getIntegerArrayListExtra("fid");
                setIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With Count 0 and three URLs the title reads "1 / 3".
        title.setText((Constant.Count + 1) + " / " + icon_urls.size());
    }


    //从网络加载和从本地加载
    private void setIcon() {
        try {
            Glide.with(this).load(icon_urls.get(Constant.Count)).into(delete_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        title = (TextView) findViewById(R.id.tv_title);
        // The header's iv_base_signature image is reused as the delete button; its id is the one
        // handled in onClick.
        delete = (ImageView) findViewById(R.id.iv_base_signature);
        delete.setImageResource(R.mipmap.icon_shanchu);
        delete_icon = (PhotoView) findViewById(R.id.delete_icon);
        // The attacher gives the PhotoView pinch zoom; it wraps the same view Glide loads into.
        mAttacher = new PhotoViewAttacher(delete_icon);
        mAttacher.update();
        ImageView next = (ImageView) findViewById(R.id.icon_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tonext();
            }
        });
        ImageView pre = (ImageView) findViewById(R.id.icon_pre);
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topre();
            }
        });
        progress = (LinearLayout) findViewById(R.id.progress);

    }

    /**
     * Touch coordinates kept between ACTION_DOWN and ACTION_UP; the y values are recorded but
     * never compared.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            // Only horizontal travel over 100 pixels counts: down at x=400 and up at x=250 gives
            // 150, a leftward swipe, which moves to the next image.
            if (x1 - x2 > 100) {//next
                tonext();
            } else if (x2 - x1 > 100) {//pre
               topre();
            }

        }
        // The super result is returned, so the swipe is measured without consuming the event.
        return super.onTouchEvent(event);
    }


    private void topre() {
        // At the first image Count stays put; only a toast shows, worded differently when there is
        // just one image.
        if (Constant.Count == 0) {
            if (icon_urls.size() == 1) {
                showToast("只有一张图片", Toast.LENGTH_SHORT);
            } else {
                showToast("已经是第一张图片了", Toast.LENGTH_SHORT);
            }
            title.setText((Constant.Count + 1) + " / " + icon_urls.size());
        } else {

            Constant.Count--;
            if (icon_type.equals("pic")) {
               Glide.with(this).load(icon_urls.get(Constant.Count)).into(delete_icon);
            } else {
                setIcon();
            }
            title.setText((Constant.Count + 1) + " / " + icon_urls.size());

        }
    }


    private void tonext() {

        // Last index reached; Count is not incremented past size - 1.
        if (Constant.Count == icon_urls.size() - 1) {
            if (icon_urls.size() == 1) {
                showToast("只有一张图片", Toast.LENGTH_SHORT);
            } else {
                showToast("已经是最后一张图片了", Toast.LENGTH_SHORT);
            }
        } else {
            Constant.Count++;
            if (icon_type.equals("pic")) {
               Glide.with(this).load(icon_urls.get(Constant.Count)).into(delete_icon);
            } else {
                setIcon();
            }
        }
        // The title is refreshed in both branches, even when Count did not change.
        title.setText((Constant.Count + 1) + " / " + icon_urls.size());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pre:

                Log.d("vivi", "back_pre: "+icon_type);
                Intent intent = new Intent();
                // The list returned reflects any "pic" deletions already made.
                intent.putStringArrayListExtra("icon_urls", icon_urls);
                Log.d("vivi", "back_pre: "+icon_urls.size());
                // Result code 1365 for "pic", 1929 otherwise; the "pic" delete path uses 1365 too
                // when it empties the list.
                if(icon_type.equals("pic")){
                    setResult(1365,intent);
                }else{
                    setResult(1929,intent);
                }

                finish();
                break;
            case R.id.iv_base_signature:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确认删除吗?");
                // Confirm is wired to the negative button slot and cancel to the positive one.
                builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner is shown before either path; the local path hides it at its
                        // end, the server path in its response callback.
                        progress.setVisibility(View.VISIBLE);
                        if (icon_type.equals("pic")) {
                            deleteIconPic();
                        } else {
                            deleteIcon();
                        }
                    }
                });

                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }



    private void deleteIconPic() {
        // Removes the entry at the current position; the remaining entries shift down by one.
        icon_urls.remove(Constant.Count);
        Constant.DEL = true;
        if (icon_urls.size() == 0) {
            showToast("没有图片了", Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("icon_urls", icon_urls);
            setResult(1365, intent);
            finish();
        } else {
            //纪念的最左边删除后为0,如果纪念是中间或者最右边都是-1
            if(Constant.Count <= icon_urls.size() && (Constant.Count != 0)){
                //不是最左边删除的话从前面加载
                Glide.with(this).load(icon_urls.get(Constant.Count-1)).into(delete_icon);
                // Count is printed before it is decremented, so it already equals the new
                // position: three images at index 2 leaves two, loads index 1 and shows "2 / 2",
                // then Count becomes 1.
                title.setText(Constant.Count+ " / " + icon_urls.size());
                Constant.Count--;
            }else if(Constant.Count == 0){
                // Deleting the first image shows the former second image, now at index 0, with
                // Count unchanged.
                Glide.with(this).load(icon_urls.get(Constant.Count)).into(delete_icon);
                title.setText((Constant.Count + 1) + " / " + icon_urls.size());
            }
        }
        // Hidden synchronously because this path does no network work.
        progress.setVisibility(View.GONE);

    }


    /***
     * 通过服务器删除当前图片
     */
    private void deleteIcon() {
        // The listener is registered before the request is sent at the end of this method.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String value) {
                // Hidden on every reply, whether the delete succeeded or not.
                progress.setVisibility(View.GONE);
                if (IsJsonObject.isJsonObject(value)) {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(value);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // Other subscribers are told to refresh their work images before the
                            // local lists are trimmed.
                            EventBus.getDefault().post(new EvenbusDataMode(Constant.REFRESH_WORK_IMAGE_ACTION));

                            //删除当前点的图片
                            icon_urls.remove(Constant.Count);
                            // ids and fids are trimmed at the same position so the three lists
                            // stay aligned.
                            ids.remove(Constant.Count);
                            fids.remove(Constant.Count);
                            if (icon_urls.size() == 0) {
                                showToast("没有图片了", Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                // If the last image was deleted Count steps back: three images at
                                // index 2 leaves size 2, Count 2 equals size, so Count becomes 1.
                                // Index 1 of 3 takes the next branch and becomes 0; index 0 stays
                                // 0 and shows the former second image.
                                if(Constant.Count ==icon_urls.size()){
                                    Constant.Count--;
                                    setIcon();
                                }else if(Constant.Count <= icon_urls.size() && (Constant.Count != 0)){
                                    //不是最左边删除的话从前面加载
                                    Constant.Count--;
                                    setIcon();
                                }else if(Constant.Count == 0){
                                    setIcon();
                                }

                            }
                            // The title is set after Count has been adjusted, so it shows the new
                            // position.
                            title.setText((Constant.Count + 1) + " / " + icon_urls.size());

                        } else {
                            // A non-200 code leaves all three lists and Count unchanged.
                            showToast("删除失败", Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("删除失败", Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast("删除失败", Toast.LENGTH_SHORT);
                }
            }
        });
        // file_ids is array text holding one id, e.g. "[42]", taken from ids at the current
        // position when the request is built.
        Map map = new Hashtable<String, String>();
        map.put("work_id", work_id);
        map.put("file_ids", "[" + String.valueOf(ids.get(Constant.Count)) + "]");
        map.put("token", Constant.TOKEN);
        // Set when the request is sent, before the server answers.
        Constant.DEL = true;
        // The reply arrives in the feedback listener registered above.
        httpRequestToServer.getDataFromServer_Post(NewConstant.PC_DEL_WORK, map);

    }
}
