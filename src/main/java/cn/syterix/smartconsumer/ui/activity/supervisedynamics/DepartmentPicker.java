/*
 * Picker that shows office names on one non-cyclic wheel and reports the chosen BaseOfficeInfo to
 * a listener. The constructor inflates the layout into the base view's contentContainer, wires the
 * two buttons, copies the office names in list order and then sets up the wheel. Because the names
 * keep that order, selectedItem indexes both the wheel and officeInfos. The wheel's selection
 * listener keeps selectedItem current, and the submit button reads it.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.ArrayWheelAdapter;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.BasePickerView;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.OnItemSelectedListener;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.base.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门选择
 */
public class DepartmentPicker extends BasePickerView implements View.OnClickListener {

    /**
     * These tags let the shared onClick tell submit and cancel apart.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private View btnSubmit;
    private View btnCancel;

    // 参数
    private WheelView departmentWheel;
    private ArrayList<String> numItems;
    private List<BaseOfficeInfo> officeInfos;
    /**
     * This index is shared by the wheel items and officeInfos, and it is updated while the wheel
     * scrolls.
     */
    private int selectedItem;

    public interface OnDepartmentPickerClickListener {
        void onSureClicked(BaseOfficeInfo officeInfo);
    }

    private OnDepartmentPickerClickListener onDepartmentPickerClickListener;

    /**
     * The listener may be null, and onClick checks for that before calling it.
     */
    public DepartmentPicker(Context context, List<BaseOfficeInfo> baseOfficeInfos, OnDepartmentPickerClickListener onDepartmentPickerClickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_department_picker, contentContainer);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        departmentWheel = (WheelView) findViewById(R.id.department_picker_wheelview);
        this.officeInfos = baseOfficeInfos;
        this.onDepartmentPickerClickListener = onDepartmentPickerClickListener;
        // initData must run before display, because display builds the wheel adapter from
        // numItems.
        initData();
        display();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        numItems = new ArrayList<>();
        // A null office list leaves numItems empty, which gives an empty wheel.
        if (null != officeInfos) {
            for (BaseOfficeInfo officeInfo : officeInfos) {
                numItems.add(officeInfo.getName());
            }
        }
    }

    /**
     * 设置数据
     */
    private void display() {
        departmentWheel.setAdapter(new ArrayWheelAdapter(numItems, 4));
        // The start index is the last item, capped at 18, or 0 for an empty list. For example, 5
        // offices give 4, 30 offices give 18, and none give 0.
        selectedItem = Math.min(18, Math.max(numItems.size() - 1, 0));
        departmentWheel.setCurrentItem(selectedItem);
        departmentWheel.setTextSize(16);
        departmentWheel.setCyclic(false); //是否循环滚动

        // 事件监听
        departmentWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // This keeps the stored index in step with scrolling, so submit reports the entry
                // that is shown.
                selectedItem = index;
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Both buttons were given String tags in the constructor, so this cast holds for them.
        String tag = (String) view.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            // The bounds check covers an empty list, where selectedItem is 0 but there is no
            // element 0. The dialog is dismissed whether or not the listener is called.
            if (null != onDepartmentPickerClickListener && null != officeInfos
                    && selectedItem < officeInfos.size()) {
                onDepartmentPickerClickListener.onSureClicked(officeInfos.get(selectedItem));
            }
            dismiss();
        }
    }

}
