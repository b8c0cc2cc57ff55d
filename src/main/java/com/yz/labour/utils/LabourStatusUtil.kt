package com.yz.labour.utils

/**
 * 需求(零工)状态判断：status 2 进行中 3 待评价 4 已完成；flag 0 待处理 1 通过 2 拒绝
 */
class LabourStatusUtil {

    /** 对方拒绝合作 */
    fun isLabourFailure(status: Int, flag: Int): Boolean = flag == 2

    /** 待发包方确认 */
    fun isDemandToBeConfirmed(status: Int, flag: Int): Boolean = status == 2 && flag == 1

    /** 承包方去评价 */
    fun isContractGoEvaluate(status: Int, contractEvaluate: Int): Boolean = status == 3 && contractEvaluate == 1

    /** 已评价，待发包方评价 */
    fun isWaitDemandEvaluate(status: Int, contractEvaluate: Int, demandEvaluate: Int): Boolean =
        status == 3 && contractEvaluate == 2 && demandEvaluate == 1

    /** 双方评价完成 */
    fun isLabourFinish(status: Int, flag: Int): Boolean = status == 4 && flag != 2

    /** 需求已删除 */
    fun isLabourDelete(isDelete: Int): Boolean = isDelete == 1

    /** 已被他人接单 */
    fun isOthersOrderReceiving(isApply: Int, status: Int, flag: Int): Boolean =
        isApply != 1 && flag == 1 && status >= 2
}
