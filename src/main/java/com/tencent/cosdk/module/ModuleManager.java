/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.cosdk.module;

public class ModuleManager {
}
