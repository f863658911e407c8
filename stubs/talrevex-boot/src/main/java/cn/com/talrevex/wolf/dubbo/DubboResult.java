package cn.com.talrevex.wolf.dubbo;

import java.io.Serializable;

/**
 * Stand-in of the maker's framework: the result wrapper of a remote call.
 */
public class DubboResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private T result;

    public static <T> DubboResult<T> successResult(T result) {
        DubboResult<T> dubboResult = new DubboResult<>();
        dubboResult.result = result;
        return dubboResult;
    }

    public T getResult() {
        return result;
    }
}
