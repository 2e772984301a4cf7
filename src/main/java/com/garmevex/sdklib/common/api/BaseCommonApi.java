/*
 * Base for common requests that turns a request bean into a map of string parameters by reading
 * its fields through reflection.
 */
package com.garmevex.sdklib.common.api;

import com.garmevex.sdklib.comm.api.BaseApi;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求基类
 */
public class BaseCommonApi extends BaseApi {

    public BaseCommonApi() {
    }

    /**
     * 取请求实体声明的字段作为参数，键为字段名，值为 String.valueOf(值)，null 保持 null
     *
     * @param bean 请求实体
     * @return 可修改的参数表
     */
    protected Map<String, String> getPrivateParam(Object bean) {
        Map<String, String> params = new HashMap<>();
        // getDeclaredFields covers only the bean's own class, so fields inherited from a
        // superclass are left out, and the map's order is HashMap order, not declaration order.
        for (Field field : bean.getClass().getDeclaredFields()) {
            // Static constants and compiler-generated fields are skipped, so only instance data
            // becomes a parameter.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // setAccessible lets private fields be read; an access failure is rethrown as an
            // unchecked exception.
            field.setAccessible(true);
            try {
                Object value = field.get(bean);
                params.put(field.getName(), value == null ? null : String.valueOf(value));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }
}
