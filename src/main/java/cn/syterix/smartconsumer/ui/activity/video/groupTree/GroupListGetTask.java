/*
 * Fetches the organization structure on a background thread in two blocking calls: the first loads
 * it and reports its length, and the second copies that many bytes into a buffer. The buffer is
 * decoded as UTF-8 XML and parsed into a TreeNode tree, and each channel is also collected into a
 * flat list. doInBackground returns 0, the failing call's error code, or ERR_PARSE. onPostExecute
 * then hands the root, the list and that code to the manager on the main thread, whatever the
 * outcome.
 */
package cn.syterix.smartconsumer.ui.activity.video.groupTree;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.ui.activity.video.bean.ChannelInfoExt;
import cn.syterix.smartconsumer.ui.activity.video.bean.DeviceInfoExt;
import cn.syterix.smartconsumer.ui.activity.video.bean.TreeNode;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

/**
 * 从 DPSDK 拉取组织结构：加载组织设备信息，取出组织结构串（XML），解析成组织 / 设备 / 通道树。
 * 结果交给 {@link GroupListManager}。
 */
public class GroupListGetTask extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "GroupListGetTask";

    /** 加载组织设备信息的超时（毫秒） */
    private static final int LOAD_TIMEOUT = 60000;
    /** 取组织结构串的超时（毫秒） */
    private static final int GET_TIMEOUT = 10000;
    /** 组织结构串解析失败 */
    public static final int ERR_PARSE = -1;

    /**
     * 拉取结束的回调
     */
    public interface IOnSuccessListener {
        /**
         * @param success 是否成功
         * @param errCode 失败时的错误码
         */
        void onSuccess(boolean success, int errCode);
    }

    private final GroupListManager manager;
    /**
     * Remains null when a call fails before parsing or when the XML has no Department, and is
     * passed on as it is.
     */
    private TreeNode root;
    /**
     * Filled during parsing; a parse error midway leaves the channels read up to that point in it.
     */
    private final List<ChannelInfoExt> channels = new ArrayList<ChannelInfoExt>();

    /**
     * Package-private, so tasks are created from within this package, with the manager that
     * receives the result.
     */
    GroupListGetTask(GroupListManager manager) {
        this.manager = manager;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int handle = AppApplication.getInstance().getDpsdkHandle();
        Return_Value_Info_t groupLen = new Return_Value_Info_t();
        // groupLen is an output parameter that receives the byte length used to size the buffer
        // below.
        int ret = IDpsdkCore.DPSDK_LoadDGroupInfo(handle, groupLen, LOAD_TIMEOUT);
        if (ret != 0) {
            Log.e(TAG, "加载组织结构失败，nRet = " + ret);
            return ret;
        }
        // Sized exactly to the length reported by the load call.
        byte[] groupBuf = new byte[groupLen.nReturnValue];
        ret = IDpsdkCore.DPSDK_GetDGroupStr(handle, groupBuf, groupLen.nReturnValue, GET_TIMEOUT);
        if (ret != 0) {
            Log.e(TAG, "获取组织结构串失败，nRet = " + ret);
            return ret;
        }
        try {
            root = parse(new String(groupBuf, StandardCharsets.UTF_8));
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "组织结构串解析失败", e);
            return ERR_PARSE;
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the main thread; the manager, not the task, decides what to keep on failure.
        manager.onGroupListGot(root, channels, result);
    }

    /**
     * 组织结构串：Organization 下只有一个根组织（Department：coding、name），组织下是子组织和设备
     * （Device：id、name、type），设备下是通道（Channel：id、name）。
     */
    private TreeNode parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        TreeNode rootNode = null;
        // Stack of open Department elements; its top is the parent of the next Department or
        // Device.
        List<TreeNode> departments = new ArrayList<TreeNode>();
        TreeNode device = null;
        // getName is null for text events, which the constant-first equals checks handle.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG && "Department".equals(tag)) {
                TreeNode department = new TreeNode(parser.getAttributeValue(null, "name"));
                // Each Department opened with no open parent replaces rootNode, so with several
                // top-level departments the last one wins.
                if (departments.isEmpty()) {
                    rootNode = department;
                } else {
                    departments.get(departments.size() - 1).addChild(department);
                }
                departments.add(department);
            } else if (event == XmlPullParser.END_TAG && "Department".equals(tag)) {
                // Pops on the closing tag, so a following sibling attaches to the same parent: for
                // A holding B and then C, the stack goes [A], [A,B], [A], [A,C], [A], [].
                departments.remove(departments.size() - 1);
            } else if (event == XmlPullParser.START_TAG && "Device".equals(tag)) {
                // Devices are not pushed on the stack; device keeps the latest one, and each later
                // Channel is attached to it.
                device = new TreeNode(new DeviceInfoExt(parser.getAttributeValue(null, "id"),
                        parser.getAttributeValue(null, "name"),
                        Integer.parseInt(parser.getAttributeValue(null, "type"))));
                departments.get(departments.size() - 1).addChild(device);
            } else if (event == XmlPullParser.START_TAG && "Channel".equals(tag)) {
                ChannelInfoExt channel = new ChannelInfoExt(parser.getAttributeValue(null, "id"),
                        parser.getAttributeValue(null, "name"), device.getDeviceInfo().getDeviceId());
                device.addChild(new TreeNode(channel));
                // The same channel object is in both the tree and the flat list.
                channels.add(channel);
            }
        }
        return rootNode;
    }
}
