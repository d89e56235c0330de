/*
 * Mutable node of a tree whose nodes are departments, devices or channels. Each constructor fixes
 * the type and copies the display text from the given name; it keeps the device or channel value
 * for those kinds and leaves the other null. Only addChild sets the parent link, so getLevel and
 * getParent reflect only trees built through it. expanded and checked are plain flags that start
 * false and are set by callers.
 */
package cn.syterix.smartconsumer.ui.activity.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织树的节点：组织、设备或通道
 */
public class TreeNode {

    /** 组织 */
    public static final int TYPE_DEPARTMENT = 1;
    /** 设备 */
    public static final int TYPE_DEVICE = 2;
    /** 通道 */
    public static final int TYPE_CHANNEL = 3;

    private int type;
    private String text;
    private TreeNode parent;
    /**
     * Never null, and getChildren returns this same list; a child added to it there gets no parent
     * link.
     */
    private List<TreeNode> children = new ArrayList<TreeNode>();
    private DeviceInfoExt deviceInfo;
    private ChannelInfoExt channelInfo;
    private boolean expanded;
    private boolean checked;

    /**
     * 组织节点
     */
    public TreeNode(String departmentName) {
        this.type = TYPE_DEPARTMENT;
        this.text = departmentName;
    }

    /**
     * 设备节点
     */
    public TreeNode(DeviceInfoExt deviceInfo) {
        this.type = TYPE_DEVICE;
        this.text = deviceInfo.getDeviceName();
        this.deviceInfo = deviceInfo;
    }

    /**
     * 通道节点
     */
    public TreeNode(ChannelInfoExt channelInfo) {
        this.type = TYPE_CHANNEL;
        this.text = channelInfo.getSzName();
        this.channelInfo = channelInfo;
    }

    /**
     * 加一个子节点
     */
    public void addChild(TreeNode child) {
        // Sets the back link that getLevel and getParent follow.
        child.parent = this;
        children.add(child);
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * 子节点列表，可以直接修改
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public DeviceInfoExt getDeviceInfo() {
        return deviceInfo;
    }

    public ChannelInfoExt getChannelInfo() {
        return channelInfo;
    }

    /**
     * 层级，根节点为 0
     */
    public int getLevel() {
        // Walks up the parent links: a channel under a device under a root department is at level
        // 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isLeaf() {
        // Any node without children is a leaf, including a department or device with none.
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
