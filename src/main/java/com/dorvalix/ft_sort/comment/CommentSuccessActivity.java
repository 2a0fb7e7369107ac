/*
 * Confirms a submitted review and offers two ways on: the home screen or the order list. The title
 * bar's left button is also given a listener that opens home.
 */
package com.dorvalix.ft_sort.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.order.MyOrderActivity;

/*
 * 评价成功页面
 */
public class CommentSuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_goto_index,tv_order_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_comment_success);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        tv_goto_index.setOnClickListener(this);
        tv_order_list.setOnClickListener(this);
    }

    private void initView() {
        //重写返回监听
        findViewById(com.vallador.lib_base.R.id.ll_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeImpl.getInstance().startHomActivity1(mContext);
            }
        });
        setTitleText("评价");
        tv_goto_index = findViewById(R.id.tv_goto_index);
        tv_order_list = findViewById(R.id.tv_order_list);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id; any other id does
        // nothing.
        if (v.getId() == R.id.tv_goto_index) {
            HomeImpl.getInstance().startHomActivity1(mContext);
        } else if (v.getId() == R.id.tv_order_list) {
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            // The order list screen receives isReturnHome set to true as an intent extra.
            intent.putExtra("isReturnHome",true);
            startActivity(intent);
        }
    }
}
