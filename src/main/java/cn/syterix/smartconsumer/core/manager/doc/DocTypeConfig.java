/*
 * Holds a fixed catalogue of document templates as static DocInfo constants, each pairing a
 * number, a display name, a template file name and an Android raw resource id. Every constant here
 * is built with the five-argument constructor, so its docType and docZiHao stay null; the other
 * constructors let callers fill those as well. A DocInfo has no setters and cannot change once
 * built; its values are read through getters.
 */
package cn.syterix.smartconsumer.core.manager.doc;

import android.support.annotation.RawRes;

import cn.syterix.smartconsumer.R;

public class DocTypeConfig {

    /**
     * Category value given to every constant in this class, so getDocCategory answers 100 for each
     * of them.
     */
    public static final int DOC_CATEGORY_ZDY = 100;

    public static final DocInfo DOC_COM_REG_TABLE = new DocInfo(DOC_CATEGORY_ZDY, "199", "注册登记文书", "com_reg_table.docx", R.raw.com_reg_table);

    public static final DocInfo DOC_COM_REG_NOTIFY = new DocInfo(DOC_CATEGORY_ZDY, "198", "注册登记告知书", "com_reg_notify.docx", R.raw.com_reg_notify);

    /**
     * Uses number 198, the same as DOC_COM_REG_NOTIFY, so the number alone does not tell these two
     * entries apart; name, template file and resource do.
     */
    public static final DocInfo DOC_COM_REG_TABLE_ONE = new DocInfo(DOC_CATEGORY_ZDY, "198", "注册登记文书-一人有限公司", "com_reg_table_one.docx", R.raw.com_reg_table_one);

    public static final DocInfo DOC_COM_REG_TABLE_DSH = new DocInfo(DOC_CATEGORY_ZDY, "197", "注册登记-设置董事会", "com_reg_table_dsh.docx", R.raw.com_reg_table_dsh);

    public static final DocInfo DOC_COM_REG_TABLE_JSH = new DocInfo(DOC_CATEGORY_ZDY, "196", "注册登记-设置监事会", "com_reg_table_jsh.docx", R.raw.com_reg_table_jsh);

    public static final DocInfo DOC_COM_REG_TABLE_DSH_JSH = new DocInfo(DOC_CATEGORY_ZDY, "195", "注册登记-设置董事会监事会", "com_reg_table_dsh_jsh.docx", R.raw.com_reg_table_dsh_jsh);

    public static class DocInfo {
        private int docCategory;
        private String docType;
        private String docNum;
        private String docName;
        private String docZiHao;
        private String docTempleName;
        private int docRes;

        public DocInfo(int docCategory, String docType, String docNum,String docName, String docTempleName, @RawRes int docRes, String docZiHao) {
            this.docCategory = docCategory;
            this.docType = docType;
            this.docNum = docNum;
            this.docName = docName;
            this.docZiHao = docZiHao;
            this.docTempleName = docTempleName;
            this.docRes = docRes;
        }
        /**
         * Sets everything but docZiHao, which stays null. It and the next constructor differ only
         * in the order of their last two parameters, so the type of the final argument decides
         * which one runs.
         */
        public DocInfo(int docCategory, String docType, String docNum,String docName, String docTempleName, @RawRes int docRes) {
            this.docCategory = docCategory;
            this.docType = docType;
            this.docNum = docNum;
            this.docName = docName;
            this.docRes = docRes;
            this.docTempleName = docTempleName;
        }

        /**
         * Sets everything but docType, which stays null; here docNum is the second argument rather
         * than the third.
         */
        public DocInfo(int docCategory, String docNum,String docName ,String docTempleName, @RawRes int docRes,String docZiHao) {
            this.docCategory = docCategory;
            this.docNum = docNum;
            this.docName = docName;
            this.docZiHao=docZiHao;
            this.docRes = docRes;
            this.docTempleName = docTempleName;
        }

        /**
         * Used by every constant above; leaves docType and docZiHao null.
         */
        public DocInfo(int docCategory, String docNum,String docName ,String docTempleName, @RawRes int docRes) {
            this.docCategory = docCategory;
            this.docNum = docNum;
            this.docName = docName;
            this.docRes = docRes;
            this.docTempleName = docTempleName;
        }


        public int getDocCategory() {
            return docCategory;
        }

        public String getDocType() {
            return docType;
        }

        public String getDocNum() {
            return docNum;
        }

        public String getDocName() {
            return docName;
        }

        public String getDocZiHao() {
            return docZiHao;
        }

        public int getDocRes() {
            return docRes;
        }

        public String getDocTempleName() {
            return docTempleName;
        }
    }

}
