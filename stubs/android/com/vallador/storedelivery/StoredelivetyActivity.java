/*
 * Stand-in screen of the store-delivery module (see StoredelivetyServiceImpl): names the order it
 * was opened for.
 */
package com.vallador.storedelivery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StoredelivetyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 96, 48, 48);
        text.setText("门店配送\n订单: " + getIntent().getStringExtra("orderId"));
        setContentView(text);
    }
}
