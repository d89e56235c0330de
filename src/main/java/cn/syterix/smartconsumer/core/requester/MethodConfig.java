/*
 * Holds server method names as string constants. If a subclass returns one from onGetMethod,
 * SimpleHttpRequester.getUrl appends it directly after onGetServer with no separator, so the
 * value, not the constant name, decides the endpoint. Several constants share a value:
 * METHOD_GET_DICT and METHOD_GET_BASE_DICT are both getDict, and
 * METHOD_GET_PENALIZE_NORMAL_ARTICLE_LIST and METHOD_GET_JUGE_COMMON_LIST are both
 * getJugeCommonList. The two matching detail constants are both getJugeCommonInfo, so code that
 * compares values cannot tell these pairs apart. Some values differ from their names, such as
 * getJugeFooddrugList for METHOD_GET_PENALIZE_ARTICLE_LIST.
 */
package cn.syterix.smartconsumer.core.requester;

/**
 * Description
 */

public class MethodConfig {
    /**
     * Only the value getBaseOffice leaves the app; the constant can be renamed freely, but
     * changing the string changes the request.
     */
    public static final String METHOD_GET_BASEOFFICE = "getBaseOffice";
    /**
     * 上传图片
     */
    public static final String METHOD_ADD_REPORT_IMG = "addReportImg";
    /**
     * 上传图片
     */
    public static final String METHOD_ADD_COMMENT_IMG = "addCommentImg";
    /**
     * 发布投诉
     */
    public static final String METHOD_ADD_REPORT = "addReport";
    /**
     * 检测更新
     */
    public static final String METHOD_GET_PUBLICCONFIG = "getPulicConfig";
    /**
     * 新增收藏
     */
    public static final String METHOD_ADD_FAVORITE = "addFavorite";
    /**
     * 删除收藏
     */
    public static final String METHOD_DEL_FAVORITE = "delFavorite";
    /**
     * 获取收藏
     */
    public static final String METHOD_GET_FAVORITE = "getFavorite";
    /**
     * 添加评论
     */
    public static final String METHOD_ADD_AOMMENT = "addComment";
    /**
     * 获取工商基本信息(融合)
     */
    public static final String METHOD_GET_FUSTION_BASECOMINDIVIDUAL = "getFustionBaseComIndividual";
    /**
     * 获取工商基本信息
     */
    public static final String METHOD_GET_COMINDIVIDUAL_INFO = "getComIndividualInfo";
    /**
     * 获取评论列表
     */
    public static final String METHOD_GET_COMMENT_LIST = "getCommentList";
    /**
     * 点赞
     */
    public static final String METHOD_BMSH_ACTION = "bmshAction";
    /**
     * 获取安全承诺列表
     */
    public static final String METHOD_GET_JUGE_SAFEDY_LIST = "getJugeSafeDyList";
    /**
     * 获取安全承诺内容 (点击行)
     */
    public static final String METHOD_GET_JUGE_SAFEDY_INFO = "getJugeSafeDyInfo";
    /**
     * 获取质量分级列表
     */
    public static final String METHOD_GET_JUGEQA_GRADE_LIST = "getJugeQaGradeList";
    /**
     * 获取质量分级截图(查看截图)
     */
    public static final String METHOD_GET_JUGEQA_GRADE_INFO = "getJugeQaGradeInfo";
    /**
     * 消费投诉列表(严重问题清单 消费品不安全预警 帮助与服务)
     */
    public static final String METHOD_GET_REPORT_LIST = "getReportList";
    /**
     * 消费投诉详情
     */
    public static final String METHOD_GET_REPORT_INFO = "getReportInfo";
    /**
     * 通知公告详情
     */
    public static final String METHOD_GET_NOTIFY_INFO = "getNotifyInfo";
    /**
     * 获取消息中心列表
     */
    public static final String METHOD_GET_MY_NOTIFY_LIST = "getMyNotifyList";
    /**
     * 执法公示列表
     */
    public static final String METHOD_GET_PENALIZE_ARTICLE_LIST = "getJugeFooddrugList";
    /**
     * 执法公示详情
     */
    public static final String METHOD_GET_PENALIZE_INFO = "getPenalizeInfo";
    /**
     * 执法公示类型列表
     */
    public static final String METHOD_GET_PENALIZE_NORMAL_ARTICLE_LIST = "getJugeCommonList";
    /**
     * 执法公示类型详情
     */
    public static final String METHOD_GET_PENALIZE_NORMAL_ARTICLE_DETAIL = "getJugeCommonInfo";
    /**
     * 执法公示类型数据字典
     */
    public static final String METHOD_GET_DICT = "getDict";
    /**
     * 数据字典
     */
    public static final String METHOD_GET_BASE_DICT = "getDict";
    /**
     * 咨询列表
     */
    public static final String METHOD_GET_BASE_FEEDBACK_LIST = "getBaseFeedbackList";
    /**
     * 获取企业描述列表
     */
    public static final String METHOD_GET_COMDESC = "getComDescList";

    /**
     * 获取食品安全风险等级列表
     */
    public static final String METHOD_GET_FOOD_RISK_LIST = "getJugeFoodRiskGradeList";
    /**
     * 食品生产风险等级详情
     */
    public static final String METHOD_GET_FOOD_MAKE_RISK_INFO = "getJugeFoodMakeRiskInfo";
    /**
     * 食品流通风险等级详情
     */
    public static final String METHOD_GET_FOOD_CIRCLE_RISK_INFO = "getJugeFoodCircleRiskInfo";

    /**
     * 获取通用信息日常抽检 、不合格产品召回、关注工艺、疑似职业病、疑似传染病
     */
    public static final String METHOD_GET_JUGE_COMMON_LIST = "getJugeCommonList";
    /**
     * 获取通用信息详情  getJugeCommonList一级列表的 二级
     */
    public static final String METHOD_GET_JUGE_COMMON_INFO = "getJugeCommonInfo";
    /**
     * 获取评论列表
     */
    public static final String METHOD_GET_JUGE_COMMENT_LIST = "getJugeCommentList";

    //企业备案
    public static final String METHOD_COM_REG_GET_APPLY_LIST = "getComRegisterApplicationList";
    /**
     * Single-record counterpart of the list call above; the two values differ only in the List and
     * Info suffixes, a pattern the job and person groups below repeat.
     */
    public static final String METHOD_COM_REG_GET_APPLY_INFO = "getComRegisterApplicationInfo";
    /**
     * Material entries use the word Data in their values (getComRegisterDataList), not Material,
     * so trace them by value.
     */
    public static final String METHOD_COM_REG_GET_MATERIAL_LIST = "getComRegisterDataList";
    /**
     * The lower-case s in Applicationstatus is part of the value, here and in the info and update
     * status constants, and must be kept exactly.
     */
    public static final String METHOD_COM_REG_GET_APPLY_STATUS_LIST = "getComRegisterApplicationstatusList";
    public static final String METHOD_COM_REG_GET_APPLY_STATUS_INFO = "getComRegisterApplicationstatusInfo";
    /**
     * Delegation calls use Delegate in their values: the list is here, and add and update are
     * METHOD_COM_REG_ENTRUST_ADD and METHOD_COM_REG_ENTRUST_UPDATE.
     */
    public static final String METHOD_COM_REG_ENTRUSD_GET_LIST = "getComRegisterDelegateList";
    public static final String METHOD_COM_REG_ADD_APPLY = "addComRegisterApplication";
    public static final String METHOD_COM_REG_ADD_MATERIAL = "addComRegisterData";
    /**
     * Its value adds an Images suffix to the value of METHOD_COM_REG_ADD_MATERIAL, so the two are
     * distinct calls.
     */
    public static final String METHOD_COM_REG_ADD_MATERIAL_IMAGE = "addComRegisterDataImages";
    /**
     * The document upload value uses File (addComRegisterFile), although the constant name says
     * DOC.
     */
    public static final String METHOD_COM_REG_UPLOAD_DOC = "addComRegisterFile";
    /**
     * The value stopApply carries no ComRegister stem, unlike the rest of this group, so a search
     * by that stem will not find it.
     */
    public static final String METHOD_COM_REG_STOP_REQUEST = "stopApply";
    public static final String METHOD_COM_REG_ENTRUST_ADD = "addComRegisterDelegate";
    /**
     * Update, add and get for rule info all share the ComRegisterRuleInfo stem in their values.
     */
    public static final String METHOD_COM_REG_RULEINFO_UPDATE = "updateComRegisterRuleInfo";
    public static final String METHOD_COM_REG_RULEINFO_ADD = "addComRegisterRuleInfo";
    public static final String METHOD_COM_REG_RULEINFO_GET = "getComRegisterRuleInfo";
    public static final String METHOD_COM_REG_DELETE_MATERIAL = "deleteComRegisterData";
    public static final String METHOD_COM_REG_UPDATE_MATERIAL = "updateComRegisterData";
    public static final String METHOD_COM_REG_UPDATE_APPLY = "updateComRegisterApplication";
    public static final String METHOD_COM_REG_ENTRUST_UPDATE = "updateComRegisterDelegate";
    public static final String METHOD_COM_REG_UPDATE_APPLY_STATUS = "updateComRegisterApplicationstatus";
    /**
     * setIntermediate also lacks the ComRegister stem and is used exactly as written.
     */
    public static final String METHOD_COM_REG_SET_INTERMEDIATE = "setIntermediate";
    /**
     * Job calls, whose constant names say POS, use Job in their values: info, list, add, delete
     * and update.
     */
    public static final String METHOD_COM_REG_POS_GET_INFO = "getComRegisterJobInfo";
    public static final String METHOD_COM_REG_POS_GET_LIST = "getComRegisterJobList";
    public static final String METHOD_COM_REG_POS_ADD = "addComRegisterJob";
    public static final String METHOD_COM_REG_POS_DELETE = "deleteComRegisterJob";
    public static final String METHOD_COM_REG_POS_UPDATE = "updateComRegisterJob";
    /**
     * Person calls match the job group one for one: info, list, add, delete and update on
     * ComRegisterPerson.
     */
    public static final String METHOD_COM_REG_PERSON_GET_INFO = "getComRegisterPersonInfo";
    public static final String METHOD_COM_REG_PERSON_GET_LIST = "getComRegisterPersonList";
    public static final String METHOD_COM_REG_PERSON_ADD = "addComRegisterPerson";
    public static final String METHOD_COM_REG_PERSON_DELETE = "deleteComRegisterPerson";
    public static final String METHOD_COM_REG_PERSON_UPDATE = "updateComRegisterPerson";



    /**
     * 登录
     */
    public static final String METHOD_LOGIN = "login";
    /**
     * 注册
     */
    public static final String METHOD_REGISTER = "register";
    /**
     * 发短信
     */
    public static final String METHOD_SEND_SMS_CODE = "sendSmsCode";
    /**
     * 修改密码
     */
    public static final String METHOD_MOD_PWD = "modPwd";
    /**
     * 修改昵称
     */
    public static final String METHOD_MOD_NICK_NAME = "modNickName";
    /**
     * 修改头像
     */
    public static final String METHOD_MOD_HEAD_IMG = "modHeadImg";
    /**
     * 查看常见问题解答列表
     */
    public static final String METHOD_GET_ARTICLE_LIST = "getArticleList";
    /**
     * 查看常见问题解答详情
     */
    public static final String METHOD_GET_ARTICLE_INFO = "getArticleInfo";
    /**
     * 增加反馈
     */
    public static final String METHOD_ADD_BASE_FEEDBACK = "addBaseFeedback";
    /**
     * 增加反馈图片
     */
    public static final String METHOD_ADD_BASE_FEEDBACK_IMAGES = "addBaseFeedbackImages";

}
