/*
 * Builds a copybook-making screen. A radio group picks one of three template kinds, and each kind
 * has its own panel. One request on start fills four horizontal lists with template choices.
 * Tapping an item stores its position in that list's adapter. Submitting first opens an email
 * dialog, and only a valid address leads to `submit`. `submit` reads `chooseType`, `chooseLine`
 * and the adapters' chosen positions, then posts them with the address. Its success callback
 * changes the dialog views saved by `showEmail`, so `showEmail` must always run before `submit`.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ZiTieApi;
import com.dorvimex.newhanzigong.http.request.ZiTieSubmitApi;
import com.dorvimex.newhanzigong.http.response.ZiTieBean;
import com.dorvimex.newhanzigong.ui.adapter.ZiTieBiHuaAdapter;
import com.dorvimex.newhanzigong.ui.adapter.ZiTieModelAdapter;
import com.dorvimex.newhanzigong.ui.adapter.ZiTieShengZiAdapter;
import com.dorvimex.newhanzigong.ui.adapter.ZiTieTopBihuaZiAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MenuDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 字帖制作
 */
public final class ZiTieActivity extends MyActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rd_group;
    private EditText ed_text;
    private TextView tv_hint_count, tv_line_num, tv_hint_title;
    private TextView tv_submit;
    private LinearLayout lin_shengzi, lin_bihua, lin_zuopin;

    private RecyclerView rc_shengzi_mode;
    private RecyclerView rc_zuopin_mode;
    private RecyclerView rc_bihua_mode;
    private RecyclerView rc_bihua;

    private ZiTieShengZiAdapter ziTieShengZiAdapter;
    private ZiTieModelAdapter ziTieModelAdapter;
    private ZiTieBiHuaAdapter ziTieBiHuaAdapter;
    private ZiTieTopBihuaZiAdapter ziTieTopBihuaZiAdapter;
    /**
     * Loading dialog shared by both requests. It is shown in each `onStart` and dismissed on both
     * success and failure.
     */
    private BaseDialog.Builder waitDialog;

    /**
     * Views inside the email dialog. `showEmail` reassigns them each time it builds a new dialog,
     * and `submit`'s success callback reads them.
     */
    private LinearLayout mLlZitie1;
    private EditText mEdt_email;
    private Button mBtn_confirm;
    private Button mBtn_confirm2;
    private BaseDialog baseDialog;
    /**
     * Row count sent with the first template kind, from 1 to 8. It is set to the menu position
     * plus one in `showSelectPop` and starts at 1.
     */
    private int chooseLine = 1;
    /**
     * Template kind, set in `onCheckedChanged`: 1 for the `rd_shengzi` panel, 2 for `rd_bihua`, 3
     * for `rd_zuopin`. `submit` uses it to decide which adapters and fields go into the request.
     */
    private int chooseType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.zitie_activity;
    }

    @Override
    protected void initView() {
        // Not cancelable, so the user cannot close the loading dialog while a request is running.
        waitDialog = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);

        rd_group = findViewById(R.id.rd_group);
        ed_text = findViewById(R.id.ed_text);
        tv_hint_count = findViewById(R.id.tv_hint_count);
        tv_line_num = findViewById(R.id.tv_line_num);
        tv_submit = findViewById(R.id.tv_submit);
        lin_shengzi = findViewById(R.id.lin_shengzi);
        lin_bihua = findViewById(R.id.lin_bihua);
        lin_zuopin = findViewById(R.id.lin_zuopin);

        tv_hint_title = findViewById(R.id.tv_hint_title);


        // Registered before `rd_group.check(...)` at the end of `initView`, so the default check
        // also runs `onCheckedChanged` and sets up the first panel.
        rd_group.setOnCheckedChangeListener(this);

        // Both clickable views go to one handler, which dispatches on the view id.
        tv_submit.setOnClickListener(this::onClick);
        tv_line_num.setOnClickListener(this::onClick);

        ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s != null) {
                        tv_hint_count.setText(s.length() + "/80");
                    } else {
                        tv_hint_count.setText(s.length() + "0/80");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        rc_shengzi_mode = findViewById(R.id.rc_shengzi_mode);
        rc_shengzi_mode.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ziTieShengZiAdapter = new ZiTieShengZiAdapter(getContext());
        // A tap only records the chosen position in the adapter. `submit` later reads the item at
        // that position.
        ziTieShengZiAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                ziTieShengZiAdapter.setChoosePosition(position);
            }
        });
        rc_shengzi_mode.setAdapter(ziTieShengZiAdapter);


        rc_zuopin_mode = findViewById(R.id.rc_zuopin_mode);
        rc_zuopin_mode.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ziTieModelAdapter = new ZiTieModelAdapter(getContext());
        ziTieModelAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                ziTieModelAdapter.setChoosePosition(position);
            }
        });
        rc_zuopin_mode.setAdapter(ziTieModelAdapter);


        rc_bihua_mode = findViewById(R.id.rc_bihua_mode);
        rc_bihua_mode.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ziTieBiHuaAdapter = new ZiTieBiHuaAdapter(getContext());
        ziTieBiHuaAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                ziTieBiHuaAdapter.setChoosePosition(position);
            }
        });
        rc_bihua_mode.setAdapter(ziTieBiHuaAdapter);

        rc_bihua = findViewById(R.id.rc_bihua);
        rc_bihua.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ziTieTopBihuaZiAdapter = new ZiTieTopBihuaZiAdapter(getContext());
        // This list feeds the stroke type in a type-2 submit, while `rc_bihua_mode` feeds its
        // template id.
        ziTieTopBihuaZiAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                ziTieTopBihuaZiAdapter.setChoosePosition(position);
            }
        });
        rc_bihua.setAdapter(ziTieTopBihuaZiAdapter);


        // Checks the first option by default, which sets `chooseType` to 1 and shows the
        // `lin_shengzi` panel through the listener.
        rd_group.check(R.id.rd_shengzi);

    }

    @Override
    protected void initData() {
        // Loads every template list in one request and hands each nested list to its adapter.
        EasyHttp.post(this)
                .api(new ZiTieApi())
                .request(new HttpCallback<HttpData<ZiTieBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<ZiTieBean.DataBean> data) {
                        waitDialog.dismiss();
                        // The whole call chain is inside one try block. If a nested value is null,
                        // filling stops at that point. Adapters already filled keep their data and
                        // the rest stay as they were.
                        try {

                            ziTieShengZiAdapter.setData(data.getData().getList().getSheng_zi().getTemplate_data());

                            ziTieModelAdapter.setData(data.getData().getList().getZuo_pin().getTemplate_data());

                            ziTieBiHuaAdapter.setData(data.getData().getList().getBi_hua().getTemplate_data());
                            // The stroke section supplies two lists: template data for
                            // `rc_bihua_mode` and stroke entries for `rc_bihua`.
                            ziTieTopBihuaZiAdapter.setData(data.getData().getList().getBi_hua().getBi_hua_data());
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


    /**
     * Builds the submit request from `chooseType`. Type 1 needs non-empty text and sends template
     * id, rows and words. Type 2 sends stroke type and template id. Type 3 sends only a template
     * id. Any other value adds nothing but the email.
     */
    private void submit(String mail) {
        ZiTieSubmitApi ziTieSubmitApi = new ZiTieSubmitApi();
        try {
            if (chooseType == 1) {
                // Only type 1 checks the text box. An empty box shows a toast and returns before
                // any request is sent.
                if (TextUtils.isEmpty(ed_text.getText())) {
                    toast("请输入生字");
                    return;
                }
                ziTieSubmitApi.setTemplate_id(ziTieShengZiAdapter.getItem(ziTieShengZiAdapter.getChoosePosition()).getTemplate_id());
                // Rows go as a string, so `chooseLine` 3 becomes "3".
                ziTieSubmitApi.setRows(chooseLine + "");
                ziTieSubmitApi.setWords(ed_text.getText().toString() + "");
            } else if (chooseType == 2) {
                ziTieSubmitApi.setBi_hua_type(ziTieTopBihuaZiAdapter.getItem(ziTieTopBihuaZiAdapter.getChoosePosition()).getBi_hua_type());
                ziTieSubmitApi.setTemplate_id(ziTieBiHuaAdapter.getItem(ziTieBiHuaAdapter.getChoosePosition()).getTemplate_id());
            } else if (chooseType == 3) {
                ziTieSubmitApi.setTemplate_id(ziTieModelAdapter.getItem(ziTieModelAdapter.getChoosePosition()).getTemplate_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("不符合打印条件");
            return;
        }
        // The email is attached for every template kind.
        ziTieSubmitApi.setEmail(mail);
        EasyHttp.post(this)
                .api(ziTieSubmitApi)
                .request(new HttpCallback<HttpData<ZiTieBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<ZiTieBean.DataBean> data) {
                        waitDialog.dismiss();
                        try {
                            // On success the dialog switches to a confirmation state. The
                            // background changes, the email field and first button are hidden, and
                            // the second button, which only closes the dialog, appears.
                            mLlZitie1.setBackgroundResource(R.mipmap.enclose_bg);
                            mEdt_email.setVisibility(View.GONE);
                            mBtn_confirm.setVisibility(View.GONE);
                            mBtn_confirm2.setVisibility(View.VISIBLE);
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

    /**
     * Creates a fresh dialog on each call and prefills it with the last email stored under
     * "email". A null stored value leaves the field empty.
     */
    private void showEmail() {
        baseDialog = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.pop_zitie)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> dialog.dismiss())
                .create();
        mLlZitie1 = (LinearLayout) baseDialog.getContentView().findViewById(R.id.ll_zitie);
        mEdt_email = (EditText) baseDialog.getContentView().findViewById(R.id.edt_email);
        mBtn_confirm = (Button) baseDialog.getContentView().findViewById(R.id.btn_confirm);
        mBtn_confirm2 = (Button) baseDialog.getContentView().findViewById(R.id.btn_confirm2);
        String email = SPUtil.getString(getContext(), "email", null);
        if (!TextUtils.isEmpty(email)) {
            mEdt_email.setText(email);
        }
        mBtn_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is saved and validated.
                String emailText = mEdt_email.getText().toString().trim();
                // The address is saved before validation, so even an invalid entry is prefilled
                // the next time the dialog opens.
                SPUtil.putString(getContext(), "email", emailText);
                // Only an address that passes `isEmail` reaches `submit`. Otherwise a toast is
                // shown and the dialog stays open.
                if (isEmail(emailText)) {
                    submit(emailText);
                } else {
                    toast("你输入的邮箱不正确!");

                }
            }
        });
        baseDialog.show();
    }

    /**
     * `tv_submit` opens the email dialog, and `tv_line_num` opens the row menu. Other ids do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:

                showEmail();
                break;
            case R.id.tv_line_num:
                showSelectPop();
                break;
        }
    }

    /**
     * 功能：判断输入的字符串是否符合Email样式.
     */
    public boolean isEmail(String strEmail) {
        // Returns false for null or empty input before any regex work.
        Log.d("email", strEmail);
        if (strEmail == null || "".equals(strEmail)) {
            return false;
        }
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(strEmail);
        Log.d("email", strEmail + matcher.matches());
        // `matches()` runs a second time here. It gives the same result as the logged call because
        // the whole input is matched again.
        return matcher.matches();
    }

    /**
     * Offers eight labels, "1行" to "8行". The selected position plus one becomes `chooseLine`, so
     * position 0 gives 1 row and position 7 gives 8.
     */
    private void showSelectPop() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            list.add((i + 1) + "行");
        }
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(list)
                .setListener(new MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        // The chosen label replaces the `tv_line_num` text so the current row
                        // count stays visible.
                        tv_line_num.setText(string + "");
                        chooseLine = position + 1;
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Shows exactly one of the three panels, updates the hint text and sets `chooseType` so that
     * `submit` reads the matching adapters.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rd_shengzi:
                chooseType = 1;
                lin_shengzi.setVisibility(View.VISIBLE);
                lin_bihua.setVisibility(View.GONE);
                lin_zuopin.setVisibility(View.GONE);
                tv_hint_title.setText(" 2).每次输入字符数1-80个,至少输入1个,最多80个.");
                break;
            case R.id.rd_bihua:
                chooseType = 2;
                lin_shengzi.setVisibility(View.GONE);
                lin_bihua.setVisibility(View.VISIBLE);
                lin_zuopin.setVisibility(View.GONE);

                // The stroke hint text replaces the first kind's character-count hint while this
                // panel is shown.
                tv_hint_title.setText(" 2).笔画模板仅收录基本笔画4个,和基本笔画衍生生字.");

                break;
            case R.id.rd_zuopin:
                chooseType = 3;
                lin_shengzi.setVisibility(View.GONE);
                lin_bihua.setVisibility(View.GONE);
                lin_zuopin.setVisibility(View.VISIBLE);
                tv_hint_title.setText(" 2).作品模板");

                break;
        }
    }
}
