/*
 * Lists the current user's favorited companies and lets the user remove one or open its
 * supervision history. The adapter is created once in onCreate. The list is fetched again on every
 * onResume, so it refreshes after returning from another screen. A delete removes the row locally
 * before the server request is sent. If the request fails, a toast is shown and the row is not put
 * back. Tapping a title starts SuperVisionHistory with the company's name and id as extras.
 */
package cn.syterix.smartconsumer.ui.activity.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.favorite.DelFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.GetFavoriteRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.supervisionhistory.SuperVisionHistory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyFavoriteCompanyActivity extends BaseActivity {
    @FindViewById(R.id.favorite_activity_container)
    private RecyclerView mRecyclerView;


    @AppApplication.Manager
    private UserManager userManager;

    private LinearLayoutManager linearLayoutManager;
    private MyFavoriteAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clearing or refilling it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<MyFavoriteInfo> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite_company);
        ViewInjecter.inject(this);
        initView();
    }

    private void initData() {
        getMyFavoriteList();

    }

    /**
     * Runs the fetch on every resume, including the first, since onCreate only builds the view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {

        linearLayoutManager = new LinearLayoutManager(this);

        adapter = new MyFavoriteAdapter(this, R.layout.adapter_favorite_item,data);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read before the switch, so it is taken even for the delete case where it goes
                // unused.
                String comName = data.get(position).getComName();
                switch (view.getId()){
                    case R.id.btn_del_favorite:
                        // The record id is read before removal, because remove shifts later items
                        // into this position.
                        String id = data.get(position).getId();
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                        deleteFavorite(id);
                        break;
                    case R.id.tv_title :
                        Intent intent = new Intent(MyFavoriteCompanyActivity.this, SuperVisionHistory.class);
                        intent.putExtra("comName",comName);
                        // comId is the company's id, distinct from the favorite record id used for
                        // deletion.
                        intent.putExtra("comId",data.get(position).getComId());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * 删除我的关注的那一个企业
     * @param Id 表id
     */
    private void deleteFavorite(String Id){
        DelFavoriteRequester rq = new DelFavoriteRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if(result == 200){
                    Log.d(TAG, "onResult: 取消收藏成功");
                }else {
                    Toast.makeText(MyFavoriteCompanyActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });

        rq.id = Id;
        rq.doPost();
    }


    /**
     * 获取我的收藏列表
     */
    private void getMyFavoriteList(){
        //通过userManager可得到用户信息
        GetFavoriteRequester rq = new GetFavoriteRequester(new OnResultListener<MyFavoriteList>() {
            @Override
            public void onResult(int result, String msg, MyFavoriteList myFavoriteList) {
                if(result == 200){
                    if(myFavoriteList !=null && myFavoriteList.getResult()!= null){
                        // Clearing happens only on a successful response with a non-null list, so
                        // a failed fetch keeps the rows already shown.
                        data.clear();
                        data.addAll(myFavoriteList.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(MyFavoriteCompanyActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The user id comes from the current user info held by the injected UserManager.
        rq.userId =userManager.getCurrentUserInfo().getUserId();

        rq.doGet();
    }


}
