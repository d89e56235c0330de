/*
 * Groups the app's code values into nested constant classes, one per kind of code. Some groups
 * hold int codes and others hold String codes, so a comparison has to match the group's type. Int
 * groups are compared with ==, while String groups need equals, for example "10".equals(status).
 * Several groups reuse the same small numbers with unrelated meanings.
 */
package cn.syterix.smartconsumer.core.app;

/**
 * 常量定义类
 *
 */
public class AppConstant {

    // app名称
    public static final class AppType {
        /**
         * App type codes are Strings "1" to "5", compared with equals rather than ==.
         */
        public static final String SMART_SUPERVISION = "1";  //智慧监管
        public static final String SMART_CONSUMER = "2";     //智慧消保
        public static final String SMART_COMPANY = "3";      //智慧企业（爆破）
        public static final String SMART_COORDINATION = "4";  //智慧协作
        public static final String SMART_COMPNAY_NATIVE = "5"; //智慧企业（原生）

    }
    // 红黑榜类型
    public static final class RedBlackListType {
        /**
         * Red/black list types are ints 1 to 6. The HQHM, BSZN and BGXZ suffixes also appear on
         * ArticleCategory constants with String values, so a type and a category cannot be
         * compared directly.
         */
        public static final int RB_TYPE_RED = 1;//红榜
        public static final int RB_TYPE_BLACK = 2;//黑榜
        public static final int RB_TYPE_HQHM = 3;//欺诈行为
        public static final int RB_TYPE_XZCF = 4;//行政处罚
        public static final int RB_TYPE_BSZN = 5;//便民信息
        /**
         * Distinct value 6, although its comment matches the one on value 5, so code must switch
         * on the number, not the label.
         */
        public static final int RB_TYPE_BGXZ = 6;//便民信息
    }

    // 小作坊结果
    public static final class SmallWorkshopResult {
        /**
         * Result codes 10 and 20 are the same ints as FCType's food and catering codes, so a bare
         * int does not show which group it came from.
         */
        public static final int RESULT_QUALIFIED = 10;//合格
        public static final int RESULT_UNQUALIFIED = 20;//不合格
    }

    // 表单任务的类型
    public static final class TaskType {
        /**
         * Task codes run from -2 to 99 with gaps. After 4 the next values are 9 and 99, so a range
         * test such as value <= 4 misses two constants.
         */
        public static final int TASK_TYPE_ZF = -2;
        public static final int TASK_TYPE_YFB = -1;
        public static final int TASK_TYPE_WJS = 0;
        public static final int TASK_TYPE_ZXZ = 1;
        public static final int TASK_TYPE_BBH = 2;
        public static final int TASK_TYPE_YCX = 3;
        public static final int TASK_TYPE_DSH = 4;
        public static final int TASK_TYPE_YWC = 9;
        public static final int TASK_TYPE_YFK = 99;
    }

    //服务器传递的单位类型
    public static final class FCType {
        /**
         * Unit type codes are ints, not Strings, unlike most of the registration groups below.
         */
        public static final int FC_TYPE_SP = 10;//食品
        public static final int FC_TYPE_CY = 20;//餐饮

    }

    //文章类别
    public static final class ArticleCategory {
        /**
         * Category keys are opaque 32-character Strings held as literals; match them with equals,
         * never by prefix or position.
         */
        public static final String ARTICLE_CATEGORY_TZZG = "226e4bc353e94fc494371b36b6741050";//通知政策
        public static final String ARTICLE_CATEGORY_BSZN = "90a9fbc6b1b7450089253f7416e76c73";//区域服务
        public static final String ARTICLE_CATEGORY_BGXZ = "99aeca5938f54793827ce493aa6e55a2";//业务窗口
        public static final String ARTICLE_CATEGORY_HOB = "978af862383b4175b4c15ef3d7f5a88d";//有奖知识互动
        public static final String ARTICLE_CATEGORY_HQHM = "48ab3ae8a6e94d0290902a587b3dc875";//欺诈行为
        public static final String ARTICLE_CATEGORY_HEB = "be6cc5a958e14802948f70e6ea37b17a";//活动
    }
    //开展企业注册申请用户类型
    public static final class ComRegApplyType {
        /**
         * Apply types are contiguous ints 1 to 6.
         */
        public static final int PRE_APPROVAL = 1;//预先核准
        public static final int REGISTER = 2;//登记开业
        public static final int CHANGE = 3;//企业变更
        public static final int CANCELLED = 4;//注销
        public static final int RECORD = 5;//备案
        public static final int CANCELLED_CHNAGE = 6;//开展注销变更
    }
    //开展企业注册申请的状态
    public static final class ComRegApplyStatus {
        /**
         * Status codes are numeric Strings "0" to "14". Sorting them as Strings puts "10" before
         * "2", so order them by Integer.parseInt when order matters.
         */
        public static final String WRITTING = "0";//正在上报
        public static final String TO_ACCEPT = "1";//待受理
        public static final String TO_AUDIT = "2";//待审核
        public static final String TO_SUBMIT_INFO = "3";//待补交材料
        public static final String TO_REVIEW = "4";//待通知审核
        public static final String PASSED = "5";//已通过
        public static final String REJECTED = "6";//已驳回
        public static final String INFO_BACK = "7";//退没信息
        public static final String STOP_BACK_OUT_TIMES = "8";//告开超次
        public static final String STOP_OUT_TIME = "9";//告开超时
        public static final String TO_REWRITE = "10";//待重新补录
        public static final String REQUEST_TERMED = "11";//同意注销申请
        public static final String ALLOW_TERMED = "12";//申请注销
        public static final String REQUEST_TERMINATING = "13";//同意终止审批
        public static final String WAIT_TO_INPUT = "14";//已通知录入
    }

    //组织机构代码的申请状态和报备状态
    public static final class ComRegTableStatus {
        /**
         * Table status codes are Strings "0" to "2".
         */
        public static final String UNDO = "0";//未办理
        public static final String DONE = "1";//已办理
        public static final String MOD = "2";//变更
    }

    //开展企业名称申请的表单岗位
    public static final class ComRegPosType {
        /**
         * Each constant Pn holds the String "n". The thirteen values cover "1" to "13" exactly
         * once, although they are listed out of order.
         */
        public static final String P12 = "12";//申请人
        public static final String P2 = "2";//咨询
        public static final String P3 = "3";//受理
        public static final String P11 = "11";//重新录入
        public static final String P1 = "1";//预处理
        public static final String P4 = "4";//环节录入
        public static final String P5 = "5";//企管科审核
        public static final String P6 = "6";//综合受理科审核
        public static final String P7 = "7";//分局企管科审核
        public static final String P8 = "8";//分局综合受理科审核
        public static final String P9 = "9";//区局综合受理综合科审核
        public static final String P10 = "10";//分局告知开业
        public static final String P13 = "13";//分局主要负责人审核
    }

    //开展企业注册申请的申请人姓名审核流程二级码表
    public static final class ComRegPersonType {
        /**
         * Person type codes are Strings "1" to "3".
         */
        public static final String LEGAL_PERSON = "1";//法定代表人
        public static final String SHARE_HOLDER = "2";//所有股东
        public static final String OTHER = "3";//其他
    }

    //开展企业注册申请的材料类型码表
    public static final class ComRegMaterialType {
        /**
         * Material type codes are Strings "1" to "8", unrelated to the ComRegComType codes with
         * the same values.
         */
        public static final String CARD = "1";//法定代表人身份证及股东证件
        public static final String CARD_CRET = "2";//合伙人证件
        public static final String SIGNATURE = "3";//投资人签字或签章
        public static final String APPROVAL = "4";//行政许可文件
        public static final String STOP_REQUEST = "5";//停业申请
        public static final String HOME_CRED = "6";//住房证明
        public static final String NAME_PERMIT_NOTICE = "7";//名称核准通知书（一照一码）
        public static final String NAME_PERMIT_NOTICE_ONLINE = "8";//名称核准通知书（网上直报）
    }

    //开展企业注册申请中申请类型一级分类码表
    public static final class ComRegComType {
        /**
         * The number in each name Tn equals its String value, from "1" to "8".
         */
        public static final String T1 = "1";//内资有限公司
        public static final String T2 = "2";//外商投资企业
        public static final String T3 = "3";//国内分支机构
        public static final String T4 = "4";//外国公司分支机构
        public static final String T5 = "5";//个人独资企业
        public static final String T6 = "6";//普通合伙
        public static final String T7 = "7";//有限合伙企业
        public static final String T8 = "8";//行政部门、编办核准设立的法人
    }

}
