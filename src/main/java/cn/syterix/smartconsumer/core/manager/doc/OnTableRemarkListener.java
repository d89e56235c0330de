/*
 * Callback that receives a remark string each time it changes.
 */
package cn.syterix.smartconsumer.core.manager.doc;

public  interface OnTableRemarkListener {
   void onRemarkChange(String remark);
}
