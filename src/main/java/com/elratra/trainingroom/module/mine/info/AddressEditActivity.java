/*
 * Lets the user add a new shipping address or edit or delete a saved one. initJsonData reads a
 * province, city and district tree from a bundled JSON asset into three index-aligned picker
 * lists. In edit mode, initView looks up the saved region ids in that tree to set pos1, pos2 and
 * pos3, and it fills the form from the model passed in the intent. The area picker also rewrites
 * those positions. The save button checks the form and sends an AddressManageRequest through the
 * presenter. The presenter answers through seriesCursesSuccess, which picks its action by request
 * path, and a finished edit or delete closes the screen with RESULT_OK.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.AddressManageModel;
import com.elratra.trainingroom.module.mine.model.AddressManageRequest;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.ComonClearEditText;
import com.elratra.trainingroom.windows.AddressJsonBean;
import com.utils.ToastUtils;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter results come back through seriesCursesSuccess and seriesCursesFail, so this class both
 * sends requests and handles their replies.
 */
public class AddressEditActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.viewtitle)
    ViewTitleBar viewtitle;
    Unbinder unbinder;
    @BindView(R.id.receiver_edit)
    EditText receiver_edit;
    @BindView(R.id.receiver_call_edit)
    EditText receiver_call_edit;
    @BindView(R.id.select_area_tv)
    TextView select_area_tv;
    @BindView(R.id.address_edit)
    ComonClearEditText address_edit;
    @BindView(R.id.default_address)
    ToggleButton default_address;
    @BindView(R.id.shipping_address_save)
    TextView shipping_address_save;
    /**
     * Starts in add mode, and findView overwrites it from the intent. When false, the screen shows
     * delete text, and the saved id is sent with each save.
     */
    private boolean isAddAddress = true;
    private SeriesCursesPresenter cursesPresenter;
    /**
     * A 0/1 flag sent as is_default. The toggle listener and the saved model both set it.
     */
    private int isDefault = 0;
    private OptionsPickerView cityOptionsPickerView;
    /**
     * The three lists are index-aligned: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j. Placeholders make every inner
     * list of options2Items and options3Items hold at least one entry.
     */
    private List<AddressJsonBean > options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AddressJsonBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AddressJsonBean>>> options3Items = new ArrayList<>();
    /**
     * A value of -1 means no region has been matched or picked at that level. initView or the
     * picker sets these positions, and the save step reads them.
     */
    private int pos1 = -1;
    private int pos2 = -1;
    private int pos3 = -1;
    private AddressManageModel manageModel;

    @Override
    protected void initialize(int layout) {
        // The layout parameter is ignored, and this screen's own layout is always used.
        super.initialize(R.layout.activity_address_edit);
        cursesPresenter = new SeriesCursesPresenter(this,this);
        // The region lists are filled here so that initView can search them for the saved ids.
        initJsonData();
    }

    @Override
    protected void findView() {
        // Without extras, the screen runs in add mode with a null manageModel.
        isAddAddress = getIntent().getBooleanExtra("isAddAddress",true);
        manageModel = (AddressManageModel)getIntent().getSerializableExtra("AdressModel");
        unbinder = ButterKnife.bind(this);
        String title = "新增收货地址";
        if(isAddAddress){
            title = "新增收货地址";
        }else{
            title = "编辑收货地址";
        }
        viewtitle.setTitle(title);
        viewtitle.setBackFinish(this);
        shipping_address_save.setText(title);
        if(!isAddAddress){
            viewtitle.setRightText("删除");
            viewtitle.setRightTextColor(ResourceUtils.getColor(R.color.red));
        }
        // Maps the toggle state to the 1/0 value that is sent as is_default.
        default_address.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }

            }
        });
    }

    @Override
    protected void initView() {
        // In edit mode, walks the region tree to find the indexes of the saved province, city and
        // district ids. Any id that is not found leaves its position at -1, and the save check
        // then makes the user pick the area again.
        if(!isAddAddress&&options1Items.size() > 0){
            for(int i = 0;i<options1Items.size();i++){
                if(options1Items.get(i).getId() == manageModel.getProvince_id()){
                    pos1 = i;
                    // Empty lists are written back onto the bean in place of null children. The
                    // inner loop then runs zero times, and save treats the province as having no
                    // cities.
                    if(options1Items.get(i).getChildarea() == null){
                        options1Items.get(i).setChildarea(new ArrayList<AddressJsonBean>());
                    }
                    for(int j=0;j< options1Items.get(i).getChildarea().size();j++){
                        if(options1Items.get(i).getChildarea().get(j).getId() == manageModel.getCity_id()){
                            pos2 = j;
                            if(options1Items.get(i).getChildarea().get(j).getChildarea() == null){
                                options1Items.get(i).getChildarea().get(j).setChildarea(new ArrayList<AddressJsonBean>());
                            }
                            for(int p=0;p< options1Items.get(i).getChildarea().get(j).getChildarea().size();p++){
                                if(options1Items.get(i).getChildarea().get(j).getChildarea().get(p).getId() == manageModel.getDistrict_id()){
                                    // The loop has no break, so if ids repeat, the last match
                                    // wins.
                                    pos3 = p;
                                }
                            }
                        }
                    }
                }
            }

        }
        // The area text joins the three names with no separator, the same way the picker builds
        // it.
        if(manageModel != null){
            isDefault = manageModel.getIs_default();
            if(isDefault == 0){
                default_address.setToggleOff();
            }else{
                default_address.setToggleOn();
            }
            receiver_edit.setText(manageModel.getName());
            receiver_call_edit.setText(manageModel.getMobile());
            select_area_tv.setText(
                    manageModel.getProvince()
                    +manageModel.getCity()
                    +manageModel.getDistrict());
            address_edit.setText(manageModel.getAddress());
        }
    }

    @OnClick({R.id.shipping_address_save,R.id.tv_right,R.id.select_area_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_area_tv:
                showCityPickerView();
                break;
            case R.id.shipping_address_save:
                onAddShippingAddressClick();
                break;
            case R.id.tv_right:
                // Deletion runs only after the user confirms with OK, and cancel just closes the
                // dialog.
                ToastDialog editToastDialog = new ToastDialog(this, "温馨提示:", "确定要删除吗？");
                editToastDialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Deletes by the id of the model passed in the intent.
                        cursesPresenter.getIntergralAddressDel(manageModel.getId());
                    }
                });
                editToastDialog.addCancelBtn(R.string.chines_no, null);
                editToastDialog.show();
                break;
        }
    }
    /**
     * 保存收货地址（新增或编辑）
     */
    public void onAddShippingAddressClick() {
        // Each check shows a toast and returns, so only the first failing rule is reported.
        if (TextUtils.isEmpty(receiver_edit.getText().toString())) {
            ToastUtils.showToast("请输入收货人");
            return;
        }
        if(receiver_edit.getText().toString().length() < 1){
            ToastUtils.showToast("收货人姓名为1-10个字符");
            return;
        }
        if (TextUtils.isEmpty(receiver_call_edit.getText().toString())) {
            ToastUtils.showToast("请输入收货人手机号");
            return;
        }
        // Only a trimmed length below 11 is rejected. For example, a 12-digit entry passes this
        // check.
        if (receiver_call_edit.getText().toString().trim().length() < 11) {
            ToastUtils.showToast("手机号输入错误");
            return;
        }
        if (TextUtils.isEmpty(select_area_tv.getText().toString())) {
            ToastUtils.showToast("请选择收货人地区");
            return;
        }
        // A saved id that is not in the local region data leaves its position at -1, so the area
        // has to be picked again.
        List<AddressJsonBean> cities = pos1 < 0 ? null : options1Items.get(pos1).getChildarea();
        // Example: pos1 = 2 for a province with five cities and pos2 = -1 is rejected. A province
        // with a null or empty city list passes with pos2 = -1. Likewise, pos3 only has to be set
        // when the chosen city has districts.
        if (pos1 < 0 || (cities != null && cities.size() > 0 && (pos2 < 0
                || (cities.get(pos2).getChildarea() != null && cities.get(pos2).getChildarea().size() > 0 && pos3 < 0)))) {
            ToastUtils.showToast("请选择收货人地区");
            return;
        }
        if (TextUtils.isEmpty(address_edit.getText().toString())) {
            ToastUtils.showToast("请输入详细地址");
            return;
        }
        if (address_edit.getText().length() < 1) {
            ToastUtils.showToast("详细地址为1-50字符");
            return;
        }
        //请求
        AddressManageRequest loginRequest = new AddressManageRequest();
        loginRequest.setName(receiver_edit.getText().toString());
        loginRequest.setMobile(receiver_call_edit.getText().toString());
        // The check above guarantees a valid pos1, and a valid pos2 whenever the province has
        // cities, so these lookups stay in range.
        loginRequest.setProvince_id(options1Items.get(pos1).getId());
        if(options1Items.get(pos1).getChildarea() != null &&options1Items.get(pos1).getChildarea().size() > 0){
            loginRequest.setCity_id(options1Items.get(pos1).getChildarea().get(pos2).getId());
        }else{
            // When a level has no entries, -1 is sent as that level's id.
            loginRequest.setCity_id(-1);
        }
        if(options1Items.get(pos1).getChildarea() != null &&options1Items.get(pos1).getChildarea().size() > 0&&
                options1Items.get(pos1).getChildarea().get(pos2).getChildarea()!= null&&options1Items.get(pos1).getChildarea().get(pos2).getChildarea().size() > 0){
            loginRequest.setDistrict_id(options1Items.get(pos1).getChildarea().get(pos2).getChildarea().get(pos3).getId());
        }else{
            loginRequest.setDistrict_id(-1);
        }
        loginRequest.setAddress(address_edit.getText().toString());
        loginRequest.setIs_default(isDefault);
        // Add and edit use the same presenter call, and the only difference is whether an id is
        // sent.
        if(!isAddAddress){
            loginRequest.setId(manageModel.getId());
        }
        cursesPresenter.getIntergralAddressEdit(loginRequest);
    }

    @Override
    public void seriesCursesSuccess(String... values) {
        // values[0] holds the request path, and values[1] holds the response body.
        if(values[0].equals("edu/zy-app/course/points-address-list")){
            try {
                JSONObject jsonObject = new JSONObject(values[1]);
                if(jsonObject.has("details")){
                    StringUtils.isEmpty(jsonObject.getString("details"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(values[0].equals("edu/zy-app/course/points-address-edit")){
            // The edit path answers both adds and edits, so isAddAddress only chooses the toast
            // text.
            ToastUtils.showToast(isAddAddress?"新增地址成功!":"修改地址成功!");
            setResult(RESULT_OK);
            finish();
        }else if(values[0].equals("edu/zy-app/course/points-address-del")){
            ToastUtils.showToast("删除地址成功!");
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void seriesCursesFail(String errorMsg) {
        // Empty error messages are dropped without a toast.
        if(!StringUtils.isEmpty(errorMsg)){
            ToastUtils.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings. A second unbind would throw.
        unbinder.unbind();
    }
    /**
     * 选择地址
     */
    private void showCityPickerView(){
        // The picker is built once and reused, and the option lists are handed to it only on that
        // first build.
        if (cityOptionsPickerView == null) {
            //条件选择器初始化
            cityOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = "";
                    // The placeholders added in initJsonData keep every list looked up here
                    // non-empty, so these get calls stay in range.
                    if (options1Items.size() > 0) {
                        tx = options1Items.get(options1).getPickerViewText();
                    }
                    String area = "";
                    if (options2Items.size() > 0
                            && options2Items.get(options1).size() > 0) {
                        area = options2Items.get(options1).get(options2).getName();
                    }

                    String area_two = "";
                    // Checking the size of options2Items also guards options3Items, because
                    // initJsonData adds one entry to each list per province.
                    if (options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(options2).size() > 0) {
                        area_two = options3Items.get(options1).get(options2).get(options3).getName();
                    }

                    pos1 = options1;
                    pos2 = options2;
                    pos3 = options3;
                    // Joins the three names with no separator. A placeholder has an empty name, so
                    // it adds nothing to the text.
                    String opt2tx = tx + area + area_two;
                    select_area_tv.setText(opt2tx);
                }
            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setSubCalSize(16)
                    .setSubmitColor(ContextCompat.getColor(this,R.color.font_72B18B))
                    .setCancelColor(ContextCompat.getColor(this,R.color.font_999999))
                    .build();
            cityOptionsPickerView.setPicker(options1Items, options2Items, options3Items);
        }
        cityOptionsPickerView.show();
    }

    private void initJsonData() {//解析数据
        // Reads the bundled asset as a string via GsonUtils and turns it into province beans. The
        // beans become options1Items directly.
        ArrayList<AddressJsonBean> jsonBean = parseData(GsonUtils.getJson(this,"province_data.json"));//用Gson 转成实体
        options1Items = jsonBean;
        for (int i=0;i< jsonBean.size();i++){//遍历省份
            ArrayList<AddressJsonBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AddressJsonBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            List<AddressJsonBean> childarea = options1Items.get(i).getChildarea();
            // A province with no cities gets a single placeholder city. Only the local variable is
            // replaced, so the bean's own child list stays null or empty.
            if(childarea == null ||childarea.size() == 0){
                childarea = new ArrayList<>();
                childarea.add(new AddressJsonBean(-1,-1,"",null));
            }
            for (int c=0;c<childarea.size();c++){//遍历该省份的所有城市

                CityList.add(childarea.get(c));

                ArrayList<AddressJsonBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空的占位数据，防止数组越界
                List<AddressJsonBean> childarea2= childarea.get(c).getChildarea();
                if(childarea2== null||childarea2.size() == 0){
                    // A city with no districts gets a placeholder district, so the picker always
                    // has a third column entry to index.
                    City_AreaList.add( new AddressJsonBean(-1,-1,"",null));
                }else{
                    for(int k=0;k< childarea2.size();k++){
                        City_AreaList.add( childarea2.get(k));
                    }
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            // Adds one entry per province to both lists, which keeps their indexes aligned with
            // options1Items.
            options2Items.add(CityList);

            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Parses a JSON array of objects into beans, one at a time. A non-object element makes
     * optJSONObject return null, and the exception that follows is caught. Parsing then stops, and
     * the entries read so far are returned, which can be an empty list.
     */
    public ArrayList<AddressJsonBean > parseData(String result) {//Gson 解析
        ArrayList<AddressJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                AddressJsonBean entity = gson.fromJson(jsonObject.toString(), AddressJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
