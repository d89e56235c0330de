/*
 * Process-wide singleton that keeps the result of the last successful fetch: the root TreeNode and
 * the channel list. startGroupListGetTask clears mFinish and runs a new GroupListGetTask, which
 * calls onGroupListGot on the main thread. onGroupListGot replaces the stored data only when the
 * error code is 0, then sets mFinish and calls the one current listener. A failed fetch keeps the
 * earlier tree and channels.
 */
package cn.syterix.smartconsumer.ui.activity.video.groupTree;

import java.util.ArrayList;
import java.util.List;

import cn.syterix.smartconsumer.ui.activity.video.bean.ChannelInfoExt;
import cn.syterix.smartconsumer.ui.activity.video.bean.TreeNode;

/**
 * 保存从 DPSDK 拉取的组织树和通道列表，页面关闭后仍保留，注销时清空。
 * 拉取由 {@link GroupListGetTask} 在后台完成，结束后通知设置的监听。
 */
public class GroupListManager {

    /**
     * Created on first use; getInstance is synchronized, so at most one instance is created.
     */
    private static GroupListManager sInstance;

    private TreeNode mRootNode;
    /** 全部通道，拉取成功后更新，列表对象不变 */
    private final List<ChannelInfoExt> mChannelList = new ArrayList<ChannelInfoExt>();
    private GroupListGetTask mTask;
    private boolean mFinish;
    private GroupListGetTask.IOnSuccessListener mListener;

    private GroupListManager() {
    }

    public static synchronized GroupListManager getInstance() {
        if (sInstance == null) {
            sInstance = new GroupListManager();
        }
        return sInstance;
    }

    public List<ChannelInfoExt> getChannelList() {
        return mChannelList;
    }

    public TreeNode getRootNode() {
        return mRootNode;
    }

    public void setRootNode(TreeNode rootNode) {
        mRootNode = rootNode;
    }

    /**
     * 正在进行或已结束但还没被清空的拉取任务
     */
    public GroupListGetTask getTask() {
        return mTask;
    }

    public void setTask(GroupListGetTask task) {
        mTask = task;
    }

    /**
     * 最近一次拉取是否已结束
     */
    public boolean isFinish() {
        return mFinish;
    }

    /**
     * 开始一次拉取
     */
    public void startGroupListGetTask() {
        mFinish = false;
        // Starting again while a task is running replaces mTask, but the earlier task still
        // reports to this manager when it ends.
        mTask = new GroupListGetTask(this);
        mTask.execute();
    }

    /**
     * 设置拉取结束的监听，只保留最后设置的一个
     */
    public void setGroupListGetListener(GroupListGetTask.IOnSuccessListener listener) {
        // Passing null removes the listener; results that arrive then are stored but not reported.
        mListener = listener;
    }

    /**
     * 同 {@link #setGroupListGetListener}
     */
    public void setOnSuccessListener(GroupListGetTask.IOnSuccessListener listener) {
        setGroupListGetListener(listener);
    }

    /**
     * 拉取结束：成功时保存组织树和通道，然后通知监听
     */
    void onGroupListGot(TreeNode root, List<ChannelInfoExt> channels, int errCode) {
        if (errCode == 0) {
            mRootNode = root;
            // Cleared and refilled in place, so a list obtained earlier from getChannelList sees
            // the new channels.
            mChannelList.clear();
            mChannelList.addAll(channels);
        }
        // Set on failure too, so isFinish only tells that the fetch has ended.
        mFinish = true;
        if (mListener != null) {
            mListener.onSuccess(errCode == 0, errCode);
        }
    }
}
