/*
 * Runs the screen for activating a study card. onCreate binds the views and requests the card
 * description lines into tv_des. It wires three click handlers: the material label opens
 * SelectMaterialActivity for a result, activate posts the trimmed card number and password with
 * Constant.TOKEN, and back hides the keyboard and closes the screen. A 200 reply shows a
 * DialogPopup. Dismissing it posts an activation-success event and closes the screen. Other known
 * codes show a toast.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.XuexikaModel;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.view.wheelview.DialogPopup;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 激活学习卡的界面
 */
public class StudyCardsActivity extends BaseActivity {
    //日志标签
    private static final String TAG = "StudyCardsActivity";
    private ImageView img_back;//返回上一个界面
    private TextView tvTitle;
    private EditText myCardsName;//学习卡名字
    private EditText myCardsPassword;//学习卡密码
    private TextView myCardsMaterial;//教材选择
    private ImageView myCardsActivation;//学习卡激活
    /**
     * Filled by getData from the two inputs on each activate click, just before the request is
     * sent.
     */
    private String cardsName;
    private String cardsPassword;
    private int grade_id;//本地保存的年级ID
    /**
     * Set from the "grades_id" extra returned by SelectMaterialActivity.
     */
    private int grades_id;
    /**
     * A new popup is created on each successful activation.
     */
    private DialogPopup popup;//激活成功之后返回个弹框
    private String material;
    private TextView tv_des;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studycards);
        setInfo();
        initView();
        // Sends an asynchronous request; tv_des keeps its layout text until the reply fills it.
        getInfos();
        initData();
        setListener();

    }

    //学习卡激活的请求
    private void getStudyCardsData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult()
        {

            @Override
            public void onFeedbackResult(String result)
            {

                Log.d(TAG, "onFeedbackResult: 请求数据中");
                if (IsJsonObject.isJsonObject(result))
                {
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject = IsJsonObject.getJSON(result);
                        // Each branch reads "code" again. Codes other than 200, 1001, 2005, 2004
                        // and 20000 show nothing, and neither does a non-JSON reply.
                        if (jsonObject.getInt("code") == 200)
                        {
                            showToast("激活成功",0);
                            showPop();
                        }
                        else if (jsonObject.getInt("code") == 1001)
                        {
                            showToast("当前token不可用,请重新登录", 0);
                        }
                        else if(jsonObject.getInt("code") == 2005)
                        {
                            showToast("对不起，你输入的卡号只能激活单册教材", 0);
                        }
                        else if (jsonObject.getInt("code") == 2004)
                        {
                            showToast("学习卡无效", 0);
                        }
                        else if (jsonObject.getInt("code") == 20000)
                       {
                           // Shows the server's own message. optString gives "" when "msg" is
                           // missing, so the toast is then empty.
                           showToast(jsonObject.optString("msg"), 0);
                       }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        });
        //读取本地保存的年级ID
        grade_id = SPUtil.getGradeId(this);
        Map<String, String> map = new HashMap<String, String>();
        // Constant.TOKEN is the token set by the auto-login in StartLoginActivity. It is empty or
        // unset if that login did not succeed.
        map.put("token", Constant.TOKEN);
        map.put("card_no", cardsName);
        map.put("card_password", cardsPassword);
        httpRequestToServer.getDataFromServer_Post(NewConstant.STUDY_CARD_ACTIVE, map);
    }

    private void getInfos()
    {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult()
        {
            @Override
            public void onFeedbackResult(String result)
            {
                try
                {
                    if (IsJsonObject.isJsonObject(result))
                    {

                        try
                        {
                            // Any parse or model error is caught and printed, and tv_des is left
                            // unchanged.
                            XuexikaModel model = new Gson().fromJson(result,XuexikaModel.class);
                            if(model.getCode() == 200){
                                if(model.getData() != null && model.getData().getArray() != null && model.getData().getArray().size() > 0){
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // Each entry is followed by a newline. For example, ["a","b"]
                                    // becomes "a\nb\n".
                                    for(String str : model.getData().getArray()){
                                        stringBuffer.append(str+"\n");
                                    }
                                    tv_des.setText(stringBuffer.toString());
                                }
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        Map<String, String> map = new HashMap<>();
        httpRequestToServer.getDataFromServer_Post(NewConstant.STUDY_CARD, map);
    }

    /**
     * 事件监听
     */
    private void setListener() {
        myCardsMaterial.setOnClickListener(new View.OnClickListener() {//教材选择
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StudyCardsActivity.this,SelectMaterialActivity.class);
                // The request code 2184 is matched in onActivityResult.
                startActivityForResult(intent,2184);
            }
        });
        myCardsActivation.setOnClickListener(new View.OnClickListener() {//点击激活
            @Override
            public void onClick(View view) {
                // Reads the inputs before the check, so the latest text is validated and sent.
                getData();
                if (!TextUtils.isEmpty(cardsName)//判断学习卡账号密码是否为空
                        && !TextUtils.isEmpty(cardsPassword)) {
                    getStudyCardsData();
                } else {
                    showToast("学习卡账号或密码不能为空", 0);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {//点击关闭键盘和返回上一个界面的键
            @Override
            public void onClick(View view) {
                // Both fields are cleared from the keyboard before the screen closes.
                hideSoftKeyboard(myCardsName, StudyCardsActivity.this);
                hideSoftKeyboard(myCardsPassword, StudyCardsActivity.this);
                StudyCardsActivity.this.finish();
            }
        });
    }

    /**
     * 取得获取到的信息
     */
    private void getData() {
        // Trimming makes whitespace-only input count as empty, so it triggers the empty-field
        // toast.
        cardsName = myCardsName.getText().toString().trim();
        cardsPassword = myCardsPassword.getText().toString().trim();
        material = myCardsMaterial.getText().toString().trim();
    }
    private void initData() {

    }

    /**
     * 搞个弹窗来告诉他们激活成功
     */
    private void showPop() {
        popup = new DialogPopup(StudyCardsActivity.this);

        // Runs on any dismissal, including the button below. The success event is posted before
        // the screen finishes.
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EvenbusDataMode dataMode = new EvenbusDataMode(Constant.ACTIVATION_SUCCESS_ACTION);
                EventBus.getDefault().post(dataMode);
                StudyCardsActivity.this.finish();
            }
        });
        // Dismissing here triggers the listener above rather than finishing the screen directly.
        popup.findViewById(R.id.ditemerni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                popup.dismiss();
            }
        });
        popup.showPopupWindow();
    }

    /**
     * 这里是绑定相应的视图
     */
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_title_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("激活学习卡");
        myCardsName = (EditText) findViewById(R.id.my_cards_name);
        myCardsPassword = (EditText) findViewById(R.id.my_cards_password);
        //设置EditText文本为隐藏的
        myCardsPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        myCardsMaterial = (TextView) findViewById(R.id.my_cards_material);
        myCardsActivation = (ImageView) findViewById(R.id.my_cards_activation);
        tv_des =  findViewById(R.id.tv_des);

    }

    /**
     * 关闭键盘方法
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(EditText editText, Context context) {
        // Returns quietly when either argument is null.
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: 0");
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts a match on either the request code or the result code, but only with non-null
        // data. An empty "material" resets the label and leaves grades_id as it was. Otherwise
        // grades_id is taken from the extra, or 0 if the extra is absent.
        if((requestCode == 2184 || resultCode == 2184) && data != null){
            String mData = data.getStringExtra("material");
            if(TextUtils.isEmpty(mData)){
                myCardsMaterial.setText("选择教材");
            }else{
                myCardsMaterial.setText(mData);
                grades_id = data.getIntExtra("grades_id",0);
                Log.d(TAG, "onActivityResult: "+grades_id);
            }

        }
    }
}
