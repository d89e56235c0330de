package cn.syterix.smartconsumer.ui.activity.video.groupTree;

import cn.syterix.smartconsumer.ui.activity.video.bean.ChannelInfoExt;

/**
 * 通道搜索结果列表。选择通道的页面通过 {@link IOnSearchChannelsClick} 得到点中的通道。
 */
public class SearchChannelsAdapter {

    /**
     * 点中一个搜索到的通道
     */
    public interface IOnSearchChannelsClick {
        /**
         * @param flag 是否选中
         */
        void onSearchChannelsClick(ChannelInfoExt channelInfoExt, boolean flag);
    }
}
