package cn.syterix.smartconsumer.ui.activity.businessshow;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 企业展示列表项
 */
public class ShowImageItem implements Serializable {
    /**
     * Filled from the lower-case key "comid", as BusinessShowImg reads the same getComDescList answer.
     */
    @JsonField("comid")
    private String comId;
    //公司名称
    @JsonField("comName")
    private String comName;
    //上传时间
    @JsonField("createDate")
    private String createDate;

    public ShowImageItem() {
    }

    public String getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
