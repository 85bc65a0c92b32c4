/*
 * Request body made of a HeadBean and string parameters, whose field names become the head and
 * params keys when serialised. clientBeanNew has the same shape but allows any value type, such as
 * lists, in params.
 */
package com.lib.utils.myutils.entity;

import java.util.Map;

/**
 * 接口请求体 {head:{..}, params:{..}}，以表单字段 client 上传
 */
public class ClientBean {
    private HeadBean head;
    private Map<String, String> params;

    public ClientBean(HeadBean head, Map<String, String> params) {
        this.head = head;
        this.params = params;
    }

    /**
     * 参数值可为数组（值是 JSON 数组的字符串时已解析）的请求体
     */
    public static class clientBeanNew {
        private HeadBean head;
        private Map<String, Object> params;

        public clientBeanNew(HeadBean head, Map<String, Object> params) {
            this.head = head;
            this.params = params;
        }
    }
}
