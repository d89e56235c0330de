/*
 * Groups string key constants by feature area: complaint reports, company registration, community,
 * food and drug daily checks, grading and credit queries. Most are final, but every COM_REG_ field
 * except COM_REG_COUNTY is a plain static field, so any code can reassign it at runtime and it
 * cannot serve as a switch label.
 */
package cn.syterix.smartconsumer.core.requester;

/**
 * Description dict
 */

public class DictConfig {
    public static final String REPORT_STATE = "report_state";
    public static final String REPORT_TYPE = "complaints_report_type";
    public static final String BUSINESS_TYPE = "business_type";

    /**
     * Not final, so a read returns whatever value was last assigned; it starts as register_status.
     */
    public static String COM_REG_STATUS = "register_status";
    public static String COM_REG_SPONSOR_WAY = "register_sponsorway_type";
    public static String COM_REG_POSITION_TYPE = "register_position_type";
    public static String COM_REG_STOP_REQUEST_STATUS = "register_request_status";
    public static String COM_REG_PERSON_TYPE = "register_person_type";
    public static String COM_REG_CRED_TYPE = "register_cred_type";
    public static String COM_REG_MAT_TYPE = "register_m_type";
    public static String COM_REG_COM_TYPE = "register_com_type";
    public static String COM_REG_FZR_DUTY = "register_fzr_duty";
    public static final String COM_REG_COUNTY = "register_county";
    public static String COM_REG_APPLY_TYPE = "register_apply_type";

    public static final String NM_COMMUNITY = "nm_community";

    public static final String FOODDRUG_DAILY_CHECK_RESULT = "fooddrug_daily_check_result"; //食品药品日常食品药品日常
    public static final String MEDICINE_DAILY_TYPE = "medicine_daily_type"; //医疗日常检查类型
    public static final String MEDICINE_DAILY_RESULT = "medicine_daily_result"; //医疗日常检查结果

    public static final String EXCELLENT_LEVEL = "excellent_level"; //优秀程度
    public static final String INVESTIGATION_RESULT = "investigation_result"; //调查结果
    /**
     * The constant name and its value differ (restaurant_scale), and the value is what any string
     * comparison sees.
     */
    public static final String REATUARANT_SALE = "restaurant_scale"; // 餐饮店规模
    /**
     * Any lookup has to match the value food_satety_responsibility exactly as written, not the
     * constant name.
     */
    public static final String FOOD_SAFE_RESPONSIBILITY_TYPE = "food_satety_responsibility";// 食品安全职责类别
    public static final String RANDOM_CHECK_ITEM = "random_check_item";// 抽检项目
    public static final String RANDOM_CHECK_RESULT = "random_check_result"; // 抽检结果
    public static final String QUALITY_GRADE_GRADE = "quality_grade_grade"; //质量等级名称
    public static final String JUDGE_DEPARTMENT = "judge_department";

    public static final String COMPANY_TYPE = "company_type";

    public static final String FOOD_RISK_GRADE = "food_risk_grade"; //食品领域等级
    public static final String CATER_SAFE_DY_GRADE = "cater_safe_dy_grade"; //餐饮服务单位安全动员分级

    public static final String CREDIT_QUERY = "credit_query";

}
