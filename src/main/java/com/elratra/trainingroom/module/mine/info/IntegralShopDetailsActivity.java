/*
 * Shows one points-shop item fetched by the id passed in the launching intent, lets the user pick
 * a quantity and, for physical goods, a delivery address, then requests the exchange. findView
 * checks the id, asks the presenter for the details and prepares a confirmation dialog. The
 * presenter reports back through seriesCursesSuccess, which is keyed by the request path in its
 * first argument; for the detail request it stores shopModel and fills the views through initData.
 * The quantity accepted by the AmountView is kept in buySalenum, and the address returned from
 * AddressManageActivity is kept in manageModel. onClick checks both before submit sends them, and
 * a successful exchange opens the success screen and closes this one.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.AddressManageModel;
import com.elratra.trainingroom.module.mine.model.IntegralShopModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.AmountView;
import com.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城详情
 */
public class IntegralShopDetailsActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.shopDetailImage)//商品图片
            ImageView shopDetailImage;
    @BindView(R.id.shopDetailName)//商品名称
            TextView shopDetailName;
    @BindView(R.id.shopDetailType)//商品类型
            TextView shopDetailType;
    @BindView(R.id.shopDetailPrice)//积分价格
            TextView shopDetailPrice;
    @BindView(R.id.shopDetailMineIntegral)//我的积分
            TextView shopDetailMineIntegral;
    @BindView(R.id.shopDetailNumber)//库存
            TextView shopDetailNumber;
    @BindView(R.id.shopDetailLimit)//兑换限制  "0"不限制
            TextView shopDetailLimit;


    @BindView(R.id.tvShopDetailLimit)//兑换限制提示
    TextView tvShopDetailLimit;


    @BindView(R.id.tvShopDetailRedeemed)//已兑换提示
    TextView tvShopDetailRedeemed;

    @BindView(R.id.shopDetailRedeemed)//已兑换
            TextView shopDetailRedeemed;
    @BindView(R.id.tvUseDescContent)//兑换须知
            TextView tvUseDescContent;
    @BindView(R.id.shopDetailDes)//商品简介
            TextView shopDetailDes;

    @BindView(R.id.tvSeeMore)//查看更多
    TextView tvSeeMore;
    //选择地址
    @BindView(R.id.shopDetailSelectAddress)//选择地址
            TextView shopDetailSelectAddress;
    @BindView(R.id.shopDetailAddress)//收货地址
            TextView shopDetailAddress;
    @BindView(R.id.shopDetailUserName)//收货人信息
            TextView shopDetailUserName;
    //其他
    @BindView(R.id.drug_buynum)//兑换数量
            AmountView drug_buynum;
    @BindView(R.id.shopDetailTotalPrice)//合计
            TextView shopDetailTotalPrice;

    private SeriesCursesPresenter cursesPresenter;

    private IntegralShopModel shopModel = null;
    private int buySalenum = 0;

    @Override
    protected void initialize(int layoutResID) {
        // Always passes this screen's own layout to the base class and ignores the argument; the
        // presenter is handed this activity, which implements SeriesCursesInterface.
        super.initialize(R.layout.activity_integrak_shop_detail);
        cursesPresenter = new SeriesCursesPresenter(this, this);

    }

    @Override
    protected void findView() {
        // ADJUST_PAN pans the window instead of resizing the layout when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(IntegralShopDetailsActivity.this);
        titleview.setTitle("积分商城");
        titleview.setBackFinish(this);
        titleview.setRightText("兑换记录");
        // The -1 default makes a missing "shopId" extra fail the check below, and returning early
        // means no request is sent and no dialog is built.
        Integer goodId = getIntent().getIntExtra("shopId", -1);
        if (goodId < 0) {
            ToastUtils.showToast("商品Id错误");
            finish();
            return;
        }

        cursesPresenter.getIntergralShopDetail(goodId);
        // The dialog is built once and only shown from onClick; OK dismisses it before calling
        // submit, and Cancel has no listener of its own.
        toastDialog = new ToastDialog(IntegralShopDetailsActivity.this,"温馨提示:","您已拥有该商品对应的课程，是否确认兑换？");
        //设置确认按钮
        toastDialog.addOkBtn(R.string.chines_ok, (dialog, which) -> {
            toastDialog.dismiss();
            submit();
        });
        //设置取消按钮
        toastDialog.addCancelBtn(R.string.chines_no, null);
    }


    @OnClick({R.id.shopDetailSubmit,R.id.shopDetailUserName,R.id.tv_right})
    public void onClick(View view){
        if(view.getId() == R.id.shopDetailSubmit){//提交订单
            // buySalenum stays 0 until onAmountChange accepts an amount, so a user who never
            // touches the quantity control is stopped here.
            if(buySalenum <= 0){
                ToastUtils.showToast("请选择兑换数量!");
                return;
            }
            // Type 0 is labelled physical goods in initData and needs an address; other types pass
            // without one, and submit then sends -1.
            if(shopModel.getType() == 0 && manageModel == null){
                ToastUtils.showToast("请选择收货地址!");
                return;
            }
			// Items with Is_course_play 1 go through the confirmation dialog, whose OK button
			// leads to the same submit call.
			if(shopModel.getIs_course_play() == 1){
                toastDialog.show();
            }else {
                submit();
            }
        } else if(view.getId() == R.id.shopDetailUserName){
            //选择收货地址
            Intent addressmanageintent = new Intent(IntegralShopDetailsActivity.this,AddressManageActivity.class);
            addressmanageintent.putExtra("isSelectAddress",true);
            // Request code 10000 must match the check in onActivityResult, or the chosen address
            // is ignored.
            startActivityForResult(addressmanageintent,10000);
        } else if(view.getId() == R.id.tv_right){
            //兑换记录
            Intent integralRecordintent = new Intent(IntegralShopDetailsActivity.this,ExchangeRecordActivity.class);
            startActivity(integralRecordintent);;
        }
    }

    ToastDialog toastDialog;
    private void submit(){
        // Sends the item id, the accepted quantity and the address id, or -1 when no address was
        // chosen.
        cursesPresenter.getIntergralShopExchange(shopModel.getId(),buySalenum,manageModel != null?manageModel.getId():-1);
    }


    /**
     * Needs shopModel set; it is only called from seriesCursesSuccess right after the details are
     * parsed.
     */
    private void initData(){
        shopDetailName.setText(String.format("%s",shopModel.getTitle()));
        shopDetailType.setText(String.format("%s",shopModel.getType() == 0 ? "实物商品" : "虚拟商品"));
        shopDetailPrice.setText(String.format("%s积分",shopModel.getPrice()));
        shopDetailMineIntegral.setText(String.format("目前拥有积分%s积分",shopModel.getPoints()));
        shopDetailNumber.setText(String.format("%s",shopModel.getStock()));
        shopDetailLimit.setText(String.format("%s",shopModel.getExchange_toplimit()));
        // A limit of 0 means no per-user limit, so both the limit label and its value are hidden.
        if(shopModel.getExchange_toplimit() == 0){
            tvShopDetailLimit.setVisibility(View.GONE);
            shopDetailLimit.setVisibility(View.GONE);
        }else{
            tvShopDetailLimit.setVisibility(View.VISIBLE);
            shopDetailLimit.setVisibility(View.VISIBLE);
        }
        shopDetailRedeemed.setText(String.format("%s",shopModel.getExchange_num()));
        shopDetailDes.setText(shopModel.getIntro());

        tvUseDescContent.setText(ResourceUtils.getString(shopModel.getType() == 0 ? R.string.dphysical_goods_desc :R.string.virtual_product_desc));

        // post delays the check until shopDetailDes has been laid out; when the helper returns
        // true for a limit of 4, the "see more" link is shown and a tap restores the full intro
        // and hides the link.
        shopDetailDes.post(new Runnable() {
            @Override
            public void run() {

                if(StringUtils.getCloseTextNewline(shopDetailDes,shopModel.getIntro(),4)){
                    tvSeeMore.setVisibility(View.VISIBLE);
                    tvSeeMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shopDetailDes.setText(shopModel.getIntro());
                            tvSeeMore.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        GlideUtils.setHttpImg(this,shopModel.getImg(),shopDetailImage,R.mipmap.default_image,2,0);
        //判断是否显示收货信息
        if(shopModel.getType() == 0){
            shopDetailSelectAddress.setVisibility(View.VISIBLE);
            shopDetailUserName.setVisibility(View.VISIBLE);
        }else{
            shopDetailSelectAddress.setVisibility(View.GONE);
            shopDetailUserName.setVisibility(View.GONE);
        }
        //计算可兑换数量
        int useNum = shopModel.getExchange_toplimit() - shopModel.getExchange_num();
        if(shopModel.getExchange_toplimit() == 0 || shopModel.getStock() < useNum){//限购为0 或者 库存小于可兑换数量时
            useNum = shopModel.getStock();
        }
        // Integer division gives how many items the points can afford, e.g. 250 points at price
        // 100 gives 2, so min(2, 3) = 2 is passed to setGoods_storage.
        drug_buynum.setGoods_storage(Math.min(shopModel.getPoints() / shopModel.getPrice(),useNum));
        drug_buynum.setAmount(buySalenum);
        drug_buynum.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Rejects an amount whose total cost exceeds the points, e.g. price 100 with 250
                // points and amount 3 gives 300 > 250, and resets the control to the last accepted
                // buySalenum; an accepted amount updates buySalenum and the total shown.
                if(shopModel.getPrice() * amount > shopModel.getPoints()){
                    ToastUtils.showToast("积分不够兑换" + amount +"个商品");
                    drug_buynum.setAmount(buySalenum);
                    return;
                }

                buySalenum = amount;
                shopDetailTotalPrice.setText(String.valueOf(shopModel.getPrice() * amount));
                drug_buynum.setAmountSelection();
            }
        });
    }



    private AddressManageModel manageModel;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 10000 with data is used; a missing "AddressModel"
        // extra still clears manageModel, so a physical-goods submit is blocked again.
        if(requestCode == 10000 && resultCode == RESULT_OK && data != null){
            manageModel = (AddressManageModel) data.getSerializableExtra("AddressModel");
            if(manageModel == null)
                return;
            shopDetailAddress.setVisibility(View.VISIBLE);
            shopDetailUserName.setVisibility(View.VISIBLE);
            // Province, city, district and street are joined with no separators.
            shopDetailAddress.setText(String.format("%s",manageModel.getProvince() + manageModel.getCity() + manageModel.getDistrict() + manageModel.getAddress()));
            shopDetailUserName.setText(String.format("%s    %s",manageModel.getName(),manageModel.getMobile()));
        }
    }

    @Override
    public void seriesCursesSuccess(String... object) {
        // object[0] is the request path, which tells the detail reply from the exchange reply; for
        // the detail reply, object[1] is the JSON body.
        if(object[0].equals("edu/zy-app/course/points-goods-detail")){
            try {
                JSONObject jsonObject = new JSONObject(object[1]);
                // A missing or empty "details" entry returns without touching the views, and a
                // JSON error is only printed, so the screen stays unfilled in both cases.
                if(jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))){
                    shopModel = GsonUtils.fromJson(jsonObject.getString("details"),IntegralShopModel.class);
                }else{
                    return;
                }
                initData();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(object[0].equals("edu/zy-app/course/points-goods-exchange")){
            //兑换成功
            Intent successShopintent = new Intent(IntegralShopDetailsActivity.this,SuccessfullyRedeemedActivity.class);
            startActivity(successShopintent);
            finish();
        }
    }

    @Override
    public void seriesCursesFail(String msg) {
        // Failures from both the detail and the exchange request only show the message; no state
        // is reset.
        ToastUtils.showToast(msg);
    }

    @Override
    protected void initView() {
    }
}
