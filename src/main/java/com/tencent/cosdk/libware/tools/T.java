package com.tencent.cosdk.libware.tools;

/**
 * Adds nothing to CommonUtil.
 */
public class T extends CommonUtil
{
}
