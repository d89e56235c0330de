/*
 * Declares two form-encoded Retrofit POST calls that each send a single barcode field. One returns
 * the producer reply as ProduceComInfo and the other the enterprise list as SaleToComInfos. Both
 * paths are relative to the base URL of the Retrofit instance that creates this interface.
 */
package cn.syterix.smartconsumer.ui.activity.goodstrace.api;

import cn.syterix.smartconsumer.ui.activity.goodstrace.bean.ProduceComInfo;
import cn.syterix.smartconsumer.ui.activity.goodstrace.bean.SaleToComInfos;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StpApis {
    @FormUrlEncoded
    @POST("fsn-core/service/sczController/foodAndSafety/getProducerList")
    Call<ProduceComInfo> getProducerList(@Field("barcode") String barcode);

    @FormUrlEncoded
    @POST("fsn-core/service/sczController/foodAndSafety/getEnterpriseList")
    Call<SaleToComInfos> getEnterpriseList(@Field("barcode") String barcode);
}
