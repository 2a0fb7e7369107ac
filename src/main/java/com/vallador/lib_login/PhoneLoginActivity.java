/*
 * Signs a user in by phone number and SMS code, or attaches a phone number to an existing account,
 * depending on the launch type. On creation it starts two background requests, one for a DES key
 * and one for a string of index digits. Sending a code needs both: they are combined with the
 * entered phone into an encrypted check code that travels with the SMS request. The confirm
 * handler validates the input and the agreement toggle, then either logs in or completes the
 * phone. On success it writes session values into shared preferences, opens the home screen and
 * posts a sticky login event, while the country picker supplies the dial code that decides how the
 * phone is sent.
 */
package com.vallador.lib_login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.utils.ClearEditText;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_login.api.RequestCenter;
import com.vallador.lib_login.countdownview.DownTimer;
import com.vallador.lib_login.countryview.CountryActivity;
import com.vallador.lib_login.countryview.utils.StringHelper;
import com.vallador.lib_login.model.CompeletPhone;
import com.vallador.lib_login.model.PhoneLoginBean;
import com.vallador.lib_login.model.UserInfoBean;
import com.vallador.lib_login.utils.DesEncrypt;
import com.vallador.lib_login.utils.Util;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    private LinearLayout leftBack;
    private LinearLayout rightTitle;
    private LinearLayout llSelectArea;
    private TextView tvTitle;
    private TextView tvAreaSelected;
    private TextView tvSendVerifyCode;
    private ImageView ivAgreeStatus;//是否同意协议
    /**
     * Filled from the response's data field by getDeskey's callback on an OkHttp thread. It stays
     * null until that response arrives, or for good if the request or parse fails, and
     * checkPhoneInfo tests it before sending anything.
     */
    private String desKey;
    /**
     * String of decimal digits, each one used by getCheckCode as a position in the phone number;
     * set the same way as desKey, by getCheckIndex's callback.
     */
    private String checkIndex;
    private TextView tvConfirm;
    private ClearEditText etPhoneNumber;
    private ClearEditText etVerifyCode;
    /**
     * Starts false and is flipped by each tap on the agreement icon; confirm refuses to continue
     * while it is false.
     */
    private boolean isAgreeProtocol;
    /**
     * 0 selects login and 1 selects attaching a phone to the stored userId; any other value passes
     * validation in confirm but sends no request.
     */
    private int type;
    private DownTimer downTimer;
    private ProgressDialog mProgressDialog;
    /**
     * Last trimmed number read by confirm or by checkPhoneInfo; the request callbacks read this
     * field when they run, not the value at the time of the tap.
     */
    private String phone;
    /**
     * With +86 the bare number is sent for the SMS code; any other value, which comes from the
     * country picker, is sent as code, then #, then the number.
     */
    private String country_num="+86";//手机号区号
    private TextView tv_privacy_police;

    /**
     * @param context 默认登录 type:0 完善手机号跳转:type:1
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        // Always passes 1, so this entry opens the phone-completion flow; starting the activity
        // without this extra gives type 0 in onCreate, the plain login.
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_phone_login);
        type = getIntent().getIntExtra("type", 0);

        // Both fetches start before the views are bound; their results land later on background
        // threads and are only read when a code is requested.
        getDeskey();
        getCheckIndex();
        initview();
        listner();
    }

    /**
     * 各种点击事件
     */
    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择国家与地区
        llSelectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PhoneLoginActivity.this, CountryActivity.class);
                // Request code 12 is the value onActivityResult matches to read the chosen
                // country.
                startActivityForResult(intent, 12);
            }
        });

        //获取短信验证码
        tvSendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhoneInfo();
            }
        });
        //是否同意协议
        ivAgreeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreeProtocol = !isAgreeProtocol;
                // The icon and the confirm button background both follow the flag, but confirm
                // stays clickable and checks the flag itself.
                Glide.with(mContext).load(isAgreeProtocol ? R.mipmap.protocol_selected : R.mipmap.protocol_unselect).into(ivAgreeStatus);
                tvConfirm.setBackground(getResources().getDrawable(isAgreeProtocol ? R.drawable.shape_save : R.drawable.shape_corner_purplea0));
            }
        });
        tv_privacy_police.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoWebView("https://docs.example/agreement/privacy.html","隐私政策");
            }
        });
        //确定是否登录
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //登陆
                phone = etPhoneNumber.getText().toString().trim();
                // Checks run in this order and the first failure shows its toast and stops: empty
                // phone, empty code, agreement not accepted, then length and format below.
                if (TextUtils.isEmpty(phone)) {
                    Util.showToast(mContext, "手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
                    Util.showToast(mContext, "验证码不能为空");
                    return;
                }
                if (!isAgreeProtocol) {
                    Util.showToast(mContext, "请先阅读并同意用户协议");
                    return;
                }
                // The else-if chain means only one message or one request results; a number of
                // five characters, for example, shows the length toast and nothing is sent.
                if(phone.length()<6){
                    Util.showToast(mContext, "手机号码最少为6位");
                }else if(!StringHelper.isMobile(phone)){
                    Util.showToast(mContext, "请输入正确的手机号");
                }else if (type == 0){
                    // The login body carries the code and the phone only, so the dial code picked
                    // for the SMS request is not part of it.
                    PhoneLoginBean bean = new PhoneLoginBean(etVerifyCode.getText().toString().trim(), phone);
                    String json = new Gson().toJson(bean).toString();
                    login(json);
                } else if (type == 1){
                    CompeletPhone completePhone = new CompeletPhone(phone);
                    String json = new Gson().toJson(completePhone).toString();

                    // Falls back to an empty string when no userId was stored, and that empty
                    // value is still passed to the request.
                    String userId = SharedPreferencesHelper.getSharedPreferences().getString("userId", "");

                    completePhone(json, userId, etVerifyCode.getText().toString().trim());
                }
            }

            /**
             * 登陆
             */
            private void login(String json) {
                RequestCenter.login(json, new DisposeDataListener() {
                    private UserInfoBean.DataBean.UserBean user;

                    @Override
                    public void onSuccess(Object responseObj) {
                        Log.i("PhoneLoginActivity","登录成功，保存信息，退出登录模块");
                        UserInfoBean userInfoBean = new Gson().fromJson(responseObj.toString(), UserInfoBean.class);
                        // Each value is committed on its own and synchronously, so all of them are
                        // in storage before the home screen is started below.
                        SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isLogin",true).commit();
                        user = userInfoBean.getData().getUser();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("phone",phone).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("userId", user.getId()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", user.getNickName()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("mobile", user.getMobile()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("userPhoto", user.getUserPhoto()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("sex", user.getSex()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("memberId", user.getMemberId()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("platform", user.getPlatform()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("username", user.getUsername()).commit();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("token", userInfoBean.getData().getToken()).commit();
                        HomeImpl.getInstance().startHomActivity1(mContext);
                        // A sticky post stays cached in EventBus, so subscribers that register
                        // after this point still receive the loginSuccess string.
                        EventBus.getDefault().postSticky("loginSuccess");
                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        Util.showToast(mContext, "登录失败");
                    }
                });
            }
        });

    }

    /**
     * 完善个人信息接口
     */
    private void completePhone(String completePhoneJson, String userId, String verifyCode) {
        // The userId and the code go as separate arguments, and the phone goes as the JSON body
        // built by the confirm handler.
        RequestCenter.completionPhone(userId, verifyCode, completePhoneJson, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                String result = responseObj.toString();

                try {
                    // If the body is not JSON or lacks a data string, memberId keeps its old
                    // value, yet the flow below still marks the user logged in.
                    JSONObject object = new JSONObject(result);
                    SharedPreferencesHelper.getSharedPreferences().edit().putString("memberId", object.getString("data")).commit();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isLogin",true).commit();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("phone", phone).commit();
                HomeImpl.getInstance().startHomActivity1(mContext);
                EventBus.getDefault().postSticky("loginSuccess");
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * 发送手机短信前置检查
     */
    private void checkPhoneInfo() {
        phone = etPhoneNumber.getText().toString().trim();
        // country_num becomes null when the picker result has no countryNumber extra; isEmpty
        // catches that as well as an empty string.
        if (TextUtils.isEmpty(country_num)) {
            Util.showToast(mContext, "区号不能为空");
            return;
        }
        if (phone.length()<6){
            Util.showToast(mContext, "电话号码最少为6位");
            return;
        }else if(!StringHelper.isMobile(phone)){
            Util.showToast(mContext, "请输入正确的手机号");
            return;
        }
        // Without the key or the check index (not come yet, or their request failed) the user is
        // told and both are asked for again.
        if (null == desKey || null == checkIndex) {
            Util.showToast(mContext, "正在获取校验信息，请稍后重试");
            getDeskey();
            getCheckIndex();
            return;
        }

        // Reached only with a valid number and both server values present, which getCheckCode
        // needs.
        String checkCode = getCheckCode();

        if (country_num.equals("+86")) {
            sendVerifyCode(checkCode, phone);
        } else {
            sendVerifyCode(checkCode, country_num + "#" + phone);
        }

        // The countdown starts as soon as the request is queued, whatever its outcome. It gets
        // 60000 and 1000 ms arguments plus the send button.
        downTimer = new DownTimer(60000, 1000, mContext, tvSendVerifyCode);
        downTimer.start();
        //设置发送验证码不可用
        tvSendVerifyCode.setEnabled(false);
        //自动收起软键盘：
        ((InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPhoneNumber.getWindowToken(),0);
    }

    /**
     * 通过Des密钥、校验规则、和手机号  算出 校验码
     */
    private String getCheckCode() {
        // Each character must be a digit smaller than the phone's length, or parseInt or charAt
        // throws. Example: indexes "02" on phone 12345678 pick '1' and '3', giving "49" and "51",
        // so the plain text is "4951".
        char[] chars = checkIndex.toCharArray();
        Log.i("checkIndex:", phone + "\n" + checkIndex);
        String checkCode = "";
        for (char aChar : chars) {
            String intDex = "" + aChar;
            String verfyStr = "" + phone.charAt(Integer.parseInt(intDex));//获取手机号每个索引处数据
            Log.i("checkIndex:", verfyStr);
            // Each pick is one character, so stringToAscii returns a single code with no comma,
            // and the codes are joined with no separator.
            checkCode += stringToAscii(verfyStr);
        }
        Log.i("checkIndex:", checkCode);
        //使用des算法进行加密
        DesEncrypt desEncrypt = new DesEncrypt(desKey);
        // getBytes uses the platform charset, but the text is only ASCII digits, so the bytes are
        // the same under any common charset.
        byte[] encrypt = desEncrypt.getEncCode(checkCode.getBytes());
        // NO_WRAP keeps the Base64 text on one line with no trailing newline, so it can be sent as
        // a single value.
        checkCode = Base64.encodeToString(encrypt, Base64.NO_WRAP);
        Log.i("checkCode:", checkCode);
        return checkCode;
    }

    /**
     * 字符转ASCII码----------字符串转ASCII码
     */
    public static String stringToAscii(String value) {
        // Gives the decimal UTF-16 code of each character, separated by commas: "ab" gives
        // "97,98", one character gives no comma, and an empty string gives an empty result.
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray(); //将字符串转为字符数组
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString();
    }

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode(String checkCode, String phoneOrNum) {
        // The outcome is only reported by a toast; the countdown and the disabled button set by
        // checkPhoneInfo are not changed here.
        RequestCenter.verifyCode(checkCode, phoneOrNum, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Util.showToast(mContext, "验证码发送成功！");
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * 实例化控件
     */
    private void initview() {
        //后退
        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);

        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        // INVISIBLE hides the right title area but keeps its space, so the centered title does not
        // shift.
        rightTitle.setVisibility(View.INVISIBLE);
        //选择地区
        llSelectArea = (LinearLayout) findViewById(R.id.ll_select_area);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("登录");
        //选择的地区
        tvAreaSelected = (TextView) findViewById(R.id.tv_area_selected);
        //发送验证码按钮
        tvSendVerifyCode = (TextView) findViewById(R.id.tv_send_verify);
        //是否同意用户协议
        ivAgreeStatus = (ImageView) findViewById(R.id.iv_read_agree);
        //登录
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        //电话号码
        etPhoneNumber = (ClearEditText) findViewById(R.id.et_phone_number);
        //验证码
        etVerifyCode = (ClearEditText) findViewById(R.id.et_verify_code);
        tv_privacy_police = (TextView) findViewById(R.id.tv_privacy_police);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the country picker's result is handled, and only when it was confirmed; a cancelled
        // picker leaves the previous dial code.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Bundle bz = data.getExtras();
            String countryName = bz.getString("countryName");
            // The picker's dial code replaces the default +86 and decides, in checkPhoneInfo,
            // whether the number is prefixed.
            country_num = bz.getString("countryNumber");
            tvAreaSelected.setText(countryName + "（" + country_num + "）");
        }
    }

    /**
     * 创建进度条
     */
    private void createProgressDialog() {
        mContext = PhoneLoginActivity.this;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("获取校验信息");
        mProgressDialog.show();
    }

    /**
     * 获取des密钥
     */
    private void getDeskey() {
        // A new OkHttpClient is built for each call, and enqueue runs the request off the UI
        // thread. onFailure does nothing, so desKey simply stays as it was.
        String path = RequestCenter.DESKEY;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(path)
                .get()
                .build();
        Call call = client.newCall(request);
        //异步请求一下，获取des 转码信息
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once; its data string becomes the key, and a body
                // without it leaves desKey unchanged.
                String result = response.body().string();
                //解析一下
                try {
                    JSONObject object = new JSONObject(result.toString());
                    desKey = object.getString("data");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 获取des转码规则
     */
    private void getCheckIndex() {
        // Same pattern as getDeskey, against the check-index address, and it writes checkIndex
        // instead of desKey.
        String path = RequestCenter.CHECK_INDEX;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(path)
                .get()
                .build();
        Call call = client.newCall(request);
        //异步请求一下，获取des 转码信息
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result = response.body().string();
                //解析一下
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Called again from checkPhoneInfo while the value is missing, so a later
                    // success replaces the null and the next tap on send can proceed.
                    checkIndex = object.getString("data");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        });
    }

}
