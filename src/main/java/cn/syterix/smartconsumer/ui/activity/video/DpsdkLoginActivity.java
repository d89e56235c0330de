/*
 * Logs in to the video platform through a shared IDpsdkCore object as soon as the screen opens,
 * then moves on to channel selection. onCreate builds a loading dialog and starts LoginTask, which
 * runs the blocking login on a background thread with the fixed address, port and account.
 * onPostExecute then runs on the UI thread and dismisses the dialog. On a zero result it sets the
 * video compression type, records login state 1 and opens SelectVideoAcitivity; otherwise it
 * records 0 and closes. GetGPSXML asks for the length of the last GPS status XML, fetches it and
 * writes it to a file, and GetGPSXMLTask runs it off the UI thread.
 */
package cn.syterix.smartconsumer.ui.activity.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Login_Info_t;
import com.dh.DpsdkCore.Return_Value_Info_t;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DpsdkLoginActivity extends BaseActivity {

	private AppApplication mAPP = AppApplication.getInstance();
    private static final String PORT = "9000";
    private static final String IP = "203.0.113.10";
    private static final String ACCOUNT = "YOUR_ACCOUNT";
    private static final String PASSWORD = "YOUR_PASSWORD";
    
    private ProgressDialog progressDialog;
    
    /**
     * Static, so every instance of this screen shares one core object; each call also passes the
     * handle held by the application.
     */
    static IDpsdkCore dpsdkcore = new IDpsdkCore();
    
    public static void startActivity(Context mContext){
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, DpsdkLoginActivity.class);
		mContext.startActivity(mIntent);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpsdk_login);

        // Created before the task starts so that onPostExecute always has a dialog to dismiss.
        progressDialog = createProgressDialog("正在加载...");

        new LoginTask().execute();

    }
    
    /**
     * 登陆dpsdk
     */
	class LoginTask extends AsyncTask<Void, Integer, Integer> {
		@Override  
		protected Integer doInBackground(Void... arg0) {
		
			Login_Info_t loginInfo = new Login_Info_t();
			Integer nRet = 0;
			
			loginInfo.szIp = IP.getBytes();
			// "9000" parses to the int 9000; a non-numeric value would throw NumberFormatException
			// inside the background task.
			loginInfo.nPort = Integer.parseInt(PORT);
			loginInfo.szUsername = ACCOUNT.getBytes();
			loginInfo.szPassword = PASSWORD.getBytes();
			loginInfo.nProtocol = 2;//dpsdk协议类型

			// Blocks for up to 30000 ms, which is why it runs in doInBackground; 0 is the value
			// onPostExecute treats as success.
			nRet = dpsdkcore.DPSDK_Login(mAPP.getDpsdkCreatHandle(), loginInfo, 30000);
			
			return nRet;
        }
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			
			Log.d(TAG, "onPostExecute: " + result);
			//登录成功
			if (0 == result) {
				// 设置接收视频图像的格式
				dpsdkcore.DPSDK_SetCompressType(mAPP.getDpsdkCreatHandle(), 0);
				// Login state kept in the application: 1 after success, 0 after failure.
				mAPP.setLoginHandler(1);
				jumpToItemListActivity();
			} else {
				showToast("网络繁忙，请稍后再试");
				mAPP.setLoginHandler(0);
				DpsdkLoginActivity.this.finish();
			}
		}
	}
    
	public void jumpToItemListActivity(){
		Intent mIntent = new Intent();
		mIntent.setClass(this, SelectVideoAcitivity.class);
		startActivity(mIntent);
		// Finishing here keeps back navigation from the selection screen from returning to this
		// login screen.
		finish();
	}
	
	/**
	 * 获得gps最后一次位置信息
	 */
	public int GetGPSXML(){
		Return_Value_Info_t nGpsXMLLen = new Return_Value_Info_t();
		int nRet = dpsdkcore.DPSDK_AskForLastGpsStatusXMLStrCount(mAPP.getDpsdkCreatHandle(), nGpsXMLLen, 10000);
		// Two-step read: the first call reports a length, and a buffer one byte shorter is
		// allocated. For a reported length of 120 the buffer is 119 bytes, while the fetch call
		// still receives 120.
		if ((nRet == 0) && nGpsXMLLen.nReturnValue > 1) {
			byte[] LastGpsIStatus = new byte[nGpsXMLLen.nReturnValue - 1];
			nRet = dpsdkcore.DPSDK_AskForLastGpsStatusXMLStr(mAPP.getDpsdkCreatHandle(), LastGpsIStatus, nGpsXMLLen.nReturnValue);
			if (nRet == 0) {
				Log.d("GetGPSXML", String.format("获取GPS XML成功，nRet = %d， LastGpsIStatus = [%s]", nRet, new String(LastGpsIStatus)));
				try {
					// Without the append flag, FileOutputStream replaces the file's contents on
					// each successful read.
					File file = new File(AppApplication.LAST_GPS_PATH);
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(LastGpsIStatus);
					} finally {
						// Closing in finally releases the stream even when write throws; the
						// IOException is only printed and nRet stays 0.
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Log.d("GetGPSXML", String.format("获取GPS XML失败，nRet = %d", nRet));
				return nRet;
			}
		} else if (nRet == 0 && nGpsXMLLen.nReturnValue == 0){
			Log.d("GetGPSXML", "获取GPS XML  XMLlength = 0");
			return nRet;
		} else {
			Log.d("GetGPSXML", String.format("获取GPS XML失败，nRet = %d", nRet));
		}
		return nRet;
	}
	
	class GetGPSXMLTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs on the background thread because both SDK calls can block for up to 10000 ms
			// each.
			int nRet = GetGPSXML();
			return nRet;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
		}
	}
	
}
