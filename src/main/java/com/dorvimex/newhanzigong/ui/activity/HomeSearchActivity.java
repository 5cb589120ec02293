/*
 * Searches videos by keyword and keeps a local search history. Past keywords are stored as
 * SearchHistoryBean rows through LitePal and reloaded into a two-column grid in onResume. Tapping
 * a stored keyword reruns its search, while the search button runs a search and saves a new row.
 * Results replace the history panel in a second list, and tapping a result opens the video full
 * screen. When the server reports a pay status of "1", a blocking dialog offers a VIP purchase,
 * and a payment-success event closes it.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.model.SearchHistoryBean;
import com.dorvimex.newhanzigong.http.request.HomeSearchApi;
import com.dorvimex.newhanzigong.http.response.HomeSearchBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.SearchHistoryAdapter;
import com.dorvimex.newhanzigong.ui.adapter.SearchResultAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.BaseUtils;

import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public final class HomeSearchActivity extends MyActivity implements TextWatcher {
    private BaseDialog.Builder waitDialog;
    private TextView tv_search;
    private EditText ed_input;
    private ImageView img_del;
    private RecyclerView rc_view, rc_result_view;
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Latest VIP hint dialog, kept so the payment-success event can dismiss it. It stays null
     * until the first hint is shown.
     */
    private BaseDialog baseDialog;
    private View lin_history;

    @Override
    protected int getLayoutId() {
        return R.layout.home_search_activity_layout;
    }

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ed_input = (EditText) findViewById(R.id.ed_input);
        img_del = (ImageView) findViewById(R.id.img_del);
        rc_view = (RecyclerView) findViewById(R.id.rc_view);
        rc_result_view = (RecyclerView) findViewById(R.id.rc_result_view);
        lin_history = findViewById(R.id.lin_history);

        // Both clicks are handled by this activity's onClick.
        tv_search.setOnClickListener(this);
        img_del.setOnClickListener(this);
        // The watcher callbacks below are empty, so typing alone starts no search.
        ed_input.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        searchHistoryAdapter = new SearchHistoryAdapter(getContext());
        rc_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Converts 0 dp, so the history grid has zero-pixel spacing.
        rc_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics())));
        searchHistoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Reruns the search for the tapped keyword and copies it into the input. Unlike
                // the search button, this path saves no new history row.
                searchData(searchHistoryAdapter.getData().get(position).getKey());
                ed_input.setText(searchHistoryAdapter.getData().get(position).getKey() + "");
            }
        });
        rc_view.setAdapter(searchHistoryAdapter);
        searchResultAdapter = new SearchResultAdapter(getContext());
        searchResultAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Opens the full-screen player with the result's URL under "video_url_key".
                Intent intent = new Intent(getContext(), FullShowVideoActivity.class);
                intent.putExtra("video_url_key", searchResultAdapter.getItem(position).getUrl() + "");
                startActivity(intent);

            }
        });
        rc_result_view.setAdapter(searchResultAdapter);

    }

    private void searchData(String input) {
        EasyHttp.post(this)
                .api(new HomeSearchApi().setKeyword(BaseUtils.Companion.encodeToString(input)))
                .request(new HttpCallback<HttpData<HomeSearchBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<HomeSearchBean.DataBean> data) {
                        waitDialog.dismiss();
                        try {
                            // Any successful response hides the history panel and shows the
                            // results list, even when the video list is empty.
                            lin_history.setVisibility(View.GONE);
                            rc_result_view.setVisibility(View.VISIBLE);
                            searchResultAdapter.setData(data.getData().getVideo_list());

                            // A pay_status of "1", compared ignoring case, shows the hint dialog
                            // over the results. Any exception in this block, such as one from a
                            // null payload, is printed and the dialog is skipped.
                            if ("1".equalsIgnoreCase(data.getData().getPaystatus().getPay_status())) {
                                showSearchHint();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // History is reloaded from the database on every resume, so rows saved by a search
            // appear the next time the screen resumes. An empty table leaves the adapter's current
            // data in place.
            List<SearchHistoryBean> list = DataSupport.findAll(SearchHistoryBean.class);
            if (list != null && list.size() > 0) {
                searchHistoryAdapter.setData(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEventMainThread(EvenbusDataMode event) {
        // Only the order-payment-success action closes the open hint dialog. Other events are
        // ignored.
        if (event != null && Constant.ORDER_PAY_SUCCESS.equals(event.getAction_flag())) {
            if (baseDialog != null && baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            // Empty input does nothing.
            if (!TextUtils.isEmpty(ed_input.getText())) {
                try {
                    searchData(ed_input.getText() + "");
                    // Each button search saves a new row with the current time in milliseconds as
                    // text, so repeating a keyword adds duplicate entries.
                    SearchHistoryBean searhBean = new SearchHistoryBean();
                    searhBean.setTimer(System.currentTimeMillis() + "");
                    searhBean.setKey(ed_input.getText() + "");
                    searhBean.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The panels switch right away, before the response arrives.
                lin_history.setVisibility(View.GONE);
                rc_result_view.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.img_del) {
            try {
                // Clearing deletes every stored row and then empties the grid.
                DataSupport.deleteAll(SearchHistoryBean.class);
                searchHistoryAdapter.setData(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showSearchHint() {
        // Each search that returns pay status "1" replaces any earlier dialog with a new one.
        baseDialog = null;
        baseDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.home_search_hint_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        // The dialog cannot be cancelled, so Close is its way out. It dismisses the dialog and
        // also finishes the activity.
        baseDialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();

                finish();
            }
        });
        baseDialog.findViewById(R.id.tv_go_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment screen with the value 15. The dialog stays open until the
                // payment-success event dismisses it.
                OrderPayActivity.startActivity(getContext(), 15);
            }
        });
        baseDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
