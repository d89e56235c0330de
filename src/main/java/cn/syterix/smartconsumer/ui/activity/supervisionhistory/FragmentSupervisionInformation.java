/*
 * Collects food-business search filters from pickers, a multi-select dialog and text items. On
 * confirm, it packs them into a FoodSearchParams and opens SupervisionInformationListActivity with
 * it. onCreate requests two server dictionaries: type "restaurant_scale" fills dictList and
 * "business_type" fills ztytList. It also builds a fixed two-entry list that four pickers share.
 * Each picker writes its chosen value into a field and its label into the matching view, and the
 * confirm branch reads all those fields together. A single OnClick method, bound to every
 * clickable id, dispatches by view id.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brisarex.library.util.DateUtil;
import cn.brisarex.library.util.Logger;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetDictRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseDictInfo;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.TimePickerView;
import cn.syterix.smartconsumer.ui.customview.BasicSubjectItemView;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.ui.customview.TitleContentImageItem;
import cn.syterix.smartconsumer.ui.customview.picker.AreaPicker;
import cn.syterix.smartconsumer.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 食品信息
 */
public class FragmentSupervisionInformation extends Fragment {

    @FindViewById(R.id.bsiv_ztyt)
    private BasicSubjectItemView bsivZtyt;
    @FindViewById(R.id.tcii_license)
    private TitleContentImageItem tciiLicense;
    @FindViewById(R.id.tcii_id_number)
    private TitleContentImageItem tciiIdNumber;
    @FindViewById(R.id.spjy_xkzqx_start_time)
    private TextView spjyXkzqxStartTime;
    @FindViewById(R.id.spjy_xkzqx_stop_time)
    private TextView spjyXkzqxStopTime;
    @FindViewById(R.id.spjy_xkzqx_start_times)
    private TextView spjyXkzqxStartTimes;
    @FindViewById(R.id.spjy_xkzqx_stop_times)
    private TextView spjyXkzqxStopTimes;
    @FindViewById(R.id.market_food_subject_type)
    private BasicSubjectItemView marketFoodSubjectType;
    @FindViewById(R.id.market_food_subject_job)
    private CustomItemView marketFoodSubjectJob;
    @FindViewById(R.id.market_whether_demonstration)
    private BasicSubjectItemView marketWhetherDemonstration;
    @FindViewById(R.id.market_whether_demonstration_kitchen)
    private BasicSubjectItemView marketWhetherDemonstrationKitchen;
    @FindViewById(R.id.market_whether_demonstration_shop)
    private BasicSubjectItemView marketWhetherDemonstrationShop;
    @FindViewById(R.id.market_whether_nyf)
    private BasicSubjectItemView marketWhetherNyf;
    @FindViewById(R.id.ll_food_hide)
    private LinearLayout foodHideView;
    @FindViewById(R.id.iv_food)
    private ImageView ivFood;
    /**
     * Arrow icons swapped on ivFood when the hidden food section is shown or collapsed.
     */
    private Drawable icUp;

    private Drawable icDown;

    /**
     * Value string returned by the business-type multi-select dialog. It stays null until a choice
     * is made.
     */
    private String ztyt;
    /**
     * Replaced wholesale by the dictionary reply. A tap before that reply arrives gives the dialog
     * the initial empty list.
     */
    private List<BaseDictInfo> ztytList = new ArrayList<>();
    /**
     * Also replaced by its reply, not appended to. A picker built earlier keeps whichever list it
     * was given.
     */
    private List<BaseDictInfo> dictList = new ArrayList<>();
    /**
     * Filled once by getShopType in onCreate and shared by four pickers.
     */
    private List<BaseDictInfo> foodTypeList = new ArrayList<>();
    /**
     * The four date strings start empty, so confirm sends "" rather than null for any date never
     * picked. Once picked, they hold the text produced by DateUtil.dateToYMD.
     */
    private String spjyXkzqxStart = "";
    private String spjyXkzqxStop = "";
    private String spjyXkzqxStartTimess = "";
    private String spjyXkzqxStopTimess = "";
    /**
     * The four flag values stay null until their picker is used, and confirm passes null for any
     * left untouched.
     */
    private String isSfd;
    private String isYgcf;
    private String isFxly;
    private String isNyf;
    /**
     * Set only when the subject-type picker returns value "999". Confirm then adds spcy "1".
     */
    private boolean isSpcy;
    private String bobyCategory;

    /**
     * Arguments are set to an empty bundle; onCreate reads nothing from it.
     */
    public static FragmentSupervisionInformation newInstance() {
        Bundle args = new Bundle();
        FragmentSupervisionInformation fragment = new FragmentSupervisionInformation();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        AppApplication.getInstance().injectManager(this);
        // Loaded in onCreate, so the fragment must already be attached to an activity when it is
        // created.
        icUp = ContextCompat.getDrawable(getActivity(), R.drawable.ic_shang);
        icDown = ContextCompat.getDrawable(getActivity(), R.drawable.ic_xia);
        // These requests start before the view exists. Their replies only assign lists, so they
        // never touch views.
        getDict();
        getZtytList();
        getShopType();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_super_vision_information, container, false);
        ViewInjecter.inject(this, rootView);
        return rootView;
    }

    @OnClick({
            R.id.create_task_cancle, R.id.ll_food, R.id.market_food_subject_type,
            R.id.spjy_xkzqx_start_time, R.id.spjy_xkzqx_stop_time, R.id.spjy_xkzqx_start_times,
            R.id.spjy_xkzqx_stop_times, R.id.market_whether_demonstration, R.id.market_whether_demonstration_kitchen,
            R.id.market_whether_demonstration_shop,
            R.id.market_whether_nyf,
            R.id.bsiv_ztyt,
            R.id.confirm_search
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_food:
                // GONE counts as collapsed. Any other visibility is treated as shown and collapses
                // the section.
                if (foodHideView.getVisibility() == View.GONE) {
                    foodHideView.setVisibility(View.VISIBLE);
                    ivFood.setImageDrawable(icUp);
                } else {
                    ivFood.setImageDrawable(icDown);
                    foodHideView.setVisibility(View.GONE);
                }
                break;
            case R.id.create_task_cancle:
                // 取消按钮
                cancleInfo();
                break;
            case R.id.bsiv_ztyt:
                //主体业态
                CommonUtils.MultiSelectorDialog(getActivity(), "主体业态", ztytList, new OnResultListener() {
                    @Override
                    public void onResult(int result, String msg, Object object) {
                        bsivZtyt.setContent(msg);
                        ztyt = (String) object;
                    }
                });
                break;
            case R.id.confirm_search:
                //确定
                FoodSearchParams params = new FoodSearchParams();
                // The search starts at page 0 with ten rows per page.
                params.setPageNo(0);
                params.setPageSize(10);
                params.setSpZtyt(ztyt);
                // The text items are read as typed, untrimmed, so empty fields are sent as empty
                // strings.
                params.setSpXkzbh(tciiLicense.getContent().toString());
                params.setSpSfzh(tciiIdNumber.getContent().toString());
                params.setSpFzrqbegint(spjyXkzqxStart.toString());
                params.setSpFzrqend(spjyXkzqxStop.toString());
                params.setSpYxqzbegint(spjyXkzqxStartTimess.toString());
                params.setSpYxqzend(spjyXkzqxStopTimess.toString());
                params.setSpJyxm(marketFoodSubjectJob.getContentText().toString());
                params.setSpSfd(isSfd);
                params.setSpYgcf(isYgcf);
                params.setSpFxly(isFxly);
                params.setSpNyf(isNyf);
                params.setSpZtlb(bobyCategory);
                // spcy is set only in the "999" case and is not set here otherwise.
                if (isSpcy) {
                    params.setSpcy("1");
                }
                SupervisionInformationListActivity.startActivity(getActivity(), params);
                break;
            case R.id.market_food_subject_type:
                //食品主体类别
                AreaPicker depaet1 = new AreaPicker(getActivity(), dictList, new AreaPicker.OnDepartmentPickerClickListener() {
                    @Override
                    public void onSureClicked(BaseDictInfo baseAreaInfo) {
                        // Value "999" is handled on its own: it sets isSpcy and empties
                        // bobyCategory, so confirm sends an empty category plus spcy "1". Any
                        // other value becomes the category and clears isSpcy.
                        if (baseAreaInfo.getValue().equals("999")) {
                            isSpcy = true;
                            bobyCategory = "";
                        } else {
                            bobyCategory = baseAreaInfo.getValue();
                            isSpcy = false;
                        }
                        marketFoodSubjectType.setContent(baseAreaInfo.getLabel());

                    }
                });
                depaet1.show();
                break;
            case R.id.spjy_xkzqx_start_time:
                //发证日期开始时间
                TimePickerView pickerSpStart = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pickerSpStart.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        spjyXkzqxStart = DateUtil.dateToYMD(date);
                        spjyXkzqxStartTime.setText(spjyXkzqxStart);
                    }
                });
                pickerSpStart.show();
                break;
            case R.id.spjy_xkzqx_start_times:
                //有效期开始时间
                TimePickerView pickerSpStartss = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pickerSpStartss.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        spjyXkzqxStartTimess = DateUtil.dateToYMD(date);
                        spjyXkzqxStartTimes.setText(spjyXkzqxStartTimess);
                    }
                });
                pickerSpStartss.show();
                break;
            case R.id.spjy_xkzqx_stop_time:
                //发证日期结束时间
                TimePickerView pickerSpStop = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pickerSpStop.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        spjyXkzqxStop = DateUtil.dateToYMD(date);
                        spjyXkzqxStopTime.setText(spjyXkzqxStop);
                    }
                });
                pickerSpStop.show();
                break;
            case R.id.spjy_xkzqx_stop_times:
                //有效期结束时间
                TimePickerView pickerSpStopss = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pickerSpStopss.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        spjyXkzqxStopTimess = DateUtil.dateToYMD(date);
                        spjyXkzqxStopTimes.setText(spjyXkzqxStopTimess);
                    }
                });
                pickerSpStopss.show();
                break;
            // The four yes/no pickers share foodTypeList but write different fields: this one
            // isFxly, kitchen isYgcf, shop isSfd, and nyf isNyf.
            case R.id.market_whether_demonstration:
                AreaPicker demonstrationPicker = new AreaPicker(getActivity(), foodTypeList, new AreaPicker.OnDepartmentPickerClickListener() {
                    @Override
                    public void onSureClicked(BaseDictInfo baseAreaInfo) {
                        isFxly = baseAreaInfo.getValue();
                        marketWhetherDemonstration.setContent(baseAreaInfo.getLabel());
                    }
                });

                demonstrationPicker.show();
                break;
            case R.id.market_whether_demonstration_kitchen:
                AreaPicker kitchenPicker = new AreaPicker(getActivity(), foodTypeList, new AreaPicker.OnDepartmentPickerClickListener() {
                    @Override
                    public void onSureClicked(BaseDictInfo baseAreaInfo) {
                        isYgcf = baseAreaInfo.getValue();
                        marketWhetherDemonstrationKitchen.setContent(baseAreaInfo.getLabel());
                    }
                });

                kitchenPicker.show();
                break;
            case R.id.market_whether_demonstration_shop:
                AreaPicker shopPicker = new AreaPicker(getActivity(), foodTypeList, new AreaPicker.OnDepartmentPickerClickListener() {
                    @Override
                    public void onSureClicked(BaseDictInfo baseAreaInfo) {
                        isSfd = baseAreaInfo.getValue();
                        marketWhetherDemonstrationShop.setContent(baseAreaInfo.getLabel());
                    }
                });

                shopPicker.show();
                break;
            case R.id.market_whether_nyf:
                AreaPicker nyfPicker = new AreaPicker(getActivity(), foodTypeList, new AreaPicker.OnDepartmentPickerClickListener() {
                    @Override
                    public void onSureClicked(BaseDictInfo baseAreaInfo) {
                        isNyf = baseAreaInfo.getValue();
                        marketWhetherNyf.setContent(baseAreaInfo.getLabel());
                    }
                });
                nyfPicker.show();
                break;
        }
    }

    private void cancleInfo() {
    }

    /**
     * 获取餐饮规模字典
     */
    private void getDict() {
        // A 200 reply replaces dictList with the returned list, which may be null. Any other
        // result toasts the server message unless the fragment is detached.
        GetDictRequester dictRequester = new GetDictRequester(new OnResultListener<List<BaseDictInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseDictInfo> baseAreaInfos) {
                if (getActivity() == null) {
                    return;
                }
                if (result == 200) {
                    Logger.log(3, "alex-->getBaseOfficeList()->result:" + result + ", msg:" + msg + ", baseAreaInfos:" + baseAreaInfos);
                    dictList = baseAreaInfos;
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The dictionary type key selects which list the server returns.
        dictRequester.type = "restaurant_scale";
        dictRequester.doGet();
    }

    /**
     * Loads the business-type dictionary into ztytList with the same detach check and error toast
     * as getDict.
     */
    private void getZtytList() {
        GetDictRequester requester = new GetDictRequester(new OnResultListener<List<BaseDictInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseDictInfo> baseDictInfos) {
                if (getActivity() == null) {
                    return;
                }
                if (result == 200) {
                    ztytList = baseDictInfos;
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        requester.type = "business_type";
        requester.doGet();
    }

    /**
     * Builds the shared two-entry list, one entry with value "1" and one with "0", appending to
     * foodTypeList without clearing it.
     */
    private void getShopType() {
        BaseDictInfo areaInfo = new BaseDictInfo();
        areaInfo.setLabel("是");
        areaInfo.setValue("1");
        BaseDictInfo areaInfo1 = new BaseDictInfo();
        areaInfo1.setLabel("否");
        areaInfo1.setValue("0");

        foodTypeList.add(areaInfo);
        foodTypeList.add(areaInfo1);
    }
}
