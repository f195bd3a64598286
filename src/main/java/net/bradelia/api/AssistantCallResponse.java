/*
 * Holds one phone string. AssistantCallRequest and AssistantExchangeRequest both use it as their
 * reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * @Description 助手获取电话
 */
public class AssistantCallResponse extends HttpResponse {

    public String phone;

}
