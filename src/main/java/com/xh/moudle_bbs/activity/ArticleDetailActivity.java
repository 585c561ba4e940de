/*
 * Shows one forum article and lets the reader follow its author, like, collect, comment on, block,
 * or (as author) edit or delete it. onCreate reads the article JSON, list position and return type
 * from the intent, binds the views, and sets the buttons from the article's flags. onStart calls
 * loadNewInfos, which fetches the article again, replaces the shared `article` field and redraws
 * through fillviewcontent. Each click handler calls ApiClient and changes its view only when the
 * response code is 1. Like, comment and block also post EventBus messages, and like and comment
 * carry the list position and return type. The toggle state lives in view tags and in the follow
 * button's text.
 */
package com.xh.moudle_bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.event.EventType;
import com.xh.module.base.event.ArticleEventMessage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tamsiree.rxkit.RxTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module.base.view.TextEditTextView;
import com.xh.moudle_bbs.R;
import com.xh.moudle_bbs.R2;
import com.xh.moudle_bbs.adapter.RecyclerViewAdapter_out;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import jp.wasabeef.richeditor.RichEditor;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章详情
 * 1、接收参数 article：文章 list_postion：下标 returnType：返回类型
 * 2、初始化加载文章信息
 * 3、查看文章是否被收藏、点赞和关注 改变ui
 * 4、填充文章内容
 * 5、加载评论信息
 */
@Route(path = "/bbs/activity/info")
public class ArticleDetailActivity extends BackActivity {

    /**
     * Starts as the object parsed from the "article" extra. Each successful load in loadNewInfos
     * replaces it with the fetched copy, so handlers that run later read the newer data.
     */
    public BbsArticle article;//文章对象

    @BindView(R2.id.name_tv)
    public TextView nameTv;
    @BindView(R2.id.comment_num)
    public TextView commentNum;
    @BindView(R2.id.commentimg)
    public ImageView commentimg;
    @BindView(R2.id.comments_tv)
    public TextView commentsTv;
    @BindView(R2.id.role_tv)
    public TextView roleTv;
    @BindView(R2.id.article_title)
    public TextView articleTitle;
    @BindView(R2.id.time_tv)
    public TextView timeTv;
    @BindView(R2.id.img)
    public CircleImageView img;
    @BindView(R2.id.guanzhu_tv)
    public TextView guanzhuTv;
    @BindView(R2.id.la_hei_tv)
    public TextView laHeiTv;
    @BindView(R2.id.recyclerview_out)
    public RecyclerView recyclerview_out;
    @BindView(R2.id.comment_edit)
    public TextEditTextView commentEdit;
    @BindView(R2.id.btn_comment_commit)
    public Button btnCommentCommit;
    @BindView(R2.id.commentlayout)
    public RelativeLayout commentlayout;
    @BindView(R2.id.nestedscrollview)
    public NestedScrollView nestedscrollview;
    @BindView(R2.id.contentTv)
    public RichEditor contentTv;//富文本编辑
    @BindView(R2.id.shoucang)
    public ImageView shoucang;
    @BindView(R2.id.zan)
    public ImageView zan;
    @BindView(R2.id.articledetil_bottomlayout)
    public RelativeLayout articledetilBottomlayout;
    /**
     * Created in fillviewcontent only when the article has a comment list, so it can stay null.
     * loadNewInfos checks for null before notifying it.
     */
    public RecyclerViewAdapter_out recyclerViewAdapter_out;//评论数据适配器

    /**
     * Read from the "currentpostion" extra, default 0. Returned as "del_num" after a delete,
     * handed to the adapter, and put into each ArticleEventMessage posted here.
     */
    public int list_postion; //下标
    /**
     * Read from the "returnType" extra, default 0. Like list_postion, it goes only to the adapter
     * and the posted messages.
     */
    public int returnType; //返回类型

    /** What of another user's article the page shows: the editor's formatting and images, no script. */
    private static final Safelist ARTICLE_HTML = Safelist.relaxed().addTags("font").addAttributes("font", "color")
            .addAttributes(":all", "style");

    //填充文章的基本信息和评论区
    private void fillviewcontent() {
        // Runs after each successful detail load and expects `article` to be non-null.
        articleTitle.setText(article.getTitle());
        if (article.getBbsUser() != null) {
            nameTv.setText(article.getBbsUser().getName());
            Glide.with(this).load(article.getBbsUser().getHeadImage()).placeholder(R.drawable.common_empty).into(img);
        }
        // createTime is in seconds and Date wants milliseconds. For example, a createTime of 60
        // becomes new Date(60000).
        timeTv.setText(TimeUtils.showTime(new Date(article.getCreateTime() * 1000), "yyyy-MM-dd HH:mm"));

        String splits = "丨";
        // Module 2 content is split on "丨". Only part 0 (the text) and part 2 (comma-separated
        // image URLs) are used. For example, "hi丨x丨a.jpg,b.jpg" gives three parts and strings =
        // ["a.jpg","b.jpg"], so the HTML gets one paragraph and two full-width images. Any URL
        // after the second is dropped, and the middle part is never read.
        String[] spit = article.getContent().split(splits);
        // If the module is not 2, or the split does not give exactly three parts, the whole
        // content is rendered as HTML in the else branch.
        if (spit.length == 3 && article.getModuleId() == 2) {//内容分为三段时 取文字和两张图片拼成html
            // Any exception in this block is swallowed, and setHtml is then not called for this
            // load.
            try {
                String[] strings = spit[2].split(",");
                String html = "<p>" + spit[0] + "</p>" + "<p><img src=\"" + strings[0] + "\" alt=\"\" style=\" width:100%\"/></p>";
                if (strings.length > 1) {
                    html += "<p><img src=\"" + strings[1] + "\" alt=\"\" style=\" width:100%\"/></p>";
                }
                // The text and URLs are joined into the markup without escaping. Both branches run
                // it through Jsoup.clean with ARTICLE_HTML, so only the allowed tags and
                // attributes reach the editor.
                contentTv.setHtml(Jsoup.clean(html, ARTICLE_HTML));
            } catch (Exception ignored) {
            }
        } else {//其余内容直接作为html填充
            contentTv.setHtml(Jsoup.clean(article.getContent(), ARTICLE_HTML));
        }
        // RichEditor is an editable view. Turning off focus, key handling and clicks makes it show
        // the article read-only.
        contentTv.setFocusable(false);
        contentTv.setFocusableInTouchMode(false);
        contentTv.setOnKeyListener(null);
        contentTv.setClickable(false);
        //加载评论区
        LinearLayoutManager layoutManager = new LinearLayoutManager(RxTool.getContext());
        // The layout manager and adapter are rebuilt on every call, because this method runs again
        // after each reload.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_out.setLayoutManager(layoutManager);
        if (article.getBbsComments() != null) {//解析评论信息 评论区显示数量
            // The adapter gets the list, the comment input layout, the bottom bar, this activity
            // and the new comment list.
            recyclerViewAdapter_out = new RecyclerViewAdapter_out(recyclerview_out, commentlayout, articledetilBottomlayout, ArticleDetailActivity.this, article.getBbsComments());
            recyclerview_out.setAdapter(recyclerViewAdapter_out);
            // The adapter is given the position and return type read in onCreate.
            recyclerViewAdapter_out.setIndex(list_postion); //设置下标和返回类型
            recyclerViewAdapter_out.setreturnType(returnType);
        }
    }


    /**
     * 默认状态文章 评论数量 关注 收藏 点赞
     * 填充为已收藏、已点赞、已关注的状态
     */
    private void initView() {
        // Runs once from onCreate with the article from the intent. loadNewInfos does not call it,
        // so these button states come only from the intent data. The tags set here are what setZan
        // and setShoucang test later.
        try {
            // With no community profile, neither branch runs. The follow button keeps its layout
            // text and the block button its layout visibility.
            if (DataRepository.userInfo == null) {
                //未设置社区资料时不显示编辑和拉黑
            } else if (article.getBbsUser().getUid().equals(DataRepository.userInfo.getUid())) {
                // On the reader's own article, the follow button becomes an edit entry, and
                // guanzhu() then opens the delete/edit dialog.
                guanzhuTv.setText("编辑");
            } else {
                // The block button is shown only on other users' articles.
                laHeiTv.setVisibility(View.VISIBLE);
            }
            // Each flag counts as set when it is non-zero. Each branch also sets the tag or text
            // the matching click handler reads.
            if (article.getIsFollow() != 0) { //已经关注该用户
                guanzhuTv.setBackgroundResource(R.drawable.shape_guanzhu);
                guanzhuTv.setTextColor(Color.WHITE);
                guanzhuTv.setTag("true");
                guanzhuTv.setText("已关注");
            }
            if (article.getIsCollect() != 0) { //已收藏
                shoucang.setImageResource(R.drawable.shoucanged);
                // Collect uses the same "zaned" tag string as the like button. setShoucang
                // compares against that exact string.
                shoucang.setTag("zaned");
            }
            if (article.getIsLove() != 0) {  //已点赞
                zan.setImageResource(R.mipmap.zan1);
                zan.setTag("zaned");
            }
        } catch (Exception e) {
            // An exception here, for example from a null author or uid, is logged and skips the
            // flag checks that follow it.
            Log.e(TAG, "onCreate: ", e);
        }
    }

    /**
     * 加载文章详情信息
     * 填充评论内容 并刷新评论区
     */
    private void loadNewInfos() {
        // Called from onStart and after a comment is posted successfully. The screen changes only
        // when the code is 1. Errors are only logged.
        ApiClient.getInstance().getArticleDetail(article.getId(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
            @Override
            public void onSuccess(SimpleResponse<BbsArticle> response) {
                if (response.getCode() == 1) {
                    if (article.getBbsComments() != null) {
                        // Empties the comment list of the current article before that reference is
                        // replaced by the fetched copy.
                        article.getBbsComments().clear();//清空评论
                    }
                    // The data is serialized to JSON here and again on the next line, where it is
                    // parsed back as a new BbsArticle, whatever type the response holds.
                    Log.d("TAG", "获取文章:" + gson.toJson(response.getData()));
                    //文章信息 解析评论信息
                    article = gson.fromJson(gson.toJson(response.getData()), BbsArticle.class);
                    //默认状态文章 评论数量
                    Integer commentCount = article.getCommentCount();
                    // Concatenating with "" turns the count into text. A count of 0 hides both the
                    // number and its label.
                    commentNum.setText("" + commentCount);
                    commentNum.setVisibility(commentCount == 0 ? View.GONE : View.VISIBLE);
                    commentsTv.setVisibility(commentCount == 0 ? View.GONE : View.VISIBLE);
                    // Redraws the title, author, body and comment adapter. The notify call then
                    // refreshes the adapter that was just built.
                    fillviewcontent();//填充文章的基本信息和评论区
                    //刷新评论数据
                    if (recyclerViewAdapter_out != null) {
                        recyclerViewAdapter_out.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("TAG", "获取文章异常:" + throwable.toString());
            }
        });
    }

    /** With no user signed in, asks for the community profile first and answers true. */
    private boolean noUser() {
        // Shared guard for follow, like, collect and comment. Each caller returns at once when
        // this answers true, before reading DataRepository.userInfo.
        if (DataRepository.userInfo == null) {
            showFailDialogAndDismiss("请先设置社区昵称和头像");
            return true;
        }
        return false;
    }

    @OnClick(R2.id.guanzhu_tv)
    public void guanzhu() {
        // Must come before the author check below, which reads DataRepository.userInfo.getUid().
        if (noUser()) {
            return;
        }
        // Repeats initView's author test. For the author, the button opens a dialog offering
        // delete or edit instead of following.
        if (article.getBbsUser().getUid().equals(DataRepository.userInfo.getUid())) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("请点击编辑或删除")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(final QMUIDialog dialog, int index) {
                            //删除
                            try {
                                // On code 1, it sets result code 1 with "del_num" = list_postion
                                // and finishes, so the caller learns which list row was deleted.
                                // Any other code or an error only shows a toast.
                                ApiClient.getInstance().deleteArticle(article.getId(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
                                    @Override
                                    public void onSuccess(SimpleResponse simpleResponse) {
                                        if (simpleResponse.getCode() == 1) {
                                            Toast.makeText(ArticleDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                            Intent intent1 = new Intent();// 返回被删除文章的下标
                                            intent1.putExtra("del_num", list_postion);// 下标
                                            setResult(1, intent1);
                                            finish();
                                        } else {
                                            Toast.makeText(ArticleDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                        }
                                        Log.d(TAG, "删除结果:" + gson.toJson(simpleResponse));
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        Toast.makeText(ArticleDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "删除异常:" + throwable.toString());
                                        dialog.dismiss();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs right after the request is started, so the dialog closes
                            // without waiting for the server. The callbacks also dismiss it.
                            dialog.dismiss();
                        }
                    })
                    .addAction("编辑", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Sends the current article as JSON with the "edit" flag, using
                            // request code 100.
                            Intent intent = new Intent(ArticleDetailActivity.this, SendArticleActivity2.class);
                            intent.putExtra("article", new Gson().toJson(article));
                            intent.putExtra("edit", "edit");
                            startActivityForResult(intent, 100);
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
        } else {
            // The button text picks the action. Only the exact text "关注Ta" sends a follow; any
            // other text, such as "已关注", sends an unfollow.
            if ("关注Ta".equals(guanzhuTv.getText().toString())) {
                // followUser takes the author's uid first and the reader's uid second. blockUser
                // below takes them in the opposite order.
                ApiClient.getInstance().followUser(article.getBbsUser().getUid(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
                    @Override
                    public void onSuccess(SimpleResponse<BbsArticle> response) {
                        if (response.getCode() == 1) {
                            Log.d("TAG", "关注文章:" + gson.toJson(response.getCode()));
                            // Same styling, tag and text that initView applies to a followed
                            // author, so both paths look the same.
                            guanzhuTv.setBackgroundResource(R.drawable.shape_guanzhu);
                            guanzhuTv.setTag("true");
                            guanzhuTv.setTextColor(Color.WHITE);
                            guanzhuTv.setText("已关注");
                            showInfoDialogAndDismiss("关注成功");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.d("TAG", "关注文章异常:" + throwable.toString());
                    }
                });
            } else {
                ApiClient.getInstance().unfollowUser(article.getBbsUser().getUid(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
                    @Override
                    public void onSuccess(SimpleResponse<BbsArticle> response) {
                        if (response.getCode() == 1) {
                            Log.d("TAG", "取消关注文章:" + gson.toJson(response.getCode()));
                            // Setting the text back to "关注Ta" makes the next click send a follow
                            // again.
                            guanzhuTv.setText("关注Ta");
                            guanzhuTv.setTag("false");
                            guanzhuTv.setBackgroundResource(R.drawable.shape_noguanzhu);
                            guanzhuTv.setTextColor(Color.parseColor("#C2C2C2"));
                            showInfoDialogAndDismiss("取消关注");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.d("TAG", "取消关注文章异常:" + throwable.toString());
                    }
                });
            }
        }
    }


    //拉黑该用户
    @OnClick(R2.id.la_hei_tv)
    public void laHeiOnClick() {
        // Asks for confirmation first. Only the "确定" action sends the block request.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要不看此用户吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog closes before the request starts. The outcome is shown
                        // through the base-class dialogs.
                        dialog.dismiss();
                        ApiClient.getInstance().blockUser(DataRepository.userInfo.getUid(), article.getBbsUser().getUid(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
                            @Override
                            public void onSuccess(SimpleResponse<BbsArticle> response) {
                                if (response.getCode() == 1) {
                                    // On success, the activity finishes and a bare
                                    // EventType.DELETE_MY_ARTICLE is posted, with no position or
                                    // return type. Any other code shows the server's message.
                                    showSuccessDialogAndFinish("操作成功");
                                    EventBus.getDefault().post(EventType.DELETE_MY_ARTICLE);
                                } else {
                                    showFailDialogAndDismiss(response.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Log.d("TAG", "关注文章异常:" + throwable.toString());
                            }
                        });
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * 1、接收参数 article：文章 list_postion：下标 returnType：返回类型
     * 2、初始化加载文章信息
     * 3、查看文章是否被收藏、点赞和关注 改变ui
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound fields find their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        //接收参数 文章对象 下标 返回类型
        Intent intent = getIntent();
        // The key is spelled "currentpostion", so senders must use that exact key. If it is
        // missing, the position is 0.
        list_postion = intent.getIntExtra("currentpostion", 0);
        returnType = intent.getIntExtra("returnType", 0);
        // Required: onStart and loadNewInfos call article.getId() with no null check, and Gson
        // returns null when this extra is absent.
        article = new Gson().fromJson(intent.getStringExtra("article"), BbsArticle.class);
        initView();//初始化加载文章信息 并判断是否为已关注，已收藏，以喜欢状态
    }


    /**
     * 发表评论
     */
    @OnClick(5176)
    public void onBeginCommentClick() {
        // The comment bar takes the place of the bottom bar. INVISIBLE keeps the bottom bar's
        // space, and the keyboard-hide listener below swaps them back.
        commentlayout.setVisibility(View.VISIBLE);
        articledetilBottomlayout.setVisibility(View.INVISIBLE);
        // Finds the same ids as the bound commentEdit and btnCommentCommit fields, searching
        // inside commentlayout.
        final TextEditTextView editText = (TextEditTextView) commentlayout.findViewById(R.id.comment_edit);
        final Button button = (Button) commentlayout.findViewById(R.id.btn_comment_commit);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                commentlayout.setVisibility(View.GONE);
                articledetilBottomlayout.setVisibility(View.VISIBLE);
            }
        });
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard without waiting for the user to tap the field.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // Each time the bar opens, this listener replaces the previous one, so the button has one
        // submit handler.
        button.setOnClickListener(new View.OnClickListener() {//提交评论
            @Override
            public void onClick(View v) {
                final String content = editText.getText().toString();
                // Empty text is rejected with "请输入内容" before the profile check runs.
                if (!TextUtils.isEmpty(content)) {//判断是否为空
                    if (noUser()) {
                        return;
                    }
                    // Time in seconds, cast to int. This is the same unit that fillviewcontent
                    // multiplies by 1000 for createTime.
                    int currentts = (int) (System.currentTimeMillis() / 1000);//发表时间
                    //接口添加评论
                    ApiClient.getInstance().addComment(content, article.getId(), DataRepository.userInfo.getUid(), currentts, new ResponseCallback<SimpleResponse>() {
                        @Override
                        public void onSuccess(SimpleResponse simpleResponse) {
                            if (simpleResponse.getCode() == 1) {
                                // On success it reloads the article and comments, hides the
                                // comment bar, clears the text, and toggles the keyboard that was
                                // forced open. It then posts the comment event with this article's
                                // position and return type.
                                loadNewInfos();
                                commentlayout.setVisibility(View.GONE);
                                articledetilBottomlayout.setVisibility(View.VISIBLE);
                                editText.setText("");
                                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                EventBus.getDefault().post(new ArticleEventMessage(EventType.评论, list_postion, returnType));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showFailDialogAndDismiss("失败");
                        }
                    });
                } else {
                    showFailDialogAndDismiss("请输入内容");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on first display and again whenever the activity returns to the foreground,
        // such as after editing, so the article reloads each time.
        Log.d("TAG", "onStart: =====" + article.getId());
        //1、加载文章信息 并刷新界面
        loadNewInfos();
    }

    @OnClick(R2.id.commentimg)
    public void scroll() {
        // Jumps, without animation, to the comment list's top offset within its parent.
        nestedscrollview.scrollTo(0, recyclerview_out.getTop());
    }

    @OnClick(R2.id.zan)
    public void setZan() {
        if (noUser()) {
            return;
        }
        // Only the tag "zaned" leads to cancelling. A null or any other tag sends a like. The tag
        // changes only on code 1, so a failed call leaves the state as it was.
        if (zan.getTag() != null && zan.getTag().equals("zaned")) {
            ApiClient.getInstance().cancelLike(article.getId(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
                @Override
                public void onSuccess(SimpleResponse<BbsArticle> response) {
                    if (response.getCode() == 1) {
                        Log.d("TAG", "取消点赞文章:" + gson.toJson(response.getCode()));
                        zan.setImageResource(R.mipmap.zan);
                        zan.setTag("nozan");
                        showInfoDialogAndDismiss("取消点赞");
                        // Both like branches post an ArticleEventMessage with list_postion and
                        // returnType, which other screens can receive to update the same row.
                        EventBus.getDefault().post(new ArticleEventMessage(EventType.取消点赞, list_postion, returnType));
                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.d("TAG", "取消点赞文章异常:" + throwable.toString());
                }
            });
        } else {
            ApiClient.getInstance().likeArticle(article.getId(), DataRepository.userInfo.getUid(), 0, new ResponseCallback<SimpleResponse<BbsArticle>>() {
                @Override
                public void onSuccess(SimpleResponse<BbsArticle> response) {
                    if (response.getCode() == 1) {
                        Log.d("TAG", "点赞文章:" + gson.toJson(response.getCode()));
                        zan.setImageResource(R.mipmap.zan1);
                        zan.setTag("zaned");
                        showInfoDialogAndDismiss("点赞完成");
                        EventBus.getDefault().post(new ArticleEventMessage(EventType.点赞, list_postion, returnType));
                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.d("TAG", "点赞文章异常:" + throwable.toString());
                }
            });
        }
    }

    @OnClick(R2.id.shoucang)
    public void setShoucang() {
        if (noUser()) {
            return;
        }
        // Uses the same tag scheme as setZan. Unlike liking, collecting posts no EventBus message.
        if (shoucang.getTag() != null && shoucang.getTag().equals("zaned")) {
            ApiClient.getInstance().cancelCollect(article.getId(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
                @Override
                public void onSuccess(SimpleResponse<BbsArticle> response) {
                    if (response.getCode() == 1) {
                        Log.d("TAG", "取消收藏文章:" + gson.toJson(response.getCode()));
                        shoucang.setImageResource(R.drawable.shoucang);
                        shoucang.setTag("nozan");
                        showInfoDialogAndDismiss("取消收藏");
                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.d("TAG", "取消收藏文章异常:" + throwable.toString());
                }
            });
        } else {
            // On code 1, the icon and tag flip to the collected state. Any other code shows the
            // server's message, and errors are only logged.
            ApiClient.getInstance().collectArticle(article.getId(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<BbsArticle>>() {
                @Override
                public void onSuccess(SimpleResponse<BbsArticle> response) {
                    if (response.getCode() == 1) {
                        Log.d("TAG", "收藏文章:" + gson.toJson(response.getCode()));
                        shoucang.setImageResource(R.drawable.shoucanged);
                        shoucang.setTag("zaned");
                        showInfoDialogAndDismiss("收藏成功");
                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.d("TAG", "收藏文章异常:" + throwable.toString());
                }
            });
        }
    }
}
