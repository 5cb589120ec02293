/*
 * Lets the user pick a textbook version from a list fetched from the server, saves the choice in
 * shared preferences and moves on to HomeActivity. onCreate inflates the layout, then initData
 * starts the asynchronous fetch and restores the saved row index into selectItem. The response
 * callback fills two parallel lists of names and ids, builds the adapter and marks the row whose
 * name equals the saved material. After 500 ms it clicks the confirm button itself. The confirm
 * branch of onClick therefore runs both on a user tap and on that automatic click, and it relies
 * on selectItem and adapter having been set first.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.MyMaterialAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.MaterialBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginMaterialAvtivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "LoginMaterialAvtivity";
    private ListView lv_material;
    private MyMaterialAdapter adapter;
    /**
     * Index of the chosen row, where -1 means no choice; it is set by a tap or from the saved
     * "selectItem" preference.
     */
    private int selectItem = -1;
    private TextView confirm;
    /**
     * Names and ids are filled in the same loop, so index i in list and in material_ids refers to
     * the same textbook.
     */
    private List<String> list = new ArrayList<>();
    private Context mContext;
    private List<Integer> material_ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginmeterial);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        lv_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row in the adapter for display and records the index that the confirm
                // handler saves; notifyDataSetChanged then redraws the highlight.
                adapter.selectItem(position);
                selectItem = position;
                adapter.notifyDataSetChanged();
            }
        });
        confirm.setOnClickListener(this);
    }

    private void initData() {
        getMaterialData();
        // This runs right after the request is sent, so selectItem already holds the saved index
        // before the response's automatic click reaches onClick.
        selectItem = SPUtil.getInt(this, "selectItem", -1);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("选择教材");
        confirm = (TextView) findViewById(R.id.tv_queding);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确定");
        lv_material = (ListView) findViewById(R.id.lv_material);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, HomeActivity.class);

        switch (v.getId()) {
            case R.id.back_pre:

                setResult(280, intent);
                finish();
                break;
            case R.id.tv_queding:
                // With a saved index but no adapter yet, there is nothing to read the material
                // from, so the click does nothing.
                if (selectItem != -1 && adapter == null) {
                    break;
                }
                SPUtil.putBoolean(mContext, "isReadSql", false);
                Log.d(TAG, "onClick: " + selectItem);
                // With no selection, HomeActivity is started with the refresh flag but nothing is
                // saved, and finish is not called on this branch.
                if (selectItem == -1) {
                    setResult(280, intent);
                    Intent intent1 = new Intent(this, HomeActivity.class);
                    intent1.putExtra(Constant.SELECT_CLASS_REFRESH_FLAG, Constant.SELECT_CLASS_REFRESH_FLAG);
                    startActivity(intent1);
                } else {
                    // Saves the name, id and row index from the adapter's current selection so
                    // that a later visit can preselect the same row.
                    SPUtil.putString(this, "material", adapter.getMaterial());
                    SPUtil.putInt(this, "material_id",adapter.getMaterialId());
                    SPUtil.putInt(this, "selectItem", selectItem);
                    setResult(280, intent);

                    Intent intent1 = new Intent(this, HomeActivity.class);
                    intent1.putExtra(Constant.SELECT_CLASS_REFRESH_FLAG, Constant.SELECT_CLASS_REFRESH_FLAG);
                    startActivity(intent1);
                    finish();
                }
                // Set on both branches, once the click has got past the adapter check above.
                Constant.ISDETERMINE = "true";
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without calling setResult, unlike the back_pre branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 从服务器获取教材版本的数据
    public void getMaterialData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        // The listener is registered before the POST is sent, so the reply always has a handler.
        httpRequestToServer
                .setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                    @Override
                    public void onFeedbackResult(String string) {
                        Log.d("vivi", "getMaterialData: " + string);
                        boolean bResponse = IsJsonObject.isJsonObject(string);
                        if (bResponse) {
                            Gson gson = new Gson();
                            MaterialBean materialBean = gson.fromJson(string, MaterialBean.class);
                            // Only code 200 fills the list; any other code, or a non-JSON reply,
                            // leaves the list empty and schedules no automatic confirm.
                            if (materialBean.getCode() == 200) {
                                for (int i = 0; i < materialBean.getData().size(); i++) {
                                    list.add(materialBean.getData().get(i).getVname());
                                    material_ids.add(materialBean.getData().get(i).getId());
                                }
                                adapter = new MyMaterialAdapter(LoginMaterialAvtivity.this, list, material_ids);
                                lv_material.setAdapter(adapter);

                                String material = SPUtil.getMaterial(LoginMaterialAvtivity.this);
                                // Matching is by name, so if the saved material equals
                                // list.get(2), adapter row 2 is marked; the selectItem field is
                                // not changed here.
                                for (int i = 0; i < list.size(); i++) {
                                    if (material != null && material.equals(list.get(i))) {
                                        adapter.selectItem(i);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                                // The delayed click submits the restored choice after 500 ms
                                // through the tv_queding branch of onClick.
                                confirm.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirm.performClick();
                                    }
                                }, 500);

                            }
                        }

                    }
                });
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(NewConstant.GET_MATERIAL_LIST, map);
    }
}
