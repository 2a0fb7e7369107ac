/*
 * Shows the user profile screen: the logged-in user's name and avatar, a four-cell grid of order
 * shortcuts, and the store the user is bound to. On creation it asks for coarse location, and the
 * first location fix stores the coordinates and loads the store. The store comes from the
 * current-store request when a memberId is saved, or otherwise from the default-store request
 * using the coordinates. Each store load that returns data fills the three shop text views,
 * replaces the single saved DefaultShop row in the local database and posts a sticky
 * "updatedefaultShop" event. While the fragment is started it listens on EventBus for login,
 * logout, store-change and avatar-upload string events and refreshes the matching views.
 */
package com.dorvalix.ft_my.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.service.audio.AppGlobals;
import com.vallador.lib_base.service.impl.CustomerserviceImpl;
import com.vallador.lib_base.service.impl.LoginImpl;
import com.vallador.lib_base.service.impl.SortImpl;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.martin.studygreendao.greendao.DefaultShopDao;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.activity.ChangeShopActivity;
import com.dorvalix.ft_my.activity.PersonalInformationActivity;
import com.dorvalix.ft_my.activity.SettingActivity;
import com.dorvalix.ft_my.adapter.MyOrdersAdapter;
import com.dorvalix.ft_my.api.RequestCenter;
import com.dorvalix.ft_my.model.DefaultShopBean;
import com.dorvalix.ft_my.model.Ordersbean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles only the see-all-orders click itself; every other view gets an anonymous listener in
 * listner().
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private  RecyclerView rv_orders;
    private MyOrdersAdapter myOrdersAdapter;
    /**
     * Filled by initData() in onCreate, before onCreateView builds the adapter from it, so the
     * grid has its items on first layout; the item-click switch in listner() depends on the order
     * of these entries.
     */
    private List<Ordersbean> ordersbeans;
    private TextView changeShop;
    /**
     * Cached copy of the saved login flag, refreshed only when setData() runs (view creation,
     * login and logout events). The change-shop, profile and settings handlers read this copy
     * rather than the preferences.
     */
    private boolean isLogin;
    private TextView userName;
    private RelativeLayout rvSetting;
    private LinearLayout ll_login;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_shop_phone;
    /**
     * Set to the host activity in onCreate and used for the adapter, login checks and navigation.
     */
    private Context mContext;

    private RelativeLayout rl_customer_service;
    private TextView tv_see_all_order;
    private ImageView iv_avator;
    private ImageView iv_arrow_right;
    private String username;
    private String userPhoto;

    /**
     * 当前坐标
     */
    private LatLng currentLatLng;
    /**
     * Creates the fragment with no arguments.
     */
    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startLocation() calls getActivity() directly, so it does not depend on mContext being
        // set on the next line.
        startLocation();
        mContext = getActivity();
        initData();
    }


    //baidu
    private LocationClient mLocationClient;
    /**
     * Guards the listener so only the first fix updates the coordinates and loads the store; the
     * later fixes that arrive every second are ignored.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Latitude and longitude are kept as strings because they go straight into the default-store
     * request and the change-shop intent; they stay "0" until the first fix, so a store load
     * triggered earlier by a login or logout event sends zeros.
     */
    private String latitude = "0";
    private String longitude = "0";
    // 拨号权限请求码
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Sets up the Baidu map SDK with BD09LL coordinates, then starts the location client only if
     * coarse location is already granted. Otherwise it asks for the permission with request code 1
     * and returns without a client, and onRequestPermissionsResult creates the client if the user
     * grants it.
     */
    private void startLocation() {
        SDKInitializer.initialize(AppGlobals.getApplication().getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            mLocationClient = new LocationClient(AppGlobals.getApplication().getApplicationContext());
            //通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Asks for a new fix every 1000 ms; only the first one is used because of isFirstLoc.
            option.setScanSpan(1000);
            //设置locationClientOption
            mLocationClient.setLocOption(option);

            //注册LocationListener监听器
            MyLocationListener myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);

            //开始定位
            mLocationClient.start();

        }


    }
    /**
     * Request code 1 repeats the client setup from startLocation, so any change to the location
     * options has to be made in both places. For the call permission, a denial shows a toast; with
     * an empty permissions array the else branch runs and call() opens the dialer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      switch (requestCode){
          case 1:
              if (grantResults.length > 0
                      && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  mLocationClient = new LocationClient(AppGlobals.getApplication().getApplicationContext());
                  //通过LocationClientOption设置LocationClient相关参数
                  LocationClientOption option = new LocationClientOption();
                  option.setOpenGps(true); // 打开gps
                  option.setCoorType("bd09ll"); // 设置坐标类型
                  option.setScanSpan(1000);
                  //设置locationClientOption
                  mLocationClient.setLocOption(option);

                  //注册LocationListener监听器
                  MyLocationListener myLocationListener = new MyLocationListener();
                  mLocationClient.registerLocationListener(myLocationListener);

                  //开始定位
                  mLocationClient.start();
              }
              break;
          case REQUEST_CALL_PERMISSION:
              if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                  Utils.showToast("请允许拨号权限后再试");
              } else {
                  call();
              }
              break;
          default:
              break;
      }
    }

    @Override
    public void onClick(View view) {
        // Opens the order list with index 0 after the login check, while the grid cells pass 1 to
        // 3.
        if (view.getId() == R.id.tv_see_all_order){
                if (!Utils.checkIsLogin(mContext)){
                    return;
                }
                SortImpl.getInstance().gotoMyOrder(mContext,0);
        }
    }

    /**
     * Picks the store source from the saved memberId: an empty id loads the default store for the
     * current coordinates, any other id loads that member's current store.
     */
    private void setShopData() {
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        if (TextUtils.isEmpty(memberId)){
            getDefaultShopData();
        }else {
            getCurrentShopData(memberId);
        }
    }

    private void getDefaultShopData() {
        // On success with non-null data, the three views are filled and the store is saved; null
        // data leaves the views unchanged. A failure only shows the server's error message.
        RequestCenter.getDefaultStore(latitude,longitude, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                    DefaultShopBean bean = (DefaultShopBean) responseObj;
                    if (bean.getData() != null){
                        DefaultShopBean.DataBean data = bean.getData();
                        // Concatenating with "" turns a null field into the text "null", so a
                        // missing phone shows and dials as "null".
                        tv_shop_name.setText(""+data.getName());
                        tv_shop_address.setText(""+data.getAddress());
                        tv_shop_phone.setText(""+data.getPhone());
                        saveShopBean(data);
                    }

            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });
    }

    /**
     * Copies every field of the response into a DefaultShop entity; the images column is always
     * written as the literal "StoreImages".
     */
    private void saveShopBean(DefaultShopBean.DataBean data) {
        DefaultShopDao mDefaultShopDao = DatabaseHelp. getmDefaultShopDao();
        DefaultShop defaultShop = new DefaultShop(data.getId(), data.getMemberId(), data.getCode(), data.getName(), data.getManagerName(),
                data.getPhone(), data.getAddress(), data.getPostcode(), data.getLongitude(), data.getLatitude(), data.getBusinessTime(),
                data.getLogo(), data.getIntroduce(), data.getApplyTime(), data.getPassTime(), data.getScore(), data.getPoint(), data.getScoreCount(),
                data.getTotalScore(), data.getVisitTimes(), data.getFavTimes(), data.getAuditStatus(), data.getAuditDetail(), data.getOpenStatus(),
                data.getDistance(), "StoreImages",data.getMicroId(),
                data.getType(), data.getUseEndDate(),data.getFans(),data.getNewFans());

        // Deleting all rows before the insert keeps the table at exactly one row, the store last
        // loaded.
        mDefaultShopDao.deleteAll();
        mDefaultShopDao.insert(defaultShop);
        // Posted as sticky, so a subscriber that registers later still gets it. This fragment also
        // receives it through its own sticky String subscriber, and no branch there handles it.
        EventBus.getDefault().postSticky("updatedefaultShop");
    }

    /**
     * Unlike the store-change event handler, a response with null data here falls back to the
     * default-store lookup, so the view still gets a store for a member without one.
     */
    private void getCurrentShopData(String memberId) {
        RequestCenter.getCurrentStore(memberId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DefaultShopBean bean = (DefaultShopBean) responseObj;

                if (bean.getData() != null){
                    DefaultShopBean.DataBean data = bean.getData();
                    tv_shop_name.setText(""+data.getName());
                    tv_shop_address.setText(""+data.getAddress());
                    tv_shop_phone.setText(""+data.getPhone());
                    saveShopBean(data);
                }else{
                    getDefaultShopData();
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });
    }

    /**
     * Four shortcut cells, each starting with a count of 0; list position decides the action in
     * the item-click switch.
     */
    private void initData() {
        ordersbeans = new ArrayList<>();
        ordersbeans.add(new Ordersbean("待付款", R.mipmap.waite_pay,0));
        ordersbeans.add(new Ordersbean("待收货", R.mipmap.waite_receive,0));
        ordersbeans.add(new Ordersbean("待评价", R.mipmap.waite_comment,0));
        ordersbeans.add(new Ordersbean("退款/售后", R.mipmap.after_sale,0));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and then its views are bound before the view is
        // returned.
        View view = inflater.inflate(R.layout.fragment_mine_layout, null);
        initview(view);
        return view;
    }

    /**
     * Binds the views, attaches the adapter and fills the user header; setData() runs last because
     * it writes to the views bound here.
     */
    private void initview(View view) {
        rv_orders = (RecyclerView) view.findViewById(R.id.rv_orders);

        // Four columns, so the four order shortcuts sit in a single row.
        GridLayoutManager mRecyclerViewLayoutManager = new GridLayoutManager(getContext(),4);
        mRecyclerViewLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_orders.setLayoutManager(mRecyclerViewLayoutManager);
        myOrdersAdapter = new MyOrdersAdapter(mContext,R.layout.item_orders_my_fragment,ordersbeans);
        rv_orders.setAdapter(myOrdersAdapter);
        myOrdersAdapter.notifyDataSetChanged();

        changeShop = (TextView) view.findViewById(R.id.tv_change_shope);
        userName = (TextView) view.findViewById(R.id.tv_userName);
        rvSetting = (RelativeLayout) view.findViewById(R.id.rv_setting);
        ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
        iv_avator = (ImageView) view.findViewById(R.id.iv_avator);
        iv_arrow_right = (ImageView) view.findViewById(R.id.iv_arrow_right);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) view.findViewById(R.id.tv_shop_address);
        tv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);

        rl_customer_service = (RelativeLayout) view.findViewById(R.id.rl_customer_service);
        tv_see_all_order = (TextView) view.findViewById(R.id.tv_see_all_order);
        setData();


    }

    /**
     * Reloads the login state from preferences and redraws the header. Logged in: nickname,
     * circular photo and a visible arrow. Logged out: the login prompt, the default avatar and a
     * hidden arrow.
     */
    private void setData() {
        isLogin = SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", false);
        if (isLogin){
            iv_arrow_right.setVisibility(View.VISIBLE);
            username = SharedPreferencesHelper.getSharedPreferences().getString("nickName", "");
            userPhoto = SharedPreferencesHelper.getSharedPreferences().getString("userPhoto", "");
            userName.setText(username);
            // Memory and disk caching are both disabled, so each call downloads the photo again,
            // with the default avatar as placeholder while it loads.
            Glide.with(getActivity())
                        .load(userPhoto)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.drawable.default_avator)
                        .skipMemoryCache(true)//跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                        .into(iv_avator);
        }else {
            userName.setText("立即登录");
            Glide.with(getActivity())
                    .load(R.drawable.default_avator)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_avator);
            iv_arrow_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listeners are attached here because onCreateView has already created the adapter and bound
     * every view they use.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listner();
    }

    private void listner() {
        // Positions 0, 1 and 2 open the order list at indexes 1, 2 and 3, and position 3 opens the
        // refund list; each one first checks login and stops if it fails.
        myOrdersAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (position){
                    case 0:
                        if (!Utils.checkIsLogin(mContext)){
                            return;
                        }
                        SortImpl.getInstance().gotoMyOrder(mContext,1);
                        break;
                    case 1:
                        if (!Utils.checkIsLogin(mContext)){
                            return;
                        }
                        SortImpl.getInstance().gotoMyOrder(mContext,2);
                        break;
                    case 2:
                        if (!Utils.checkIsLogin(mContext)){
                            return;
                        }
                        SortImpl.getInstance().gotoMyOrder(mContext,3);
                        break;
                    case 3:
                        if (!Utils.checkIsLogin(mContext)){
                            return;
                        }
                        SortImpl.getInstance().gotoRefundList(mContext);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // When logged in, opens store selection with the coordinates as strings, for example
        // "31.2" and "121.4" after a fix or "0" and "0" before one; otherwise opens the login
        // flow.
        changeShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    Intent intent = new Intent(getActivity(), ChangeShopActivity.class);
                    if (currentLatLng ==null){
                        intent.putExtra("latitude", "0");
                        intent.putExtra("longitude", "0");
                    }else {
                        intent.putExtra("latitude", ""+currentLatLng.latitude);
                        intent.putExtra("longitude", ""+currentLatLng.longitude);
                    }

                    startActivity(intent);
                }else {
                    LoginImpl.getInstance().login(getActivity());
                }
            }
        });
        // The header row opens personal information when logged in, or the login flow.
        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                }else {
                    LoginImpl.getInstance().login(getActivity());
                }
            }
        });


        //设置
        rvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(mContext, SettingActivity.class));

                }else {
                    LoginImpl.getInstance().login(getActivity());
                }

            }
        });
        //在线客服
        rl_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.checkIsLogin(mContext)){
                    return;
                }
                // Opens customer service after the login check, with fixed arguments.
                CustomerserviceImpl.getInstance().actionStart(mContext, "13304", false,"","");



            }
        });

        //拨打商家电话
        tv_shop_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty phone text asks for CALL_PHONE directly, and the permission result then
                // calls call() with an empty number. A non-empty number dials at once if the
                // permission is held; otherwise it asks for the permission, and dialing happens in
                // onRequestPermissionsResult.
                if (tv_shop_phone.getText() == null || TextUtils.isEmpty(tv_shop_phone.getText().toString())) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_CALL_PERMISSION);
                }else if (checkReadPermission(Manifest.permission.CALL_PHONE,
                        REQUEST_CALL_PERMISSION)){
                    call();
                }
            }
        });

        tv_see_all_order.setOnClickListener(this);

    }

    /**
     * ACTION_DIAL opens the dialer with the shop number filled in from the text view; it does not
     * place the call itself.
     */
    private void call() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tv_shop_phone.getText().toString());
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * Registration lasts while the fragment is started, so events posted while it is stopped are
     * missed, except the latest sticky String, which is delivered on the next register.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The client is null when location permission was never granted, so it is stopped only if it
     * was created.
     */
    @Override
    public void onDestroy() {
        // 停止定位
        if (null != mLocationClient) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
    /**
     * Runs on the main thread, so it can touch views directly. Login and logout share one path:
     * redraw the header from preferences and reload the store. A store change reloads the current
     * store for the saved memberId with no default fallback. An avatar upload reloads only the
     * photo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        //登录成功反馈
        if ("loginSuccess".equals(event)){
            Log.i("MyFragment","收到登录成功反馈");
            setData();
            setShopData();
        }else if ("updateShopSucess".equals(event)){
            Log.i("MyFragment","收到门店切换成功反馈");
            String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
            RequestCenter.getCurrentStore(memberId, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    DefaultShopBean bean = (DefaultShopBean) responseObj;
                    if (bean.getData() != null){
                        DefaultShopBean.DataBean data = bean.getData();
                        tv_shop_name.setText(""+data.getName());
                        tv_shop_address.setText(""+data.getAddress());
                        tv_shop_phone.setText(""+data.getPhone());
                        saveShopBean(data);
                    }

                }

                @Override
                public void onFailure(OkHttpException reasonObj) {
                    Utils.showToast(reasonObj.getEmsg());
                }
            });
        }else if ("logout".equals(event)) {
            Log.i("MyFragment","收到退出成功反馈");
            setData();
            setShopData();
        }else if ("avatorUpSuc".equals(event)){
            userPhoto = SharedPreferencesHelper.getSharedPreferences().getString("userPhoto", "");
            Glide.with(getActivity())
                    .load(userPhoto)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_avator)
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                    .into(iv_avator);
        }

    }


    /**
     * Returns true when the permission is already granted. Otherwise it asks for it with the given
     * request code and returns false, and the outcome arrives later in onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getActivity(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            flag = false;
        }
        return flag;
    }

    /**
     * A non-static inner class, so it writes the fragment's coordinate fields and calls
     * setShopData() directly.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation (BDLocation location){
            //无定位结果时不处理
            if (location == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            //是否是第一次定位
            if (isFirstLoc) {
                Log.i("NearByShopActivity", location.getRadius() + "\n"
                        + location.getDirection() + "\n"
                        + location.getLatitude() + "\n"
                        + location.getLongitude());
                //标记为不是第一次定位
                isFirstLoc = false;
                // Stores the first fix both as a LatLng for the change-shop intent and as strings
                // for the default-store request, then loads the store, which now uses these
                // coordinates if no memberId is saved.
                currentLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                latitude = ""+currentLatLng.latitude;
                longitude = ""+currentLatLng.longitude;
                setShopData();
            }

        }
    }
}
