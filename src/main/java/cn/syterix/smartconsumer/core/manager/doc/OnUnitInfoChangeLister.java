/*
 * Callback that hands a changed BusinessInfo to its implementer.
 */
package cn.syterix.smartconsumer.core.manager.doc;

import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;

public interface OnUnitInfoChangeLister {
    void onUnitInfoChangeLister(BusinessInfo info);
}
