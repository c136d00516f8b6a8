package com.norralia.gamesdk.entity;

/**
 * Public contact fields, each null until the caller assigns them.
 */
public class CustomerService {

	public String officialSite;// 官方网站
	public String serviceQQ;// 客服QQ
	public String serviceTel;// 客服电话
	public String serviceEmail;// 客服邮箱
}
