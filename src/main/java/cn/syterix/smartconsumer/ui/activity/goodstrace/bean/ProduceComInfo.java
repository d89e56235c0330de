/*
 * Reply model for the getProducerList call. It holds a Result under the JSON key "result" and
 * ComInfo records under "list".
 */
package cn.syterix.smartconsumer.ui.activity.goodstrace.bean;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.List;

public class ProduceComInfo implements Serializable {

    @JsonField("result")
    private Result result;
    @JsonField("list")
    private List<ComInfo> list;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<ComInfo> getList() {
        return list;
    }

    public void setList(List<ComInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints both fields through their own toString; a null field prints as "null".
        return "ProduceComInfo{" +
                "result=" + result +
                ", list=" + list +
                '}';
    }
}
