/*
 * Shows one post's details and its comment list, loaded from the server by the post id (tid) that
 * the launching Intent supplies. onCreate binds the views, then initData reads tid and starts two
 * requests: one for the post detail and one for the first comment page. Each HttpRequestToServer
 * callback parses the JSON with Gson or JSONObject and fills the header views or the
 * CommentAdapter. The pull-to-refresh layout reloads page 1 or appends the page held in index.
 * Clicks handle sharing, liking and posting a reply from a bottom popup, and a DeleteEvent on
 * EventBus sets the comment count and reloads the list.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.CommentAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.customview.FullyLinearLayoutManager;
import com.dorvimex.newhanzigong.old_version.domain.CardInfoBean;
import com.dorvimex.newhanzigong.old_version.domain.CommentBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.DeleteEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click, including the send button inside the reply popup, comes to onClick and is routed by
 * view id.
 */
public class DetailInfoActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "DetailInfoActivity";
    private View rootView;
    private PopupWindow editWindow;

    /**
     * shareUrl starts as "" and initData replaces it with the "share_comment_url" extra, which
     * openShareDialog uses as the shared link. number holds the detail's reply count as text.
     */
    private String number, shareUrl = "";
    /**
     * Like count from the last detail load. clickGood shows star + 1 on success but does not
     * change this field.
     */
    private int star;
    private LinearLayout back;
    private EditText replyEdit;
    /**
     * The next comment page for load-more. Each non-empty first-page load sets it to 2, and each
     * non-empty load-more adds 1.
     */
    private int index = 1;
    private ImageView shareImg;
    private TextView editContent;
    private CircleImageView iconPhoto;
    private TextView tvTime, tvName, goodNumber, tvContent, dissNumber, lookNumber, tvNumber, tvSchool;
    private NineGridView nineIcon;
    private RecyclerView recycleDiss;
    private CommentAdapter commentAdapter;
    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private TextView tvTitle;
    private ImageView iconGood;
    private Intent intent;
    /**
     * Post id, read in initData and sent as "tid" with every request this screen makes.
     */
    private int tid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        mContext = this;
        // The window's top view, used only as the anchor view for the reply popup in showEditPop.
        rootView = getWindow().getDecorView();
        // Must stay paired with the unregister in onDestroy so events stop reaching a finished
        // activity.
        EventBus.getDefault().register(this);
        initView();
        setInfo();
        // Runs after initView because the request callbacks write into the views and the adapter
        // that initView creates.
        initData();
        setListener();
    }

    private void setListener() {
        back.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        editContent.setOnClickListener(this);
        iconGood.setOnClickListener(this);
        // A refresh resets paging and reloads page 1. A load-more asks for page index and appends
        // the result.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                getLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                index = 1;
                getCommentList();
            }
        });
    }

    /**
     * Opens the share board with round menu items and a cancel button. It offers WeChat, WeChat
     * Moments and QQ, and shares a web link to shareUrl with the given title and description and a
     * share_log thumbnail. Results go to umShareListener.
     */
    @Override
    protected void openShareDialog(String title, String description) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage image = new UMImage(this, R.mipmap.share_log);
        UMImage thumb = new UMImage(this, R.mipmap.share_log);

        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);

        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }


    /**
     * Only a failure reaches the user, as a toast asking them to install the target app. A success
     * is only logged, and start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            showToast("请安装相应的软件后再尝试", 0);


        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Requests comment page index, 20 items per page, for this post, and appends a non-empty
     * result to the adapter. For example, after the first page index is 2, so this asks for page 2
     * and then moves index to 3. An empty page leaves index unchanged, so the next load-more asks
     * for the same page again.
     */
    private void getLoadMoreData() {
        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // Both indicators are stopped before parsing, so the spinner ends even when the
                // reply is not JSON, the code is not 200 or parsing throws.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                try {
                    if (IsJsonObject.isJsonObject(result)) {
                        CommentBean bean = new Gson().fromJson(result, CommentBean.class);
                        if (bean.getCode() == 200) {
                            CommentBean.DataBean data = bean.getData();
                            List<CommentBean.DataBean.ListBean> list = data.getList();
                            if (list != null && list.size() > 0) {
                                commentAdapter.addData(list);
                                index++;
                                if (commentAdapter.getListBeen() != null) {
                                    // Both count labels show how many comments are loaded, not the
                                    // server's reply count. For example, two full pages show 40.
                                    tvNumber.setText((commentAdapter.getListBeen().size() + ""));
                                    dissNumber.setText((commentAdapter.getListBeen().size() + ""));
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid + "");
        params.put("token", Constant.TOKEN);
        params.put("page", index + "");
        params.put("page_size", "20");
        server.getDataFromServer_Post(NewConstant.SNS_COMMENT_LIST, params);
    }

    /**
     * Reads where the screen was opened from through the "flag" extra and takes tid from the
     * extras, then fires the detail and first-page comment requests in that order. Their callbacks
     * can arrive in either order.
     */
    private void initData() {
        //获取传过来的数据
        intent = getIntent();
        String flag = intent.getStringExtra("flag");
        shareUrl = intent.getStringExtra("share_comment_url");

        // "toSns" reads tid with getIntExtra and a default of -1. The other branches read it from
        // the extras Bundle, whose getInt gives 0 when the key is missing.
        if (flag.equals("square")) {
            tid = intent.getExtras().getInt("tid");
        } else if (flag.equals("toSns")) {
            tid = intent.getIntExtra("tid", -1);
        } else {
            Bundle bundle = intent.getExtras();

            tid = bundle.getInt("tid");

        }
        getInofData();
        getCommentList();

    }

    /**
     * Posts tid and the token to the detail endpoint. On code 200 it hands the data to setInfo.
     * Any exception thrown while parsing or filling the views is caught and printed.
     */
    private void getInofData() {

        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                try {
                    if (IsJsonObject.isJsonObject(result)) {
                        CardInfoBean bean = new Gson().fromJson(result, CardInfoBean.class);
                        if (bean.getCode() == 200) {
                            CardInfoBean.DataBean data = bean.getData();
                            setInfo(data);//获取数据-------设置相关信息
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid + "");
        params.put("token", Constant.TOKEN);
        server.getDataFromServer_Post(NewConstant.SNS_DETAIL, params);

    }

    /**
     * 解析相关信息
     */
    private void setInfo(CardInfoBean.DataBean data) {
        // Copies the post detail into the header views: avatar through Glide, name, title text,
        // time, school, like, reply and view counts, and the image grid.
        String addTime = data.getAdd_time();
        String headIcon = data.getAvatar();
        Glide.with(this).load(headIcon).into(iconPhoto);

        String name = data.getNickname();
        int see_count = data.getView_count();
        int reply_count = data.getReply_count();
        star = data.getStar();
        number = "" + reply_count;
        String school_name = data.getSchool_name();
        String content = data.getTitle();
        List<CardInfoBean.DataBean.ImgBean> img = data.getImg();
        ArrayList<ImageInfo> present_icon = new ArrayList<>();
        final ArrayList<String> imageUrls = new ArrayList<>();//保存大图的url
        // Builds two lists in the same order. The grid gets thumbnail and full-size URLs, and
        // imageUrls keeps only the full-size URLs for the previewer, so a grid position is also a
        // position in imageUrls.
        for (int i = 0; i < img.size(); i++) {
            CardInfoBean.DataBean.ImgBean bean = img.get(i);
            String source_image_url = bean.getSource_image_path();
            String small_image_url = bean.getSmall_image_path();
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(source_image_url);
            info.setThumbnailUrl(small_image_url);//设置小图
            present_icon.add(info);
            imageUrls.add(source_image_url);
        }
        // A tap on a grid image opens PreViewIconActivity with the tapped position as "index" and
        // every full-size URL as "iconUrl". For example, tapping the third image sends index 2.
        nineIcon.setAdapter(new NineGridViewAdapter(mContext, present_icon) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);
                Intent intent = new Intent();
                intent.setClass(context, PreViewIconActivity.class);
                intent.putExtra("index", index);
                intent.putStringArrayListExtra("iconUrl", imageUrls);
                context.startActivity(intent);
            }
        });

        tvName.setText(name);
        tvContent.setText(content);
        tvTime.setText(addTime);
        tvSchool.setText(school_name);

        // The reply count goes to both comment-count labels. A later comment-list load replaces it
        // with the number of loaded comments.
        goodNumber.setText(star + "");
        dissNumber.setText(number);
        lookNumber.setText(see_count + "");
        tvNumber.setText(number);

    }

    /**
     * Always asks the server for page 1 with 20 items, whatever index holds, and replaces the
     * adapter's contents with the result. When data is null the list is left as it was.
     */
    private void getCommentList() {

        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                try {
                    if (IsJsonObject.isJsonObject(result)) {
                        CommentBean bean = new Gson().fromJson(result, CommentBean.class);
                        if (bean.getCode() == 200) {
                            CommentBean.DataBean data = bean.getData();
                            if (data != null) {
                                List<CommentBean.DataBean.ListBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    // Page 1 is now loaded, so the next load-more must ask for
                                    // page 2.
                                    index = 2;//用作加载更多数据
                                    commentAdapter.setData(list);

                                    if (commentAdapter.getListBeen() != null) {
                                        tvNumber.setText((commentAdapter.getListBeen().size() + ""));
                                        dissNumber.setText((commentAdapter.getListBeen().size() + ""));
                                    }

                                } else {
                                    // setData ignores an empty list, so the old comments are cleared here.
                                    commentAdapter.getListBeen().clear();
                                    commentAdapter.notifyDataSetChanged();
                                }

                            }


                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("tid", tid + "");
        params.put("token", Constant.TOKEN);
        params.put("page", "1");
        params.put("page_size", "20");
        server.getDataFromServer_Post(NewConstant.SNS_COMMENT_LIST, params);

    }


    private void initView() {
        //查找控件
        iconPhoto = (CircleImageView) findViewById(R.id.icon_photo);
        tvTime = (TextView) findViewById(R.id.tv_detail_time);
        shareImg = (ImageView) findViewById(R.id.edit_photo_btn);
        shareImg.setVisibility(View.VISIBLE);
        tvName = (TextView) findViewById(R.id.tv_detail_name);
        goodNumber = (TextView) findViewById(R.id.tv_goodnumber);
        tvContent = (TextView) findViewById(R.id.tv_content);
        dissNumber = (TextView) findViewById(R.id.tv_dissnumber);
        lookNumber = (TextView) findViewById(R.id.tv_sharenumber);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        recycleDiss = (RecyclerView) findViewById(R.id.recycle_diss);

        // The adapter starts with an empty list, so the screen shows no comments until the first
        // page arrives.
        commentAdapter = new CommentAdapter(DetailInfoActivity.this, new ArrayList<CommentBean.DataBean.ListBean>());
        // FullyLinearLayoutManager lays out the comment list vertically, in normal order, inside
        // the refresh layout.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(DetailInfoActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleDiss.setLayoutManager(linearLayoutManager);
        recycleDiss.setAdapter(commentAdapter);
        nineIcon = (NineGridView) findViewById(R.id.nine_icon);
        editContent = (TextView) findViewById(R.id.edit_content);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        back = (LinearLayout) findViewById(R.id.back_pre);

        iconGood = (ImageView) findViewById(R.id.icon_good);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);

        // The header and footer give the pull-down refresh and pull-up load-more gestures that
        // setListener handles.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));


        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("详情");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for permissions first, then opens the share board with a fixed app title and
            // slogan.
            case R.id.edit_photo_btn:
                //分享
                requsetPermission();
                String title = "新汉字宫";
                String description = "我写一手好字，书写美好人生";
                openShareDialog(title, description);

                break;
            case R.id.back_pre:
                this.finish();
                break;

            //编辑框
            case R.id.edit_content:
                showEditPop();
                break;

            // Sends nothing when the reply, trimmed of whitespace, is empty. A reply of only
            // spaces counts as empty.
            case R.id.send_msg:
                //评论
                if (TextUtils.isEmpty(replyEdit.getText().toString().trim())) {
                    showToast("内容不能为空", 0);

                } else {
                    setCommentData();
                }

                break;

            //点赞
            case R.id.icon_good:
                clickGood();
                break;

            default:
                break;
        }
    }

    /**
     * Posts the user id, tid and token to the like endpoint. Code 6002 means this user already
     * liked the post. Code 200 shows star + 1. Because star is not updated, the label keeps
     * showing the same value after a later success.
     */
    private void clickGood() {

        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

                if (IsJsonObject.isJsonObject(result)) {
                    // This empty object is replaced by the parsed reply, and a JSONException from
                    // getJSON or getInt is caught and printed.
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code == 6002) {
                            Toast.makeText(mContext, "你已经点过赞了！", Toast.LENGTH_SHORT).show();
                        } else if (code == 200) {
                            int n = star + 1;
                            goodNumber.setText(n + "");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("tid", tid + "");
        params.put("token", Constant.TOKEN);
        server.getDataFromServer_Post(NewConstant.SNS_DIGG, params);


    }


    /**
     * 发表回复
     */
    private void setCommentData() {

        // Posts the trimmed reply text for this post. On code 200 it shows the list, closes the
        // popup, sets both count labels from the returned reply_count and reloads page 1 so the
        // new comment appears. The reload's callback then sets the labels to the number of loaded
        // comments.
        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            recycleDiss.setVisibility(View.VISIBLE);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String reply_count = data.getString("reply_count");

                            // Closing the popup also runs its dismiss listener, which toggles the
                            // keyboard away.
                            editWindow.dismiss();
                            dissNumber.setText(reply_count);
                            tvNumber.setText(reply_count);
                            getCommentList();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // The text is read when the request is built, and trimmed the same way as the empty check
        // in onClick.
        String s = replyEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid + "");
        params.put("title", s);
        params.put("token", Constant.TOKEN);
        server.getDataFromServer_Post(NewConstant.SNS_REPLY_COMMENT, params);
    }

    /**
     * Each call inflates a new popup and replaces editWindow and replyEdit, so onClick and
     * setCommentData always work with the popup opened most recently.
     */
    private void showEditPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_edit2, null);
        editWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editWindow.setOutsideTouchable(true);
        // The popup must be focusable or its EditText cannot take keyboard input. Outside touches
        // dismiss it.
        editWindow.setFocusable(true);
        editWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        TextView sendMsg = view.findViewById(R.id.send_msg);
        sendMsg.setOnClickListener(this);
        replyEdit = view.findViewById(R.id.reply);
        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        // Lets the popup use the input method and resize with the keyboard, so the reply box stays
        // visible above it.
        editWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        editWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);

        // toggleSoftInput shows the keyboard when it is hidden, so it opens together with the
        // popup.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Toggles again on dismiss to hide the keyboard that was opened with the popup,
                // but only while the input method manager is active.
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

    }

    /**
     * Runs on the main thread, so it can update views directly. The message carries the new
     * comment count as a decimal string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(DeleteEvent event) {
        String msg = event.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            // A message that is not a whole number makes parseInt throw NumberFormatException,
            // which this method does not catch.
            int s = Integer.parseInt(msg);
            //再查询--刷新界面
            if (s == 0) {
                recycleDiss.setVisibility(View.GONE);
            }
            Log.d(TAG, "messageEventBus: " + msg);
            dissNumber.setText(msg);
            tvNumber.setText(msg);
            // Reloads page 1 so the list matches the new count. When the server returns no
            // comments, the existing else branch in getCommentList clears the adapter.
            getCommentList();
            commentAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in onCreate, so no more DeleteEvents reach this
        // finished screen.
        EventBus.getDefault().unregister(this);
    }


}
