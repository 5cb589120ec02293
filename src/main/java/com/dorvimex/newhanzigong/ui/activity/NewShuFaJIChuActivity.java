/*
 * Fills three grids (zishi, bihua and bushou) from three separate POST requests. initData starts
 * all three, and they may finish in any order. Each success handler fills only its own adapter,
 * and the bushou reply also sets isShowYingBi. Tapping an item whose list is non-null copies that
 * list into a Bundle with a type flag and opens a video screen: ShuFaZiShiVideoActivity for zishi
 * (flag 0) and bihua (flag 2), and ShuFaBuShouVideoActivity for bushou (flag 1, plus
 * isShowYingBi).
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.JiBenBiHuaApi;
import com.dorvimex.newhanzigong.http.request.PianPangBuShouApi;
import com.dorvimex.newhanzigong.http.request.XieZiZiShiApi;
import com.dorvimex.newhanzigong.http.response.JiBenBiHuaBean;
import com.dorvimex.newhanzigong.http.response.PianPangBuShouBean;
import com.dorvimex.newhanzigong.http.response.XieZiZiShiBean;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.ShuFaBiHuaAdapter;
import com.dorvimex.newhanzigong.ui.adapter.ShuFaBuShouAdapter;
import com.dorvimex.newhanzigong.ui.adapter.ShuFaZishiAdapter;

import java.util.ArrayList;

import okhttp3.Call;

public final class NewShuFaJIChuActivity extends MyActivity {

    /**
     * Column counts are 3 for rc_zishi, 4 for rc_bihua and 3 for rc_bushou, and all three share
     * the same 9 dp spacing.
     */
    private RecyclerView rc_zishi, rc_bihua, rc_bushou;
    private ShuFaZishiAdapter shuFaZishiAdapter;
    private ShuFaBiHuaAdapter shuFaBiHuaAdapter;
    private ShuFaBuShouAdapter shuFaBuShouAdapter;
    /**
     * Stays false until a bushou request succeeds, so a bushou item tapped before that, or after a
     * failed request, passes false.
     */
    private boolean isShowYingBi;

    // 没有传递 默认为写字字式
    private int targetFlag = 0;

    @Override
    protected void initView() {
        rc_zishi = findViewById(R.id.rc_zishi);
        rc_zishi.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // 9 dp in pixels, truncated by the cast: 13 at density 1.5, 18 at density 2.0 and 27 at
        // density 3.0.
        int spa = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, getResources().getDisplayMetrics());
        rc_zishi.addItemDecoration(new GridSpaceDecoration(spa));
        shuFaZishiAdapter = new ShuFaZishiAdapter(getContext());
        shuFaZishiAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // An item with a null list is ignored: targetFlag is not changed and no screen
                // opens.
                if (shuFaZishiAdapter.getItem(position).getList() != null) {
                    // Each handler sets targetFlag just before putting it in the bundle, so the
                    // value sent depends only on which grid was tapped, never on earlier taps.
                    targetFlag = 0;
                    Intent intent = new Intent(getContext(), ShuFaZiShiVideoActivity.class);
                    Bundle bundle = new Bundle();
                    // A fresh ArrayList is Serializable, which putSerializable needs, whatever
                    // List type getList returns.
                    ArrayList list = new ArrayList<>();
                    list.addAll(shuFaZishiAdapter.getItem(position).getList());
                    bundle.putSerializable("sfjc_go_to_data_key", list);
                    bundle.putInt("sfjc_go_to_key_type", targetFlag);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        rc_zishi.setAdapter(shuFaZishiAdapter);

        rc_bihua = findViewById(R.id.rc_bihua);
        rc_bihua.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rc_bihua.addItemDecoration(new GridSpaceDecoration(spa));
        shuFaBiHuaAdapter = new ShuFaBiHuaAdapter(getContext());
        shuFaBiHuaAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                if (shuFaBiHuaAdapter.getItem(position).getList() != null) {
                    // Flag 2 sends bihua items to the same ShuFaZiShiVideoActivity as zishi items,
                    // and the bundle holds only the list and this flag, so the flag is what tells
                    // the two apart.
                    targetFlag = 2;
                    Intent intent = new Intent(getContext(), ShuFaZiShiVideoActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList list = new ArrayList<>();
                    list.addAll(shuFaBiHuaAdapter.getItem(position).getList());
                    bundle.putSerializable("sfjc_go_to_data_key", list);
                    bundle.putInt("sfjc_go_to_key_type", targetFlag);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        rc_bihua.setAdapter(shuFaBiHuaAdapter);

        rc_bushou = findViewById(R.id.rc_bushou);
        rc_bushou.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rc_bushou.addItemDecoration(new GridSpaceDecoration(spa));
        shuFaBuShouAdapter = new ShuFaBuShouAdapter(getContext());
        shuFaBuShouAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                if (shuFaBuShouAdapter.getItem(position).getList() != null) {
                    // Flag 1 pairs with ShuFaBuShouVideoActivity, the only target that also
                    // receives the isShowYingBi extra.
                    targetFlag = 1;
                    Intent intent = new Intent(getContext(), ShuFaBuShouVideoActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList list = new ArrayList<>();
                    list.addAll(shuFaBuShouAdapter.getItem(position).getList());
                    bundle.putSerializable("sfjc_go_to_data_key", list);
                    bundle.putInt("sfjc_go_to_key_type", targetFlag);
                    // The field is read at tap time, so the value reflects the latest successful
                    // bushou reply.
                    bundle.putBoolean("shufa_go_bushou_is_show_yingbi_key", isShowYingBi);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        rc_bushou.setAdapter(shuFaBuShouAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_shufajichu_activity;
    }

    @Override
    protected void initData() {
        // The three requests go out back to back without waiting, and none touches another's
        // adapter, so their completion order affects no grid; only isShowYingBi depends on the
        // bushou reply alone.
        getZiShiData();
        getBuShouData();
        getBiHuaData();
    }

    /**
     * onStart and onFail are empty for all three requests, so these callbacks show no loading
     * state or error, and a grid whose request fails keeps its initial contents.
     */
    private void getZiShiData() {
        EasyHttp.post(this)
                .api(new XieZiZiShiApi())
                .request(new HttpCallback<HttpData<XieZiZiShiBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<XieZiZiShiBean.DataBean> result) {
                        try {
                            // The chained null checks skip setData when the response, its data or
                            // its list is missing, leaving the grid unchanged; the catch covers
                            // exceptions thrown by the getters or by setData.
                            if (result != null && result.getData() != null && result.getData().getList() != null) {
                                shuFaZishiAdapter.setData(result.getData().getList());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void getBuShouData() {
        EasyHttp.post(this)
                .api(new PianPangBuShouApi())
                .request(new HttpCallback<HttpData<PianPangBuShouBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<PianPangBuShouBean.DataBean> result) {
                        try {
                            if (result != null && result.getData() != null && result.getData().getList() != null) {
                                shuFaBuShouAdapter.setData(result.getData().getList());
                                // Set only after setData runs and only when the list is present;
                                // any yingbi_show value other than 1, such as 0 or 2, gives false.
                                isShowYingBi = result.getData().getYingbi_show() == 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Follows the same pattern as getZiShiData, filling the four-column bihua grid from
     * JiBenBiHuaApi.
     */
    private void getBiHuaData() {
        EasyHttp.post(this)
                .api(new JiBenBiHuaApi())
                .request(new HttpCallback<HttpData<JiBenBiHuaBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<JiBenBiHuaBean.DataBean> result) {
                        try {
                            if (result != null && result.getData() != null && result.getData().getList() != null) {
                                shuFaBiHuaAdapter.setData(result.getData().getList());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }
}
