/*
 * Collects a hospital's location and name, asks the presenter to create it and returns the result
 * to the caller. The region picker is built lazily from three parallel lists, which initJsonData
 * fills once from a bundled JSON file. A picker selection writes the province, city and district
 * fields, which submit() checks and sends. The presenter's reply arrives in getSuccess. That
 * method filters on the request path, extracts the new id and finishes the screen with the result.
 */
package com.elratra.trainingroom.module.mine.certification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.windows.JsonBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 所在医院
 * <p>
 * The user picks the hospital's province, city and district and types its name; submitting
 * creates it on the server (auth/hospital-create) and hands the name and the new id back to the
 * certification screen as "hospitalName" and "hospitalId" with result code 3003.
 */
public class SelectHostptailsActivity extends BaseActivity implements IHCertificationView {

    private Context mContext;
    private ViewTitleBar viewTitleBar;
    private TextView txvArea;
    private EditText etName;
    private HLCertificationPresenter hlCertificationPresenter;

    /**
     * These stay empty until the picker confirms a choice. submit() treats an empty province as no
     * region picked, while city and district may stay empty.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Name sent with the create request, returned with the new id.
     */
    private String hospitalName = "";

    /**
     * The picker levels are parallel lists: options2Items.get(p) holds the cities of province p
     * and options3Items.get(p).get(c) the districts of city c, so all three must keep the same
     * indices.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The picker is created on the first open and reused on later opens.
     */
    private OptionsPickerView cityOptionsPickerView;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_select_hostptails);
    }

    @Override
    protected void initView() {
        mContext = this;
        hlCertificationPresenter = new HLCertificationPresenter(this, this);
        viewTitleBar = findViewById(R.id.select_hostptails_title);
        txvArea = findViewById(R.id.select_hostptails_area);
        etName = findViewById(R.id.select_hostptails_name);
        viewTitleBar.setTitle("所在医院");
        viewTitleBar.setBackFinish(this);

        txvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard from the name field is hidden before the picker opens.
                hideSoftKeyboard();
                showCityPickerView();
            }
        });
        findViewById(R.id.select_hostptails_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The region data is loaded once here; if it fails, the lists stay empty and
        // showCityPickerView reports the failure.
        initJsonData();
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        // The area is checked before the name, so when both are missing only the area prompt
        // appears.
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showToast(mContext, "请选择医院所在地区");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "请输入医院名称");
            return;
        }
        // The name is stored now because the reply may carry only the id; getSuccess returns this
        // name, not whatever the field holds later.
        hospitalName = name;
        hlCertificationPresenter.createHostpital(province, city, district, name);
    }

    /**
     * 显示城市选择器
     */
    private void showCityPickerView() {
        // An empty province list means initJsonData produced nothing, so the picker is never built
        // without data.
        if (options1Items.size() == 0) {
            ToastUtils.showToast(mContext, "地区数据加载失败");
            return;
        }
        if (cityOptionsPickerView == null) {
            cityOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    province = options1Items.get(options1).getPickerViewText();
                    // A province without cities gives an empty city. A city with no districts
                    // gives an empty district, and the label is then just province plus city.
                    city = options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                    district = options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(options2).size() > 0
                            ? options3Items.get(options1).get(options2).get(options3) : "";
                    txvArea.setText(province + city + district);
                }
            })
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setSubCalSize(16)
                    .setSubmitColor(ContextCompat.getColor(this, R.color.font_72B18B))
                    .setCancelColor(ContextCompat.getColor(this, R.color.font_999999))
                    .build();
            // The data is set once, when the picker is built; the lists are not changed
            // afterwards.
            cityOptionsPickerView.setPicker(options1Items, options2Items, options3Items);
        }
        cityOptionsPickerView.show();
    }

    /**
     * Builds the three picker levels from the bundled region file: provinces, the city names of
     * each province and the district names of each city, index for index.
     */
    private void initJsonData() {
        String jsonData = GsonUtils.getJson(this, "sojson.json");
        ArrayList<JsonBean> jsonBean = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is serialised back to text and mapped to a JsonBean one at a
                // time.
                jsonBean.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class));
            }
        } catch (Exception e) {
            // Any failure keeps the beans parsed so far, so a partly bad file gives a shorter
            // province list rather than none.
            e.printStackTrace();
        }
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            // One inner list is added per city, even when the city has no districts, so district
            // indices keep lining up with city indices.
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                cityList.add(jsonBean.get(i).getCityList().get(c).getName());
                ArrayList<String> cityAreaList = new ArrayList<>();
                List<JsonBean.AreaBean> areaList = jsonBean.get(i).getCityList().get(c).getArea();
                for (int d = 0; d < areaList.size(); d++) {
                    cityAreaList.add(areaList.get(d).getName());
                }
                provinceAreaList.add(cityAreaList);
            }
            options2Items.add(cityList);
            options3Items.add(provinceAreaList);
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateNetworkData(Object... params) {
    }

    @Override
    public void getSuccess(String... responstData) {
        // The path check ignores replies to other presenter requests that share this callback.
        if (responstData.length > 1 && "auth/hospital-create".equals(responstData[1])) {
            String hospitalId = parseHospitalId(responstData[0]);
            // An empty id counts as a failure, and the screen stays open for another try.
            if (TextUtils.isEmpty(hospitalId)) {
                StringToast.alert(mContext, "创建医院失败，请重试");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("hospitalName", hospitalName);
            intent.putExtra("hospitalId", hospitalId);
            setResult(3003, intent);
            finish();
        }
    }

    /**
     * The reply's data is the created hospital (an object with id) or the bare id.
     */
    private String parseHospitalId(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            Object value = new JSONTokener(data.trim()).nextValue();
            // An object reply yields id when present, else hospital_id, else an empty string; e.g.
            // {"id":12} gives "12".
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                if (object.has("id")) {
                    return object.optString("id");
                }
                return object.optString("hospital_id");
            }
            // A bare number or string becomes its text; e.g. 12 gives "12".
            return String.valueOf(value);
        } catch (JSONException e) {
            // Text that is not valid JSON is taken as the id itself, trimmed.
            return data.trim();
        }
    }

    @Override
    public void getFail(String msg) {
        StringToast.alert(mContext, msg);
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse response) {
    }

    @Override
    public void fileUpLoadFail(String msg) {
    }
}
