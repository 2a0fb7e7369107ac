/*
 * Lists nearby shops page by page and lets the member pick one as their service shop. onCreate
 * builds the views, shows the stored default shop, and requests the first page using the
 * coordinates passed in the intent. Pull-to-refresh and load-more reset or advance pageNum and
 * append to shopBeans, the list the adapter draws from. Tapping the location row starts a location
 * client, and its first fix replaces latitude and longitude and reloads from page 1. Tapping a
 * shop opens a confirm dialog that sends the selection, posts a sticky event and opens the home
 * screen.
 */
package com.dorvalix.ft_my.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.dialog.MyTipDialog;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.service.impl.LoginImpl;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.adapter.NearbyShopAdapter;
import com.dorvalix.ft_my.api.RequestCenter;
import com.dorvalix.ft_my.model.NearbyShopBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectShopActivity extends BaseActivity {
    /**
     * The adapter reads this list by reference, so every change is followed by
     * notifyDataSetChanged. It is cleared before page 1 is fetched, so pages are appended in the
     * order they were requested.
     */
    private List<NearbyShopBean.DataBean.ListBean> shopBeans = new ArrayList<>();
private XRecyclerView rvShops;
    private NearbyShopAdapter adapter;
/**
 * The page that getNearShop asks for. It starts at 1, goes back to 1 on refresh and on a new
 * location fix, and goes up by one on each load-more.
 */
private int pageNum=1;
    private int pageSize=10;

    private LinearLayout leftBack;
    private LinearLayout rightTitle;
    private TextView tvTitle;
    private String memberId;

    /**
     * Coordinates kept as strings. They come first from the intent extras, later from a location
     * fix, and getNearShop sends them as the request's position.
     */
    private String latitude;
    private String longitude;
    private LatLng currentLatLng;
    /**
     * Only the first fix after a tap reloads the list. The client keeps polling every second, and
     * later fixes are ignored until another tap sets this back to true.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    private TextView tv_location;

    private TextView tv_shop_name;

    private TextView tv_shop_address;

    private TextView tv_business_state;

    private TextView tv_distance;



    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarUtil.transparencyBar(this);
        //设置状态栏亮色模式
        StatusBarUtil.statusBarLightMode(this);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        //设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
        setContentView(R.layout.activity_select_shop);
        memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // With no stored member the login screen is opened, but this screen still builds and
        // loads. A shop selection reads the memberId again, as that login stored it.
        if (TextUtils.isEmpty(memberId)) {
            LoginImpl.getInstance().login(this);

        }

        // initview must run first: it reads the intent coordinates and creates rvShops and
        // adapter, which loadData and listner both use.
        initview();
        loadData();
        listner();
    }

    private void listner() {

        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // One listener serves both gestures and each ends in getNearShop, whose response handler
        // closes both the refresh and the load-more indicators.
        rvShops.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared and the adapter notified before the request, so old rows
                // disappear at once and page 1 is appended to an empty list.
                pageNum=1;
                shopBeans.clear();
                adapter.notifyDataSetChanged();
                getNearShop();
            }

            @Override
            public void onLoadMore() {
                // The next page is appended after the current rows. Starting from page 1, the
                // third load-more sends pageNum 4 with pageSize 10.
                pageNum++;
                getNearShop();
            }
        });


        //点击当前位置
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the coarse location grant this tap only asks for it, with request code
                // 1, and does not locate. Once the grant exists, a later tap resets isFirstLoc and
                // starts the client.
                if (ContextCompat.checkSelfPermission(SelectShopActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(SelectShopActivity.this,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    isFirstLoc = true;
                    startLocation();
                }
            }
        });




        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The adapter position passed here is turned into a list index inside
                // setDefaultShop by subtracting one.
                setDefaultShop(position);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });





    }

    /**
     * Shows a confirm dialog naming the shop at shopBeans[position - 1], so clicked row position 1
     * maps to list index 0. Nothing is sent until the confirm button is pressed.
     */
    private void setDefaultShop(final int position) {
        final MyTipDialog myTipDialog = new MyTipDialog(this);
        String content ="您确定将 "+shopBeans.get(position-1).getName()+" 设为新的服务门店吗";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The prefix before the name is 5 characters and the text after it is 10, so the purple
        // span covers exactly the shop name. For a 3-character name the content is 18 characters
        // long and the span runs from 5 to 8.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.purple)), 5, content.toCharArray().length - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        myTipDialog.showPopupWindow();
        myTipDialog.tv_content.setText(spannableStringBuilder);
        myTipDialog.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // memberId is read again at confirm time, so a login finished after onCreate
                // supplies the id sent with the selection.
                memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
                RequestCenter.selectStore(shopBeans.get(position-1).getId(), memberId, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // Posting a sticky event keeps it on the bus, so a subscriber that
                        // registers after this call, such as one on the screen opened next, still
                        // receives it.
                        EventBus.getDefault().postSticky("updateShopSucess");
                        HomeImpl.getInstance().startHomActivity1(mContext);



                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        Utils.showToast(failuer.getEmsg());
                    }


                });
                // The dialog closes as soon as the request is sent, without waiting for the
                // response. A failure only shows a toast.
                myTipDialog.dismiss();

            }
        });
    }

    /**
     * Locates in bd09ll, matching the BD09LL type set on the SDK in onCreate, polling every 1000
     * ms until onDestroy stops the client. A client started by an earlier tap is stopped first.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        // 设置定位条件
        option.setOpenGps(true);
        // 是否打开GPS
        option.setCoorType("bd09ll");
        // 设置返回值的坐标类型。
        option.setScanSpan(1000);
        // 设置定位间隔
        mLocationClient.setLocOption(option);
        // 注册监听函数
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
        mLocationClient.start();

    }

    /**
     * 实现定位结果回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is dropped without touching isFirstLoc, so the next non-null fix still
            // counts as the first one.
            if (location == null) {
                return;
            }
            new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if (isFirstLoc) {

                Log.i("NearByShopActivity", location.getRadius() + "\n" + location.getDirection() + "\n" + location.getLatitude() + "\n" + location.getLongitude());
                isFirstLoc = false;
                // The fix is copied into currentLatLng and then into the string fields. Clearing
                // the list and resetting pageNum follows the same steps as a manual refresh.
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                latitude=""+currentLatLng.latitude;
                longitude=""+currentLatLng.longitude;

                pageNum=1;
                shopBeans.clear();
                adapter.notifyDataSetChanged();
                // This calls loadData rather than getNearShop, so the default-shop header is
                // redrawn from the database as well as the list being fetched again.
                loadData();

            }
        }
    }



    private void loadData() {
        // The default shop stored in the database fills the header. When none is stored, the
        // header keeps its layout text and only the nearby list is requested.
        DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
        if(defaultShop!=null){
            tv_shop_name.setText(""+defaultShop.getName());
            tv_shop_address.setText(""+defaultShop.getAddress());
            if (defaultShop.getOpenStatus() != null) {
                // The status code chooses the label, background and text colour in three parallel
                // lookups. "10" alone gets the purple text and shape_corner_95 background; "20",
                // "90" and any other code all get gray, each with its own label.
                this.tv_business_state.setText(defaultShop.getOpenStatus().equals("10") ? "营业中" : (defaultShop.getOpenStatus().equals("20") ? "休息中" : (defaultShop.getOpenStatus().equals("90") ? "已关闭" : "未知")));
                tv_business_state.setBackgroundResource(defaultShop.getOpenStatus().equals("10") ? R.drawable.shape_corner_95 : (defaultShop.getOpenStatus().equals("20") ? R.drawable.shape_corner_gray : (defaultShop.getOpenStatus().equals("90") ? R.drawable.shape_corner_gray : R.drawable.shape_corner_gray) ));
                tv_business_state.setTextColor(defaultShop.getOpenStatus().equals("10") ? mContext.getResources().getColor(R.color.purple) : (defaultShop.getOpenStatus().equals("20") ? mContext.getResources().getColor(R.color.bg_gray) : (defaultShop.getOpenStatus().equals("90") ? mContext.getResources().getColor(R.color.bg_gray) : mContext.getResources().getColor(R.color.bg_gray) )));

            }
        }

        getNearShop();
    }

    private void getNearShop() {
        // The first argument stays empty here. The search screen passes its keyword in that slot
        // and sends "0" for both coordinates instead.
        RequestCenter.getNearStore("",""+latitude, ""+longitude, pageNum, pageSize,  new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                rvShops.refreshComplete();
                rvShops.loadMoreComplete();
                NearbyShopBean shopBean = (NearbyShopBean) responseObj;

                // Each page is appended to the end of the list, so refresh and a new location fix
                // must clear the list before asking for page 1.
                shopBeans.addAll(shopBean.getData().getList());
                adapter.notifyDataSetChanged();




            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // On failure the rows already shown are kept and both loading indicators are
                // closed, so the list can be pulled again.
                Utils.showToast(failuer.getEmsg());
                rvShops.refreshComplete();
                rvShops.loadMoreComplete();
            }
        });
    }

    private void initview() {

        setTitle();
        // When the intent carries no extras these are null until a location fix replaces them.
        latitude=getIntent().getStringExtra("latitude");
        longitude=getIntent().getStringExtra("longitude");
        tv_location=findViewById(R.id.tv_location);
        rvShops=findViewById(R.id.rv_comment_shops);
        rvShops.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NearbyShopAdapter(mContext, R.layout.item_content, shopBeans);
        rvShops.setAdapter(adapter);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_business_state = (TextView) findViewById(R.id.tv_business_state);
        tv_distance = (TextView) findViewById(R.id.tv_distance);


    }

    private void setTitle() {

        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);
        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        // INVISIBLE rather than GONE keeps the right slot's space, so the title stays in place.
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("选择门店");
    }



    /**
     * Stopping the client ends the once-a-second polling that startLocation set up.
     */
    @Override
    protected void onDestroy() {
        //退出时停止定位
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }





}
