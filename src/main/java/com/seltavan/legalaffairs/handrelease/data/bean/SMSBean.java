/*
 * Answer type of many calls in UserNetWorks. Only status and message are typed, and data is left
 * as a plain Object.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

public class SMSBean extends BaseBean<Object> {
}
