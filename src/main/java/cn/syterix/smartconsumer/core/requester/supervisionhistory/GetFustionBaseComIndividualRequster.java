/*
 * Searches units on the base server using the fields of a FoodSearchParams and maps the reply's
 * "data" object into a BaseComIndividualList. onPutParams copies each search field that
 * StringUtils.isEmpty reports as non-empty into the parameters, under a key named like its getter.
 * It then always adds the paging values. searchParams is dereferenced with no null check, so it
 * must be assigned before onPutParams runs.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.BaseComIndividualList;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单位列表查询
 */
public class GetFustionBaseComIndividualRequster extends SimpleHttpRequester<BaseComIndividualList> {

    /**
     * The requester holds the caller's object by reference, so changes made to it before
     * onPutParams runs are what get sent.
     */
    public FoodSearchParams searchParams;

    public GetFustionBaseComIndividualRequster(@NonNull OnResultListener<BaseComIndividualList> listener) {
        super(listener);
    }

    @Override
    protected BaseComIndividualList onDumpData(JSONObject jsonObject) throws JSONException {
        // Returns null when the reply has no "data" key.
        return jsonObject.has("data") ? JsonHelper.toObject(jsonObject.optJSONObject("data"), BaseComIndividualList.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getBaseServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getFustionBaseComIndividual";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Each filter is guarded on its own, so any subset of fields can be sent; a field that
        // StringUtils.isEmpty reports empty is left out rather than sent blank.
        if(!StringUtils.isEmpty(searchParams.getXydm())){
            params.put("xydm", searchParams.getXydm());
        }
        if(!StringUtils.isEmpty(searchParams.getZch())){
            params.put("zch", searchParams.getZch());
        }
        if(!StringUtils.isEmpty(searchParams.getQymc())){
            params.put("qymc", searchParams.getQymc());
        }
        if(!StringUtils.isEmpty(searchParams.getCompanyType())){
            params.put("companyType", searchParams.getCompanyType());
        }
        if(!StringUtils.isEmpty(searchParams.getSpSfd())){
            params.put("spSfd", searchParams.getSpSfd());
        }
        if(!StringUtils.isEmpty(searchParams.getSpFxly())){
            params.put("spFxly", searchParams.getSpFxly());
        }
        if(!StringUtils.isEmpty(searchParams.getSpYgcf())){
            params.put("spYgcf", searchParams.getSpYgcf());
        }
        if(!StringUtils.isEmpty(searchParams.getSpNyf())){
            params.put("spNyf", searchParams.getSpNyf());
        }
        // Range bounds are checked one at a time, so jyqx1begint can be sent with no jyqx1end; the
        // range is then open on one side, as far as this code goes.
        if(!StringUtils.isEmpty(searchParams.getJyqx1begint())){
            params.put("jyqx1begint", searchParams.getJyqx1begint());
        }
        if(!StringUtils.isEmpty(searchParams.getJyqx1end())){
            params.put("jyqx1end", searchParams.getJyqx1end());
        }
        // The start keys end in "begint" and the end keys in "end". Each key is a literal string,
        // so renaming a getter does not change what is sent.
        if(!StringUtils.isEmpty(searchParams.getJyqx2begint())){
            params.put("jyqx2begint", searchParams.getJyqx2begint());
        }
        if(!StringUtils.isEmpty(searchParams.getJyqx2end())){
            params.put("jyqx2end", searchParams.getJyqx2end());
        }
        // Same one-sided rule for the hzrq, spFzrq and spYxqz pairs below.
        if(!StringUtils.isEmpty(searchParams.getHzrqbegint())){
            params.put("hzrqbegint", searchParams.getHzrqbegint());
        }
        if(!StringUtils.isEmpty(searchParams.getHzrqend())){
            params.put("hzrqend", searchParams.getHzrqend());
        }
        if(!StringUtils.isEmpty(searchParams.getSpFzrqbegint())){
            params.put("spFzrqbegint", searchParams.getSpFzrqbegint());
        }
        if(!StringUtils.isEmpty(searchParams.getSpFzrqend())){
            params.put("spFzrqend", searchParams.getSpFzrqend());
        }
        if(!StringUtils.isEmpty(searchParams.getSpYxqzbegint())){
            params.put("spYxqzbegint", searchParams.getSpYxqzbegint());
        }
        if(!StringUtils.isEmpty(searchParams.getSpYxqzend())){
            params.put("spYxqzend", searchParams.getSpYxqzend());
        }
        // The remaining keys, from spZtlb through spZtyt, follow the same pattern: the getter's
        // name is used as the key, and the value is sent only when non-empty.
        if(!StringUtils.isEmpty(searchParams.getSpZtlb())){
            params.put("spZtlb", searchParams.getSpZtlb());
        }
        if(!StringUtils.isEmpty(searchParams.getSpXkzbh())){
            params.put("spXkzbh", searchParams.getSpXkzbh());
        }
        if(!StringUtils.isEmpty(searchParams.getSpJyxm())){
            params.put("spJyxm", searchParams.getSpJyxm());
        }
        if(!StringUtils.isEmpty(searchParams.getFzr())){
            params.put("fzr", searchParams.getFzr());
        }
        if(!StringUtils.isEmpty(searchParams.getLxdh())){
            params.put("lxdh", searchParams.getLxdh());
        }
        if(!StringUtils.isEmpty(searchParams.getGxdw())){
            params.put("gxdw", searchParams.getGxdw());
        }
        if(!StringUtils.isEmpty(searchParams.getZs())){
            params.put("zs", searchParams.getZs());
        }
        if(!StringUtils.isEmpty(searchParams.getJyfw())){
            params.put("jyfw", searchParams.getJyfw());
        }
        if(!StringUtils.isEmpty(searchParams.getSssq())){
            params.put("sssq", searchParams.getSssq());
        }
        if(!StringUtils.isEmpty(searchParams.getZtzt())){
            params.put("ztzt", searchParams.getZtzt());
        }
        if(!StringUtils.isEmpty(searchParams.getDjjg())){
            params.put("djjg", searchParams.getDjjg());
        }
        if(!StringUtils.isEmpty(searchParams.getSpSfzh())){
            params.put("spSfzh", searchParams.getSpSfzh());
        }
        if(!StringUtils.isEmpty(searchParams.getSfwq())){
            params.put("sfwq", searchParams.getSfwq());
        }
        if(!StringUtils.isEmpty(searchParams.getSpcy())){
            params.put("spcy", searchParams.getSpcy());
        }
        if(!StringUtils.isEmpty(searchParams.getSpZtyt())){
            params.put("spZtyt", searchParams.getSpZtyt());
        }
        // Paging values skip the emptiness check and are put after every filter, so both keys are
        // present in every request.
        params.put("pageNo", searchParams.getPageNo());
        params.put("pageSize", searchParams.getPageSize());
    }
}
