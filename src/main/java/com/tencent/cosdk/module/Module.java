/*
 * Abstract module base with a public name field, null until set, and an init hook that subclasses
 * may override and that does nothing by default.
 */
package com.tencent.cosdk.module;

/**
 * 模块基础类，访问渠道SDK的入口
 *
 */
public abstract class Module {
	public String name = null;
	
	/**
	 * 初始化函数，每个模块根据实际情况重写改方法
	 */
	public void init(){
	}

}
