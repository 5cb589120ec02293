/*
 * Shows the message center: a picture that opens teacher comments and three buttons that open the
 * system, activity and personal message lists. initView finds the views, builds the wait dialog
 * and makes the fragment the click listener for all four images. initData sizes the two
 * LinearLayouts from the screen width and posts a SnsMessageIndexApi request, whose returned image
 * is loaded into the comment picture. onClick maps each image id to its screen.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.aop.SingleClick;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.SnsMessageIndexApi;
import com.dorvimex.newhanzigong.http.response.SnsMessageIndexBean;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.MessageItemActivity;
import com.dorvimex.newhanzigong.ui.activity.TeacherCommentWorkActivity;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import okhttp3.Call;

/**
 * 消息
 */

public final class SnsMessageFragment extends MyFragment<HomeActivity> {

    private LinearLayout lin_message2;
    private LinearLayout lin_message1;
    private ImageView img_comment, img_sys, img_activity, img_my;
    private BaseDialog.Builder waitDialog;

    public static SnsMessageFragment newInstance(){
        return new SnsMessageFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.sns_message_fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        lin_message1 = findViewById(R.id.lin_message1);
        lin_message2 = findViewById(R.id.lin_message2);
        img_comment = findViewById(R.id.img_comment);
        img_sys = findViewById(R.id.img_sys);
        img_activity = findViewById(R.id.img_activity);
        img_my = findViewById(R.id.img_my);
        // The fragment is the listener for all four images, so onClick has to handle each of these
        // ids.
        img_comment.setOnClickListener(this);
        img_sys.setOnClickListener(this);
        img_activity.setOnClickListener(this);
        img_my.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        //动态设置图片大小
        ViewGroup.LayoutParams layoutParams = lin_message1.getLayoutParams();
        // The height is the screen width divided by 1.7, truncated to an int: a 1080 px wide
        // screen gives 635 px, since 1080 / 1.7 is about 635.3.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 1.7f);
        lin_message1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = lin_message2.getLayoutParams();
        layoutParams1.height = (int) (ScreenUtils.getScreenWidth() / 1.7f);
        // Both containers get the same computed height, so they stay equal.
        lin_message2.setLayoutParams(layoutParams1);

        ((PostRequest) EasyHttp.post(this)
                .api(new SnsMessageIndexApi())).request(new HttpCallback<HttpData<SnsMessageIndexBean.DataBean>>((this)) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<SnsMessageIndexBean.DataBean> result) {
                // Closed before the image load, so a bad reply cannot leave the dialog showing.
                waitDialog.dismiss();
                try {
                    // The image value is turned into a string with + "" before Glide loads it; an
                    // exception, such as one from null data, is printed, and the picture is left
                    // unchanged.
                    Glide.with(getContext()).load(result.getData().getImage() + "").into(img_comment);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure only the dialog closes, and the comment picture is not updated.
                waitDialog.dismiss();

            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Any id not matched in this chain does nothing.
        if(v.getId() == R.id.img_comment){
            startActivity(new Intent(getContext(), TeacherCommentWorkActivity.class));
        }else if(v.getId() == R.id.img_sys){
            // The three message buttons share MessageItemActivity and differ only in the
            // into_message_item_key extra: system, activity or my.
            Intent intent = new Intent(getContext(), MessageItemActivity.class);
            intent.putExtra("into_message_item_key", "system");
            startActivity(intent);
        }else if(v.getId() == R.id.img_activity){
            Intent intent = new Intent(getContext(), MessageItemActivity.class);
            intent.putExtra("into_message_item_key", "activity");
            startActivity(intent);
        }else if(v.getId() == R.id.img_my){
            Intent intent = new Intent(getContext(), MessageItemActivity.class);
            intent.putExtra("into_message_item_key", "my");
            startActivity(intent);
        }
    }

    /**
     * Left empty, so a tap on the title bar's right side does nothing here.
     */
    @Override
    public void onRightClick(View view) {

    }

    /**
     * Adds nothing to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
