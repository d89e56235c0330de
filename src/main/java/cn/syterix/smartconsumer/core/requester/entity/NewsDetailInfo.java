package cn.syterix.smartconsumer.core.requester.entity;

import java.io.Serializable;

/**
 * 新闻详细信息（article/getArticleInfo 的 data）。No code reads its fields yet, so none is mapped.
 */
public class NewsDetailInfo implements Serializable {

    public NewsDetailInfo() {
    }
}
