/*
 * Shows the user's repayment records and their total amount in a list that grows as the user
 * scrolls. Each initData call posts MyLoanList for page 1 with the current pageSize. A successful
 * response replaces the whole list and raises pageSize by 4 while the server reports more rows
 * than were requested. The scroll listener sets the footer to LOADING before each load. MyAdapter
 * renders the rows plus one footer whose look follows loadState.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welnorix.liangzijin.welnorix.Http.MyStringDialogCallback;
import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.ActivityCollector;
import com.welnorix.liangzijin.welnorix.Utils.EndlessRecyclerOnScrollListener;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.Utils.Utils;
import com.welnorix.liangzijin.welnorix.bean.MyLoanListBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 还款记录页面
 */

public class RepaymentRecodeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private MyAdapter adapter;
    /**
     * Grows by 4 after each load while rows remain. With a server total of 10, requests ask for 4,
     * then 8, then 12; once 12 is not below 10, isMore becomes false.
     */
    private int pageSize = 4;
    /**
     * Checked at the start of initData; once false, scrolling only shows the end footer and sends
     * no request.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_recode);
        // Registered so that ActivityCollector.finishAll calls made by other screens can also
        // close this one.
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);

        adapter = new MyAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(adapter);

        rvList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The footer is switched to its loading state before the request so it shows while
                // initData runs.
                adapter.setLoadState(adapter.LOADING);
                initData();
            }
        });
        initData();
    }

    private void initData() {
        // Stops here when the last response held every row, and only changes the footer.
        if (!isMore) {
            adapter.setLoadState(adapter.LOADING_END);
            return;
        }
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "user");

        Map<String, String> map = new HashMap();
        map.put("timestamp", "");
        // Always page 1: a larger pageSize, not a higher page index, is what brings in more rows,
        // and each response replaces the list.
        map.put("pageIndex", "1");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/MyLoanList")
                .addHeader("token", "" + helper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                        // Clears the loading footer after a failure, so a later scroll can try the
                        // same pageSize again.
                        adapter.setLoadState(adapter.LOADING_COMPLETE);
                        Toast.makeText(RepaymentRecodeActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        MyLoanListBean bean = new Gson().fromJson(response, MyLoanListBean.class);
                        if (bean.isStatus()) {
                            // A total equal to pageSize counts as complete: with 8 requested and a
                            // total of 8, isMore becomes false.
                            if (pageSize < bean.getObj().getLoanList().getTotal()) {
                                isMore = true;
                                pageSize += 4;
                            } else {
                                isMore = false;
                            }

                            tvMoney.setText(bean.getObj().getTotalAmount() + "");

                            List<MyLoanListBean.ObjBean.LoanListBean.RowsBean> rows = bean.getObj().getLoanList().getRows();
                            // Both calls refresh the whole adapter; setData ignores a null row
                            // list and keeps the rows already shown.
                            adapter.setLoadState(adapter.LOADING_COMPLETE);
                            adapter.setData(rows);
                        } else {
                            Toast.makeText(RepaymentRecodeActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Lists one row per loan record plus a trailing footer; getItemCount is 0 until setData
     * receives a list, so no footer appears before the first load.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 1;
        private final int TYPE_FOOTER = 2;

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_money_yihuan;
            TextView tv_money_yuqi;
            TextView tv_jiekuanri;
            TextView tv_huankuanri;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_money_yihuan = itemView.findViewById(R.id.tv_money_yihuan);
                tv_money_yuqi = itemView.findViewById(R.id.tv_money_yuqi);
                tv_jiekuanri = itemView.findViewById(R.id.tv_jiekuanri);
                tv_huankuanri = itemView.findViewById(R.id.tv_huankuanri);
            }
        }

        private List<MyLoanListBean.ObjBean.LoanListBean.RowsBean> list;

        public void setData(List<MyLoanListBean.ObjBean.LoanListBean.RowsBean> list) {
            if (list != null) {
                this.list = list;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer, so rows fill positions 0 through list.size()
            // - 1.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repayment_recode, parent, false);
                return new RecyclerViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
                return new FootViewHolder(view);
            }
            // Reached only for a view type other than the two that getItemViewType returns.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                viewHolder.tv_title.setText(list.get(position).getLoanNo());
                viewHolder.tv_money_yihuan.setText("¥"+ Utils.BaoLiuXiaoShu(list.get(position).getCollectMoney(), "0.00"));
                viewHolder.tv_money_yuqi.setText("¥"+Utils.BaoLiuXiaoShu(list.get(position).getOverDueRate(), "0.00"));
                // The date arrives wrapped as /Date(...)/; removing the wrapper leaves the digits
                // for Long.parseLong, and Utils.DateToString shows them as yyyy-MM-dd.
                String applyDate = list.get(position).getApplyDate().replace("/Date(", "").replace(")/", "");
                viewHolder.tv_jiekuanri.setText(Utils.DateToString(Long.parseLong(applyDate), "yyyy-MM-dd"));
                String payDate = list.get(position).getPayDate().replace("/Date(", "").replace(")/", "");
                viewHolder.tv_huankuanri.setText(Utils.DateToString(Long.parseLong(payDate), "yyyy-MM-dd"));
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder viewHolder = (FootViewHolder) holder;
                // LOADING shows tv_1, LOADING_END shows tv_3, and LOADING_COMPLETE hides all
                // three; tv_2 is hidden in every state.
                switch (loadState) {
                    case LOADING: {
                        viewHolder.tv_1.setVisibility(View.VISIBLE);
                        viewHolder.tv_2.setVisibility(View.GONE);
                        viewHolder.tv_3.setVisibility(View.GONE);
                        break;
                    }
                    case LOADING_COMPLETE: {
                        viewHolder.tv_1.setVisibility(View.GONE);
                        viewHolder.tv_2.setVisibility(View.GONE);
                        viewHolder.tv_3.setVisibility(View.GONE);
                        break;
                    }
                    case LOADING_END: {
                        viewHolder.tv_1.setVisibility(View.GONE);
                        viewHolder.tv_2.setVisibility(View.GONE);
                        viewHolder.tv_3.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size() + 1;
            } else {
                return 0;
            }
        }

        /**
         * Footer states set through setLoadState; loadState starts at LOADING, so the first footer
         * shows its loading view.
         */
        public final int LOADING = 1;
        public final int LOADING_COMPLETE = 2;
        public final int LOADING_END = 3;
        private int loadState = LOADING;

        public void setLoadState(int loadState) {
            this.loadState = loadState;
            // A full refresh makes the footer bind again with the new state.
            notifyDataSetChanged();
        }

        private class FootViewHolder extends RecyclerView.ViewHolder {
            TextView tv_1;
            TextView tv_2;
            TextView tv_3;

            FootViewHolder(View itemView) {
                super(itemView);
                tv_1 = itemView.findViewById(R.id.tv_1);
                tv_2 = itemView.findViewById(R.id.tv_2);
                tv_3 = itemView.findViewById(R.id.tv_3);
            }
        }
    }
}
