/*
 * Plain holder pairing an owner name with a map of named config values.
 */
package com.tencent.cosdk.framework.config;

import java.util.Map;

public class Config {
    public String owner;
    public Map<String, Object> items;

}
