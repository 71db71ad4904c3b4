/*
 * Runs one of eight veterinary dose calculators, picked by the tools_func value of the
 * DoctorsUtilityModel passed in the intent. findView binds and wires the views, and it must run
 * before initView, which sets the input labels, the formula text and the species defaults for that
 * tool. A shared TextWatcher enables the submit button and attaches its click handler only when
 * every required field has text. onClick then packs the inputs into a JSON string and hands it to
 * SeriesCursesPresenter.postToolsQuery. The presenter reports back through seriesCursesSuccess,
 * which parses the nested reply and writes tool-specific results, or through seriesCursesFail. For
 * tools 7 and 8, keyValue holds the species constant that the bottom picker selects.
 */
package com.elratra.trainingroom.module.main.activity.tool;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.CommonBoottomDialog;
import com.elratra.trainingroom.module.main.entity.DoctorsUtilityModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.PointLengthFilter;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生工具计算结果
 */
public class DoctorsUtilityDetailActivty extends BaseActivity implements View.OnClickListener, SeriesCursesInterface {
    /**
     * Ignores layoutResID and always inflates activity_doctors_utility_detail. The presenter
     * receives this activity both as its context and as the SeriesCursesInterface callback, so
     * replies arrive in seriesCursesSuccess and seriesCursesFail.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_doctors_utility_detail);
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    private ViewTitleBar titleview;
    private TextView tvDoctorsUtilityDetail1, tvDoctorsUtilityDetail2;
    private TextView etDoctorsUtilityDetailSubmit, tvContont, tvCalculationResults;
    private EditText etDoctorsUtilityDetail1, etDoctorsUtilityDetail2, etDoctorsUtilityDetail3, etDoctorsUtilityDetail4, etDoctorsUtilityDetail5;
    private View layout1, layout2, layout3, layoutResults;
    private SeriesCursesPresenter cursesPresenter;
    private DoctorsUtilityModel utilityModel;
    private ImageView tvDesc;
    private TextView tvdesc1, tvdesc2;
    /**
     * Positions line up with twos (dog 90, cat 70). A picker selection at index i stores twos[i],
     * so the two lists must keep the same length and order.
     */
    private List<String> strings1 = Arrays.asList("犬", "猫");
    /**
     * Positions line up with sevens. For example, index 3 (大鼠) maps to 9.1, so adding or
     * reordering a species means changing both sevens and this list.
     */
    private List<String> strings2 = Arrays.asList("犬", "猫", "小鼠", "大鼠", "豚鼠", "兔", "猴");
    private CommonBoottomDialog dialog;
    /**
     * Species constant sent as "variety" for tools 7 and 8. It is set to the first entry's
     * constant in initView and replaced on every picker selection, and it stays 0 for the other
     * tools.
     */
    private double keyValue;

    @Override
    protected void findView() {
        titleview = findViewById(R.id.group_buying_titleview);
        titleview.setBackFinish(this);

        tvDoctorsUtilityDetail1 = findViewById(R.id.tvDoctorsUtilityDetail1);
        tvDoctorsUtilityDetail2 = findViewById(R.id.tvDoctorsUtilityDetail2);
        tvContont = findViewById(R.id.tvContont);
        etDoctorsUtilityDetailSubmit = findViewById(R.id.etDoctorsUtilityDetailSubmit);
        tvCalculationResults = findViewById(R.id.tvCalculationResults);

        etDoctorsUtilityDetail1 = findViewById(R.id.etDoctorsUtilityDetail1);
        etDoctorsUtilityDetail2 = findViewById(R.id.etDoctorsUtilityDetail2);
        etDoctorsUtilityDetail3 = findViewById(R.id.etDoctorsUtilityDetail3);
        etDoctorsUtilityDetail4 = findViewById(R.id.etDoctorsUtilityDetail4);
        etDoctorsUtilityDetail5 = findViewById(R.id.etDoctorsUtilityDetail5);

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layoutResults = findViewById(R.id.layoutResults);

        tvDesc = findViewById(R.id.tvDesc);
        tvdesc1 = findViewById(R.id.tvdesc1);
        tvdesc2 = findViewById(R.id.tvdesc2);

        // The three extra PCV rows stay hidden unless initView switches to tool 7.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);

        // The button starts disabled and has no click listener here. onClick can only fire after
        // the TextWatcher has seen all required fields filled and attached this activity as the
        // listener.
        etDoctorsUtilityDetailSubmit.setEnabled(false);

        // Only the first two fields are watched at this point. Fields 3 to 5 get the watcher only
        // in the tool 7 branch, so edits to them don't affect the button for other tools.
        etDoctorsUtilityDetail1.addTextChangedListener(textWatcher);
        etDoctorsUtilityDetail2.addTextChangedListener(textWatcher);

        etDoctorsUtilityDetail1.setFilters(new InputFilter[]{new PointLengthFilter(3)});
        etDoctorsUtilityDetail2.setFilters(new InputFilter[]{new PointLengthFilter(3)});
        etDoctorsUtilityDetail3.setFilters(new InputFilter[]{new PointLengthFilter(3)});
        etDoctorsUtilityDetail4.setFilters(new InputFilter[]{new PointLengthFilter(3)});
        etDoctorsUtilityDetail5.setFilters(new InputFilter[]{new PointLengthFilter(3)});

    }

    @Override
    protected void initView() {
        // Reads the model from the "mDoctorsUtilityModel" extra. If it is absent, a toast is shown
        // and the screen keeps its unconfigured labels.
        utilityModel = (DoctorsUtilityModel) getIntent().getSerializableExtra("mDoctorsUtilityModel");
        if (utilityModel == null) {
            ToastUtils.showToast(this, "列表数据传入错误");
            return;
        }
        titleview.setTitle(utilityModel.getTools_name());
        // Each branch sets the two input labels and the formula text shown under them. Some
        // branches also change units, visibility or the input mode of field 1.
        switch (utilityModel.getTools_func()) {
            case 1:
                tvDoctorsUtilityDetail1.setText("空腹血糖值");
                tvDoctorsUtilityDetail2.setText("体重");
                tvContont.setText("胰岛素量=(空腹血糖值÷0.055-100)x0.003x体重空腹血糖值单位为mmol/L,体重单位为kg，所得胰岛素补充量单位为IU");
                break;
            case 2:
                tvDoctorsUtilityDetail1.setText("钠测量值");
                tvDoctorsUtilityDetail2.setText("体重");
                tvContont.setText("钠缺乏量=(150-钠测量值)x体重× 0.3 x 0.058\n需要0.9%NaCl量=钠缺乏量÷0.009\n需要10%NaCI量=钠缺乏量× 10\n钠测量值单位为mmol/L，体重单位为Kg，所得钠缺乏量单位为g，需要0.9%NaCl量与10%NaCI量的单位为ml");
                break;
            case 3:
                tvDoctorsUtilityDetail1.setText("钠测量值");
                tvDoctorsUtilityDetail2.setText("体重");
                tvContont.setText("需补水量=(钠测量值÷155-1)x体重x0.6x 1000\n" +
                        "钠测量值单位为mmol/L，体重单位为Kg，需补水量单位为ml\n");
                break;
            case 4:
                tvDoctorsUtilityDetail1.setText("血钾检测值");
                tvDoctorsUtilityDetail2.setText("体重");
                tvContont.setText("由于血清钾的变化对心脏功能有极大的影响，临床补钾应特别慎重。补钾时应解决以下3个问题:\n" +
                        "1、根据血清钾测定结果，计算补钾总量,计算公式:\n" +
                        "缺钾补充量(mmol)=(4.5(mmol)-血钾检测值(mmol/L)x体重×0.4\n" +
                        "需10%氯化钾=(45-血钾检测值)x体重x0.4x0.745\n" +
                        "2、输液补钾的浓度及其液体载体量（见下表)推荐稀释后的钾浓度:即补液的mEqKCI/L的量，取决于血钾检测值，1mEq=1mmol x原子价，此处相当于mmol/L补钾载体量(输液总量)=(4.5-血钾检测值)×体重×0.4÷补液的mEqCI/Lx 1000\n" +
                        "3、计算补钾速度(见下表)\n" +
                        "最大输液速度=体重×最大输入比率\n" +
                        "注意:10%KCL注射液用5%或10%葡萄糖溶液稀释，这里计算的是补钾总量，并非每天补钾量!\n");
                // Only the potassium tool shows this extra description image.
                tvDesc.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Unlike the other tools, field 1 holds the weight here and field 2 the
                // dehydration percentage. onClick reads them in that order.
                tvDoctorsUtilityDetail1.setText("体重");
                tvDoctorsUtilityDetail2.setText("脱水百分比");
                tvContont.setText("维持水总量=体重^0.75x132\n" +
                        "补充脱水量=体重×脱水百分比x 1000\n" +
                        "总补水量=维持水总量+补充脱水量\n" +
                        "体重单位为Kg，脱水百分比单位为%，维持水总量单位为ml，补充脱水量单位为ml，总补水量单位为ml\n");
                tvdesc1.setText("Kg");
                tvdesc2.setText("%");
                break;
            case 6:
                SpannableStringBuilder builder = new SpannableStringBuilder("HCO3-检测值");
                // Offsets 3 to 4 cover the "3" in "HCO3-", which is drawn at half size.
                builder.setSpan(new RelativeSizeSpan(0.5f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDoctorsUtilityDetail1.setText(builder);
                tvDoctorsUtilityDetail2.setText("体重");
                SpannableStringBuilder builder2 = new SpannableStringBuilder("需5%NaHCO3溶液= (15-HCO3检测值)×体重x 0.4 ×1.66\n" +
                        "HCO3检测值单位为mmol/L，体重单位为Kg，需5%NaHCO3溶液的单位为ml\n");
                // Each of the four ranges (8, 20, 43, 73) covers the "3" of one "HCO3" in this
                // text; for example, index 8 is the 3 in "NaHCO3". Any change to the text must
                // shift these offsets.
                builder2.setSpan(new RelativeSizeSpan(0.5f), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2.setSpan(new RelativeSizeSpan(0.5f), 20, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2.setSpan(new RelativeSizeSpan(0.5f), 43, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2.setSpan(new RelativeSizeSpan(0.5f), 73, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContont.setText(builder2);
                break;
            case 7:
                tvDoctorsUtilityDetail1.setText("品种");
                tvDoctorsUtilityDetail2.setText("体重");
                // Field 1 becomes a read-only species selector: no focus, no key input, and
                // tapping it opens the picker.
                etDoctorsUtilityDetail1.setFocusableInTouchMode(false);
                etDoctorsUtilityDetail1.setKeyListener(null);
                etDoctorsUtilityDetail1.setFocusable(false);
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.VISIBLE);
                // Tool 7 also needs the expected, recipient and donor PCV fields before submit is
                // enabled, so they get the shared watcher.
                etDoctorsUtilityDetail3.addTextChangedListener(textWatcher);
                etDoctorsUtilityDetail4.addTextChangedListener(textWatcher);
                etDoctorsUtilityDetail5.addTextChangedListener(textWatcher);
                tvdesc1.setText("");
                tvContont.setText("输血量=(预期PCV-受血PCV)÷供血PCV x常数×体重常熟:犬(90)，猫(70)\n(犬总血量约为90ml/Kg;猫总血量约为65-70ml/Kg)\n");
                etDoctorsUtilityDetail1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boottomDialog(etDoctorsUtilityDetail1, strings1, true);
                    }
                });
                //默认值
                etDoctorsUtilityDetail1.setHint("请选择品种");
                // Setting the default text fires the watcher on field 1, which is already
                // attached. keyValue starts as 90, matching 犬.
                etDoctorsUtilityDetail1.setText(strings1.get(0));
                keyValue = twos[0];
                break;
            case 8:
                tvDoctorsUtilityDetail1.setText("品种");
                tvDoctorsUtilityDetail2.setText("体重");
                etDoctorsUtilityDetail1.setHint("请选择品种");
                etDoctorsUtilityDetail1.setFocusableInTouchMode(false);
                etDoctorsUtilityDetail1.setKeyListener(null);
                etDoctorsUtilityDetail1.setFocusable(false);
                tvdesc1.setText("");
                SpannableStringBuilder mbuilder = new SpannableStringBuilder("A=K x w2/3 1÷11000\n" +
                        "式中A为近似体表面积，以m2计算;W为体重，以g计算;K为常数，随动物不同而不同，犬10.1,猫10.0，小鼠和大鼠9.1，豚鼠9.8，兔10.1，猴11.8\n");
                // Offsets 7 to 10 cover "2/3" in "w2/3", which is superscripted and shrunk to 0.75
                // size to show the exponent.
                mbuilder.setSpan(new SuperscriptSpan(), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mbuilder.setSpan(new RelativeSizeSpan(0.75f), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Index 32 is the "2" in "m2", styled as a square-metre superscript.
                mbuilder.setSpan(new SuperscriptSpan(), 32, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mbuilder.setSpan(new RelativeSizeSpan(0.75f), 32, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContont.setText(mbuilder);

                etDoctorsUtilityDetail1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boottomDialog(etDoctorsUtilityDetail1, strings2, false);
                    }
                });

                // Defaults to the first species (犬) with K = 10.1. Unlike tool 7, no PCV rows are
                // shown or watched.
                keyValue = sevens[0];
                etDoctorsUtilityDetail1.setText(strings2.get(0));
                break;
            default:
                tvDoctorsUtilityDetail1.setText("空腹血糖值");
                tvDoctorsUtilityDetail2.setText("体重");
                tvContont.setText("胰岛素量=(空腹血糖值÷0.055-100)x0.003x体重空腹血糖值单位为mmol/L,体重单位为kg，所得胰岛素补充量单位为IU");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Every branch builds str before validation, but str is only sent once all checks below
        // pass.
        String str = "";
        String msg1 = "";
        String msg2 = "";
        switch (utilityModel.getTools_func()) {
            case 1:
                // Field text is inserted unquoted, so the values arrive as JSON numbers. For
                // example, inputs 6.5 and 20 give {"glycemic":6.5,"weight":20}.
                str = String.format("{\"glycemic\":%s,\"weight\":%s}", etDoctorsUtilityDetail1.getText().toString(), etDoctorsUtilityDetail2.getText().toString());
                msg1 = "请输入空腹血糖值";
                msg2 = "请输入体重";
                break;
            case 2:
            // Sodium deficit and water need send the same payload. The server tells them apart by
            // the tool number passed to postToolsQuery.
            case 3:
                str = String.format("{\"sodium\":%s,\"weight\":%s}", etDoctorsUtilityDetail1.getText().toString(), etDoctorsUtilityDetail2.getText().toString());
                msg1 = "请输入钠测量值";
                msg2 = "请输入体重";
                break;
            case 4:
                str = String.format("{\"potassium\":%s,\"weight\":%s}", etDoctorsUtilityDetail1.getText().toString(), etDoctorsUtilityDetail2.getText().toString());
                msg1 = "请输入血钾检测值";
                msg2 = "请输入体重";
                break;
            case 5:
                // Arguments are swapped relative to field order: field 2 fills dehydrationPercent
                // and field 1 fills weight, matching the labels set in initView.
                str = String.format("{\"dehydrationPercent\":%s,\"weight\":%s}", etDoctorsUtilityDetail2.getText().toString(), etDoctorsUtilityDetail1.getText().toString());
                msg1 = "请输入体重";
                msg2 = "请输入脱水百分比";
                break;
            case 6:
                str = String.format("{\"hco3\":%s,\"weight\":%s}", etDoctorsUtilityDetail1.getText().toString(), etDoctorsUtilityDetail2.getText().toString());
                msg1 = "请输入HCO3-检测值";
                msg2 = "请输入体重";
                break;
            case 7:
                // keyValue is a double, so %s formats it as, for example, 90.0. With PCVs 30, 15,
                // 40 and weight 10, this yields
                // {"exceptPcv":30,"receivePcv":15,"supplyPcv":40,"variety":90.0,"weight":10}.
                str = String.format("{\"exceptPcv\":%s,\"receivePcv\":%s,\"supplyPcv\":%s,\"variety\":%s,\"weight\":%s}"
                        , etDoctorsUtilityDetail3.getText().toString()
                        , etDoctorsUtilityDetail4.getText().toString()
                        , etDoctorsUtilityDetail5.getText().toString()
                        , keyValue
                        , etDoctorsUtilityDetail2.getText().toString()
                );
                msg1 = "请选择品种";
                msg2 = "请输入体重";
                break;
            case 8:
                str = String.format("{\"variety\":%s,\"weight\":%s}"
                        , keyValue
                        , etDoctorsUtilityDetail2.getText().toString()
                );
                msg1 = "请选择品种";
                msg2 = "请输入体重";
                break;
        }

        // These checks repeat setBtnBg so a submit still stops with a tool-specific message if a
        // field became empty. msg1 and msg2 follow each tool's field meanings.
        if (StringUtils.isEmpty(etDoctorsUtilityDetail1.getText().toString())) {
            ToastUtils.showToast(this, msg1);
            return;
        }

        if (StringUtils.isEmpty(etDoctorsUtilityDetail2.getText().toString())) {
            ToastUtils.showToast(this, msg2);
            return;
        }

        // Only tool 7 requires the three PCV fields.
        if (utilityModel.getTools_func() == 7) {
            if (StringUtils.isEmpty(etDoctorsUtilityDetail3.getText().toString())) {
                ToastUtils.showToast(this, "请输入预期PCV");
                return;
            }

            if (StringUtils.isEmpty(etDoctorsUtilityDetail4.getText().toString())) {
                ToastUtils.showToast(this, "请输入受血PCV");
                return;
            }

            if (StringUtils.isEmpty(etDoctorsUtilityDetail5.getText().toString())) {
                ToastUtils.showToast(this, "请输入供血PCV");
                return;
            }
        }
        // The first argument is the tool number as text, for example "7". The second is the JSON
        // body built above.
        cursesPresenter.postToolsQuery(String.valueOf(utilityModel.getTools_func()), str);
    }

    @Override
    public void seriesCursesSuccess(String... str) {
        // str[0] is the request path and str[1] the response body. Replies for other paths are
        // ignored.
        if (str[0].equals("edu/zy-app/operate/get-veterinary-tools-query")) {
            try {
                JSONObject jsonObject = new JSONObject(str[1]);
                // The reply carries its real payload as a JSON string under "details", which is
                // parsed a second time. If "details" is missing or empty, nothing is shown and no
                // toast appears.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    String deatils = jsonObject.optString("details");
                    JSONObject mjsonObject = new JSONObject(deatils);
                    // A code of 0 means success and reveals the results area. Any other code shows
                    // the server's "message" instead.
                    if (mjsonObject.optInt("code") == 0) {
                        layoutResults.setVisibility(View.VISIBLE);
                        switch (utilityModel.getTools_func()) {
                            case 1:
                                tvCalculationResults.setText(String.format("胰岛素补充量:     %s    IU", mjsonObject.optString("data")));
                                break;
                            case 2:
                                // The sodium tool returns three named fields instead of a single
                                // "data" value. optString yields an empty string for any field
                                // that is missing.
                                tvCalculationResults.setText("钠缺乏量:     " + mjsonObject.optString("sodiumNeed") + "    g \n" +
                                        "需要0.9% 氯化钠：     " + mjsonObject.optString("sodiumNeed09") + "    ml \n需要10% 氯化钠:     " + mjsonObject.optString("sodiumNeed10") + "   ml"
                                );
                                break;
                            case 3:
                                tvCalculationResults.setText(String.format("需补水量:     %s    ml", mjsonObject.optString("data")));
                                break;
                            case 4:
                                tvCalculationResults.setText("缺钾补充量:     " + mjsonObject.optString("potassiumNeed") + "    mmol \n" +
                                        "需要10%氯化钾：     " + mjsonObject.optString("potassiumNeed10") + "    ml \n推荐稀释后的钾浓度:     " + mjsonObject.optString("infusionPotassiumNeed") + "    mEq/L \n补钾载体量(输液总量):     "
                                        + mjsonObject.optString("infusionAllNeed") + "    ml \n最大输液速度:     " + mjsonObject.optString("infusionSpeed") + "    ml/h");
                                break;
                            case 5:
                                tvCalculationResults.setText("维持水总量:     " + mjsonObject.optString("maintainTotal") + "    ml \n补充脱水量：     "
                                        + mjsonObject.optString("hydratingTotal") + "    ml \n总水量:     " + mjsonObject.optString("total") + "    ml");
                                break;
                            case 6:
                                // Offsets 8 to 9 again cover the "3" of "NaHCO3" because the label
                                // begins with the same prefix as the formula text.
                                SpannableStringBuilder builder = new SpannableStringBuilder("需5%NaHCO3溶液:    " + mjsonObject.optString("data") + "    ml");
                                builder.setSpan(new RelativeSizeSpan(0.5f), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvCalculationResults.setText(builder);
                                break;
                            case 7:
                                tvCalculationResults.setText(String.format("输血量:     %s    ml", mjsonObject.optString("data")));
                                break;
                            case 8:
                                String text = String.format("体表面积:     %s    m2", mjsonObject.optString("data"));
                                SpannableStringBuilder builder2 = new SpannableStringBuilder(text);
                                // The format string ends with "m2", so the last character is the 2
                                // that gets superscripted. Changing the unit suffix breaks this
                                // styling.
                                builder2.setSpan(new SuperscriptSpan(), (text.length() - 1), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder2.setSpan(new RelativeSizeSpan(0.75f), (text.length() - 1), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvCalculationResults.setText(builder2);
                                break;
                        }
                    } else {
                        ToastUtils.showToast(this, mjsonObject.optString("message"));
                    }

                }
            } catch (JSONException e) {
                // Covers a malformed outer body or a malformed "details" string.
                ToastUtils.showToast(this, "数据返回错误");
                e.printStackTrace();
            }

        }

    }

    @Override
    public void seriesCursesFail(String msg) {
        ToastUtils.showToast(this, msg);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit of any watched field, and also on setText calls such as the species
        // defaults. It sets the enabled state, the background colour (font_72B18B when ready,
        // font_A8A8A8 otherwise) and the click listener together.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isEnabled = setBtnBg();
            etDoctorsUtilityDetailSubmit.setEnabled(isEnabled);
            etDoctorsUtilityDetailSubmit.setBackgroundColor(getResources().getColor(isEnabled ? R.color.font_72B18B : R.color.font_A8A8A8));
            // Removing the listener when inputs are incomplete ensures onClick cannot run from a
            // disabled button.
            etDoctorsUtilityDetailSubmit.setOnClickListener(isEnabled ? DoctorsUtilityDetailActivty.this : null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Returns true only when fields 1 and 2 have text and, for tool 7, fields 3 to 5 as well. This
     * is the same rule that onClick enforces with toasts.
     */
    private boolean setBtnBg() {
        if (StringUtils.isEmpty(etDoctorsUtilityDetail1.getText().toString())) {
            return false;
        }

        if (StringUtils.isEmpty(etDoctorsUtilityDetail2.getText().toString())) {
            return false;
        }

        if (utilityModel.getTools_func() == 7) {

            if (StringUtils.isEmpty(etDoctorsUtilityDetail3.getText().toString())) {
                return false;
            }

            if (StringUtils.isEmpty(etDoctorsUtilityDetail4.getText().toString())) {
                return false;
            }

            if (StringUtils.isEmpty(etDoctorsUtilityDetail5.getText().toString())) {
                return false;
            }
        }


        return true;
    }

    /**
     * Blood-volume constants per ml/kg for dog and cat, in the same order as strings1.
     */
    private double[] twos = {90, 70};
    /**
     * Body-surface K constants in strings2 order. 9.1 appears twice because mouse and rat share a
     * value in the formula text.
     */
    private double[] sevens = {10.1, 10, 9.1, 9.1, 9.8, 10.1, 11.8};

    /**
     * 选择品种底部弹框
     *
     * @param editText 输入框对象
     * @param list     数据
     * @param isTwo    是否使用两项常数表
     */
    private void boottomDialog(EditText editText, List<String> list, boolean isTwo) {
        // Builds a one-level picker whose selection index picks both the displayed species and the
        // constant from twos or sevens. The list passed in must therefore be the one aligned with
        // the chosen array.
        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = list.get(options1);
                // Writing the species name fires the field's watcher, so the button state is
                // recalculated after each pick.
                editText.setText(text);
                if (isTwo) {
                    keyValue = twos[options1];
                } else {
                    keyValue = sevens[options1];
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.font_72B18B))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.font_333333))//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .setSelectOptions(0, 0, 0)//设置默认选中项
                .setOutSideCancelable(false)//点击外部不可dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // Passing null for the second and third levels makes this a single-column picker.
        build.setPicker(list, null, null);
        build.show();
    }

}
