/*
 * Serializable holder for one mapping-mode remote call: metadata plus the call's arguments.
 * SsoInterfaceManager encodes it with Hessian2 and posts it to the mapping base URL with
 * SSO_MAPPING_MODE_URL appended.
 */
package cn.com.talrevex.sso.api.mappingmode;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 映射方式下，远程接口调用：
 *
 */
public class MappingModeRequest implements Serializable {

    public static final String SSO_MAPPING_MODE_URL = "/sso/mappingModeInterface";


    private static final long serialVersionUID = -892340404687176322L;

    private MappingModeRequestMateInfo mateInfo;

    /**
     * Starts as an empty list, so getArgs never returns null even when the setter is never called.
     */
    private ArrayList<Serializable> args = Lists.newArrayList();

    /**
     * 扩展用元数据
     */
    public MappingModeRequestMateInfo getMateInfo() {
        return mateInfo;
    }

    public void setMateInfo(MappingModeRequestMateInfo mateInfo) {
        this.mateInfo = mateInfo;
    }

    /**
     * 对映射方式下,方法的所有参数的序列化
     */
    public ArrayList<Serializable> getArgs() {
        return args;
    }

    public void setArgs(ArrayList<Serializable> args) {
        // requireNonNull keeps the non-null invariant, so passing null throws NullPointerException
        // at once.
        this.args = Objects.requireNonNull(args);
    }
}
