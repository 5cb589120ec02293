/*
 * Shows a titled list of service images fetched from the server and lets a long press save an
 * image to the photo album. initView builds the wait dialog and finds the list. initData creates
 * the adapter, attaches it empty, then posts a HomeServiceApi request whose reply sets the title
 * bar text and the adapter's image list. The wait dialog is shown when the request starts and
 * dismissed on both success and failure.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.HomeServiceApi;
import com.dorvimex.newhanzigong.http.response.HomeServiceBean;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.adapter.ServiceFragmentListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MessageDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import okhttp3.Call;

/**
 * 点击服务的
 * */
public final class ServiceFragment extends MyFragment<HomeActivity> {

    private ServiceFragmentListAdapter serviceFragmentListAdapter;
    private WrapRecyclerView rc_view;
    /**
     * Built once in initView, then shown and dismissed by the request callbacks in initData.
     */
    private BaseDialog.Builder waitDialog;

    public static ServiceFragment newInstance(){
        return new ServiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        waitDialog =new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        rc_view = findViewById(R.id.rc_view);
    }

    @Override
    protected void initData() {


        serviceFragmentListAdapter = new ServiceFragmentListAdapter(getContext());

        // A long press only opens a confirm dialog; the download and save happen later in
        // onConfirm, using the position captured from this press.
        serviceFragmentListAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {

                new MessageDialog.Builder(getContext())
                        .setMessage("保存到相册")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {

                                // The item at the pressed position is turned into a string with +
                                // "" and loaded by Glide as a Bitmap; the save runs later in the
                                // callback, not during this call.
                                Glide.with(getContext()).asBitmap().load(serviceFragmentListAdapter.getData().get(position) + "").into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            // Saved as PNG; the toast shows only when the save
                                            // returns a non-null result, so a failed save gives no
                                            // message.
                                            if (ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG) != null) {
                                                toast("已保存！");
                                            }
                                        }
                                    }
                                });


                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();


                return false;
            }
        });
        // Attached before the request is sent, so the list stays empty until onSucceed fills it.
        rc_view.setAdapter(serviceFragmentListAdapter);

        //请求数据
        ((PostRequest) EasyHttp.post(this)
                .api(new HomeServiceApi())).request(new HttpCallback<HttpData<HomeServiceBean.DataBean>>((this)) {
            @Override
            public void onStart(Call call) {
                waitDialog.show();
            }

            @Override
            public void onSucceed(HttpData<HomeServiceBean.DataBean> result) {
                // Dismissed before the reply is parsed, so the dialog closes even when the reply
                // cannot be read.
                waitDialog.dismiss();
                // Any exception in this block, such as one from null data, is printed and
                // swallowed; a step that ran before it keeps its effect, and the later step is
                // skipped.
                try {

                    getTitleBar().setTitle(result.getData().getTitle() + "");
                    serviceFragmentListAdapter.setData(result.getData().getImg());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure only the dialog closes, and the list stays empty.
                waitDialog.dismiss();
            }
        });

    }

}
