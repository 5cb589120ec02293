/*
 * Lists image URLs as cards whose height scales with the screen width. Every card's tv_go button
 * opens the same mini program page through the WeChat open SDK. The items are plain String URLs,
 * and the button action does not depend on the row.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;

public final class ServiceFragmentListAdapter extends MyAdapter<String> {

    public ServiceFragmentListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ServiceFragmentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceFragmentListAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView img_cover;
        private TextView tv_go;
        private FrameLayout fl_view;

        private ViewHolder() {
            super(R.layout.service_fragment_list_layout);
            img_cover = findViewById(R.id.img_cover);
            tv_go = findViewById(R.id.tv_go);
            fl_view = findViewById(R.id.fl_view);
        }

        @Override
        public void onBindView(final int position) {
            ViewGroup.LayoutParams layoutParams = fl_view.getLayoutParams();
            // Card height is the screen width divided by 1.6, truncated. For example, a 1080 px
            // width gives 675 px.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 1.6f);
            fl_view.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(getItem(position)+"").into(img_cover);

            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWeixin();
                }
            });
        }
    }

    /**
     * Creates an IWXAPI for the given app id and sends a launch request for the release build of
     * the mini program at a fixed page path. Any exception from the SDK is caught and printed, so
     * a failed launch gives the user no message.
     */
    public void openWeixin() {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
            req.path = "pages/function/function";
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
