package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 申请材料. The keys are those AddComRegisterMaterialRequester sends.
 */
public class MaterialInfo implements Serializable {
    /**
     * The material type, a dictionary value.
     */
    @JsonField("mtype")
    private String mtype;
    //文件地址
    @JsonField("url")
    private String url;
    /**
     * Id of the person the material belongs to, if any.
     */
    @JsonField("aboutPerson")
    private String aboutPerson;

    public MaterialInfo() {
    }

    public String getMtype() {
        return mtype;
    }

    public String getUrl() {
        return url;
    }

    public String getAboutPerson() {
        return aboutPerson;
    }
}
