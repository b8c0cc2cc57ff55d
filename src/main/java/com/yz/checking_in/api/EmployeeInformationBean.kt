package com.yz.checking_in.api

/**
 * name -> 员工姓名
 * position -> 职位名称
 * companyName -> 企业名称
 * departmentName -> 分公司部门名称
 * avatar 头像
 * type int 类型 0签到，1签退，2日报
 * title string 内容
 * isToWork int 班次制时间 0未开启，1开启
 * isOffWork int 上班时间 0未开启，1开启
 * isDisclaimer 免责声明 0无需医权 1需要医权
 * ymd string 年月日
 * week string 周
 * isAccord 企业班次制是否与当前匹配 0不匹配 1匹配是否在公司签到范围 0不在1在
 * is_yes 用于判断是否在本公司范围内 0不在1在
 */

data class EmployeeInformationBean(val avatar: String?,
                                   val avatars: String?,
                                   val companyName: String?,
                                   val departmentName: String?,
                                   val iSstatus: Int,
                                   val isAccord: Int,
                                   val isDisclaimer: Int,
                                   val isOffWork: Int,
                                   val isToWork: Int,
                                   val name: String?,
                                   val position: String?,
                                   val remark: String?,
                                   val title: String?,
                                   val type: Int,
                                   val is_leader: Boolean,
                                   val week: String?,
                                   val ymd: String?,
                                   val is_yes: Int,
                                   val is_company: String?)
