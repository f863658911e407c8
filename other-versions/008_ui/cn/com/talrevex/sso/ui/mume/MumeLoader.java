/*
 * Declares a single contract whose implementations return a list of SsoUIMume entries.
 */
package cn.com.talrevex.sso.ui.mume;

import java.util.List;

/**
 * 资源加载接口
 */
public interface MumeLoader {

    List<SsoUIMume> loadUIMume();
}
