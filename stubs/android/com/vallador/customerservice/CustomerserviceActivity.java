/*
 * Stand-in screen of the customer-service module (see CustomerserviceServiceImpl): names the
 * service desk, user flag, order and manager it was opened with.
 */
package com.vallador.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class CustomerserviceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        text.setPadding(48, 96, 48, 48);
        text.setText("在线客服\n客服号: " + intent.getStringExtra("cusServiceNo")
                + "\n用户: " + (intent.getBooleanExtra("isUser", false) ? "是" : "否")
                + "\n订单: " + intent.getStringExtra("orderId")
                + "\n管理员: " + intent.getStringExtra("mgrNo"));
        setContentView(text);
    }
}
