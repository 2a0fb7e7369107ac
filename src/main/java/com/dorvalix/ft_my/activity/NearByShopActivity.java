/*
 * Shows a Baidu map centred on the user's position with a list of points of interest near a chosen
 * point, and passes that point's latitude and longitude on to SelectShopActivity. Once location
 * permission is held, a LocationClient reports fixes, and the first fix sets both the own position
 * and the current point, moves the map and starts the first search. After that the current point
 * changes when the user drags the map, taps a list row or returns to the own position. With search
 * words typed, PoiSearch pages through keyword matches around the current point; without them, a
 * reverse geocode replaces the list with the POIs around it. Both lists show listBeans, so every
 * change is announced to both adapters.
 */
package com.dorvalix.ft_my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.adapter.NearbyAddressAdapter;
import com.dorvalix.ft_my.model.MyPoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 附近店铺页面
 */
public class NearByShopActivity extends BaseActivity {
    private TextView                        tv_cancle;
    private TextView                        tv_confirm;
    private ImageView                       iv_back_to_mylocation;
    private EditText                        et_searchwords;
    private ImageView                       iv_clear;
    private LinearLayout                    ll_search1;
    private LinearLayout                    ll_display1;
    private LinearLayout                    ll_display2;
    private LinearLayout                    ll_cancle;
    private RelativeLayout                  rl_down;
    private XRecyclerView                   xrecycleview1;
    private XRecyclerView                   xrecycleview2;
    /**
     * Both adapters are built from listBeans in initview, and every change to that list here is
     * followed by a notify on both of them.
     */
    private NearbyAddressAdapter            nearbyShopAdapter1;
    private NearbyAddressAdapter            nearbyShopAdapter2;
    /**
     * The point that searches run around and that confirm sends. It is set by the first fix, a row
     * tap, the end of a map drag or the return-to-location button, and stays null until one of
     * these happens.
     */
    private LatLng                          currentLatLng;
    /**
     * Holds the position from the first fix only; later fixes move the location dot on the map but
     * never change this.
     */
    private LatLng                          myLatLng;
    private String                          searchWords = "";
    /**
     * Shared result rows. Nearby-search pages are appended to it, while a reverse geocode clears
     * it and refills it.
     */
    private List<MyPoiInfo>                 listBeans = new ArrayList<>();
    /**
     * A 1-based page number passed to searchNearby. Setting it to 1 starts a new list, and
     * onLoadMore raises it by one.
     */
    private int                             pageNum = 1;
    private int                             pageSize = 10;
    /**
     * Index into listBeans of the row the user last tapped, or -1 before any tap; while it is -1,
     * each result batch marks row 0 as selected.
     */
    private int                             selectedPosition = -1;
    private LocationClientOption option;
    /**
     * Receives keyword-search pages; it is installed on each PoiSearch this class creates, so
     * later pages reach the same handler.
     */
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The spinners on both lists are stopped first, so a null or not-found reply still
            // ends a pull-to-refresh or a load-more.
            xrecycleview1.refreshComplete();
            xrecycleview1.loadMoreComplete();
            xrecycleview2.refreshComplete();
            xrecycleview2.loadMoreComplete();
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Utils.showToast("未搜索到结果");
                return;
            }
            // Error codes other than these two are dropped without a toast, and the list stays as
            // it was.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> poiInfos = poiResult.getAllPoi();
                // Rows are appended, not replaced. onRefresh and the text watcher clear the list
                // whenever they set pageNum back to 1, so with pageNum 2 the page-1 rows stay and
                // page 2's rows follow them.
                for (PoiInfo p : poiInfos) {
                    listBeans.add(new MyPoiInfo(p, false));
                }
                if (listBeans.size() > 0) {
                    if (selectedPosition == -1) {
                        listBeans.get(0).setSelected(true);
                    }
                }
                nearbyShopAdapter1.notifyDataSetChanged();
                nearbyShopAdapter2.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    private PoiSearch  mPoiSearch;
    //定位的小箭头图标
    private BitmapDescriptor mCurrentMarker;
    //地图相关
    private MapView mMapView;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private boolean isFirstLoc = true;//是否首次定位
    private int accuracyCircleFillColor;
    private int accuracyCircleStrokeColor;
    //定位相关
    private LocationClient  mLocationClient;
    private BaiduMap        mBaiduMap;
    private boolean isFirstLocation = true;
    private boolean isMapLoaded;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised and set to BD09LL before setContentView inflates the layout that
        // holds the MapView. startLocation asks the LocationClient for bd09ll as well, so fixes
        // and map points share one coordinate system.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        setContentView(R.layout.activity_near_by_shop);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 定制自己的小蓝点
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ico_my_local);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        accuracyCircleFillColor = 0xAAFFFF88;//自定义精度圈填充颜色
        accuracyCircleStrokeColor = 0xAA00FF00;//自定义精度圈边框颜色
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker,
                accuracyCircleFillColor, accuracyCircleStrokeColor));
        mBaiduMap.setMyLocationEnabled(true);
        // Request code 1 is the case that onRequestPermissionsResult checks. If the user declines,
        // no LocationClient is created, so no fix arrives, mPoiSearch stays null and only map
        // drags fill the list.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The map may finish loading while the permission is asked for; startLocation then
            // starts the client at once.
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    isMapLoaded = true;
                }
            });
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            startLocation();
        }
        // initview must come before initData and initListner, which use the views and adapters it
        // creates.
        initview();
        initData();
        initListner();
    }

    private void initData() {
        // A row tap in either list clears every mark, marks the tapped row and moves the map to
        // its point, which becomes what confirm sends.
        nearbyShopAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.i("NearByShopActivity", "" + position);
                for (MyPoiInfo p : listBeans) {
                    p.setSelected(false);
                }
                // XRecyclerView 的位置包含头部，所以减一
                selectedPosition = position - 1;
                listBeans.get(selectedPosition).setSelected(true);
                nearbyShopAdapter1.notifyDataSetChanged();
                nearbyShopAdapter2.notifyDataSetChanged();
                currentLatLng = listBeans.get(selectedPosition).getPoiInfo().getLocation();
                setMarKer();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        nearbyShopAdapter2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.i("NearByShopActivity", "" + position);
                for (MyPoiInfo p : listBeans) {
                    p.setSelected(false);
                }
                // This list uses the same header offset as the first one: a tap on position 3
                // marks listBeans index 2.
                selectedPosition = position - 1;
                listBeans.get(selectedPosition).setSelected(true);
                nearbyShopAdapter2.notifyDataSetChanged();
                nearbyShopAdapter1.notifyDataSetChanged();
                currentLatLng = listBeans.get(selectedPosition).getPoiInfo().getLocation();
                setMarKer();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initListner() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first fix or a pick there is no point to send.
                if (currentLatLng == null) {
                    return;
                }
                // The coordinates are built by string concatenation, so they travel as String
                // extras rather than doubles; a latitude of 31.2 arrives as "31.2".
                Intent intent = new Intent(mContext, SelectShopActivity.class);
                intent.putExtra("latitude", "" + currentLatLng.latitude);
                intent.putExtra("longitude", "" + currentLatLng.longitude);
                startActivity(intent);
            }
        });
        et_searchwords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit restarts from page 1 with an emptied list. If the text is cleared to
                // "", searchWords becomes empty and searchNear reverse-geocodes the current point
                // instead of searching.
                if (editable != null) {
                    iv_clear.setVisibility(View.VISIBLE);
                    searchWords = editable.toString();
                    pageNum = 1;
                    listBeans.clear();
                    nearbyShopAdapter1.notifyDataSetChanged();
                    nearbyShopAdapter2.notifyDataSetChanged();
                    searchNear();
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting "" goes through afterTextChanged, which resets the search in the same
                // way as typing does.
                et_searchwords.setText("");
            }
        });
        ll_search1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_display2.setVisibility(View.VISIBLE);
            }
        });
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_display2.setVisibility(View.GONE);
                // Hides the keyboard using the tapped view's window token; rl_down closes the
                // panel in exactly the same way.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        rl_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_display2.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        xrecycleview1.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 1 around the current point.
                pageNum = 1;
                listBeans.clear();
                nearbyShopAdapter1.notifyDataSetChanged();
                nearbyShopAdapter2.notifyDataSetChanged();
                isFirstLocation = true;
                searchNear();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page of the same words. With no words, searchNear
                // reverse-geocodes instead, and that replaces the list rather than adding a page.
                pageNum++;
                searchNear();
            }
        });
        xrecycleview2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                listBeans.clear();
                nearbyShopAdapter1.notifyDataSetChanged();
                nearbyShopAdapter2.notifyDataSetChanged();
                isFirstLocation = true;
                searchNear();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                searchNear();
            }
        });
        // Acts only when the finger lifts. The map centre at that moment becomes the current
        // point, and its nearby POIs replace the list whatever search words are typed.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    currentLatLng = mBaiduMap.getMapStatus().target;
                    // This uses exact double equality. Any drag at all moves the centre, so the
                    // "return to my location" icon switches to its second image. myLatLng stays
                    // null until the first location fix, and until then the centre is not it.
                    if (myLatLng != null && currentLatLng.latitude == myLatLng.latitude && currentLatLng.longitude == myLatLng.longitude) {
                        Glide.with(mContext)
                                .load(R.drawable.focus_location1)
                                .apply(new RequestOptions().centerCrop())
                                .into(iv_back_to_mylocation);
                    } else {
                        Glide.with(mContext)
                                .load(R.drawable.focus_location2)
                                .apply(new RequestOptions().centerCrop())
                                .into(iv_back_to_mylocation);
                    }
                    getAddressData(currentLatLng);
                }
            }
        });
        iv_back_to_mylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the first fix there is no own position to return to.
                if (myLatLng == null) {
                    return;
                }
                // Moves back to the first-fix position at zoom 15, as setMarKer does for
                // currentLatLng, and shows the first icon because the centre now equals myLatLng.
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(myLatLng).zoom(15.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                currentLatLng = myLatLng;
                Glide.with(mContext)
                        .load(R.drawable.focus_location1)
                        .apply(new RequestOptions().centerCrop())
                        .into(iv_back_to_mylocation);
                getAddressData(myLatLng);
            }
        });
    }

    /**
     * 搜索
     *
     */
    private void searchNear() {
        // Before the first fix nothing is searched; that fix searches for the words then typed.
        if (mPoiSearch == null) {
            return;
        }
        if (pageNum == 1) {
            // A new list drops the searches still on their way, so their replies are not added.
            if (mSearch != null) {
                mSearch.destroy();
                mSearch = null;
            }
            mPoiSearch.destroy();
            // Later pages keep this instance, so their replies reach the same listener and are
            // appended to the page-1 rows.
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(listener);
        }
        if (!TextUtils.isEmpty(searchWords)) {
            // The keyword search covers a radius of 50000 around currentLatLng and asks for page
            // pageNum.
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(currentLatLng)
                    .radius(50000)
                    .keyword(searchWords)
                    .pageNum(pageNum));
        } else {
            // Without words, the list becomes the POIs that a reverse geocode returns for the
            // point; this path has no paging.
            getAddressData(currentLatLng);
        }

    }

    private void initview() {
        xrecycleview1 = (XRecyclerView) findViewById(R.id.xrecycleview1);
        xrecycleview2 = (XRecyclerView) findViewById(R.id.xrecycleview2);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ll_search1 = (LinearLayout) findViewById(R.id.ll_search1);
        ll_display1 = (LinearLayout) findViewById(R.id.ll_display1);
        ll_display2 = (LinearLayout) findViewById(R.id.ll_display2);
        ll_cancle = (LinearLayout) findViewById(R.id.ll_cancle);
        rl_down = (RelativeLayout) findViewById(R.id.rl_down);
        et_searchwords = (EditText) findViewById(R.id.et_searchwords);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        // Both adapters get the same listBeans and row layout, and each backs one XRecyclerView.
        nearbyShopAdapter1 = new NearbyAddressAdapter(mContext, R.layout.item_nearby_shop, listBeans);
        nearbyShopAdapter2 = new NearbyAddressAdapter(mContext, R.layout.item_nearby_shop, listBeans);
        xrecycleview1.setLayoutManager(new LinearLayoutManager(mContext));
        xrecycleview1.setAdapter(nearbyShopAdapter1);
        xrecycleview2.setLayoutManager(new LinearLayoutManager(mContext));
        xrecycleview2.setAdapter(nearbyShopAdapter2);
        iv_back_to_mylocation = (ImageView) findViewById(R.id.iv_back_to_mylocation);
        // Starts with focus_location1, the image shown while the centre is the own position; the
        // touch listener swaps in focus_location2 after a drag away from it.
        Glide.with(this).load(R.drawable.focus_location1).apply(new RequestOptions().centerCrop()).into(iv_back_to_mylocation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A denied request, or a cancelled one with empty grantResults, leaves location
                // off.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startLocation();
                break;
            default:
        }
    }

    /**
     * Builds a LocationClient that reports bd09ll fixes to MyLocationListener, and starts it only
     * once the map has loaded.
     */
    private void startLocation() {
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型为bd09ll
        // A scan span of 1000 makes the client report fixes repeatedly. MyLocationListener moves
        // the dot on each fix but acts on the map and the list only once.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        //注册监听函数
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        // isMapLoaded is set only by the callback registered in onCreate while permission was
        // pending. On the direct path from onCreate it is still false, so the client starts from
        // the new callback registered below.
        if (isMapLoaded) {
            mLocationClient.start();
        } else {
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mLocationClient.start();
                }
            });
        }
        // The POI-list flag is set after the first setLocOption, and the option is then handed to
        // the client again with the flag included.
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);

    }

    private void setMarKer() {
        // Only moves the camera to currentLatLng at zoom 15; no overlay is added.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(currentLatLng).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 获取地址信息
     */
    private void getAddressData(LatLng latLng) {
        coordinateToAddress(latLng);
    }

    /**
     * The GeoCoder of the latest reverse geocode. searchNear on page 1 and onDestroy release the
     * one held here.
     */
    private GeoCoder mSearch;

    /**
     * Each call makes a new GeoCoder, stores it in mSearch and asks it for the POIs around latLng;
     * the reply arrives later in the callback below.
     */
    private void coordinateToAddress(LatLng latLng) {
        // 创建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            // Only reverseGeoCode is requested here, so this forward-geocode result is handled
            // just by stopping the spinners and showing a toast on error.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                xrecycleview1.refreshComplete();
                xrecycleview1.loadMoreComplete();
                xrecycleview2.refreshComplete();
                xrecycleview2.loadMoreComplete();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详细地址没有检索到
                    Utils.showToast("未搜索到结果");
                }
            }

            /**
             * 反理编码，回调函数
             */
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                xrecycleview1.refreshComplete();
                xrecycleview1.loadMoreComplete();
                xrecycleview2.refreshComplete();
                xrecycleview2.loadMoreComplete();
                // The list is emptied before the null check, so a null reply, or one with no POIs,
                // leaves both lists empty.
                listBeans.clear();
                if (reverseGeoCodeResult != null) {
                    List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
                    if (poiInfos != null && poiInfos.size() > 0) {
                        for (PoiInfo p : poiInfos) {
                            listBeans.add(new MyPoiInfo(p, false));
                        }
                        if (listBeans.size() > 0) {
                            if (selectedPosition == -1) {
                                listBeans.get(0).setSelected(true);
                            }
                        }
                    }
                }
                nearbyShopAdapter1.notifyDataSetChanged();
                nearbyShopAdapter2.notifyDataSetChanged();
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    protected void onResume() {
        // MapView is passed the activity's resume, pause and destroy so the map follows the
        // activity's lifecycle.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases both searches and stops the stream of fixes before the map itself is destroyed.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // MyLocationListener checks for this null, so fixes that still arrive after destroy are
        // dropped.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * An inner class, so it reads and writes the activity's map, points and search objects
     * directly.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) return;
            // Each fix updates the dot, using the fix's radius as the accuracy circle and its
            // direction for the heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // One-time start-up on the first fix. The current point and the own point get the same
            // coordinates, so the touch listener's equality check matches until the map is
            // dragged; then the map centres and the first search runs.
            if (isFirstLoc) {
                Log.i("NearByShopActivity", location.getRadius() + "\n" +
                        location.getDirection() + "\n" +
                        location.getLatitude() + "\n" +
                        location.getLongitude());
                isFirstLoc = false;
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                //首次定位成功之后的地址 需要标注
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                setMarKer();
                // The search object is created only now, so any searchNear call made earlier
                // returned at once. searchNear then runs with whatever words have been typed so
                // far.
                mPoiSearch = PoiSearch.newInstance();
                mPoiSearch.setOnGetPoiSearchResultListener(listener);
                searchNear();
            }
        }
    }
}
