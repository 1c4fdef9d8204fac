/*
 * Server answer whose data is a single String; status and message come from BaseBean.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

public class ActivationBean extends BaseBean<String> {
}
