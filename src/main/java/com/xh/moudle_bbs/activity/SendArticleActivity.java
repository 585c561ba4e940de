/*
 * Lets the user write a text post with up to nine images attached and send it. onCreate binds the
 * views through ButterKnife, and initView sets up a three-column image grid whose adapter holds
 * the current selection. The adapter's add-picture callback, tap listener and long-press delete
 * dialog all read or change that one list. The publish menu item runs publishArticle, which reads
 * the trimmed text and the adapter list, uploads them through ApiClient, and closes the screen 1.5
 * seconds after a response with code 1. onDestroy then runs clearCache.
 */
package com.xh.moudle_bbs.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.GridImageAdapter;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.view.MarginDecoration;
import com.xh.moudle_bbs.R;
import com.xh.moudle_bbs.R2;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.listener.ItemLongClickListener;
import com.xh.module.base.common.PictureConfig;
import f.v.a.a.a1.f_2;
import f.v.a.a.a1.j_2;
import f.v.a.a.d1.a_2;
import f.v.a.a.g1.i_2;
import f.v.a.a.g1.l_2;
import f.v.a.a.l0;
import f.v.a.a.t0.b_2;
import f.y.a.l.g_2;
import f.y.a.o.f.d_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SendArticleActivity extends BackActivity {

    /**
     * Log tag used by PictureResultListener.
     */
    private static final String TAG = SendArticleActivity.class.getSimpleName();
    //input
    @BindView(R2.id.inputEt)
    public EditText inputEt;

    //recyclerView
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * The adapter's list is the one record of chosen images: publishArticle uploads it, and
     * PictureResultListener replaces it.
     */
    public GridImageAdapter adapter;

    /**
     * The same cap goes to adapter.setSelectMax and to o0 in the add chain; with three columns, a
     * full set of 9 fills three rows of 3.
     */
    private int maxSelectNum = 9;   //图片最多选择的数量


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_article);
        // ButterKnife.bind looks up SendArticleActivity_ViewBinding and fills inputEt and
        // recyclerView. It must run after setContentView or the required views are not found and
        // it throws, and before initView, which uses recyclerView.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new MarginDecoration(8));
        // The add callback hands adapter.getData() into the chain and ends it with forResult and a
        // new PictureResultListener on this adapter, so the returned list comes back to the same
        // grid.
        adapter = new GridImageAdapter(this, new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                l0.a(SendArticleActivity.this)
                        .l(b_2.r())
                        .A(PictureConfig.getInstance())
                        .j0(true)
                        .k0(false)
                        .Q(true)
                        .o0(maxSelectNum)
                        .q0(1)
                        .p0(1)
                        .C(4)
                        .g0(false)
                        .i(true)
                        .h(!l_2.a())
                        .Y0(-1)
                        .X(true)
                        .I0(2)
                        .d0(true)
                        .e0(true)
                        .F(true)
                        .l0(true)
                        .K(false)
                        .I(true)
                        .f1(true)
                        .z(true)
                        .P(false)
                        .c1(true)
                        .d1(false)
                        .U(false)
                        .G0(adapter.getData())
                        .q(90)
                        .s0(100)
                        .forResult(new PictureResultListener(adapter));
            }
        });
        adapter.setSelectMax(maxSelectNum);
        adapter.setOnItemClickListener(new f_2() {
            @Override
            public void onItemClick(View v, int position) {
                // position is the tapped cell, so it indexes the same adapter.getData() list
                // passed alongside it.
                l0.a(SendArticleActivity.this)
                        .p(R.style.picture_default_style)
                        .T(true)
                        .n0(PictureConfig.getInstance())
                        .v0(position, adapter.getData());
            }
        });
        adapter.setItemLongClickListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v) {
                // The long-pressed position is captured here and used later by the dialog's delete
                // action.
                showMessageNegativeDialog(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void publishArticle() {
        // Trimming makes whitespace-only input count as empty, so it is rejected with the dialog
        // below.
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showInfoDialogAndDismiss("内容不能为空");
            return;
        }
        BbsArticle bbsArticle = new BbsArticle();
        bbsArticle.setContent(text);
        // Every post from this screen goes to module id 1.
        bbsArticle.setModuleId(1L);
        // Throws NullPointerException if DataRepository.userInfo has not been set.
        bbsArticle.setUid(DataRepository.userInfo.getUid());
        List<File> imageList = new ArrayList<>();

        List<LocalMedia> data = adapter.getData();
        // Adds one File per adapter item, so imageList keeps the adapter's size and order; with no
        // images the post is sent with text only.
        for (LocalMedia localMedia : data) {
            if (localMedia.u()) {
                imageList.add(new File(localMedia.d()));
            } else {
                imageList.add(new File(localMedia.o()));
            }
        }

        // The loading dialog stays up until one of the callbacks below closes or replaces it.
        showLoadingDialog("");
        ApiClient.getInstance().sendArticle(bbsArticle, imageList, new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                dismissDialog();
                // Only code 1 counts as success; any other code shows the fail dialog.
                if (response.getCode() == 1) {
                    showSuccessDialog("");
                    // The 1500 ms delay keeps the success dialog on screen before
                    // dismissDialogAndFinish closes the activity.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialogAndFinish();
                        }
                    }, 1500);
                } else {
                    String s = "" + gson.toJson(response);
                    showFailDialogAndDismiss("");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String s = "" + throwable.toString();
                // Failures that produce no response show this fixed retry message.
                showFailDialogAndDismiss("发布失败,请稍后再试");
            }
        });


    }

    /**
     * Holds the adapter only weakly, so a pending result does not keep the adapter alive; if it
     * has been collected, the result is dropped.
     */
    public class PictureResultListener implements j_2<LocalMedia> {
        private WeakReference<GridImageAdapter> adapterRef;

        public PictureResultListener(GridImageAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void a(List<LocalMedia> result) {
            // Only logs each item's fields under TAG and changes no state.
            for (LocalMedia media : result) {
                Log.i(TAG, "" + media.u());
                Log.i(TAG, "" + media.d());
                Log.i(TAG, "" + media.o());
                Log.i(TAG, "" + media.v());
                Log.i(TAG, "" + media.e());
                Log.i(TAG, "是否开启原图:" + media.x());
                Log.i(TAG, "" + media.m());
                Log.i(TAG, "Android Q 特有Path:" + media.a());
                Log.i(TAG, "" + media.s() + "" + media.h());
                Log.i(TAG, "Size: " + media.r());
            }
            // setList replaces the whole list rather than appending, and notifyDataSetChanged
            // redraws every cell.
            if (adapterRef.get() != null) {
                adapterRef.get().setList(result);
                adapterRef.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling leaves the adapter's current list as it is.
            Log.i(TAG, "PictureSelector Cancel");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.publish) {
            // The publish item also falls through to super, which returns its own result.
            publishArticle();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so this is the last work done for the screen.
        clearCache();
    }


    private void clearCache() {
        // Which branch runs depends on what a_2.a returns for the WRITE_EXTERNAL_STORAGE
        // permission.
        if (a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            i_2.j(this);
        } else {
            a_2.d(this, new String[]{}, 1);
        }
    }

    /**
     * position is the index taken at long-press time. Delete trusts it to still match the adapter
     * list when the user confirms.
     */
    private void showMessageNegativeDialog(int position) {
        new QMUIDialog.h_2(this)
                .O("")
                .W("")
                .M(g_2.i(this))
                .h("", new d_2.b_2() {
                    @Override
                    public void a(QMUIDialog dialog, int index) {
                        // This action only closes the dialog and leaves the images unchanged.
                        dialog.dismiss();
                    }
                })
                .e(0, "", 2, new d_2.b_2() {
                    @Override
                    public void a(QMUIDialog dialog, int index) {
                        // 删除图片
                        adapter.delete(position);
                        dialog.dismiss();
                    }
                })
                .l(R.style.QMUI_Dialog)
                .show();
    }
}
