/*
 * Walks from obj's class up its superclass chain and stops at the first generic superclass,
 * ignoring interfaces. A Class argument is returned as is, a parameterized one as its raw class,
 * anything else or no match as Object. An index past the argument count throws.
 */
package com.dorrovo.base.util

import java.lang.reflect.ParameterizedType

object GenericUtil {

    /**
     * 取obj所在类(或最近的带泛型参数的父类)声明的第index个泛型参数的类
     */
    @JvmStatic
    fun getClassT(obj: Any, index: Int): Class<*> {
        var cls: Class<*>? = obj.javaClass
        while (cls != null && cls != Any::class.java) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                return when (val arg = type.actualTypeArguments[index]) {
                    is Class<*> -> arg
                    is ParameterizedType -> arg.rawType as Class<*>
                    else -> Any::class.java
                }
            }
            cls = cls.superclass
        }
        return Any::class.java
    }
}
