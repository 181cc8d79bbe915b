package com.elnolin.core.http;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public interface IJsonCallback {

    /**
     * 接收服务端Json的返回值。
     * @param treeNode
     * 从服务端返回的JsonNode。
     * @param objectMapper
     * ObjectMapper用来进行JSON的序列化,反序列化操作。
     * @throws Exception
     *
     */
    void onSuccess(JsonNode treeNode,ObjectMapper objectMapper) throws Exception;

    void onFailed(String msg);
}
