/*
 * Collects a review for one order and sends it: three fixed overall ratings, a text, and for each
 * order item a rating, a text and optional pictures. On submit, each picture that has a compressed
 * path is uploaded through OssHelper. The upload callbacks sort the resulting URLs back to their
 * item. When the last expected upload succeeds, the whole review is built and posted through
 * RequestCenter. If there is nothing to upload, the review is posted at once.
 */
package com.dorvalix.ft_sort.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_base.utils.oss.OnUploadListener;
import com.vallador.lib_base.utils.oss.OssHelper;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.CommentDesAdapter;
import com.dorvalix.ft_sort.adapter.ProductsCommentAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.CommentDesBean;
import com.dorvalix.ft_sort.model.SubmitCommentBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class SubmitCommentActivity extends BaseActivity implements View.OnClickListener, OnUploadListener {

    private TextView tv_submit;
    private EditText et_comment;
    /**
     * The three overall rating rows, in a fixed order. submitData reads them by index 0, 1 and 2,
     * so the order here must not change.
     */
    ArrayList<CommentDesBean> mCommentDesDatas;
    /**
     * submitData reads each item's rating, text and id from these objects. An item's index also
     * picks its picture list.
     */
    ArrayList<OrderListBean.DataBean.ListBean.OrderItemListBean> mProductsDatas;

    ProductsCommentAdapter productsCommentAdapter;
    OrderListBean.DataBean.ListBean products;
    String orderId;
    /**
     * The adapter's picture lists, taken at submit time. Index i belongs to item i, the same index
     * used in the upload keys and in mSubmitUrls.
     */
    ArrayList<List<LocalMedia>> lists;

    private OssHelper ossHelper;
    /**
     * submitCount counts finished uploads and requireSubmitCount counts the uploads started. Both
     * are reset on each submit, and the review is sent when they become equal.
     */
    private int submitCount ,requireSubmitCount;
    private ArrayList<ArrayList<String>> mSubmitUrls=new ArrayList<>();//每个商品提交的评论图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_submit_comment);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        initData();
        initView();
        initEvent();
        ossHelper = new OssHelper(mContext);
        ossHelper.setUploadListener(this);
    }

    private void initData() {
        products = getIntent().getParcelableExtra("products");
        // The order in the products extra is required here; its id becomes the order id of the
        // review.
        orderId = products.getId();
    }

    private void initEvent() {
        tv_submit.setOnClickListener(this);
    }

    private void initView() {
        setBackClick();
        setTitleText("评价");
        tv_submit = findViewById(R.id.tv_submit);
        et_comment = findViewById(R.id.et_comment);

        // 评论分值
        mCommentDesDatas = new ArrayList<>();
        mCommentDesDatas.add(new CommentDesBean("配送速度","非常好"));
        mCommentDesDatas.add(new CommentDesBean("描述相符","非常好"));
        mCommentDesDatas.add(new CommentDesBean("服务满意度","非常好"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        CommentDesAdapter commentDesAdapter = new CommentDesAdapter(mContext, mCommentDesDatas);
        RecyclerView rv_comment_des = findViewById(R.id.rv_scole);
        rv_comment_des.setLayoutManager(layoutManager);
        rv_comment_des.setAdapter(commentDesAdapter);
        // 商品评价
        RecyclerView rv_products_comment;
        rv_products_comment = findViewById(R.id.rv_products_comment);
        // The cast needs getOrderItemList to return an ArrayList at run time.
        mProductsDatas = (ArrayList<OrderListBean.DataBean.ListBean.OrderItemListBean>) products.getOrderItemList();
        productsCommentAdapter = new ProductsCommentAdapter(mContext,mProductsDatas);
        rv_products_comment.setLayoutManager(new LinearLayoutManager(mContext));
        rv_products_comment.setNestedScrollingEnabled(false);
        rv_products_comment.setAdapter(productsCommentAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // State from any earlier submit is cleared, so each press starts a fresh upload round.
            submitCount=0;
            requireSubmitCount=0;
            mSubmitUrls.clear();
            lists = productsCommentAdapter.getmPicLists();
            // Images are uploaded if any product has at least one picture; if no product has
            // any, the text review is sent without images.
            boolean isSubmitPictures=lists.size()>0 ;
            if(isSubmitPictures){
                for (int i = 0; i < lists.size(); i++) {
                    isSubmitPictures = (lists.get(i) != null ) && (lists.get(i).size() > 0);
                    if(isSubmitPictures){
                        break;
                    }
                }
            }
            if(isSubmitPictures){
                // One empty URL list is made per item first, so onSuccess can add at any index;
                // three items give three lists even if only item 1 has pictures.
                for (int i = 0; i < lists.size(); i++) {
                    mSubmitUrls.add(new ArrayList<String>());
                }
                for (int i = 0; i < lists.size(); i++) {
                    List<LocalMedia> list = lists.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        // Only the compressed file is uploaded. A picture without a compressed
                        // path is skipped and is not counted.
                        String compressPath = list.get(j).getCompressPath();
                        if(!StringHelper.isNull(compressPath)) {
                            // The object key holds "-" plus the product index plus "_", and onSuccess
                            // uses this to match a URL back to its product; "_" plus the picture
                            // index keeps the keys of one product's pictures apart.
                            ossHelper.upload(compressPath,"app/comment/-"+i+"_"+System.currentTimeMillis() + "_" + j + ".jpg");
                            requireSubmitCount++;
                        }
                    }
                }
                // Nothing to upload (no picture has a compressed path): the review is sent as is.
                if(requireSubmitCount==0){
                    submitData();
                }
            }else {
                submitData();
            }
        }
    }


    @Override
    public void onProgress(final PutObjectRequest request, long currentSize, long totalSize) {
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Upload callbacks lock on this activity, so the counter, the URL lists and the final
        // check are changed by one callback at a time.
        synchronized (this) {
            submitCount++;
            // The URL is built from the request's bucket name and object key, not taken from the
            // result.
            String url = "http://" + request.getBucketName() + ".oss-cn-shanghai.aliyuncs.com/" + request.getObjectKey();
            for (int i = 0; i < lists.size(); i++) {
                // The "_" after the index keeps "-1_" from matching the keys of index 10 and up.
                if (url.contains("-" + i + "_")) {
                    // For example, a key beginning app/comment/-2_ matches when i is 2, so its URL
                    // joins the third item's list.
                    mSubmitUrls.get(i).add(url);
                }
            }
            if(submitCount==requireSubmitCount){
                submitData();
                // Clearing mSubmitUrls empties only the outer list. The per-item lists already
                // handed to the request bean keep their URLs.
                mSubmitUrls.clear();
                submitCount=0;
            }
        }
    }


    /**
     * Builds the whole review from the current screen state and posts it. It is called straight
     * from onClick or from the last upload callback.
     */
    private void submitData() {
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        SubmitCommentBean submitCommentBean = new SubmitCommentBean();
        // Each score is a select position doubled: a position of 3 is sent as 6. The same doubling
        // applies to each item's score below.
        int deliver = mCommentDesDatas.get(0).getSelectPosition();
        int descript = mCommentDesDatas.get(1).getSelectPosition();
        int service = mCommentDesDatas.get(2).getSelectPosition();
        // Entry 0 (delivery speed) goes to the delivery speed score, entry 1 (description match)
        // to the product quality score, and entry 2 (service) to the service score.
        submitCommentBean.setDeliverySpeedScore(deliver*2);
        submitCommentBean.setProductQualityScore(descript*2);
        submitCommentBean.setServiceScore(service*2);
        submitCommentBean.setReviewContent(et_comment.getText().toString());
        submitCommentBean.setMemberId(memberId);
        submitCommentBean.setOrderId(orderId);
        ArrayList<SubmitCommentBean.ItemReviewsBean> list = new ArrayList<>();
        for (int i = 0; i < mProductsDatas.size(); i++) {
            OrderListBean.DataBean.ListBean.OrderItemListBean productsBean = mProductsDatas.get(i);
            // Each item's first rating row holds its product score, so getCommentDesBeans must
            // have at least one entry.
            CommentDesBean commentDesBean = productsBean.getCommentDesBeans().get(0);
            SubmitCommentBean.ItemReviewsBean itemReviewsBean = new SubmitCommentBean.ItemReviewsBean();
            itemReviewsBean.setProductScore(commentDesBean.getSelectPosition()*2);
            itemReviewsBean.setContent(productsBean.getContent());
            // Images are set only when this item received at least one URL. With no uploads,
            // mSubmitUrls is empty and every item is sent without images.
            if(mSubmitUrls.size()>i){
                ArrayList<String> strings = mSubmitUrls.get(i);
                if(strings.size()>0){
                    itemReviewsBean.setImages(strings);
                }
            }
            itemReviewsBean.setOrderItemId(productsBean.getId());
            list.add(itemReviewsBean);
        }
        submitCommentBean.setItemReviews(list);
        RequestCenter.getCommentSku(submitCommentBean, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // This screen is not finished here, so it stays in the back stack below the
                // success screen.
                Intent intent = new Intent(mContext,CommentSuccessActivity.class);
                startActivity(intent);
                Utils.showToast("上传数据成功");
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                // The server's message is shown and the form stays as it is, so the user can
                // submit again.
                Utils.showToast(failureEvent.getEmsg());
            }
        });
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Only a toast is shown; the counters and URL lists are left as they are.
        Utils.showToast("上传图片失败");

    }
}
