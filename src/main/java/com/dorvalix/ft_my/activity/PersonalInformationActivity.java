/*
 * Shows the signed-in user's nickname, phone and avatar, read once from shared preferences, and
 * lets the user change the avatar, open address management or log out. A new avatar goes from the
 * picker callback to an OssHelper upload under a key built from the stored userId. The helper
 * calls back into this activity's onSuccess, which builds the public URL from the object key and
 * passes it to saveUserInfo. That method posts the URL with the current nickname to the server,
 * and only on server success stores it locally, redraws it and broadcasts a sticky event. Logout
 * clears the stored session fields, opens the home screen and posts a sticky "logout" event.
 */
package com.dorvalix.ft_my.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.service.impl.AddressImpl;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.utils.GlideCircleWithBorder;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_base.utils.oss.OnUploadListener;
import com.vallador.lib_base.utils.oss.OssHelper;
import com.vallador.lib_commin_ui.pictureselect.PictureSelectorConfig;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.api.RequestCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own upload listener, so a finished OSS upload comes back to onSuccess below.
 */
public class PersonalInformationActivity extends BaseActivity implements OnUploadListener {
    private LinearLayout leftBack, rightTitle, ll_avator;
    private TextView tvTitle, tv_logout, tv_userPhone;
    private TextView userName;
    /**
     * Read once in initview and sent unchanged with every avatar update, so the server keeps the
     * current nickname.
     */
    private String nickName;
    private String userPhone, userPhoto;
    /**
     * Created and bound to this activity in initview, and must exist before the avatar row can be
     * tapped.
     */
    private OssHelper mOss;
    private String headUrl;
    private ImageView iv_avator;
    private LinearLayout ll_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        // initview must run before listner, because listner attaches click handlers to the views
        // it looks up and the avatar handler uses mOss.
        initview();
        listner();
    }

    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result arrives in the callback below, and the upload starts from
                // there.
                PictureSelectorConfig.initMultiConfigAvatar(PersonalInformationActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first selected item is used, and getCutPath gives the cropped
                        // image file.
                        LocalMedia localMedia = result.get(0);
                        // The object key depends only on the stored userId, so every upload by one
                        // user targets the same key; userId "42" gives "avatar/avatar-42.jpg".
                        mOss.upload(localMedia.getCutPath(), "avatar/avatar-" + SharedPreferencesHelper.getSharedPreferences().getString("userId", "") + ".jpg");

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressImpl.getInstance().startAddressActivity(mContext);
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns off the login flag and clears every stored profile and token field,
                // committing each write synchronously before the home screen is started.
                SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isLogin", false).commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("userId", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("phone", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("userPhoto", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("sex", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("memberId", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("platform", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("username", "").commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("token", "").commit();
                HomeImpl.getInstance().startHomActivity1(mContext);
                // Posted sticky, so subscribers that register after this point still receive the
                // logout notice.
                EventBus.getDefault().postSticky("logout");
            }
        });
    }

    private void initview() {
        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);
        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("个人资料");
        iv_avator = findViewById(R.id.iv_avator);
        userName = findViewById(R.id.tv_userName);
        tv_userPhone = findViewById(R.id.tv_userPhone);
        // The display values are read at creation only; after an avatar update the image is
        // refreshed by saveUserInfo.
        userPhone = SharedPreferencesHelper.getSharedPreferences().getString("phone", "");
        userPhoto = SharedPreferencesHelper.getSharedPreferences().getString("userPhoto", "");
        nickName = SharedPreferencesHelper.getSharedPreferences().getString("nickName", "");
        userName.setText(nickName);
        tv_userPhone.setText(userPhone);
        // Memory and disk caching are both off because the avatar URL stays the same after each
        // re-upload (the key is fixed per user); a cached copy would keep showing the old picture.
        Glide.with(mContext).load(userPhoto)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avator)
                .transform(new GlideCircleWithBorder(mContext, 1, Color.parseColor("#ececec"))).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_avator);
        ll_avator = findViewById(R.id.ll_avator);
        ll_address = findViewById(R.id.ll_address);
        tv_logout = findViewById(R.id.tv_logout);
        mOss = new OssHelper(mContext);
        mOss.setUploadListener(this);
    }


    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The public URL is the fixed bucket base plus the object key from the request, so the key
        // "avatar/avatar-42.jpg" is appended to that base.
        headUrl = "http://avatar-bucket.example/" + request.getObjectKey();
        saveUserInfo(headUrl);
    }

    /**
     * The server is told first, and the new URL is written to preferences only in the success
     * callback, so a rejected update leaves the stored avatar unchanged.
     */
    private void saveUserInfo(String headUrl) {
        RequestCenter.updateUserInfo(headUrl, nickName, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Utils.showToast("头像上传成功");
                SharedPreferencesHelper.getSharedPreferences().edit().putString("userPhoto", headUrl).commit();
                // Reading the value back keeps the field equal to what was just committed.
                userPhoto = SharedPreferencesHelper.getSharedPreferences().getString("userPhoto", "");
                Glide.with(mContext).load(userPhoto)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avator)
                        .transform(new GlideCircleWithBorder(mContext, 1, Color.parseColor("#ececec"))).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_avator);
                // A sticky event lets other screens that subscribe later learn that the avatar
                // changed.
                EventBus.getDefault().postSticky("avatorUpSuc");

            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                // Shows the error message carried by the network exception; nothing is stored or
                // redrawn in this case.
                Utils.showToast(reasonObj.getEmsg());
            }
        });
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

    }
}
