/*
 * Inflates the my_material layout and fills mNames and mIds from a POST to GET_MATERIAL_LIST. It
 * records the tapped row in mSelected. The two lists are filled side by side, so one index gives
 * both a name and its id. Back and confirm both close the screen, but only confirm with a loaded
 * list sets a result.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SelectMaterialAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.MaterialBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a textbook edition for a study card from the server list (same screen layout as
 * MyMaterialActivity). Confirm returns the name as "material" and its id as "grades_id".
 */
public class SelectMaterialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to the adapter at creation; the loader changes this list in place and then calls
     * notifyDataSetChanged, so the list object itself is never replaced.
     */
    private final ArrayList<String> mNames = new ArrayList<>();
    private final List<Integer> mIds = new ArrayList<>();
    private SelectMaterialAdapter mAdapter;
    /**
     * Index into both mNames and mIds; it starts at 0, so confirm picks the first row if none was
     * tapped.
     */
    private int mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_material);
        ((TextView) findViewById(R.id.tv_title)).setText("选择教材");
        TextView confirm = findViewById(R.id.text_list);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确定");
        confirm.setOnClickListener(this);
        findViewById(R.id.back_pre).setOnClickListener(this);
        ListView listView = findViewById(R.id.lv_material);
        mAdapter = new SelectMaterialAdapter(this, mNames);
        listView.setAdapter(mAdapter);
        // A tap only records and highlights the row; nothing is returned until confirm is pressed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mSelected = position;
            mAdapter.selectItem(position);
            mAdapter.notifyDataSetChanged();
        });
        loadMaterials();
    }

    private void loadMaterials() {
        HttpRequestToServer request = new HttpRequestToServer();
        request.setonFeedbackResultListener(str -> {
            // A reply that is not a JSON object is dropped silently, leaving any earlier list
            // unchanged.
            if (!IsJsonObject.isJsonObject(str)) {
                return;
            }
            MaterialBean bean = new Gson().fromJson(str, MaterialBean.class);
            // A code other than 200, or missing data, leaves the previous list and selection as
            // they were.
            if (bean.getCode() == 200 && bean.getData() != null) {
                mNames.clear();
                mIds.clear();
                for (MaterialBean.DataBean item : bean.getData()) {
                    mNames.add(item.getVname());
                    mIds.add(item.getId());
                }
                // Reloading resets the choice to the first row, so mSelected never points past the
                // end of a shorter new list.
                mSelected = 0;
                mAdapter.selectItem(0);
                mAdapter.notifyDataSetChanged();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        request.getDataFromServer_Post(NewConstant.GET_MATERIAL_LIST, params);
    }

    @Override
    public void onClick(View view) {
        // With nothing loaded, mNames.get would throw, so confirm then just closes with no result,
        // like the back button.
        if (view.getId() == R.id.text_list && !mNames.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("material", mNames.get(mSelected));
            intent.putExtra("grades_id", mIds.get(mSelected));
            // RESULT_OK is set only here; a plain finish leaves the caller with RESULT_CANCELED.
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
