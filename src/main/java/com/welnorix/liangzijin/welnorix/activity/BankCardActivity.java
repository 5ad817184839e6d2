/*
 * Lists the user's bank cards. onCreate sets up a RecyclerView with MyAdapter, then initData posts
 * the token to the server and passes the returned list of maps to the adapter, which shows each
 * card's bankName and bankCard values. The list is fetched only in onCreate, so a card added on
 * AddBankCardActivity appears only when this screen is created again. A network error shows a
 * toast, and a false status shows the server's message.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.welnorix.liangzijin.welnorix.Http.MyDialogCallback;
import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.ActivityCollector;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_add_card)
    TextView tvAddCard;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // Registers with ActivityCollector, in addition to the ActivityUtils registration that
        // BaseActivity does.
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        tvTitle.setText("我的银行卡");
        // The adapter is attached while still empty, before the request is sent. getItemCount
        // returns 0 while its list is null, so the list stays blank until the response arrives.
        adapter =new MyAdapter(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        initData();
    }

    private void initData() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String,String> mPrams =new HashMap<>();
        mPrams.put("timestamp", "");
        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/GetMyBankCard")
                .addHeader("token", "" + sp.get("token", ""))
                .params(mPrams)
                .build()
                .execute(new MyDialogCallback(this){
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("------",e.toString());
                        Toast.makeText(BankCardActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseBean result, int i) {
                       if (result.isStatus()){
                           // Unchecked cast: obj is expected to be a list of string maps, one per
                           // card.
                           List<Map<String,String>> list = (List<Map<String, String>>) result.getObj();
                           adapter.setData(list);
                       }else {
                           Toast.makeText(BankCardActivity.this,result.getMessage(),Toast.LENGTH_LONG).show();
                       }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_add_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_card:
                startActivity(new Intent(this,AddBankCardActivity.class));
                break;
        }
    }

    /**
     * Keeps the latest list passed to setData and, for each row, binds bankName to tv_bank_name
     * and bankCard to tv_bank_id.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private Context context;
        private List<Map<String,String>> list;

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list is ignored and the previous rows stay. A non-null one replaces the stored
         * reference and triggers a full redraw.
         */
        public void setData(List<Map<String,String>> list){
            if (list!=null){
                this.list=list;
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                holder.tv_bank_name.setText(list.get(position).get("bankName"));
                holder.tv_bank_id.setText(list.get(position).get("bankCard"));
        }

        @Override
        public int getItemCount() {
            // The list is null until the first successful response, so the count is 0 then.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        /**
         * Holds the two text views of item_bank_card so binding does not search the row each time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_bank_name;
            TextView tv_bank_id;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
                tv_bank_id = itemView.findViewById(R.id.tv_bank_id);
            }
        }
    }
}
