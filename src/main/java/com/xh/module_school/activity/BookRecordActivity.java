/*
 * Shows a paged list of book borrowing records in a RecyclerView with pull-to-refresh and
 * load-more. onCreate binds the views and calls initView, which picks public or personal records
 * by the user's role, wires the refresh layout and asks for the first page. Each request goes
 * through getBookRecord, whose callback replaces or extends the shared bookList and then notifies
 * the adapter. page is moved before a request and moved back when the request fails or returns
 * nothing, so the next load-more asks for the same page again.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.BookBorrow;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.BookBorrowAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookRecordActivity extends BackActivity {
    @BindView(R2.id.rv_record)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public BookBorrowAdapter bookAdapter;
    public List<BookBorrow> bookList;

    /**
     * Load-more advances page; refresh resets it to 1.
     */
    private int page=1;//记录页面数值，为下一次加载作准备，刷新时置为1
    private int pagesize=20;//1次刷新加载20条数据
    /**
     * Holds the page that was in effect before the last pull-to-refresh, so a failed refresh can
     * put page back.
     */
    private int prevPage=1;

    /**
     * Set to 0 in initView for a teacher role (1 or 2), before the first request.
     */
    public int type=1;//0代表公共借阅，1代表个人借阅


    //获取借阅记录
    private void getBookRecord(int type){

        Long uid=DataRepository.userInfo.getUid();
        Long recordOwnerId ;
        // Public borrowing is queried by the school's id; personal borrowing uses the user's uid.
        if (type==0){
            recordOwnerId=DataRepository.school.getId();//公共借阅
        }else {
            recordOwnerId=uid;
        }

        // The school id and the owner id are sent with the current page and page size; the request
        // reads the page field, so callers must set page before calling.
        SchoolApiClient.getInstance().getBorrowRecords(DataRepository.school.getId(), recordOwnerId, type, page, pagesize, new ResponseCallback<SimpleResponse<List<BookBorrow>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<BookBorrow>> listSimpleResponse) {
                Log.d(TAG,"成功："+gson.toJson(listSimpleResponse));

                // The list is emptied only for a successful first-page response, so a response with
                // a code other than 1 keeps the records already shown.
                if (listSimpleResponse.getCode()==1){
                    if (page==1){
                        bookList.clear();
                    }
                    if (listSimpleResponse.getData()==null||listSimpleResponse.getData().size()==0){

                        // An empty first page shows the empty view. An empty later page undoes the
                        // load-more increment: for example, if page 3 returns nothing, page goes
                        // back to 2.
                        if (page==1){
                            showEmptyRecordView();
                        }else {
                            page--;
                        }
                    }else {
                        bookList.addAll(listSimpleResponse.getData());
                    }
                }else if (page>1){
                    page--;
                }
                bookAdapter.notifyDataSetChanged();

                // Both indicators are finished after every response because the same callback
                // serves refresh and load-more; the null check skips this when refreshLayout is
                // not bound.
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG,"异常:"+throwable.toString());
                // A failed load-more steps page back by one. A failed refresh, where page is
                // already 1, restores the page saved in prevPage; for example, if page was 4
                // before the refresh, it goes back to 4.
                if (page>1){
                    page--;
                }else {
                    page=prevPage;
                }
                bookAdapter.notifyDataSetChanged();
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    private void showEmptyRecordView() {
        // The inflated layout has no parent, so it is given full-size layout params before it
        // becomes the adapter's empty view.
        View emptyView = LayoutInflater.from(BookRecordActivity.this).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvEmpty=(TextView)emptyView.findViewById(R.id.tv_empty);//获取到默认的TextView
        tvEmpty.setText("暂时没有借阅记录");
        bookAdapter.setEmptyView(emptyView);//为空视图添加默认视图
    }

    public void initView() {
        if (DataRepository.role.getId()==1||DataRepository.role.getId()==2){//老师身份（班主任、教师）查公共借阅
            type=0;//公共借阅
        }

        bookList=new ArrayList<>();
        bookAdapter=new BookBorrowAdapter(BookRecordActivity.this,bookList);

        recyclerView.setLayoutManager(new LinearLayoutManager(BookRecordActivity.this));
        recyclerView.setAdapter(bookAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);//加载和刷新功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e(TAG,"刷新");
                // The current page is saved before page is reset to 1, so that onError can restore
                // it.
                prevPage=page;
                page=1;
                getBookRecord(type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; the callbacks in getBookRecord undo it on
                // failure or on an empty page.
                page++;
                getBookRecord(type);
            }
        });

        getBookRecord(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_record);
        // Binding must happen before initView, because initView uses recyclerView and
        // refreshLayout.
        ButterKnife.bind(this);
        initView();
    }
}
