package com.jalvetec.laihuacommon.base.config;

/**
 * Fragment 的配置项，由子类在 initFragmentConfig 中填写
 */
public class FragmentConfig {
}
