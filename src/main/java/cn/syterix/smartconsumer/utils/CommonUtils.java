/*
 * Static helpers shared across screens. They turn image URLs into thumbnail URLs by putting a
 * small_ prefix before the file name, and turn them back. They also build temp-file paths under
 * PathConfig's temp directory, show multi-choice dialogs that report a comma-joined selection
 * through OnResultListener, add a level icon to grade text, and make serial numbers and file names
 * from URLs. No method keeps state between calls; each uses only its arguments, the clock or the
 * temp directory.
 */
package cn.syterix.smartconsumer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.data.sdcard.PathConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseDictInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonUtils {
    /**
     * 获取缩略图路径
     */
    public static String getSmallImg(@NonNull String imgUrl) {
        int index = imgUrl.lastIndexOf("/");
        if (index == -1) {
            return null;
        }
        return imgUrl.substring(0, index + 1) + "small_" + imgUrl.substring(index + 1, imgUrl.length());
    }

    /**
     * 根据缩略图路径获取原始路径
     */
    public static String getOriginImg(String imgUrl) {
        // Every "/small_" in the string is replaced wherever it appears, so "/p/small_a.jpg"
        // becomes "/p/a.jpg". A null input stays null.
        return imgUrl != null ? imgUrl.replace("/small_", "/") : null;
    }

    /**
     * Applies the same small_ rewrite as getSmallImg to each URL. If any URL has no slash, the
     * whole result is null rather than a partial list.
     */
    public static List<String> getSmallImgList(@NonNull List<String> imgUrls) {
        List<String> smallImgUrls = new ArrayList<>();
        for (String url : imgUrls) {
            int index = url.lastIndexOf("/");
            if (index == -1) {
                smallImgUrls = null;
                break;
            }
            String thumbImg = url.substring(0, index + 1) + "small_" + url.substring(index + 1, url.length());
            smallImgUrls.add(thumbImg);
        }
        return smallImgUrls;
    }

    /**
     * 获取缩略图List，将String根据逗号分割至String[]，再获取缩略图List
     *
     * @param urls 原始图片String地址
     */
    public static List<String> getSmallImgListFromUrlString(@NonNull String urls) {
        // Splitting an empty string yields one empty element with no slash, so an empty input
        // returns null. Spaces around commas stay inside the URLs.
        String[] imgUrls = urls.split(",");
        List<String> smallImgUrls = new ArrayList<>();
        for (String url : imgUrls) {
            int index = url.lastIndexOf("/");
            if (index == -1) {
                smallImgUrls = null;
                break;
            }
            String thumbImg = url.substring(0, index + 1) + "small_" + url.substring(index + 1, url.length());
            smallImgUrls.add(thumbImg);
        }
        return smallImgUrls;
    }

    public static String getCopyPath(String templeName) {
        String tempPath = "/copyTest.doc";
        // The .docx copy name is chosen only when templeName ends in docx. Names shorter than four
        // characters make substring throw. This method does not create the directory, unlike
        // getTargetPath.
        if (templeName.substring(templeName.length() - 4).equals("docx")) {
            tempPath = "/copyTest.docx";
        }
        return PathConfig.getTempFile().getAbsolutePath() + tempPath;
    }

    public static String getTargetPath(String tempName) {
        File tempFile = PathConfig.getTempFile();
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // The current millisecond time is put before tempName, so calls made in different
        // milliseconds with the same name get different paths.
        String target = PathConfig.getTempFile().getAbsolutePath() + "/" + System.currentTimeMillis() + tempName;
        return target;
    }


    /**
     * Shows a multi-choice dialog over items with nothing checked; a touch outside does not close
     * it. On confirm, onResultListener gets code 200, the checked items joined by commas in array
     * order, and the list of checked items.
     */
    public static void MultiSelectorDialog(final Activity activity, String msg, final String[] items, final OnResultListener onResultListener) {
        final boolean[] checkedItems = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            checkedItems[i] = false;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(msg).setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // 保存复选框状态
                        checkedItems[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", null).setNegativeButton("取消", null)
                .create();
        // The positive button is created with a null listener and given its own listener only
        // after the dialog is shown, when getButton can return it. That listener replaces the
        // default one that would dismiss the dialog, so the dialog stays open when nothing is
        // checked.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positionButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> selectedItems = new ArrayList<String>();
                        boolean hasNoSelected = true;
                        StringBuilder finalData = new StringBuilder();
                        for (int i = 0; i < items.length; i++) {
                            if (checkedItems[i]) {
                                selectedItems.add(items[i]);
                                finalData.append(items[i]).append(",");
                                hasNoSelected = false;
                            }
                        }
                        if (hasNoSelected) {
                            Toast.makeText(activity, "至少选择一项", Toast.LENGTH_SHORT).show();
                        } else {
                            // The trailing comma is cut off: checking A and C of {A, B, C} builds
                            // "A,C," and reports "A,C".
                            onResultListener.onResult(200, finalData.substring(0, finalData.length() - 1), selectedItems);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same dialog flow for dictionary entries. It shows their labels and reports two comma-joined
     * strings, the labels and their values, in matching order.
     */
    public static void MultiSelectorDialog(final Activity activity, String msg, final List<BaseDictInfo> items, final OnResultListener onResultListener) {

        // A null or empty list reports -1 with null data at once and shows no dialog.
        if (items == null || items.size() == 0) {
            onResultListener.onResult(-1, null, null);
            return;
        }
        final String[] itemArray = new String[items.size()];
        final boolean[] checkedItems = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            checkedItems[i] = false;
            itemArray[i] = items.get(i).getLabel();
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(msg).setMultiChoiceItems(itemArray, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // 保存复选框状态
                        checkedItems[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", null).setNegativeButton("取消", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positionButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasNoSelected = true;
                        StringBuilder label = new StringBuilder();
                        StringBuilder value = new StringBuilder();
                        for (int i = 0; i < items.size(); i++) {
                            if (checkedItems[i]) {
                                label.append(itemArray[i]).append(",");
                                value.append(items.get(i).getValue()).append(",");
                                hasNoSelected = false;
                            }
                        }
                        if (hasNoSelected) {
                            Toast.makeText(activity, "至少选择一项", Toast.LENGTH_SHORT).show();
                        } else {
                            // Checking entries labelled X and Z with values 1 and 3 reports "X,Z"
                            // and "1,3".
                            onResultListener.onResult(200, label.substring(0, label.length() - 1), value.substring(0, value.length() - 1));
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //根据级别设置图标显示
    @NonNull
    public static SpannableString getSpString(Context context, String grade) {
        // With an empty header, the icon follows the grade text directly.
        return getSpString(context, "", grade);
    }

    @NonNull
    public static SpannableString getSpString(Context context, String header, String grade) {
        SpannableString sp;
        ImageSpan imgSpan = null;
        // Each letter grade and its word form map to the same icon; any other grade gets no icon.
        switch (grade) {
            case "A级":
            case "优秀":
                imgSpan = new ImageSpan(context, R.drawable.ic_level_a, DynamicDrawableSpan.ALIGN_BOTTOM);
                break;
            case "B级":
            case "良好":
                imgSpan = new ImageSpan(context, R.drawable.ic_level_b, DynamicDrawableSpan.ALIGN_BOTTOM);
                break;
            case "C级":
            case "一般":
                imgSpan = new ImageSpan(context, R.drawable.ic_level_c, DynamicDrawableSpan.ALIGN_BOTTOM);
                break;
            case "D级":
            case "差":
                imgSpan = new ImageSpan(context, R.drawable.ic_level_d, DynamicDrawableSpan.ALIGN_BOTTOM);
                break;
        }

        if (imgSpan == null) {
            // Without a matching icon, the header is dropped and only the grade text is returned.
            sp = new SpannableString(grade);
        } else {
            // Two trailing spaces are added and the image replaces the last one, leaving a space
            // between the text and the icon. For example, header "Lv" plus "A级" gives a
            // 6-character string with the icon over index 5.
            sp = new SpannableString(header + grade + "  ");
            sp.setSpan(imgSpan, sp.length() - 1, sp.length(), Spanned.SPAN_COMPOSING);
        }
        return sp;
    }

    /**
     * 生成任务流水号
     */
    public static String genSerialNum() {
        // Math.random() is in [0,1), so the factor lies in [1,10) and the cast gives a three-digit
        // number from 100 to 999; for example, 0.5 gives 550.
        String random = String.valueOf((int) ((Math.random() * 9 + 1) * 100));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String currentTime = formatter.format(curDate);
        // The 14-digit local timestamp plus three random digits makes a 17-character serial. Two
        // calls in the same second match only if their random parts also match.
        return currentTime + random;
    }

    /**
     * 获取链接中文件名
     */
    public static String getUrlFileName(String url) {
        // A URL with no slash is returned whole, because lastIndexOf gives -1 and substring then
        // starts at 0.
        if (TextUtils.isEmpty(url)) return "";
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
