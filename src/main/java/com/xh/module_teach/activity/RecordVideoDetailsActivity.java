/*
 * Shows one recorded video, its details and its comments. onCreate parses the video from its JSON
 * extra, then sets up refresh, the list, the player and header, and the comment bar, and finally
 * loads the first page of comments. Paging is tracked by page and pageSize. Refresh and a newly
 * sent comment reload page 1 and replace the list. Load-more appends the next page. After each
 * load, hasMore enables load-more only while the list holds a full set of pages. Liking shows the
 * count the server returns.
 */
package com.xh.module_teach.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseActivity;
import com.xh.module.base.BaseApplication;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.entity.VideoComment;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.api.VideoService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_teach.R;
import com.xh.module_teach.R2;
import com.xh.module_teach.adapter.VideoCommentAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播详情: a recorded video (handed in as JSON under VIDEO) played in the player, its title,
 * uploader and likes, and its comments, paged, under a bar to add one's own.
 */
public class RecordVideoDetailsActivity extends BaseActivity {

    /**
     * Intent extra key; its value must be a VideoBase serialized to JSON.
     */
    public static final String VIDEO = "VIDEO";

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * The player view; the field is named Jzvd, while the static calls below go through
     * cn.jzvd.Jzvd explicitly.
     */
    @BindView(R2.id.jz_video)
    public JzvdStd Jzvd;
    @BindView(R2.id.introTv)
    public TextView contentTv;
    @BindView(R2.id.uploaderNameTv)
    public TextView uploaderNameTv;
    @BindView(R2.id.titleTv)
    public TextView titleTv;
    @BindView(R2.id.img)
    public CircleImageView img;

    public VideoBase video;

    public VideoCommentAdapter adapter;

    /**
     * The adapter is built on this same list, so every load changes it in place and then notifies.
     */
    public List<VideoComment> dataList = new ArrayList<>();

    /** page is the last 1-based page of comments already in dataList. */
    public int page = 1;
    /**
     * Page size used for both the request and the hasMore check.
     */
    public int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video_details);
        ButterKnife.bind(this);
        // Uses the inherited gson to read the extra. Every later step reads from video.
        video = gson.fromJson(getIntent().getStringExtra(VIDEO), VideoBase.class);
        initRefresh();
        // The adapter must exist before loadNewInfos, because its callback notifies it.
        initRecyclerView();
        initData();
        initComment();
        loadNewInfos();
    }

    /**
     * 初始化途径过来的数据: the player gets the stored video through the cache proxy.
     */
    private void initData() {
        // The stored url is passed through PathUtils.composePath and then the app's cache proxy,
        // and the player is given the proxy's URL.
        String url = BaseApplication.getProxy(this).getProxyUrl(PathUtils.composePath(video.getUrl()));
        Jzvd.setUp(url, video.getTitle());
        titleTv.setText(video.getTitle());
        contentTv.setText(video.getContent());
        uploaderNameTv.setText(video.getUploaderName());
        // A missing like count is shown as 0.
        showLikes(video.getLikeSum() == null ? 0 : video.getLikeSum());
        Glide.with(this).load(PathUtils.composePath(video.getUploaderFace())).into(img);
    }

    /**
     * Used both for the initial count and for the count returned after a like.
     */
    private void showLikes(int likeSum) {
        ((TextView) findViewById(R.id.likeTv)).setText("赞 " + likeSum);
    }

    /** The bar under the comments: sends the text as the user's comment, refusing an empty one. */
    private void initComment() {
        findViewById(R.id.commentLayout).setVisibility(View.VISIBLE);
        final EditText commentEt = findViewById(R.id.commentEt);
        findViewById(R.id.sendTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input of only spaces counts as empty and is refused.
                String content = commentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showFailDialogAndDismiss("请输入内容");
                    return;
                }
                VideoService.getInstance().addVideoComment(video.getId(), DataRepository.userInfo.getUid(), content, new ResponseCallback<SimpleResponse<Object>>() {
                    @Override
                    public void onSuccess(SimpleResponse<Object> data) {
                        if (data.getCode() != 1) {
                            showFailDialogAndDismiss(data.getMessage());
                            return;
                        }
                        // On success the input is cleared and page 1 is reloaded, which replaces
                        // the list so the new comment can appear.
                        commentEt.setText("");
                        loadNewInfos();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "addVideoComment: ", throwable);
                    }
                });
            }
        });
    }

    @OnClick(R2.id.likeTv)
    public void likeOnClick() {
        // The server replies with the updated like total, and the label shows that value rather
        // than counting locally.
        VideoService.getInstance().likeVideo(video.getId(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<Integer>>() {
            @Override
            public void onSuccess(SimpleResponse<Integer> data) {
                if (data.getCode() != 1) {
                    showInfoDialogAndDismiss(data.getMessage());
                    return;
                }
                // The Integer data is unboxed to int for showLikes.
                showLikes(data.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "likeVideo: ", throwable);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoCommentAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view while dataList is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("还没有人发表评论");
        adapter.setEmptyView(emptyView);
    }

    private void initRefresh() {
        // Pull-to-refresh reloads page 1 through loadNewInfos.
        refreshLayout.setEnableRefresh(true);
        // Starts off. hasMore enables it once a full first page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNewInfos();
            }
        });
    }

    private void hasMore() {
        // Load-more stays on only while every requested page came back full. With page 1 and
        // pageSize 10, 10 items give 10 >= 10, so it is enabled, while 7 items turn it off. After
        // page 2, 20 items keep it on and 15 turn it off.
        refreshLayout.setEnableLoadMore(dataList.size() >= page * pageSize);
    }

    private void loadNewInfos() {
        // Always asks for page 1, whatever was loaded before.
        VideoService.getInstance().getVideoComments(video.getId(), 1, pageSize, new ResponseCallback<SimpleResponse<List<VideoComment>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<VideoComment>> data) {
                // The list is cleared before the code check, so a reply with a code other than 1
                // leaves it empty and shows the empty view.
                dataList.clear();
                if (data.getCode() == 1) {
                    dataList.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
                // page resets before hasMore so the check compares against one page.
                page = 1;
                hasMore();
                // Ends the refresh animation after a 500 ms delay.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "getVideoComments: ", throwable);
                // On failure the old list is kept and only the spinner is stopped.
                refreshLayout.finishRefresh(500);
            }
        });
    }

    private void loadMoreInfos() {
        // Requests the page after the last loaded one. page advances only on success, so a failed
        // attempt retries the same page.
        VideoService.getInstance().getVideoComments(video.getId(), page + 1, pageSize, new ResponseCallback<SimpleResponse<List<VideoComment>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<VideoComment>> data) {
                if (data.getCode() == 1) {
                    dataList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                    // Recomputed with the new page: a short page turns load-more off.
                    hasMore();
                }
                // The load-more spinner stops whatever the response code.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "getVideoComments: ", throwable);
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player handles back itself (leaving full screen).
        if (cn.jzvd.Jzvd.backPress()) return;
        // Only when the player did not consume back does the activity close.
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback when the screen leaves the foreground.
        cn.jzvd.Jzvd.releaseAllVideos();
    }
}
