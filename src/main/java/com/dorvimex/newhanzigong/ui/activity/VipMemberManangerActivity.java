/*
 * Shows a list of VIP member entries fetched from the server. initView builds a loading dialog and
 * attaches the list adapter to the recycler view. Each onResume then calls loadData, which posts
 * VipManagerListApi, shows the dialog while the request runs and hands the returned list to the
 * adapter. loadData relies on the dialog and adapter created in initView, and the dialog is
 * dismissed on both success and failure.
 */
package com.dorvimex.newhanzigong.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.VipManagerListApi;
import com.dorvimex.newhanzigong.http.response.VipManagerListBean;
import com.dorvimex.newhanzigong.ui.adapter.VipManagerListAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;

import java.util.List;

import okhttp3.Call;

public final class VipMemberManangerActivity extends MyActivity {

    private WrapRecyclerView rc_view;
    private VipManagerListAdapter vipManagerListAdapter;
    /**
     * Kept as a builder; show and dismiss are called on it around each request.
     */
    private BaseDialog.Builder waitDialog;

    @Override
    protected int getLayoutId() {
         return R.layout.vip_member_manager_activity_layout;
    }

    @Override
    protected  boolean  isStatusBarEnabled(){
         return true;
    }

    @Override
    protected  void  initView(){

          // setCancelable(false) means the dialog is closed by the dismiss calls in loadData's
          // callbacks rather than by the user.
          waitDialog   = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);

          rc_view  = findViewById(R.id.rc_view);
          vipManagerListAdapter  = new VipManagerListAdapter(getContext());
          rc_view.setAdapter(vipManagerListAdapter);

    }

    @Override
    protected  void  initData(){

    }


    /* The list is reloaded every time the screen comes back to the foreground. */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void  loadData(){
        // A new VipManagerListApi is sent on every call, and passing this ties the request to the
        // activity.
        EasyHttp.post(this)
                .api(new VipManagerListApi())
                .request(new HttpCallback<HttpData<List<VipManagerListBean.DataBean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<VipManagerListBean.DataBean>> data) {
                        // Dismissing before setData closes the dialog even if filling the adapter
                        // throws.
                        waitDialog.dismiss();
                        try {
                            vipManagerListAdapter.setData(data.getData());
                        }
                        catch (Exception e){

                            // Any exception while filling the adapter is only printed, so the
                            // screen stays up.
                            e.printStackTrace();
                        }



                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                        // The dialog is already closed when the base callback's failure handling
                        // runs.
                        super.onFail(e);

                    }

                });


    }
}
