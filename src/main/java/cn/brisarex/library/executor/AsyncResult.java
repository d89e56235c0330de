/*
 * Holds one result value of type T, stored by a setter and returned by a getter.
 */
package cn.brisarex.library.executor;

/**
 * 异步任务的结果
 */
public class AsyncResult<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
