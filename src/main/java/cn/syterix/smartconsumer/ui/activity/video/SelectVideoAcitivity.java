/*
 * Shows the device and channel tree from GroupListManager in a pull-to-refresh list and opens live
 * playback for a chosen channel. onCreate injects views and wires pull-down to getGroupList;
 * initDate builds the handler and adapter and makes the first request. getGroupList either reuses
 * a finished tree by posting MSG_GROUPLIST_UPDATELIST to the handler, or starts a GroupListGetTask
 * whose result arrives through mIOnSuccessListener. Both paths end in refreshDataView, which
 * narrows the tree to the current user's special node. Going back clears the cached root and logs
 * out on a separate thread.
 */
package cn.syterix.smartconsumer.ui.activity.video;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brisarex.library.view.listview.OnPullRefreshListener;
import cn.brisarex.library.view.listview.PullRefreshView;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.video.bean.ChannelInfoExt;
import cn.syterix.smartconsumer.ui.activity.video.bean.TreeNode;
import cn.syterix.smartconsumer.ui.activity.video.groupTree.GroupListAdapter;
import cn.syterix.smartconsumer.ui.activity.video.groupTree.GroupListGetTask;
import cn.syterix.smartconsumer.ui.activity.video.groupTree.GroupListManager;
import cn.syterix.smartconsumer.ui.activity.video.groupTree.SearchChannelsAdapter;

import com.dh.DpsdkCore.IDpsdkCore;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoAcitivity extends BaseActivity implements
		GroupListAdapter.IOnItemClickListener , SearchChannelsAdapter.IOnSearchChannelsClick, GroupListAdapter.IOnCheckBoxClick {
	
	/**
	 * Filled by ViewInjecter.inject in onCreate, which must run before the listener is set on it.
	 */
	@FindViewById(R.id.select_video_listview)
	private PullRefreshView selectVideoListView;
	
	private RelativeLayout mSearchRlt = null;
	private Button mConfirmBtn = null;
	private RelativeLayout mGroupRlt = null;
	private TextView mNoDataTv = null;
	private View myView = null;
	private View clearView = null;
	private Button mClearBtn = null;
	
	private List<TreeNode> selectNnodes = null;
	private TreeNode root = null;
	//创建handler
	private Handler mHandler = null;
	/**
	 * Set in onDestroy and read by mIOnSuccessListener so a result that arrives late leaves the
	 * dialog and list alone.
	 */
	private boolean mDestroyed = false;
	/**
	 * 来自于YUVPlayBackActivity,此activity专门用来选择要播放的通道进行视频回放  1
	 * 来自于自定义搜索页面，用来获取用户选择的通道信息 2
	 * 来自于设备列表页面  用来点击此通道然后传回对应通道的信息  3
	 */
	private int comeFrom = 0;
	
	/**
	 * 来自于设备列表页面  用来标识用户选择的是否只能选择一个通道   true 表示只能选一个通道   false 表示可以选择多个通道
	 */
	private boolean chooseOne = false;
	
	private RelativeLayout mRootLlt = null;
	
	//选择单一通道的时候用来存放通道信息
	private ChannelInfoExt mChannelInfoExt = null;
	
	private int screenWidth = 0;
	
	//通道列表
	private List<ChannelInfoExt> channelInfoExtList = null;
	
	//搜索到的通道
	private List<ChannelInfoExt> searchList = null;
	
	private String deviceId;
	//选择的设备的名字
	private String deviceName;
	//选择的设备的id
	private String mDeviceId;
	
	private GroupListAdapter mGroupListAdapter;
	private GroupListManager mGroupListManager;
	
	private TextView mSeletedChannelsNumTv = null;
	
	/**
	 * Set by a device (type 2) click and reused by a later channel (type 3) click; defaults to one
	 * entry if no device was clicked first.
	 */
	private String[] dialogList;
	
	private LinearLayout layLogout;
	
	private List<String> channelNameList = new ArrayList<String>();

	private ProgressDialog progressDialog;
	
	/**
	 * The only what-value createHandler handles; other messages are ignored.
	 */
	public static final int MSG_GROUPLIST_UPDATELIST = 1000;
	public static final int MSG_GROUP_TO_PLAYBACK = 1005;

	
	private static final String TAG = "GroupListActivity";
	
	/**
	 * Posts to mHandler, which initDate creates on the UI thread, so dialog and list work runs
	 * there whatever thread reports the result. The task is cleared before the mDestroyed check,
	 * so getGroupList can start a new fetch even after a late result.
	 */
	GroupListGetTask.IOnSuccessListener mIOnSuccessListener = new GroupListGetTask.IOnSuccessListener() {

		@Override
		public void onSuccess(final boolean success,
				final int errCode) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					//任务结束，设为空
					mGroupListManager.setTask(null);
					if (mDestroyed) {
						return;
					}
					dismissLoadingDialog();
					if(success){
						refreshDataView();
					}else{
						showToast("拉取失败");
					}
				}
			});
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_video);
		
		ViewInjecter.inject(this);
		
		// Pull-down re-runs getGroupList; handleUpdateList stops the refresh animation once the
		// list is rebuilt.
		selectVideoListView.setOnPullRefreshListener(new OnPullRefreshListener() {
			
			@Override
			public void onPullDownRefresh(PullRefreshView pullRefreshView) {
				getGroupList();
			}
		});

		// Must come after injection because initDate sets the adapter on selectVideoListView.
		initDate();
	}

	
	private void initDate() {
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		// Created before getGroupList, which posts to it, and before any success callback, which
		// posts through it.
		mHandler = createHandler();
		mGroupListManager = GroupListManager.getInstance();
        mGroupListAdapter = new GroupListAdapter(this);
        mGroupListAdapter.setListner(this, this);

		updateSelectChannels();
		selectVideoListView.setAdapter(mGroupListAdapter);
		channelInfoExtList = mGroupListManager.getChannelList();
		// Dismissed by mIOnSuccessListener when a fetch completes.
		showLoadingDialog("正在获取数据");
		getGroupList();
	}

	/**
	 * 组列表项点击事件
	 */
	@Override
	public void onItemClick(TreeNode treeNode, boolean isChecked, int position) {
			if (treeNode.getType() == 2) {	
				mDeviceId = treeNode.getDeviceInfo().getDeviceId();

				deviceName = treeNode.getDeviceInfo().getDeviceName();
				//设备的类型
				int devType = treeNode.getDeviceInfo().getdeviceType();
				// Only the log line differs for devType 601; both branches set the same
				// single-entry list.
				if (devType == 601) {
					dialogList = new String[] { "实时" };
					Log.i("报警类型的设备名称是：", treeNode.getDeviceInfo().getDeviceName());
				} else {
					dialogList = new String[] { "实时" };
				}
				Log.i(TAG, "选择的设备mc是："+deviceName+"选择的设备类型是："+devType);
			}
			// Any node that is not type 3, including the type 2 device handled above, falls to the
			// expand/collapse branch.
			if (treeNode.getType() == 3) {
				if (dialogList == null) {
					dialogList = new String[] { "实时" };
				}
				Log.i(TAG, "tongdao is clicked");
				new AlertDialog.Builder(this).setTitle("请选择").setItems(dialogList, new DialogInterface.OnClickListener() {
					// These anonymous-class fields are initialised when the dialog is built, so
					// the node is read from the adapter at click time, before the user picks an
					// entry.
					TreeNode treeNode = (TreeNode) mGroupListAdapter
							.getItem(position);
					ChannelInfoExt chnlInfoExt = treeNode.getChannelInfo();
					String channelName = chnlInfoExt.getSzName();
					String channelId = chnlInfoExt.getSzId();
					String deviceId = chnlInfoExt.getDeviceId();
					
					Intent intent = new Intent();
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list has one entry, so which 0 is the only choice that starts
						// playback.
						switch (which) {
							case 0:
								Log.i(TAG, "channelName channelId" + channelName + channelId);
								if (chnlInfoExt != null) {
									// The "channelName" extra carries deviceName, which was
									// remembered from the last type 2 click.
									intent.putExtra("channelName", deviceName);
									intent.putExtra("channelId", channelId);
								}
								intent.setClass(SelectVideoAcitivity.this, RealPlayActivity.class);
								startActivity(intent);
								break;

							default:
								break;
						}
					}
				}).show();
			} else {
				// When the adapter reports a change, the list scrolls back to the top.
				if(mGroupListAdapter.ExpandOrCollapse(position)){
					selectVideoListView.setSelection(0);
				}
			}
	}	

	@Override
	public void onSearchChannelsClick(ChannelInfoExt channelInfoExt,
			boolean flag) {
			// A false flag does nothing. comeFrom 1 returns result code 1 with the channel and
			// both flags, 2 only stores the channel, and 3 returns RESULT_OK with the channel; 1
			// and 3 also finish.
			if(flag){
				switch(comeFrom){
				case 1:
					//传回通道信息，关闭回放界面
					Intent mIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("from_grouplist", true);
					bundle.putBoolean("need_play", true);
					bundle.putSerializable("selected_channel", channelInfoExt);
					mIntent.putExtras(bundle);
					setResult(1, mIntent);
					finish();
					break;
				case 2:
					mChannelInfoExt = channelInfoExt;
					break;
				case 3:
					Intent mIntent2 = new Intent();
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("selected_channel", channelInfoExt);
					mIntent2.putExtras(bundle2);
					setResult(RESULT_OK, mIntent2);
					finish();
					break;
				}
			}
	}
	
	@Override
	public void onCheckBoxClick(TreeNode treeNode, boolean isChecked, int position) {
		
	}
	/***
	 * 创建handler
	 */
	private Handler createHandler() {
		// A Handler built without a looper binds to the creating thread's looper, which is the UI
		// thread because initDate runs in onCreate.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case MSG_GROUPLIST_UPDATELIST:
						handleUpdateList();
						break;
				}
			}

			private void handleUpdateList() {
				// Registers the listener for later fetch results before rebuilding the list from
				// the manager's current root.
				mGroupListManager.setOnSuccessListener(mIOnSuccessListener); 
				refreshDataView();
				selectVideoListView.stopPullRefresh();
			}
		};
	}
	
	/**
	 * If the user's special name is non-empty, it searches the children of root's first child for
	 * a node whose text matches. For children [A, B, C] and special name "B", only B is kept and
	 * the tree shows expanded to level 1. With no match the list is left empty. An empty name
	 * falls through and shows the whole tree.
	 */
	private void refreshDataView() {
		root = mGroupListManager.getRootNode();
		if(root != null){
			//获得用户类
			UserManager userManager = AppApplication.getInstance().getManager(UserManager.class);
			String showName = userManager.getCurrentUserInfo().getSpecial();
			if(!showName.equals("")) {
				List<TreeNode> treeNodeList = root.getChildren().get(0).getChildren();
				TreeNode showTreeNode = null;
				for(TreeNode treeNode : treeNodeList){
					if(treeNode.getText().equals(showName)){
						showTreeNode = treeNode;
						break;
					}
				}
				if(showTreeNode != null){
					// Alters the manager's shared tree itself, so later reads of getRootNode see
					// only the kept node.
					root.getChildren().get(0).getChildren().clear();
					root.getChildren().get(0).getChildren().add(showTreeNode);
					mGroupListAdapter.clearDate();
					mGroupListAdapter.addNode(root);
					mGroupListAdapter.setExpandLevel(1);
					mGroupListAdapter.notifyDataSetChanged();
					return;
				}
				else{
					//不显示设备树列表
					mGroupListAdapter.clearDate();
					mGroupListAdapter.notifyDataSetChanged();
					return;
				}
			}
			else{
				//不显示设备树
				mGroupListAdapter.clearDate();
				mGroupListAdapter.notifyDataSetChanged();
			}
		}else {
			// With no root, control reaches the shared tail with root still null.
			mGroupListAdapter.clearDate();
		}
		
		mGroupListAdapter.addNode(root);
		mGroupListAdapter.setExpandLevel(1);
		mGroupListAdapter.notifyDataSetChanged();
	}
	//获取已选中的节点
	private void updateSelectChannels(){
		selectNnodes = mGroupListAdapter.getSeletedNodes();
	}
	
	private void getGroupList() {
		
		//从GroupListManager管理者中获取数据
		root = mGroupListManager.getRootNode();
		// A fetch is already running, so the listener is attached to receive its result.
		if (mGroupListManager.getTask() != null) {
			mGroupListManager.setGroupListGetListener(mIOnSuccessListener);
		}
		if (mGroupListManager.isFinish() && root != null) {
			// An empty finished tree starts a new fetch, but the update message below is still
			// sent now with the current empty root.
			if (root.getChildren().size() == 0) {
				mGroupListManager.startGroupListGetTask();
			}
			Log.i(TAG, "getGroupList finished---" + root.getChildren().size());
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_GROUPLIST_UPDATELIST;
			msg.arg1 = 0;
			msg.arg2 = 0;
			mHandler.sendMessage(msg);
		} else if (root == null && mGroupListManager.getTask() == null) {
			Log.i(TAG, "开始 执行GroupListGetTask");
			//root为空且task为空的情况下，开启一个新的线程进行数据更新
			mGroupListManager.startGroupListGetTask();
			mGroupListManager.setGroupListGetListener(mIOnSuccessListener);
		}
		
	}
	//注销
	private void logOut(){
		// Clearing the root makes the next getGroupList take the fetch branch instead of reusing
		// the old tree.
		if (mGroupListManager.getRootNode() != null) {
			mGroupListManager.setRootNode(null);
			Log.i("TAG", "onKeyDown");
		}
		// Logout can block for up to 30000 ms, so it runs on its own thread and does not hold up
		// leaving the screen.
		new Thread(new Runnable() {
			@Override
			public void run() {
				IDpsdkCore.DPSDK_Logout(
						AppApplication.getInstance().getDpsdkHandle(),
						30000);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so any callback that runs afterwards sees the flag.
		mDestroyed = true;
		super.onDestroy();
	}
	
	@Override
	public void onBackClick(View view) {
		super.onBackClick(view);
		logOut();
	}


	@Override
	public void onBackPressed() {	
		// Both back paths, this one and onBackClick, run logOut after the base class handles the
		// navigation.
		super.onBackPressed();
		logOut();
	}

}
