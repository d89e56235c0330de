/*
 * Keeps the latest BusinessInfo in memory and passes each saved value synchronously, on the
 * caller's thread, to every registered listener. Listeners sit in a plain ArrayList, so a listener
 * added twice gets two callbacks per save, and remove drops only one occurrence.
 */
package cn.syterix.smartconsumer.core.manager.doc;

import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.BaseManager;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;

import java.util.ArrayList;

public class CompanyInfoManager extends BaseManager {


    private BusinessInfo unitInfo;

    private ArrayList<OnUnitInfoChangeLister> changeListeners = new ArrayList<>();


    public void addChangeListener(OnUnitInfoChangeLister changeLister){
        changeListeners.add(changeLister);
    }

    public void removeChangeListener(OnUnitInfoChangeLister changeLister){
        changeListeners.remove(changeLister);
    }
    public void saveUnitInfo(BusinessInfo unitInfo) {
        this.unitInfo = unitInfo;
        notifyUnitInfoChange(unitInfo);
    }

    /**
     * A listener that adds or removes listeners from inside its callback makes this loop throw
     * ConcurrentModificationException.
     */
    private void notifyUnitInfoChange(BusinessInfo unitInfo){
        for (OnUnitInfoChangeLister changeListener : changeListeners) {
            changeListener.onUnitInfoChangeLister(unitInfo);
        }
    }

    public BusinessInfo getUnitInfo() {
        return unitInfo;
    }

    @Override
    public void onManagerCreate(AppApplication app) {

    }
}
