/*
 * Shows a single-wheel picker over a list of dictionary entries and hands the chosen entry to a
 * callback. The constructor inflates the layout, wires both buttons to this class, builds the
 * wheel's label list from the entries and then sets up the wheel. Labels keep the same order as
 * the entries, so a wheel index maps straight back to an entry. The wheel's selection listener
 * stores the index, and the submit click uses it to pick the entry before the picker is dismissed.
 */
package cn.syterix.smartconsumer.ui.customview.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseDictInfo;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.ArrayWheelAdapter;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.BasePickerView;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.OnItemSelectedListener;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AreaPicker extends BasePickerView implements View.OnClickListener {
    private View btnSubmit;// 确定按钮
    private View btnCancel;//取消按钮
    private static final String TAG_SUBMIT = "submit";// 确认按钮Tag
    private static final String TAG_CANCEL = "cancel";//取消按钮Tag

    private WheelView departmentWheel;//部门选择器
    /**
     * Index into both numItems and baseAreaInfosList. It starts at 0 to match setCurrentItem(0),
     * so submitting without scrolling picks the first entry.
     */
    private int selectedItem;//当前选中项
    private OnDepartmentPickerClickListener onDepartmentPickerClickListener;
    private ArrayList<String> numItems;
    private List<BaseDictInfo> baseAreaInfosList;

    public AreaPicker(Context context, List<BaseDictInfo> deptInfos, OnDepartmentPickerClickListener onDepartmentPickerClickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_department_picker, contentContainer);
        btnSubmit = findViewById(R.id.btnSubmit);
        // The tags let the single onClick below tell the two buttons apart.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        departmentWheel = (WheelView) findViewById(R.id.department_picker_wheelview);
        baseAreaInfosList = deptInfos;
        this.onDepartmentPickerClickListener = onDepartmentPickerClickListener;
        // initData must run before display, because display hands numItems to the wheel adapter.
        initData();
        display();
    }

    //初始数据
    private void initData() {
        // A null entry list leaves numItems empty, which gives an empty wheel.
        numItems = new ArrayList<>();
        if (baseAreaInfosList != null) {
            for (BaseDictInfo infos : baseAreaInfosList) {
                numItems.add(infos.getLabel());
            }
        }
    }

    private void display() {
        departmentWheel.setAdapter(new ArrayWheelAdapter<>(numItems, 4));
        departmentWheel.setCurrentItem(0);
        departmentWheel.setTextSize(16);
        departmentWheel.setCyclic(false);
        departmentWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedItem = index;
            }
        });
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            // With no entries, submit only dismisses and the callback is not called.
            if (onDepartmentPickerClickListener != null && baseAreaInfosList != null && !baseAreaInfosList.isEmpty()) {
                onDepartmentPickerClickListener.onSureClicked(baseAreaInfosList.get(selectedItem));
            }
            dismiss();
        }
    }

    //接口
    public interface OnDepartmentPickerClickListener {
        void onSureClicked(BaseDictInfo info);
    }
}
