// Stand-in for com.dh.DpsdkCore.IDpsdkCore (DPSDK, the video platform's native client library),
// written from the app's callers: only the members the app uses. It connects to nothing: the
// platform it logs in to is the <Dpsdk> element of the class-path resource video/platforms.xml
// (stubs/video/platforms.xml; the system property smartconsumer.video.platforms names another),
// read at each log-in. It says in its log (tag "IDpsdkCore") what it was asked.
package com.dh.DpsdkCore;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * DPSDK 接口。所有方法都是静态的，也可以通过实例调用。返回 0 表示成功，其他值是错误码。
 */
public class IDpsdkCore {

    private static final String TAG = "IDpsdkCore";

    /** 平台数据所在的资源名，可用系统属性另指 */
    private static final String DATA_PROPERTY = "smartconsumer.video.platforms";
    private static final String DEFAULT_DATA = "video/platforms.xml";

    private static final int RET_SUCCESS = 0;
    /** 句柄不是 DPSDK_Create 创建的 */
    private static final int RET_INVALID_HANDLE = 1;
    /** 平台地址、端口、用户名或密码不对 */
    private static final int RET_LOGIN_REFUSED = 2;
    /** 句柄未登录 */
    private static final int RET_NOT_LOGGED_IN = 3;
    /** 缓存比数据短 */
    private static final int RET_BUFFER_TOO_SMALL = 4;
    /** 平台上没有这个通道或码流 */
    private static final int RET_NOT_FOUND = 5;

    private static int lastHandle;
    private static int lastSeq;
    /** 已创建的句柄，及其登录的平台（未登录为 null） */
    private static final Map<Integer, Platform> handles = new HashMap<Integer, Platform>();
    /** 打开的实时码流：序号 -> 通道ID */
    private static final Map<Integer, String> streams = new HashMap<Integer, String>();

    public IDpsdkCore() {
    }

    /**
     * 创建 SDK 句柄，写入 nDllHandle.nReturnValue
     */
    public static synchronized int DPSDK_Create(int nType, Return_Value_Info_t nDllHandle) {
        int handle = ++lastHandle;
        handles.put(handle, null);
        nDllHandle.nReturnValue = handle;
        Log.i(TAG, "DPSDK_Create type=" + nType + " -> handle " + handle);
        return RET_SUCCESS;
    }

    /**
     * 登录平台
     */
    public static synchronized int DPSDK_Login(int nPDLLHandle, Login_Info_t loginInfo, int nTimeout) {
        String ip = string(loginInfo.szIp);
        String user = string(loginInfo.szUsername);
        int ret;
        if (!handles.containsKey(nPDLLHandle)) {
            ret = RET_INVALID_HANDLE;
        } else {
            Platform platform = Platform.load();
            if (platform.ip.equals(ip) && platform.port == loginInfo.nPort && platform.user.equals(user)
                    && platform.password.equals(string(loginInfo.szPassword))) {
                handles.put(nPDLLHandle, platform);
                ret = RET_SUCCESS;
            } else {
                ret = RET_LOGIN_REFUSED;
            }
        }
        Log.i(TAG, "DPSDK_Login handle=" + nPDLLHandle + " ip=" + ip + " port=" + loginInfo.nPort
                + " user=" + user + " protocol=" + loginInfo.nProtocol + " -> " + ret);
        return ret;
    }

    /**
     * 登出平台，关闭这个句柄打开的码流
     */
    public static synchronized int DPSDK_Logout(int nPDLLHandle, int nTimeout) {
        int ret = RET_NOT_LOGGED_IN;
        if (handles.get(nPDLLHandle) != null) {
            handles.put(nPDLLHandle, null);
            streams.keySet().removeAll(streamsOf(nPDLLHandle));
            ret = RET_SUCCESS;
        }
        Log.i(TAG, "DPSDK_Logout handle=" + nPDLLHandle + " -> " + ret);
        return ret;
    }

    /**
     * 设置获取组织结构时是否压缩。这里的组织结构串总是不压缩的。
     */
    public static synchronized int DPSDK_SetCompressType(int nPDLLHandle, int nCompressType) {
        int ret = handles.containsKey(nPDLLHandle) ? RET_SUCCESS : RET_INVALID_HANDLE;
        Log.i(TAG, "DPSDK_SetCompressType handle=" + nPDLLHandle + " type=" + nCompressType + " -> " + ret);
        return ret;
    }

    /**
     * 加载组织设备信息，组织结构串的长度（UTF-8 字节数）写入 nGroupLen.nReturnValue
     */
    public static synchronized int DPSDK_LoadDGroupInfo(int nPDLLHandle, Return_Value_Info_t nGroupLen, int nTimeout) {
        Platform platform = handles.get(nPDLLHandle);
        int ret = RET_NOT_LOGGED_IN;
        if (platform != null) {
            nGroupLen.nReturnValue = platform.organization.length;
            ret = RET_SUCCESS;
        }
        Log.i(TAG, "DPSDK_LoadDGroupInfo handle=" + nPDLLHandle + " -> " + ret + ", length " + nGroupLen.nReturnValue);
        return ret;
    }

    /**
     * 把组织结构串（XML）写入 szGroupBuf
     */
    public static synchronized int DPSDK_GetDGroupStr(int nPDLLHandle, byte[] szGroupBuf, int nGroupLen, int nTimeout) {
        Platform platform = handles.get(nPDLLHandle);
        int ret;
        if (platform == null) {
            ret = RET_NOT_LOGGED_IN;
        } else if (szGroupBuf.length < platform.organization.length || nGroupLen < platform.organization.length) {
            ret = RET_BUFFER_TOO_SMALL;
        } else {
            System.arraycopy(platform.organization, 0, szGroupBuf, 0, platform.organization.length);
            ret = RET_SUCCESS;
        }
        Log.i(TAG, "DPSDK_GetDGroupStr handle=" + nPDLLHandle + " length=" + nGroupLen + " -> " + ret);
        return ret;
    }

    /**
     * 打开一个通道的实时码流，请求序号写入 nRealSeq.nReturnValue
     */
    public static synchronized int DPSDK_GetRealStream(int nPDLLHandle, Return_Value_Info_t nRealSeq,
                                                       Get_RealStream_Info_t getInfo, int nTimeout) {
        Platform platform = handles.get(nPDLLHandle);
        String cameraId = string(getInfo.szCameraId);
        int ret;
        if (platform == null) {
            ret = RET_NOT_LOGGED_IN;
        } else if (!platform.channels.contains(cameraId)) {
            ret = RET_NOT_FOUND;
        } else {
            int seq = ++lastSeq;
            streams.put(seq, nPDLLHandle + "/" + cameraId);
            nRealSeq.nReturnValue = seq;
            ret = RET_SUCCESS;
        }
        Log.i(TAG, "DPSDK_GetRealStream handle=" + nPDLLHandle + " camera=" + cameraId + " stream="
                + getInfo.nStreamType + " media=" + getInfo.nMediaType + " trans=" + getInfo.nTransType
                + " -> " + ret + (ret == RET_SUCCESS ? ", seq " + nRealSeq.nReturnValue : ""));
        return ret;
    }

    /**
     * 按请求序号关闭实时码流
     */
    public static synchronized int DPSDK_CloseRealStreamBySeq(int nPDLLHandle, int nRealSeq, int nTimeout) {
        int ret = streamsOf(nPDLLHandle).contains(nRealSeq) ? RET_SUCCESS : RET_NOT_FOUND;
        String stream = ret == RET_SUCCESS ? streams.remove(nRealSeq) : null;
        Log.i(TAG, "DPSDK_CloseRealStreamBySeq handle=" + nPDLLHandle + " seq=" + nRealSeq
                + (stream != null ? " (" + stream.substring(stream.indexOf('/') + 1) + ")" : "") + " -> " + ret);
        return ret;
    }

    /**
     * 最后一次 GPS 状态 XML 的长度。这个平台没有 GPS 设备，长度为 0。
     */
    public static synchronized int DPSDK_AskForLastGpsStatusXMLStrCount(int nPDLLHandle, Return_Value_Info_t nGpsXMLLen, int nTimeout) {
        int ret = RET_NOT_LOGGED_IN;
        if (handles.get(nPDLLHandle) != null) {
            nGpsXMLLen.nReturnValue = 0;
            ret = RET_SUCCESS;
        }
        Log.i(TAG, "DPSDK_AskForLastGpsStatusXMLStrCount handle=" + nPDLLHandle + " -> " + ret);
        return ret;
    }

    /**
     * 最后一次 GPS 状态 XML。这个平台没有 GPS 设备，没有可给的内容。
     */
    public static synchronized int DPSDK_AskForLastGpsStatusXMLStr(int nPDLLHandle, byte[] szGpsStatus, int nLen) {
        int ret = handles.get(nPDLLHandle) != null ? RET_NOT_FOUND : RET_NOT_LOGGED_IN;
        Log.i(TAG, "DPSDK_AskForLastGpsStatusXMLStr handle=" + nPDLLHandle + " length=" + nLen + " -> " + ret);
        return ret;
    }

    private static Set<Integer> streamsOf(int handle) {
        Set<Integer> seqs = new HashSet<Integer>();
        for (Map.Entry<Integer, String> entry : streams.entrySet()) {
            if (entry.getValue().startsWith(handle + "/")) {
                seqs.add(entry.getKey());
            }
        }
        return seqs;
    }

    /**
     * 字节数组里的字符串，到第一个 0 为止
     */
    private static String string(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * 数据文件里的 DPSDK 平台
     */
    private static final class Platform {
        String ip = "";
        int port;
        String user = "";
        String password = "";
        /** 组织结构串：数据文件里的 Organization 元素原样 */
        byte[] organization;
        final Set<String> channels = new HashSet<String>();

        static Platform load() {
            String name = System.getProperty(DATA_PROPERTY, DEFAULT_DATA);
            InputStream in = IDpsdkCore.class.getClassLoader().getResourceAsStream(name);
            if (in == null) {
                throw new IllegalStateException(name + " is not on the class path");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                String text = new String(out.toByteArray(), StandardCharsets.UTF_8);

                Platform platform = new Platform();
                // Comments may name the element too, so they are left out of the search.
                String data = text.replaceAll("(?s)<!--.*?-->", "");
                int start = data.indexOf("<Organization>");
                int end = data.indexOf("</Organization>") + "</Organization>".length();
                platform.organization = (start < 0 ? "" : data.substring(start, end)).getBytes(StandardCharsets.UTF_8);

                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(text));
                boolean inDpsdk = false;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "Dpsdk".equals(parser.getName())) {
                        inDpsdk = true;
                        platform.ip = parser.getAttributeValue(null, "ip");
                        platform.port = Integer.parseInt(parser.getAttributeValue(null, "port"));
                        platform.user = parser.getAttributeValue(null, "user");
                        platform.password = parser.getAttributeValue(null, "password");
                    } else if (event == XmlPullParser.END_TAG && "Dpsdk".equals(parser.getName())) {
                        inDpsdk = false;
                    } else if (inDpsdk && event == XmlPullParser.START_TAG && "Channel".equals(parser.getName())) {
                        platform.channels.add(parser.getAttributeValue(null, "id"));
                    }
                }
                return platform;
            } catch (IOException | XmlPullParserException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
