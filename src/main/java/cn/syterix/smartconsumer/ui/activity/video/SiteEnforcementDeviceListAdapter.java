/*
 * Turns each DeviceInfo into a list row that shows its alias. newView inflates the row and stores
 * a ViewHolder in the view's tag, and bindView reads that tag to set the text.
 */
package cn.syterix.smartconsumer.ui.activity.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.addimages.BaseListAdapter;

import com.dallalix.platform2mc.struct.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SiteEnforcementDeviceListAdapter extends BaseListAdapter<DeviceInfo> {
    List<DeviceInfo> deviceInfoList = new ArrayList<DeviceInfo>();

    public SiteEnforcementDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, DeviceInfo deviceInfo, ViewGroup viewGroup) {
        View view = View.inflate(getContext(), R.layout.adapter_site_enforcement_device_list, null);
        ViewHolder viewHolder = new ViewHolder();
        ViewInjecter.inject(viewHolder, view);
        // bindView casts the tag back to ViewHolder, so it relies on rows made by newView, and the
        // name view is not looked up again on each bind.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, DeviceInfo deviceInfo) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.deviceName.setText(deviceInfo.getSzDevSrcAlias());
    }

    public static class ViewHolder {
        @FindViewById(R.id.device_name)
        public TextView deviceName;
    }
}
