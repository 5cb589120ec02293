/*
 * Lets the user pick a textbook from a server list and saves the choice. initData reads the saved
 * material_id, then getMaterialData fills two parallel lists of names and ids, builds the adapter
 * and preselects the entry whose id matches; tapping a row selects it and takes its id from the
 * adapter. The confirm button writes the adapter's material name and material_id to SPUtil before
 * closing, and the back button closes without saving.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.MyMaterialAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.MaterialBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMaterialActivity extends BaseActivity implements View.OnClickListener{

    private ListView lv_material;
    private MyMaterialAdapter adapter;
    /**
     * list and material_ids are parallel: index i of each comes from the same server entry.
     */
    private List<String> list = new ArrayList<>();
    private List<Integer> material_ids = new ArrayList<>();
    private static final String TAG = "MyMaterialActivity";
    private TextView confirm;
    /**
     * Id of the chosen textbook; it starts as the saved value and follows row taps.
     */
    private int material_id;
    private LinearLayout back_pre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_material);
        setInfo();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        lv_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.selectItem(i);
                // Read after selectItem so it reflects the tapped row.
                material_id=adapter.getMaterialId();
                adapter.notifyDataSetChanged();
            }
        });
        confirm.setOnClickListener(this);
    }

    private void initData() {

        // Read before the request is sent, so the reply callback can preselect the matching row.
        material_id = SPUtil.getMaterialId(this);
        getMaterialData();
    }

    private void initView() {

        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView titleName= (TextView) findViewById(R.id.tv_title);
        titleName.setText("我的教材");
        confirm = (TextView) findViewById(R.id.text_list);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确定");
        lv_material = (ListView) findViewById(R.id.lv_material);
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_pre:
                finish();
                break;
            case R.id.text_list:
                //点击确定
                if (adapter != null) {
                    SPUtil.putString(this,"material",adapter.getMaterial());
                    SPUtil.putInt(this,"material_id",material_id);
                }
                finish();
                break;
        }
    }

    /***
     *
     * 获取教材列表
     */
    public void getMaterialData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String str) {
                boolean isJson = IsJsonObject.isJsonObject(str);
                if (isJson) {
                    Gson gson = new Gson();
                    MaterialBean materialBean = gson.fromJson(str, MaterialBean.class);
                    int code = materialBean.getCode();
                    if (code == 200) {

                        for (int i = 0; i < materialBean.getData().size(); i++) {
                            list.add(materialBean.getData().get(i).getVname());
                            material_ids.add(materialBean.getData().get(i).getId());
                        }
                        adapter = new MyMaterialAdapter(MyMaterialActivity.this, list, material_ids);
                        lv_material.setAdapter(adapter);
                        // The Integer is unboxed for the comparison with material_id; if no id
                        // matches, no row is preselected.
                        for (int i = 0; i < material_ids.size(); i++) {
                            if (material_ids.get(i)==material_id){
                                adapter.selectItem(i);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);

        httpRequestToServer.getDataFromServer_Post(NewConstant.GET_MATERIAL_LIST, params);
    }

}
