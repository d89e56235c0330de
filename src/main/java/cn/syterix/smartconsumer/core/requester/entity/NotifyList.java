package cn.syterix.smartconsumer.core.requester.entity;

import java.io.Serializable;

/**
 * 消息中心列表（article/getMyNotifyList 的 data）。No code reads its fields yet, so none is mapped.
 */
public class NotifyList implements Serializable {

    public NotifyList() {
    }
}
