/*
 * Fills Word templates and hands files to other apps, by hard-coded package names, for viewing,
 * printing or installing. A template is first copied from a raw resource to a fixed copy path
 * under PathConfig.getTempFile(). templateWrite then loads that copy with CustomXWPFDocument,
 * replaces "${n}" placeholders and signature markers in body paragraphs, table cells and footers,
 * and writes the result to a target path. Signature bitmaps are set on fields beforehand and stay
 * set between documents until clearBitmap. onManagerCreate sets the StAX factories that Apache POI
 * looks up, then copies and pre-parses one template.
 */
package cn.syterix.smartconsumer.core.manager.doc;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;

import cn.brisarex.library.util.FileUtil;
import cn.brisarex.library.util.Logger;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.app.PathConfig;
import cn.syterix.smartconsumer.core.manager.BaseManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFooter;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public class DocManager extends BaseManager {

    /**
     * In getCopyPath(int) both codes map to a .docx copy path; any other code maps to .doc.
     */
    public static final int DOC_TYPE_ONSITE_CHECK = 1;//到场检查
    public static final int DOC_TYPE_CHARGING_CORRECTION = 2;


    /**
     * Holds at most one listener, because addTableRemarkListener clears the list before adding.
     */
    private List<OnTableRemarkListener> onTableRemarkListeners = new ArrayList<>();

    protected final String TAG = this.getClass().getSimpleName();

    // 指定日期格式
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * The extension comes from the last four characters of the template name: "form.docx" gives
     * ".../copyTest.docx" and "form.doc" gives ".../copyTest.doc". A name shorter than four
     * characters throws StringIndexOutOfBoundsException. Unlike getCopyPath(int), this method does
     * not create the directory.
     */
    public static String getCopyPath(DocTypeConfig.DocInfo docInfo) {

        String suffix = "/copyTest.doc";//兼容 doc 用的文件
        String docName = docInfo.getDocTempleName();
        boolean isDocx = docName.substring(docName.length() - 4).equals("docx");
        if (isDocx) {
            suffix = "/copyTest.docx";
        }

        return PathConfig.getTempFile().getAbsolutePath() + suffix;
    }

    /**
     * The template name is prefixed with the current millisecond time, with no separator: 12345
     * and "a.docx" give ".../12345a.docx". Calls made in different milliseconds therefore give
     * distinct files.
     */
    public static String getTargetPath(DocTypeConfig.DocInfo docInfo) {

        String tempName = docInfo.getDocTempleName();

        //创建目录
        File file = PathConfig.getTempFile();
        if (!file.exists()) {
            file.mkdirs();
        }

        String targetPath = PathConfig.getTempFile().getAbsolutePath() + "/" + System.currentTimeMillis() + tempName;
        return targetPath;


    }

    /**
     * The properties are set before initDoc so that the very first POI parse already uses the
     * Aalto StAX implementations.
     */
    @Override
    public void onManagerCreate(AppApplication app) {
        //通过下面三个键值对使用第三方 xml处理器
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
        initDoc();

    }

    /**
     * Copies the on-site check template synchronously, then parses it once on an AsyncTask and
     * discards the result, so the first POI load happens off the calling thread. Parse errors are
     * only printed. The copy must finish before the task starts because the task reads that same
     * path.
     */
    public void initDoc() {

        //初始化加载一次
        copyTestFile(DOC_TYPE_ONSITE_CHECK);
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                InputStream is = null;
                try {
                    String path = getCopyPath(DOC_TYPE_ONSITE_CHECK);
                    is = new FileInputStream(path);
                    new XWPFDocument(is);//初始化加载一次
                    Log.d("nsh", "初始化加载一次");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeStream(is);
                }

                return null;
            }
        };
        asyncTask.execute();

    }

    /**
     * 判断是否安装打印应用
     *
     * @param context
     * @return
     */
    public boolean isInstallPrint(Context context) {
        // Scans the installed packages for one fixed name. When none matches, it opens the
        // installer for the APK at getPrintApkPath() and still returns false, so false means the
        // install screen was launched, not that the app is now present. On Android 11 and later
        // the list holds only packages visible to this app.
        boolean isInstall = false;
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : pinfo) {
            if (packageInfo.packageName.equals("com.dynamixsoftware.printershare")) {
                isInstall = true;
                break;
            }
        }
        if (!isInstall) {
            //打开 print 安装包
            openInstallApkFile(context, getPrintApkPath());
        }
        return isInstall;
    }

    /**
     * 判断是否安装 WPS
     *
     * @param context
     * @return
     */
    public boolean isInstallWps(Context context) {
        // Same scan and install fallback as isInstallPrint, with a different package name and the
        // APK from getWpsApkPath().
        boolean isInstall = false;
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : pinfo) {
            if (packageInfo.packageName.equals("cn.wps.moffice_eng")) {
                isInstall = true;
                break;
            }
        }
        if (!isInstall) {
            //打开 wps 安装包
            openInstallApkFile(context, getWpsApkPath());
        }
        return isInstall;
    }


    /**
     * 打开安装包
     * @param context
     * @param filePath
     */
    public void openInstallApkFile(Context context,String filePath) {
        // Views the APK with the package-archive MIME type so the system installer handles it.
        // NEW_TASK is set in both branches because the context may not be an Activity. Failures
        // from startActivity are not caught and reach the caller.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //authority 需与清单中 provider 的配置一致
            Uri apkUri = FileProvider.getUriForFile(
                    context, context.getPackageName() + ".provider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 调用WPS打开文档
     *
     * @param filePath
     * @return
     */
    public boolean openWpsFile(Context context, String filePath) {
        // Returns false without starting anything when the file is missing. It returns true once
        // startActivity returns; an ActivityNotFoundException yields false.
        boolean result = false;
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The explicit class name means only that one app can receive the intent; the "OpenMode"
        // extra is passed to it as given.
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        final File file = new File(filePath);
        if (file == null || !file.exists()) {
            return result;
        }

        final Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setData(uri);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 调用打印方法
     *
     * @param context
     * @param filePath
     */
    public void openPrintFile(Context context, String filePath) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity. If
        // the component is absent, ActivityNotFoundException reaches the caller.
        ComponentName comp = new ComponentName("com.dynamixsoftware.printershare",
                "com.dynamixsoftware.printershare.ActivityPrintDocuments");
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(
                    context, context.getPackageName() + ".provider", file), "application/doc");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/doc");
        }
        context.startActivity(intent);
    }

    /**
     * 复制一份 模板文档 名字：copyTest.doc
     */
    public void copyTestFile(DocTypeConfig.DocInfo docInfo) {
        // Writes the raw resource named by docInfo to the copy path that getCopyPath chooses from
        // the template name.
        final String docPath = getCopyPath(docInfo);
        Logger.log(1, "->copyTestFile()->DocName:" + docInfo.getDocName() + ", docPath:" + docPath);
        InputStream ins = getApplication().getResources().openRawResource(docInfo.getDocRes());
        FileUtil.writeFile(docPath, ins);
    }

    /**
     * 复制一份 模板文档 名字：copyTest.doc
     */
    public void copyTestFile(int docType) {
        // The raw resource is always the same; docType only chooses the copy path's extension
        // through getCopyPath(int).
        final String docPath = getCopyPath(docType);
        Logger.log(1, "->copyTestFile()->docType:" + docType + ", docPath:" + docPath);
        InputStream ins = getApplication().getResources().openRawResource(R.raw.famous_brand_pro_table);
        FileUtil.writeFile(docPath, ins);
    }

    /**
     * 获取模板临时存放路径
     *
     * @return
     */
    public String getCopyPath(int docCode) {
        //创建目录
        File file = PathConfig.getTempFile();
        // The temp directory is created first so callers can open the returned path for writing.
        if (!file.exists()) {
            file.mkdirs();
        }
        String suffix = ".doc";
        // Example: DOC_TYPE_ONSITE_CHECK (1) gives ".../copyTest.docx", while 3 falls through to
        // ".../copyTest.doc".
        switch (docCode) {
            case DOC_TYPE_ONSITE_CHECK:
            case DOC_TYPE_CHARGING_CORRECTION:
                suffix = ".docx";
                break;
        }
        String path = PathConfig.getTempFile().getAbsolutePath() + "/copyTest" + suffix;
        return path;
    }

    /**
     * 获取 print.apk 存放路径
     *
     * @return
     */
    public String getPrintApkPath() {
        //创建目录
        File file = PathConfig.getTempFile();
        // Only the directory is created here and in getWpsApkPath; the APK must already be at the
        // returned path before openInstallApkFile can install it.
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = PathConfig.getTempFile().getAbsolutePath() + "/print.apk";
        return path;
    }
    /**
     * 获取 wps.apk 存放路径
     *
     * @return
     */
    public String getWpsApkPath() {
        //创建目录
        File file = PathConfig.getTempFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = PathConfig.getTempFile().getAbsolutePath() + "/wps.apk";
        return path;
    }

    public void templateWrite(Map<String, String> params, String copyPath, String targetPath) throws Exception {

        // The input stream is opened before the try, so a missing copy file throws straight to the
        // caller. The output file is opened only after every replacement succeeds, so a failed
        // replacement creates no target file.
        InputStream is = new FileInputStream(copyPath);
        OutputStream os = null;
        try {
            CustomXWPFDocument customXWPFDocument = new CustomXWPFDocument(is);
            // Runs over body paragraphs, then table cells, then footers; headers are not searched.
            replaceInPara(customXWPFDocument, params);
            replaceInTable(customXWPFDocument, params);
            replaceInFooter(customXWPFDocument, params);
            os = new FileOutputStream(targetPath);
            customXWPFDocument.write(os);
        } finally {
            closeStream(is);
            closeStream(os);
        }
    }

    /**
     * Values are numbered from one: ["A", "B"] becomes {"${1}" -> "A", "${2}" -> "B"}. Keys keep
     * their closing brace, so "${1}" never matches inside "${10}". A null element throws in
     * String.replace once a run with a placeholder is processed.
     */
    public void testTemplateWrite(List<String> dataList, String targetPath, int docCode) throws Exception {

        String copyPath = getCopyPath(docCode);
        //装载 params
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            String key = "${" + (i + 1) + "}";

            params.put(key, dataList.get(i));
        }

        templateWrite(params, copyPath, targetPath);
    }

    /**
     * 替换段落里面的变量
     *
     * @param doc    要替换的文档
     * @param params 参数  任意
     */
    private void replaceInPara(CustomXWPFDocument doc, Map<String, String> params) {
        // Covers top-level body paragraphs only; replaceInTable handles the paragraphs inside
        // tables.
        Iterator<XWPFParagraph> iterator = doc.getParagraphsIterator();
        XWPFParagraph para;
        while (iterator.hasNext()) {
            para = iterator.next();
            replaceInPara(doc, para, params);
        }

    }

    /**
     * 替换段落里面的变量
     *
     * @param customXWPFDocument 要替换的文档
     * @param params             参数  任意
     */
    private void replaceInPara(CustomXWPFDocument customXWPFDocument, XWPFParagraph para, Map<String, String> params) {

        XWPFRun run;
        String runText;
        List<XWPFRun> runs = para.getRuns();
        for (int i = 0; i < runs.size(); i++) {
            run = runs.get(i);
            // Only the run's first text segment is read and written, so a marker or placeholder
            // that Word formatting has split across runs or segments is not found.
            runText = run.getText(0);
            if (runText != null) {
                // Read for every run; the jzrName and jcrName branches reassign it to their own
                // bitmap.
                Bitmap bitmap = getWriteNameBitmap();

                // Branches are tested in order and only the first match applies, so a run holding
                // both a marker and a placeholder gets only the picture. The marker text is always
                // cleared, and a null bitmap just leaves the run empty.
                if (runText.contains("nameImage")) {
                    run.setText("", 0);
                    if (bitmap != null) {
                        ByteArrayOutputStream bytesData = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesData);
                        InputStream inputStream = new ByteArrayInputStream(bytesData.toByteArray());
                        try {
                            // addPictureData stores the bytes in the package and returns the
                            // relation id that createPicture links the run to; all three
                            // signatures pass the same trailing arguments, 128 and 50.
                            String ind = para.getDocument().addPictureData(inputStream, CustomXWPFDocument.PICTURE_TYPE_PNG);
                            customXWPFDocument.createPicture(run, ind, customXWPFDocument.getNextPicNameNumber(CustomXWPFDocument.PICTURE_TYPE_PNG), 128, 50);

                        } catch (InvalidFormatException e) {
                            e.printStackTrace();
                        }
                    }


                } else if (runText.contains("jzrName")) {
                    run.setText("", 0);

                    bitmap = getJzrBitmap();

                    if (bitmap != null) {
                        ByteArrayOutputStream bytesData = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesData);
                        InputStream inputStream = new ByteArrayInputStream(bytesData.toByteArray());
                        try {
                            String ind = para.getDocument().addPictureData(inputStream, CustomXWPFDocument.PICTURE_TYPE_PNG);
                            customXWPFDocument.createPicture(run, ind, customXWPFDocument.getNextPicNameNumber(CustomXWPFDocument.PICTURE_TYPE_PNG), 128, 50);

                        } catch (InvalidFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (runText.contains("jcrName")) {
                    run.setText("", 0);

                    bitmap = getJcrBitmap();

                    if (bitmap != null) {
                        ByteArrayOutputStream bytesData = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesData);
                        InputStream inputStream = new ByteArrayInputStream(bytesData.toByteArray());
                        try {
                            String ind = para.getDocument().addPictureData(inputStream, CustomXWPFDocument.PICTURE_TYPE_PNG);
                            customXWPFDocument.createPicture(run, ind, customXWPFDocument.getNextPicNameNumber(CustomXWPFDocument.PICTURE_TYPE_PNG), 128, 50);

                        } catch (InvalidFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (runText.contains("${")) {
                    //如果发现任意变量，替换
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Every entry is tried on the run text. Because the keys are distinct
                        // "${n}" tokens, HashMap iteration order changes the result only when a
                        // value itself contains a key.
                        runText = runText.replace(entry.getKey(), entry.getValue());
                    }
                    // Written back even when no key matched; the text is then unchanged.
                    run.setText(runText, 0);
                }


            }
        }

    }

    /**
     * 替换文档表格里面的变量
     *
     * @param doc    要替换的文档
     * @param params 参数
     */
    private void replaceInTable(CustomXWPFDocument doc, Map<String, String> params) {
        // Walks each table row by row and cell by cell, putting every cell paragraph through the
        // same run-level replacement as the body.
        Iterator<XWPFTable> iterator = doc.getTablesIterator();
        XWPFTable table;
        while (iterator.hasNext()) {
            table = iterator.next();
            List<XWPFTableRow> rows = table.getRows();
            for (XWPFTableRow row : rows) {
                List<XWPFTableCell> cells = row.getTableCells();
                for (XWPFTableCell cell : cells) {
                    //只处理表格中的文本,不处理嵌套表格
                    List<XWPFParagraph> paras = cell.getParagraphs();
                    for (XWPFParagraph para : paras) {
                        replaceInPara(doc, para, params);
                    }
                }
            }
        }
    }

    /**
     * 替换文档页脚里面的变量
     *
     * @param doc    要替换的文档
     * @param params 参数
     */
    private void replaceInFooter(CustomXWPFDocument doc, Map<String, String> params) {
        // Headers have no matching pass, so placeholders in them stay as they are.
        List<XWPFFooter> footList = doc.getFooterList();
        for (XWPFFooter footer : footList) {
            List<XWPFParagraph> tempList = footer.getParagraphs();
            for (XWPFParagraph xwpfParagraph : tempList) {
                replaceInPara(doc, xwpfParagraph, params);
            }
        }
    }


    /**
     * Null-safe close that prints and swallows IOException, so a failed close never replaces an
     * exception thrown from the try block.
     */
    private void closeStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Signature bitmaps read by replaceInPara. They stay set across templateWrite calls until
     * clearBitmap or a setter replaces them, so a later document reuses an earlier signature
     * unless cleared.
     */
    private Bitmap writeNameBitmap;

    /**
     * 获取替换 nameImage 用的签名
     *
     * @return
     */
    public Bitmap getWriteNameBitmap() {
        return writeNameBitmap;
    }

    /**
     * 设置替换 nameImage 用的签名
     *
     * @param writeNameBitmap
     */
    public void setWriteNameBitmap(Bitmap writeNameBitmap) {
        this.writeNameBitmap = writeNameBitmap;
    }

    /**
     * Drops all three signatures, so the next document gets emptied markers instead of earlier
     * pictures.
     */
    public void clearBitmap() {
        writeNameBitmap = null;
        jcrBitmap = null;
        jzrBitmap = null;
    }

    private Bitmap jzrBitmap;

    /**
     * 获取替换 jzrName 用的签名
     *
     * @return
     */
    public Bitmap getJzrBitmap() {
        return jzrBitmap;
    }

    /**
     * 设置替换 jzrName 用的签名
     *
     * @param jzrBitmap
     */
    public void setJzrBitmap(Bitmap jzrBitmap) {
        this.jzrBitmap = jzrBitmap;
    }

    private Bitmap jcrBitmap;

    /**
     * 获取替换 jcrName 用的签名
     *
     * @return
     */
    public Bitmap getJcrBitmap() {
        return jcrBitmap;
    }

    /**
     * 设置替换 jcrName 用的签名
     *
     * @param jcrBitmap
     */
    public void setJcrBitmap(Bitmap jcrBitmap) {
        this.jcrBitmap = jcrBitmap;
    }



    /**
     * Replaces rather than appends: any earlier listener is removed, so only the latest caller is
     * notified.
     */
    public void addTableRemarkListener(OnTableRemarkListener onTableRemarkListener) {
        onTableRemarkListeners.clear();
        onTableRemarkListeners.add(onTableRemarkListener);
    }


    /**
     * Calls the single registered listener, if there is one, on the caller's thread.
     */
    public void notifyRemarkChange(String remark) {
        for (OnTableRemarkListener onTableRemarkListener : onTableRemarkListeners) {
            onTableRemarkListener.onRemarkChange(remark);
        }
    }
}
